/*
 * Shows a pull-to-refresh list of user tasks fetched from the server and lets the user act on each
 * row: log in, claim a reward, open recharge, or claim a reading-time reward. loadTasks is the
 * single fetch path. It runs at start, on pull-down and after each successful claim, and it stores
 * its latest Call so onDestroy can cancel it. TaskAdapter.bindItem chooses each row's label,
 * colors and click handler. It bases this on the task id, the done flag, whether AppPreferences
 * holds user info, and today's stored read time. Tapping the banner opens a bottom sheet with the
 * task rules.
 */
package com.book.search.goodsearchbook.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.data.netbean.NetTaskBean;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.book.search.goodsearchbook.utils.PopupUtils;
import com.book.search.goodsearchbook.utils.TimeFormatUtils;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

public class ActivityTask extends BaseSwipeActivity {

    /**
     * Holds only the most recent list request. Each loadTasks overwrites it, and claim requests
     * are never stored here.
     */
    private Call<NetTaskBean> taskCall;

    @BindView(R.id.activity_new_user_task_appbar)
    AppBarLayout activityNewUserTaskAppbar;
    @BindView(R.id.activity_new_user_task_banner)
    ImageView activityNewUserTaskBanner;
    @BindView(R.id.activity_new_user_task_recyclerview)
    RecyclerView activityNewUserTaskRecyclerview;
    @BindView(R.id.activity_new_user_task_swipeLayout)
    SwipeRefreshLayout activityNewUserTaskSwipeLayout;


    private TaskAdapter taskAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_task);
        ButterKnife.bind(this);
        // The adapter is attached before the first fetch so that setNewData in the callback fills
        // a list that is already on screen.
        activityNewUserTaskRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        taskAdapter = new TaskAdapter();

        activityNewUserTaskRecyclerview.setAdapter(taskAdapter);
        // The indicator scales in and travels from 50 to 200 pixels below the top.
        activityNewUserTaskSwipeLayout.setProgressViewOffset(true,50,200);
        //设置下拉进度的样式
        activityNewUserTaskSwipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        activityNewUserTaskSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        //手动调用activityNewUserTaskSwipeLayout.setRefreshing(true)通知系统开始下拉刷新
        activityNewUserTaskSwipeLayout.setRefreshing(true);

        // The spinner is switched on before the first fetch. Both callbacks switch it off, so it
        // stops on success, on a server error and on failure.
        loadTasks();

        activityNewUserTaskSwipeLayout.setProgressBackgroundColor(R.color.color_white);
        activityNewUserTaskSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTasks();
            }
        });
    }

    /**
     * Each call creates a new Call and replaces taskCall without cancelling an earlier one still
     * in flight. That earlier callback can still arrive and replace the list.
     */
    public void loadTasks(){

        taskCall = ApiClient.getApiService(this).getTasks();
        taskCall.enqueue(new Callback<NetTaskBean>() {
            @Override
            public void onResponse(Call<NetTaskBean> call, Response<NetTaskBean> response) {
                activityNewUserTaskSwipeLayout.setRefreshing(false);
                // Three outcomes: a successful response with body status 200 replaces the list
                // with getResult(); another status shows the server msg followed by a period;
                // anything else shows the generic failure toast.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        taskAdapter.setNewData(response.body().getResult());
                    } else {
                        ToastUtils.showToast(getBaseContext(), response.body().getMsg() + ".");
                    }
                } else {
                    ToastUtils.showToast(getBaseContext(), "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<NetTaskBean> call, Throwable t) {
                activityNewUserTaskSwipeLayout.setRefreshing(false);
                ToastUtils.showToast(getBaseContext(), "获取数据失败");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest list request is cancelled here; claim requests started from rows are
        // not.
        if (taskCall != null && !taskCall.isCanceled()) {
            taskCall.cancel();
        }
    }

    @OnClick(R.id.activity_new_user_task_back_imv)
    public void onFinish() {
        ActivityTask.this.finish();
    }

    @OnClick(R.id.activity_new_user_task_banner)
    public void showRule() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setOwnerActivity(ActivityTask.this);
        // Inflated with a null parent; the dialog's container becomes the parent in
        // setContentView.
        final View view = LayoutInflater.from(ActivityTask.this).inflate(R.layout.layout_task_rule, null);
        dialog.setContentView(view);
        // view.getParent() is the sheet container only after setContentView, so this line must
        // follow it.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Measuring with UNSPECIFIED specs yields the content's natural height. Using
        // that height as the peek height opens the sheet with all the rules visible.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mDialogBehavior.setPeekHeight(view.getMeasuredHeight());
        // With hiding disabled, the sheet cannot be dragged away. It closes by touching outside or
        // by the back key.
        mDialogBehavior.setHideable(false);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * An inner class, so rows can use the activity's getBaseContext, loadTasks and navigation.
     */
    public class TaskAdapter extends BaseQuickAdapter<NetTaskBean.ResultBean, BaseViewHolder> {


        public TaskAdapter() {
            super(R.layout.item_user_task_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, NetTaskBean.ResultBean item) {
            bindItem(helper, item);
        }


        /**
         * Row state is applied in layers, with later ones overriding the text, background and
         * listener set earlier. The order is: defaults from tickets and done, then the login task
         * (id 1), recharge tasks (ids 2 and 3), and the reading task (id 4).
         */
        protected void bindItem(final BaseViewHolder holder, final NetTaskBean.ResultBean result) {
            // A recycled row must not keep the previous row's action.
            holder.setOnClickListener(R.id.item_user_task_done, null);

            holder.setText(R.id.item_user_task_title, result.getTitle());
            holder.setText(R.id.item_user_task_desc, result.getDesc());
            // Zero tickets hides the ticket label and shows the VIP icon. A value such as 5 shows
            // "5书券" with the voucher icon.
            if (result.getTickets() == 0) {
                holder.setVisible(R.id.item_user_task_tickets, false);
                holder.setImageResource(R.id.item_user_task_icon, R.drawable.book_vip_icon);
            } else {
                holder.setVisible(R.id.item_user_task_tickets, true);
                holder.setText(R.id.item_user_task_tickets, result.getTickets() + "书券");
                holder.setImageResource(R.id.item_user_task_icon, R.drawable.book_vouchers_icon);
            }

            // A done flag of 1 gives a gray "已完成" with a transparent background. Any other value
            // gives a red "去完成" on the button drawable.
            if (result.getDone() == 1) {
                holder.setTextColor(R.id.item_user_task_done, Color.parseColor("#979797"));
                holder.setText(R.id.item_user_task_done, "已完成");
                holder.setBackgroundColor(R.id.item_user_task_done, Color.TRANSPARENT);
            } else {
                holder.setTextColor(R.id.item_user_task_done, Color.parseColor("#ff401a"));
                holder.setText(R.id.item_user_task_done, "去完成");
                holder.setBackgroundRes(R.id.item_user_task_done, R.drawable.btn_task_done_drawable);
            }

            // Empty stored user info counts as logged out. An unfinished login task then opens
            // ActivityLogin instead of claiming.
            if (TextUtils.isEmpty(AppPreferences.getInstance(getBaseContext()).getUserInfo())) {
                if (result.getId() == 1 && result.getDone() == 0) {
                    holder.setText(R.id.item_user_task_done, "登录领取");
                    holder.setOnClickListener(R.id.item_user_task_done, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openActivity(ActivityTask.this,ActivityLogin.class);
                        }
                    });
                }
            } else {
                if (result.getId() == 1 && result.getDone() == 0) {
                    holder.setText(R.id.item_user_task_done, "领取");
                    holder.setOnClickListener(R.id.item_user_task_done, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            // For this branch, the body is {"taskid":"1"}.
                            hashMap.put("taskid", result.getId() + "");
                            String json = "";
                            try {
                                json = new Gson().toJson(hashMap);
                            } catch (Exception ignored) {
                            }

                            RequestBody body = RequestBody.create(
                                    MediaType.parse("application/json;charset=UTF-8"), json);

                            ApiClient.getApiService(getBaseContext()).completeTask(body).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    if (response != null && response.isSuccessful() && response.body() != null) {
                                        // The status is read from the JSON field "status". On 200,
                                        // the list is reloaded so the row shows as done, and a
                                        // popup with this task's ticket count is anchored to the
                                        // row.
                                        if (response.body().get("status").getAsInt() == 200) {
                                            ToastUtils.showToast(getBaseContext(), "领取成功");
                                            loadTasks();
                                            PopupUtils.showTaskSuccessTip(ActivityTask.this, result.getTickets(), holder.itemView);
                                        } else {
                                            ToastUtils.showToast(getBaseContext(), response.body().get("msg").getAsString());
                                        }
                                    } else {
                                        ToastUtils.showToast(getBaseContext(), "领取失败,请重试");
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    ToastUtils.showToast(getBaseContext(), "领取失败,请重试");
                                }
                            });
                        }
                    });
                }
            }

            //充值方式
            if ((result.getId() == 2 || result.getId() == 3) && result.getDone() == 0) {
                // Unfinished recharge tasks keep the label and style set above, and only gain
                // navigation to the recharge center.
                holder.setOnClickListener(R.id.item_user_task_done, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openActivity(ActivityTask.this, ActivityRechargeCenter.class);
                    }
                });
            }
            //阅读时长任务，满30分钟可领取
            if ((result.getId() == 4)) {
                // Read time is looked up by today's date, so it resets each day. It is compared
                // with 30 * 60 = 1800 in whatever unit getReadTime returns: 1799 shows the clock,
                // 1800 enables claiming.
                long readTime = AppPreferences.getInstance(ActivityTask.this).getReadTime(TimeFormatUtils.getTodayDate());
                if (result.getDone() == 1) {
                    // This overrides the "已完成" label set earlier with "已领取".
                    holder.setText(R.id.item_user_task_done, "已领取");
                    holder.setBackgroundColor(R.id.item_user_task_done, Color.TRANSPARENT);
                } else if (readTime >= 30 * 60l) {
                    holder.setText(R.id.item_user_task_done, "领取奖励");
                    holder.setOnClickListener(R.id.item_user_task_done, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            // Sends {"taskid":"4"} to claimReadTask. As with the login claim, a
                            // failed request here shows a retry toast.
                            hashMap.put("taskid", result.getId() + "");
                            String json = "";
                            try {
                                json = new Gson().toJson(hashMap);
                            } catch (Exception ignored) {
                            }
                            RequestBody body = RequestBody.create(
                                    MediaType.parse("application/json;charset=UTF-8"), json);

                            ApiClient.getApiService(getBaseContext()).getTaskRewards(body).enqueue(new Callback<JsonObject>() {
                                @Override
                                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                    if (response != null && response.isSuccessful() && response.body() != null) {
                                        if (response.body().get("status").getAsInt() == 200) {
                                            ToastUtils.showToast(getBaseContext(), "领取成功");
                                            loadTasks();
                                            PopupUtils.showTaskSuccessTip(ActivityTask.this, result.getTickets(), holder.itemView);
                                        } else {
                                            ToastUtils.showToast(getBaseContext(), response.body().get("msg").getAsString());
                                        }
                                    } else {
                                        ToastUtils.showToast(getBaseContext(), "领取失败,请重试");
                                    }
                                }

                                @Override
                                public void onFailure(Call<JsonObject> call, Throwable t) {
                                    ToastUtils.showToast(getBaseContext(), "领取失败,请重试");
                                }
                            });
                        }
                    });
                } else {
                    // Below the threshold, the button shows the formatted read time so far, and no
                    // listener is set in this branch.
                    holder.setBackgroundColor(R.id.item_user_task_done, Color.TRANSPARENT);
                    holder.setText(R.id.item_user_task_done, TimeFormatUtils.formatClock(readTime));
                }
            }
        }
    }

}
