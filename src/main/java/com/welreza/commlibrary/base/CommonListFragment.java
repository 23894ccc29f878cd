/*
 * Non-paged list fragment. The inherited field contentView, typed RecyclerView here, gets a layout manager,
 * an optional divider, the subclass's adapter and an empty view that reloads when tapped.
 * onViewCreated triggers the first load through loadData(false), which calls loadData on the presenter
 * whatever the flag. Results arrive in setData(...), which replaces the adapter's rows. There is no
 * swipe refresh or load more, so a reload comes only from the empty view or another loadData(...) call.
 */
package com.welreza.commlibrary.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceFragment;
import com.welreza.commlibrary.R;
import com.welreza.commlibrary.view.recylerview.LineDividerDecoration;

import java.util.List;

/**
 * 列表类数据展示View
 */

public abstract class CommonListFragment extends MvpLceFragment<RecyclerView, List, ListContract.ListDataView, ListContract.ListPresenter>
        implements ListContract.ListDataView {

    /**
     * Null until initRecyclerView runs in onViewCreated; setData(...) relies on it being set.
     */
    BaseDataBindingAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null parent means container is ignored and the root's layout params are not applied.
        return inflater.inflate(R.layout.fragment_common_list2, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRecyclerView runs after super.onViewCreated and before the first load, so the
        // adapter exists when data arrives.
        initRecyclerView();
        loadData(false);
    }

    private void initRecyclerView(){
        contentView.setLayoutManager(createLayoutManager());

        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if(decoration != null)
            contentView.addItemDecoration(decoration);

        adapter = createAdapter();
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty, (ViewGroup) contentView.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonListFragment.this.loadData(false);
            }
        });
        adapter.setEmptyView(emptyView);
        contentView.setAdapter(adapter);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // All errors map to the same tip_error text.
        return getString(R.string.tip_error);
    }

    @Override
    public void setData(List data) {
        adapter.setNewData(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // pullToRefresh is dropped here; ListPresenter.loadData always reports with false.
        presenter.loadData(getActivity());
    }

    protected abstract BaseDataBindingAdapter createAdapter();
    protected RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(getActivity());
    }
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LineDividerDecoration(getActivity());
    }
}
