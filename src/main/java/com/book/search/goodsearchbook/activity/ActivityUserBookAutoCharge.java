/*
 * Lists the user's books with their auto-charge state, fetched page by page from the server, and
 * lets the user switch auto-charge on or off per book. onCreate binds the views, wires the
 * swipe-refresh and load-more listeners, shows the spinner and requests page 0 through loadData.
 * loadData uses currentPage both as the request parameter and to decide whether the response
 * replaces or extends the list, and then overwrites currentPage and totalPages from the response.
 * onRefresh and onLoadMoreRequested only adjust currentPage and call loadData again. Flipping a
 * row's switch posts the new state through updateAutoCharge.
 */
package com.book.search.goodsearchbook.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.data.netbean.NetUserBookAutoChargeBean;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.book.search.goodsearchbook.view.LoadMoreFooterView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kyleduo.switchbutton.SwitchButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementing both listeners sends the pull-down gesture and the adapter's end-of-list trigger
 * back into the same loadData path.
 */
public class ActivityUserBookAutoCharge extends BaseSwipeActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.activity_book_autocharge_recyclerview)
    RecyclerView activityBookAutochargeRecyclerview;
    @BindView(R.id.activity_book_autocharge_layout_swipeLayout)
    SwipeRefreshLayout activityBookAutochargeLayoutSwipeLayout;

    private BookAutoChargeAdapter adapter;
    /**
     * Set to the newest instance at the end of onCreate and cleared when that instance is
     * destroyed; nothing in this file reads it.
     */
    private static ActivityUserBookAutoCharge instance;

    /**
     * Zero until the first successful response, which makes onLoadMoreRequested do nothing before
     * that.
     */
    private int totalPages = 0;
    /**
     * Also acts as a mode flag: 0 means refresh (replace the list and stop the spinner), anything
     * else means load-more (append and end the footer).
     */
    private int currentPage = 0;

    /**
     * Reassigned on every loadData, so it always refers to the latest list request.
     */
    Call<NetUserBookAutoChargeBean> call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_book_autocharge);
        ButterKnife.bind(this);
        initViews();

        // Showing the spinner from code does not fire onRefresh, so loadData is called directly;
        // onResponse hides the spinner because currentPage is 0 here.
        activityBookAutochargeLayoutSwipeLayout.setRefreshing(true);
        loadData();

        instance = this;
    }

    private void initViews() {

        activityBookAutochargeLayoutSwipeLayout.setOnRefreshListener(this);

        activityBookAutochargeLayoutSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        activityBookAutochargeRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookAutoChargeAdapter(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list scrolls
        // to its footer.
        adapter.setOnLoadMoreListener(this, activityBookAutochargeRecyclerview);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        activityBookAutochargeRecyclerview.setAdapter(adapter);
    }

    private void loadData() {
        // The page number is sent as a string, e.g. 0 becomes "0".
        call = ApiClient.getApiService(this).getUserBookAutoCharge("" + currentPage);
        call.enqueue(new Callback<NetUserBookAutoChargeBean>() {
            @Override
            public void onResponse(Call<NetUserBookAutoChargeBean> call, Response<NetUserBookAutoChargeBean> response) {
                // A reply to a request that a later one replaced (a load-more before a refresh)
                // would be read with the later request's page.
                if (call != ActivityUserBookAutoCharge.this.call) return;

                // This runs before the success check, so the spinner or load-more footer is
                // cleared even when the body status is not 200.
                if (currentPage == 0) {
                    activityBookAutochargeLayoutSwipeLayout.setRefreshing(false);
                } else {
                    adapter.loadMoreComplete();
                }

                // HTTP success alone is not enough; the body must also carry status 200.
                if (response.isSuccessful() && response.body().getStatus() == 200) {
                    if (currentPage == 0) {
                        adapter.setNewData(response.body().getResult());
                    } else {
                        adapter.addData(response.body().getResult());
                    }

                    // currentPage takes the server's page number, so the next load-more increments
                    // from that value. Example with totalpages 3: a reply with currentpage 1
                    // enables load-more because 3 > 1; a later reply with currentpage 3 equals
                    // totalpages and disables it.
                    currentPage = response.body().getCurrentpage();
                    totalPages = response.body().getTotalpages();
                    if (currentPage == response.body().getTotalpages()) {
                        adapter.setEnableLoadMore(false);
                    } else {
                        // With a single page that does not equal currentpage, neither branch runs
                        // and the load-more flag keeps its previous value.
                        if (response.body().getTotalpages() > 1) {
                            adapter.setEnableLoadMore(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NetUserBookAutoChargeBean> call, Throwable th) {
                if (call != ActivityUserBookAutoCharge.this.call) return;
                if (currentPage == 0) {
                    activityBookAutochargeLayoutSwipeLayout.setRefreshing(false);
                } else {
                    // The page not loaded is asked again when the footer is tapped.
                    currentPage--;
                    adapter.loadMoreFail();
                }
                ToastUtils.showToast(ActivityUserBookAutoCharge.this, "加载失败");
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the next onResponse replace the list and stop the spinner instead
        // of appending.
        currentPage = 0;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        if (currentPage < totalPages) {
            //有更多数据
            currentPage++;
            loadData();
        }
    }

    /**
     * Inner (non-static) class so a switch listener can call the activity's updateAutoCharge.
     */
    class BookAutoChargeAdapter extends BaseQuickAdapter<NetUserBookAutoChargeBean.NetAutoChargeBean, BaseViewHolder> {
        Context context;

        @Override
        protected void convert(BaseViewHolder helper, NetUserBookAutoChargeBean.NetAutoChargeBean item) {
            bindItem(helper, item);
        }

        public BookAutoChargeAdapter(Context context) {
            // Every row is inflated from item_user_book_autocharge_layout.
            super(R.layout.item_user_book_autocharge_layout);
            this.context = context;
        }

        protected void bindItem(BaseViewHolder helper, final NetUserBookAutoChargeBean.NetAutoChargeBean item) {
            helper.setText(R.id.item_book_autocharge_bookname, item.getBookinfo().getName());
            helper.setText(R.id.item_book_autocharge_author, item.getBookinfo().getAuthor());

            final SwitchButton autoChargeSwitch = (SwitchButton) helper.itemView.findViewById(R.id.item_book_autocharge_switch);
            // setCheckedNoEvent shows the server state without firing a listener; a recycled
            // holder still holds the previous row's listener, and a normal setChecked would post a
            // change for that other book.
            autoChargeSwitch.setCheckedNoEvent(item.getAutocharge() == 1);
            // A fresh listener on every bind captures this row's item, so a toggle always
            // posts the book now shown.
            autoChargeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The switch state maps to 1 for on and 0 for off.
                    updateAutoCharge(ActivityUserBookAutoCharge.this, "app/usercenter/autocharge", item.getBookid(), isChecked ? 1 : 0);
                }
            });
        }
    }

    /**
     * Serializes {"bookid": bookid, "status": value} to JSON and posts it to the given action
     * path; the reply and any failure go only to LogUtils.d, and the switch is left as the user set it.
     */
    private void updateAutoCharge(Context context, String action, String bookid, int value) {
        Map map = new HashMap();
        Gson gson = new GsonBuilder().setLenient().create();

        map.put("bookid", bookid);

        map.put("status", value);

        String jsonStr = gson.toJson(map);

        // The body is sent as UTF-8 JSON, matching the Gson output.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonStr);
        Call<Map> call = ApiClient.getApiService(context).postForMap(action, body);

        call.enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                LogUtils.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                LogUtils.d(t.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The back image on this screen just closes the activity.
     */
    @OnClick(R.id.activity_bookautochaege_back_imv)
    public void onBackActivity() {
        finish();
    }
}
