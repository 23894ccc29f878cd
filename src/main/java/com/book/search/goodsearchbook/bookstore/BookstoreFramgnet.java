/*
 * Shows the bookstore home screen: a topic list under a header that holds entrance buttons and an
 * image carousel, with a toolbar that fades in as the list scrolls. onCreateView binds the views
 * and builds the list, header and scroll listener, and onViewCreated then starts the first load.
 * loadData fetches the index through the API client. renderData fills the carousel and topic
 * adapter from the response map, or switches to the empty image on failure. Swipe-to-refresh and
 * taps on the empty image run loadData again, and onDestroyView unbinds the views and cancels the
 * pending call.
 */
package com.book.search.goodsearchbook.bookstore;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.bookstore.category.CategoryActivity;
import com.book.search.goodsearchbook.bookstore.channel.ChannelBookListActivity;
import com.book.search.goodsearchbook.bookstore.huodong.HuodongActivity;
import com.mivaza.book.rank.RankActivity;
import com.book.search.goodsearchbook.bookstore.topic.TopicAdapter;
import com.book.search.goodsearchbook.data.netbean.NetDiscover;
import com.book.search.goodsearchbook.detail.BookDetailActivity;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.book.search.goodsearchbook.utils.DensityUtil;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.welreza.commlibrary.util.ActivityStarter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

public class BookstoreFramgnet extends android.support.v4.app.Fragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.empty_img)
    ImageView emptyView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_search_input)
    LinearLayout layoutSearchInput;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_shadow)
    ImageView ivShadow;
    /**
     * Returned by ButterKnife.bind; unbinding it sets the bound view fields to null, which the
     * network callbacks check for.
     */
    Unbinder binder;

    private View footView = null;
    BGABanner banner;
    private TextView endTipView;
    private TopicAdapter topicAdapter;
    /**
     * Holds the latest request so onDestroyView can cancel it; each loadData overwrites it, so
     * only the most recent call is cancelled.
     */
    Call<Map> call;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bookstore, container, false);
        // Binding must happen before initRecyclerView, which uses the bound fields.
        binder = ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the spinner for the first load; both network callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        loadData();
    }

    private void initRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutmanager);
        topicAdapter = new TopicAdapter(getContext());
        // The list's own pull refresh is turned off so that the surrounding SwipeRefreshLayout
        // alone handles the pull gesture.
        recyclerview.setPullRefreshEnabled(false);
        footView = LayoutInflater.from(getContext()).inflate(R.layout.comm_bottom_tip, null);
        recyclerview.setFootView(footView);
        recyclerview.setAdapter(topicAdapter);
        endTipView = (TextView) footView.findViewById(R.id.comm_end_bottom_tip_tv);
        initHeader();

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //分别为透明变化的临界距离、已滚动的距离、透明度值
            int threshold, scrolledDistance, alphaValue = 0;
            float alpha = 0f;


            {
                // The fade distance is 160 dp converted to pixels for the current screen density.
                threshold = DensityUtil.dp2px(getActivity(), 160.0F);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView reports only scroll deltas, so the running sum tracks the absolute
                // offset from the top.
                scrolledDistance += dy;
                if (scrolledDistance <= threshold) {
                    // For example, with a threshold of 480 px, 240 px of scrolling gives an alpha
                    // of 0.5 and a white background with an alpha value of 127.
                    alpha = (float) scrolledDistance / threshold;
                    alphaValue = (int) (255 * alpha);
                    toolbar.setBackgroundColor(Color.argb(alphaValue, 255, 255, 255));
                    // The shadow is hidden only when the list is back at the very top; within the
                    // fade range it keeps its current visibility.
                    if (scrolledDistance == 0) {
                        ivShadow.setVisibility(View.GONE);
                    }
                } else if (alphaValue < 255) {
                    alphaValue = 255;
                    toolbar.setBackgroundColor(Color.argb(alphaValue, 255, 255, 255));
                    if (ivShadow.getVisibility() == View.GONE) {
                        ivShadow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    class BannerImageLoader implements BGABanner.Adapter<ImageView, Map<String, Object>> {
        @Override
        public void fillBannerItem(BGABanner bgaBanner, ImageView imageView, Map<String, Object> carousel, int position) {
            // The image URL is the API base URL joined with the item's cover path, and the image
            // is cropped to fill the view.
            Glide.with(getActivity()).load(ApiUtils.getBaseUrl(getActivity()) + carousel.get("cover")).placeholder(R.mipmap.holder_topic).centerCrop().dontAnimate().into(imageView);
        }
    }

    private void initHeader() {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_bookstore, null);
        headView.findViewById(R.id.tv_entrance_boy).setOnClickListener(entranceClickListener);
        headView.findViewById(R.id.tv_entrance_girl).setOnClickListener(entranceClickListener);
        headView.findViewById(R.id.tv_entrance_finish).setOnClickListener(entranceClickListener);
        headView.findViewById(R.id.tv_entrance_rank).setOnClickListener(entranceClickListener);
        headView.findViewById(R.id.tv_entrance_category).setOnClickListener(entranceClickListener);
        banner = (BGABanner) headView.findViewById(R.id.banner);
        banner.setAdapter(new BannerImageLoader());
        banner.setDelegate(new BGABanner.Delegate<View, Map<String, Object>>() {
            @Override
            public void onBannerItemClick(BGABanner bgaBanner, View view, Map<String, Object> carousel, int position) {
                // type 0 打开书籍详情，type 1 打开活动页
                switch (((Double) carousel.get("type")).intValue()) {
                    // type is read as a Double and cut to an int; any value other than 0 or 1
                    // makes the tap do nothing.
                    case 0: {
                        BookDetailActivity.start(getActivity(), String.valueOf(carousel.get("data")), true);
                        break;
                    }
                    case 1: {
                        HuodongActivity.start(getActivity(), String.valueOf(carousel.get("title")), String.valueOf(carousel.get("data")));
                        break;
                    }
                }
            }
        });
        // The header is an XRecyclerView header view, so it scrolls away together with the topics.
        recyclerview.addHeaderView(headView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is why the callbacks and show methods check
        // for null before touching views.
        binder.unbind();
        if (call != null) {
            // Cancelling keeps a late response from rendering into a destroyed view.
            call.cancel();
        }
    }

    private void renderData(Map response) {
        // The result map must hold carousels, a list passed straight to the banner, and topics.
        if (AppUtils.isSuccess(response)) {
            Map result = (Map) response.get("result");
            List carousels = (List) result.get("carousels");
            banner.setData(carousels, null);
            // topics is serialised back to JSON and parsed with a TypeToken, which turns the
            // loosely typed list into typed NetDiscover.ResultBean items for the adapter.
            String data = new Gson().toJson(result.get("topics"));
            List<NetDiscover.ResultBean> list = new Gson().fromJson(data, new TypeToken<List<NetDiscover.ResultBean>>() {
            }.getType());
            topicAdapter.setItems(list);
            // The end tip is filled only after a successful load, so the footer stays blank until
            // then.
            endTipView.setText("已经到底了,去别的频道看看吧");
            showContent();
        } else {
            // A response that is not a success replaces the list with the empty image, which also
            // serves as a retry button.
            showEmptyState();
        }
    }

    public void loadData() {
        // Each load builds a new call and stores it in the field, replacing the previous
        // reference.
        call = ApiClient.getApiService(getContext()).getBookstoreIndex();
        call.enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                // A null refresh layout means the views were unbound, so the result is dropped.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    renderData(response.body());
                }
            }

            @Override
            public void onFailure(Call<Map> call, Throwable throwable) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    showEmptyState();
                }
            }
        });
    }

    private void showEmptyState() {
        // The null check skips the view changes once the views are unbound.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
    }

    private void showContent() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.empty_img, R.id.layout_search_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.empty_img:
                // A retry from the empty image turns on the spinner here, because loadData does
                // not turn it on itself.
                swipeRefreshLayout.setRefreshing(true);
                loadData();
                break;
            case R.id.layout_search_input:
                ActivityNavigator.openSearch(getActivity());
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture already shows the spinner, so only the request is started.
        loadData();
    }

    private View.OnClickListener entranceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_entrance_boy:
                    // The channel index passed is 0, 1 or 2 for the boy, girl and finished
                    // entrances.
                    ChannelBookListActivity.start(getActivity(), 0);
                    break;
                case R.id.tv_entrance_girl:
                    ChannelBookListActivity.start(getActivity(), 1);
                    break;
                case R.id.tv_entrance_finish:
                    ChannelBookListActivity.start(getActivity(), 2);
                    break;
                case R.id.tv_entrance_rank:
                    ActivityStarter.startActivity(getActivity(), RankActivity.class);
                    break;
                case R.id.tv_entrance_category:
                    ActivityStarter.startActivity(getActivity(), CategoryActivity.class);
                    break;

            }
        }
    };

}
