/*
 * Holds back fetchData until the fragment is both visible to the user and past onActivityCreated,
 * whichever of the two happens last, and then runs it once. onActivityCreated and
 * setUserVisibleHint each record their own condition and call tryLoadData, so it doesn't matter in
 * which order a pager calls them.
 */
package com.book.search.goodsearchbook.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 基类Fragment
 * 懒加载数据
 */

abstract public class LazyLoadFragment extends Fragment {
    protected boolean isVisibleToUser;//Fragment是否可见
    protected boolean isDataLoaded;//数据是否已加载
    protected boolean isViewPrepared;//View已经初始化完成
    protected SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewPrepared = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        tryLoadData();
    }

    public boolean tryLoadData() {
        return loadDataIfNeeded(false);
    }

    public boolean loadDataIfNeeded(boolean isForAutoLoad) {
        // Passing isForAutoLoad as true skips the once-only check, so it fetches again whenever
        // the fragment is visible and prepared; it also restarts the refresh spinner if
        // refreshLayout has been set.
        if (isVisibleToUser && isViewPrepared && (!isDataLoaded || isForAutoLoad)) {
            fetchData();
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            isDataLoaded = true;
            return true;
        }
        return false;
    }

    /**
     * 只有当Fragment可见并且View已初始化完成时才会调用该方法
     * [注意]: 子类中实现这个方法, 并在这个方法中设置需要更新到前端的数据!!!
     */
    public abstract void fetchData();
}
