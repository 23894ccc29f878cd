// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.loadmore.LoadMoreView), not served
// here, written from its callers: the footer row of BaseQuickAdapter; a subclass names the row layout and its
// loading, failed and no-more views, and the adapter shows the one that fits.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

public abstract class LoadMoreView {

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /** state: 0 nothing shown, 1 loading, 2 failed, 3 no more. */
    public void show(View row, int state) {
        int[] ids = {getLoadingViewId(), getLoadFailViewId(), getLoadEndViewId()};
        for (int i = 0; i < ids.length; i++) {
            row.findViewById(ids[i]).setVisibility(state == i + 1 ? View.VISIBLE : View.GONE);
        }
    }
}
