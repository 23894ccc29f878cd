/*
 * Shows this app user's top-up history in a pull-to-refresh list, using the same layout and
 * request shape as the purchase records screen. onCreate finds the views, sets the title,
 * configures the spinner, attaches a ChargeHistoryAdapter and calls loadHistory. loadHistory posts
 * {"appid": package name} to getChargeHistory and, on status 200, replaces the adapter's data.
 * Each row turns one NetChargeHistoryBean.ResultBean into amount, order number, payment name,
 * platform, time and paid state.
 */
package com.book.search.goodsearchbook.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.netbean.NetChargeHistoryBean;
import com.book.search.goodsearchbook.utils.TimeFormatUtils;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值记录
 */

public class ActivityChargeHistory extends BaseSwipeActivity {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView titleView;
    private ImageView backButton;
    /**
     * Created in onCreate before the first request so the callback has an adapter to fill.
     */
    ChargeHistoryAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_layout);
        recyclerView = (RecyclerView) this.findViewById(R.id.activity_order__recyclerview);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.activity_order_swiprefresh);
        titleView = (TextView) this.findViewById(R.id.activity_order__title);
        backButton = (ImageView) this.findViewById(R.id.activity_order__back_imv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityChargeHistory.this.finish();
            }
        });
        titleView.setText("充值记录");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        //设置样式刷新显示的位置
        refreshLayout.setProgressViewOffset(true, 50, 200);

        //设置刷新进度圈的大小
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        //设置进度动画的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        // The spinner is shown before the first load and is turned off in both loadHistory
        // callbacks.
        refreshLayout.setRefreshing(true);
        //设置背景
        refreshLayout.setProgressBackgroundColor(R.color.color_white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistory();
            }
        });
        adapter = new ChargeHistoryAdapter();
        recyclerView.setAdapter(adapter);
        loadHistory();
    }


    /**
     * Sends the package name as appid in a UTF-8 JSON body. For package p, the body is
     * {"appid":"p"}. The request runs asynchronously, and refreshes reuse this method.
     */
    public void loadHistory() {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("appid", getPackageName());
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        ApiClient.getApiService(this).getChargeHistory(body).enqueue(new Callback<NetChargeHistoryBean>() {
            @Override
            public void onResponse(Call<NetChargeHistoryBean> call, Response<NetChargeHistoryBean> response) {
                refreshLayout.setRefreshing(false);
                // Only an unsuccessful HTTP response shows the no-top-up toast. A successful
                // response with a non-200 status keeps the current rows and shows nothing.
                if (response == null || !response.isSuccessful()) {
                    ToastUtils.showToast(ActivityChargeHistory.this, "暂无充值数据");
                } else {
                    // Runs for every successful HTTP response, before the status is checked.
                    LogUtils.d(response.body().toString());
                    if (response.body().getStatus() == 200) {
                        adapter.setNewData(response.body().getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<NetChargeHistoryBean> call, Throwable t) {
                // A network failure stops the spinner, passes the error text to LogUtils.d and shows a
                // fetch-failed toast.
                refreshLayout.setRefreshing(false);
                LogUtils.d(t.toString());
                ToastUtils.showToast(ActivityChargeHistory.this,"获取数据失败");
            }
        });
    }


    /**
     * Single-layout adapter whose convert delegates each row to bindItem.
     */
    class ChargeHistoryAdapter extends BaseQuickAdapter<NetChargeHistoryBean.ResultBean, BaseViewHolder> {

        public ChargeHistoryAdapter() {
            super(R.layout.item_charge_history_layout);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, NetChargeHistoryBean.ResultBean resultBean) {
            bindItem(baseViewHolder, resultBean);
        }

        protected void bindItem(BaseViewHolder baseViewHolder, NetChargeHistoryBean.ResultBean resultBean) {
            // The currency suffix is appended, so an amount of 30 shows as "30元".
            baseViewHolder.setText(R.id.history_order_amount, resultBean.getOrderamount() + "元");
            baseViewHolder.setText(R.id.history_order_num, resultBean.getOrdernum() + "");
            baseViewHolder.setText(R.id.history_order_payname, resultBean.getPayname());
            // The platform value gets the "端" suffix; a value X shows as "X端".
            baseViewHolder.setText(R.id.history_order_platform, resultBean.getPlatform() + "端");
            baseViewHolder.setText(R.id.history_order_time, TimeFormatUtils.formatDateTime(resultBean.getOrdertime()));
            // Only status 0 reads as unpaid; any other value, such as 1 or 2, shows as paid.
            baseViewHolder.setText(R.id.history_order_status, resultBean.getOrderstatus() == 0 ? "未支付" : "已支付");
        }
    }
}
