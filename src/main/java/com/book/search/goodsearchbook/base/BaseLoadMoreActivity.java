/*
 * Base screen for a paged book list with pull-to-refresh: onCreate inflates the shared layout,
 * binds the views and wires a vertical RecyclerView to a BookVerticalAdapter with a custom
 * load-more footer. A pull gesture and a tap on the empty view both lead to the abstract
 * refresh(), while the adapter's end-of-list request leads to loadMore(). Subclasses fetch data in
 * those two methods and call showEmptyView or showRecyclerView to choose which of the two views is
 * visible. The bind call must come after setContentView, and initViews after the bind, because
 * every bound field is null until then.
 */
package com.book.search.goodsearchbook.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.view.LoadMoreFooterView;
import com.chad.library.adapter.base.BaseQuickAdapter;

abstract public class BaseLoadMoreActivity extends BaseSwipeActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.activity_loadmore_result_recyclerview)
    protected RecyclerView recyclerView;
    @BindView(R.id.activity_loadmore_result_back_imv)
    ImageView activityLoadmoreResultBackImv;
    @BindView(R.id.activity_loadmore_result_title)
    protected TextView tvTitle;
    @BindView(R.id.activity_load_more_layout_swipeLayout)
    protected SwipeRefreshLayout swipeLayout;
    /**
     * Created in initViews rather than bound, so it stays null until onCreate has run;
     * onClickToTop checks for that.
     */
    protected BaseQuickAdapter adapter;
    @BindView(R.id.activity_load_more_to_top)
    FrameLayout activityLoadMoreToTop;
    @BindView(R.id.activity_load_more_to_top_bg)
    TextView activityLoadMoreToTopBg;

    @BindView(R.id.emptyView)
    protected FrameLayout emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadmore);
        butterknife.ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookVerticalAdapter(this);
        // Registers this activity with the adapter, which calls onLoadMoreRequested when more rows
        // are wanted; that in turn forwards to loadMore().
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        recyclerView.setAdapter(adapter);
        // Alpha runs from 0 to 255, so 64 makes the background of the to-top button about one
        // quarter opaque.
        activityLoadMoreToTopBg.getBackground().setAlpha(64);

    }


    @OnClick(R.id.activity_loadmore_result_back_imv)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.activity_load_more_to_top)
    public void onClickToTop() {
        if (adapter != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    public abstract void refresh();

    public abstract void loadMore();

    @OnClick(R.id.emptyView)
    public void onViewClicked() {
        // The spinner is started by hand here because refresh() is reached directly, not through a
        // pull gesture that would have shown it.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    protected void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    protected void showRecyclerView() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
