/*
 * Shows this app user's purchase records in a pull-to-refresh list. onCreate finds the views by
 * id, sets up the back button, title, layout manager and spinner, attaches a BuyChapterAdapter and
 * calls loadRecords. loadRecords posts a JSON body holding the package name as appid to
 * getCustomerRecords and, on status 200, replaces the adapter's data. Pull-to-refresh repeats the
 * same request, and each row is bound from one NetCustomerBean.ResultBean.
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

import com.bumptech.glide.Glide;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.netbean.NetCustomerBean;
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
 * 消费记录
 */

public class ActivityBuyChapterList extends BaseSwipeActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView titleView;
    private ImageView backButton;
    /**
     * Created in onCreate before the first request, so the callback's setNewData has a list to
     * fill.
     */
    BuyChapterAdapter adapter;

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
                ActivityBuyChapterList.this.finish();
            }
        });
        titleView.setText("消费记录");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        //设置样式刷新显示的位置
        refreshLayout.setProgressViewOffset(true, 50, 200);

        //设置刷新进度圈的大小
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        //设置进度动画的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        // The spinner is shown before the first load; both loadRecords callbacks switch it off.
        refreshLayout.setRefreshing(true);
        //设置背景
        refreshLayout.setProgressBackgroundColor(R.color.color_white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords();
            }
        });
        adapter = new BuyChapterAdapter();
        recyclerView.setAdapter(adapter);
        loadRecords();
    }


    /**
     * Builds a one-entry map and serialises it with Gson. For package name p, the body is
     * {"appid":"p"}, sent as UTF-8 JSON. The call is asynchronous, and its callbacks update the
     * list and the spinner.
     */
    public void loadRecords() {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("appid", getPackageName());
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        ApiClient.getApiService(this).getCustomerHistory(body).enqueue(new Callback<NetCustomerBean>() {
            @Override
            public void onResponse(Call<NetCustomerBean> call, Response<NetCustomerBean> response) {
                refreshLayout.setRefreshing(false);
                // Only an unsuccessful HTTP response shows the no-data toast. A successful
                // response with a status other than 200 leaves the list unchanged and shows
                // nothing.
                if (response == null || !response.isSuccessful() ) {
                    ToastUtils.showToast(ActivityBuyChapterList.this, "暂无消费数据");
                } else {
                    if (response.body().getStatus() == 200) {
                        adapter.setNewData(response.body().getResult());
                    }
                }
            }

            @Override
            public void onFailure(Call<NetCustomerBean> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                // The throwable's text goes to LogUtils.d, and a fetch-failed toast is shown; the list
                // keeps its earlier rows.
                LogUtils.d(t.toString());
                ToastUtils.showToast(ActivityBuyChapterList.this,"获取数据失败");
            }
        });
    }


    /**
     * Single-layout adapter. BaseQuickAdapter calls convert for each row it shows, and convert
     * delegates to bindItem.
     */
    class BuyChapterAdapter extends BaseQuickAdapter<NetCustomerBean.ResultBean, BaseViewHolder> {


        public BuyChapterAdapter() {
            super(R.layout.item_buy_history_layout);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, NetCustomerBean.ResultBean resultBean) {
            bindItem(baseViewHolder, resultBean);
        }

        protected void bindItem(BaseViewHolder baseViewHolder, NetCustomerBean.ResultBean resultBean) {
            baseViewHolder.setText(R.id.history_buy_bookname, resultBean.getName());
            baseViewHolder.setText(R.id.history_buy_author,resultBean.getAuthor());
            // Concatenation with an empty string turns the amount into text for setText.
            baseViewHolder.setText(R.id.history_total_amount,resultBean.getTotalamount()+"");
            ImageView thumb = baseViewHolder.getView(R.id.history_book_thumb);
            Glide.with(ActivityBuyChapterList.this).load(resultBean.getCover()).placeholder(R.drawable.moren).crossFade().into(thumb);
        }
    }
}
