/*
 * The load-more row of the app's paged lists (BaseLoadMoreActivity, ActivityUserBookAutoCharge):
 * layout load_more_footer_view with a loading, a load-failed and a no-more view.
 */
package com.book.search.goodsearchbook.view;

import com.book.search.goodsearchbook.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.load_more_footer_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
