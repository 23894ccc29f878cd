/*
 * Non-paged list fragment. The inherited field d, typed RecyclerView here, gets a layout manager,
 * an optional divider, the subclass's adapter and an empty view that reloads when tapped.
 * onViewCreated triggers the first load through b(false), which calls loadData on the presenter in
 * b whatever the flag. Results arrive in a(...), which replaces the adapter's rows. There is no
 * swipe refresh or load more, so a reload comes only from the empty view or another b(...) call.
 */
package com.welreza.commlibrary.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby3.mvp.lce.c_2;
import com.welreza.commlibrary.R;
import com.welreza.commlibrary.view.recylerview.LineDividerDecoration;

import java.util.List;

/**
 * 列表类数据展示View
 */

public abstract class CommonListFragment extends c_2<RecyclerView, List, ListContract.ListDataView, ListContract.ListPresenter>
        implements ListContract.ListDataView {

    /**
     * Null until initRecyclerView runs in onViewCreated; a(...) relies on it being set.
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
        b(false);
    }

    private void initRecyclerView(){
        d.setLayoutManager(createLayoutManager());

        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if(decoration != null)
            d.addItemDecoration(decoration);

        adapter = createAdapter();
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty, (ViewGroup) d.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonListFragment.this.b(false);
            }
        });
        adapter.setEmptyView(emptyView);
        d.setAdapter(adapter);
    }

    @Override
    protected String a(Throwable e, boolean pullToRefresh) {
        // All errors map to the same tip_error text.
        return getString(R.string.tip_error);
    }

    @Override
    public void a(List data) {
        adapter.setNewData(data);
    }

    @Override
    public void b(boolean pullToRefresh) {
        // pullToRefresh is dropped here; ListPresenter.loadData always reports with false.
        b.loadData(getActivity());
    }

    protected abstract BaseDataBindingAdapter createAdapter();
    protected RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(getActivity());
    }
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LineDividerDecoration(getActivity());
    }
}
