/*
 * Paged list fragment. The inherited field contentView is cast to SwipeRefreshLayout where used, and a
 * RecyclerView from fragment_common_list sits inside it. onViewCreated builds the list, then calls
 * loadData(false), which asks the presenter for page 1. Swipe refresh calls loadData(true), reaching the
 * end calls loadMore, and tapping the empty view retries with loadData(false). Results come back through
 * setData(...), appendData, setLoadMoreEnd, showContent() and the two error methods, which drive the adapter's
 * load-more state and stop the refresh spinner.
 */
package com.welreza.commlibrary.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceFragment;
import com.welreza.commlibrary.R;
import com.welreza.commlibrary.view.recylerview.LineDividerDecoration;

import java.util.List;

/**
 * 列表类数据展示View，需要配合具有分页类型的Presenter来使用
 */

public abstract class RefreshListFragment extends MvpLceFragment<SwipeRefreshLayout, List, PagedContract.PagedDataView, PagedContract.PagedPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, PagedContract.PagedDataView{

    protected RecyclerView recyclerView;
    protected BaseDataBindingAdapter adapter;

    @Override
    public void setData(List data) {
        showData(data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container argument is ignored and the layout root's
        // own layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_common_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        // The first load starts as soon as the views exist. This relies on the field presenter already
        // holding a PagedPresenter.
        loadData(false);
    }

    protected abstract BaseDataBindingAdapter createAdapter();

    /**
     * The adapter gets its load-more listener before it is attached to recyclerView. A null
     * decoration is simply skipped.
     */
    protected void initRecyclerView(){
        ((SwipeRefreshLayout)contentView).setOnRefreshListener(this);
        recyclerView.setLayoutManager(createLayoutManager());

        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if(decoration != null)
            recyclerView.addItemDecoration(decoration);

        adapter = createAdapter();
        adapter.setOnLoadMoreListener(this, recyclerView);
        // The parent is passed only to resolve layout params, with attach set to false. Tapping
        // the empty view reloads page 1 without the pull-to-refresh flag.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshListFragment.this.loadData(false);
            }
        });
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    protected RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(getActivity());
    }

    @NonNull
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LineDividerDecoration(getActivity());
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Every error, whatever its type or flag, maps to the same tip_error text.
        return getString(R.string.tip_error);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        ((PagedContract.PagedPresenter)presenter).loadMore(getActivity());
    }

    @Override
    public void appendData(List data) {
        // Adds rows after the existing ones; page 1 goes through showData instead.
        adapter.addData(data);
    }

    @Override
    public void setLoadMoreEnd(boolean isFirstPage) {
        // The flag goes straight to loadMoreEnd. The presenter passes true only when page 1 was
        // short.
        adapter.loadMoreEnd(isFirstPage);
    }

    @Override
    public void showContent() {
        // After the base behaviour, success also stops the swipe spinner and completes the current
        // load-more, so refreshes and next-page loads both settle here.
        super.showContent();
        ((SwipeRefreshLayout)contentView).setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // On error only the spinner is stopped. A failed next page goes to showLoadMoreError
        // instead, which marks the adapter's load-more as failed.
        super.showError(e, pullToRefresh);
        ((SwipeRefreshLayout)contentView).setRefreshing(false);
    }

    @Override
    public void showLoadMoreError(Throwable error) {
        adapter.loadMoreFail();
    }

    public void showData(List data) {
        // Replaces all rows; reached from setData(...) for page 1.
        adapter.setNewData(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        ((PagedContract.PagedPresenter)presenter).loadData(getActivity(), pullToRefresh);
    }
}
