/*
 * Shows notification messages from the server in a vertical list with pull-to-refresh. onCreate
 * sets up the list and the refresh indicator, starts the indicator spinning and calls
 * loadMessages, and each pull calls it again. A response replaces the adapter's whole data set.
 * MessageAdapter fills each row with the message's description, title, formatted time and a fixed
 * type label.
 */
package com.book.search.goodsearchbook.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.netbean.NetNotifyMsg;
import com.book.search.goodsearchbook.utils.TimeFormatUtils;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMsg extends BaseSwipeActivity {
    @BindView(R.id.activity_msg_recyclerview)
    RecyclerView activityMsgRecyclerview;
    @BindView(R.id.activity_msg_swiprefresh)
    SwipeRefreshLayout activityMsgSwiprefresh;

    private MessageAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_layout);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activityMsgRecyclerview.setLayoutManager(layoutManager);
        // The indicator scales as it appears and moves from offset 50 to 200.
        activityMsgSwiprefresh.setProgressViewOffset(true, 50, 200);
        activityMsgSwiprefresh.setSize(SwipeRefreshLayout.DEFAULT);
        activityMsgSwiprefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // Spinning starts before the first load so that fetch shows progress. Both callbacks in
        // loadMessages stop it.
        activityMsgSwiprefresh.setRefreshing(true);
        activityMsgSwiprefresh.setProgressBackgroundColor(R.color.color_white);
        activityMsgSwiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages();
            }
        });
        adapter = new MessageAdapter();
        activityMsgRecyclerview.setAdapter(adapter);
        loadMessages();
    }

    @OnClick(R.id.activity_msg_back_imv)
    public void backclick(){
       finish();
    }

    /**
     * Every outcome stops the refresh indicator. A successful HTTP reply replaces the rows with
     * the result through setNewData. A non-2xx reply or a network failure shows a toast and leaves
     * the current rows in place.
     */
    public void loadMessages(){
        ApiClient.getApiService(this).getNotifyMsg().
                enqueue(new Callback<NetNotifyMsg>() {
                    @Override
                    public void onResponse(Call<NetNotifyMsg> call, Response<NetNotifyMsg> response) {
                        activityMsgSwiprefresh.setRefreshing(false);
                        if (response != null && response.isSuccessful()){
                            adapter.setNewData(response.body().getResult());
                        }else {
                            ToastUtils.showToast(ActivityMsg.this,"获取数据失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<NetNotifyMsg> call, Throwable t) {
                        ToastUtils.showToast(ActivityMsg.this,"获取数据失败");
                        activityMsgSwiprefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Inflates item_notify_msg_layout for each row. convert passes the work to bindMessage, so row
     * binding lives in one method.
     */
    class MessageAdapter extends BaseQuickAdapter<NetNotifyMsg.ResultBean,BaseViewHolder>{
        public MessageAdapter(){
           super(R.layout.item_notify_msg_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, NetNotifyMsg.ResultBean item) {
            bindMessage(helper,item);
        }

        protected void bindMessage(BaseViewHolder helper,NetNotifyMsg.ResultBean resultBean){
            helper.setText(R.id.notify_msg_desc,resultBean.getDesc());
            helper.setText(R.id.notify_msg_title,resultBean.getTitle());
            // The raw time goes through TimeFormatUtils.formatDateTime for display. The type
            // column always shows the same fixed push-notification label.
            helper.setText(R.id.notify_msg_time, TimeFormatUtils.formatDateTime(resultBean.getTime()));
            helper.setText(R.id.notify_msg_type,"推送通知");

        }
    }
}
