/*
 * Provides a paged, refreshable list of free-ranked books built on RefreshListFragment.
 * createPresenter supplies a FreeRankDataSource, which builds the request URL and parameters and
 * pulls each page's items out of the response; createAdapter renders those items with
 * BookVerticalAdapter. createLayoutManager also attaches a scroll listener that totals the
 * vertical offset and tells the registered OnScrollStateListener whether the list sits at its top.
 */
package com.book.search.goodsearchbook.free;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.book.search.goodsearchbook.bookstore.BookVerticalAdapter;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.welreza.commlibrary.base.BaseDataBindingAdapter;
import com.welreza.commlibrary.base.PagedContract;
import com.welreza.commlibrary.base.RefreshListFragment;
import com.welreza.commlibrary.view.recylerview.FullyLinearLayoutManager;

import java.util.List;
import java.util.Map;

public class FreeRankFragment extends RefreshListFragment {

    private OnScrollStateListener listener;

    @Override
    public PagedContract.PagedPresenter createPresenter() {
        return createDataSource();
    }

    @Override
    protected BaseDataBindingAdapter createAdapter() {
        return new BookVerticalAdapter(getActivity());
    }

    public PagedContract.PagedPresenter createDataSource() {
        return new FreeRankDataSource();
    }

    class FreeRankDataSource extends PagedContract.PagedPresenter {
        @Override
        public String getUrl() {
            return ApiUtils.getBaseUrl(getActivity()) + "app/freerank/list";
        }

        @Override
        public Bundle getParams() {
            return AppUtils.buildRequestBundle(getActivity());
        }

        @SuppressWarnings("unchecked")
        @Override
        public List parseList(Map data) {
            // Expects a response shaped as result, then data, holding a list of maps. A missing
            // result key throws NullPointerException, and a value of another type throws
            // ClassCastException.
            return (List<Map<String, Object>>) ((Map<String, Object>) data.get("result")).get("data");
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The scroll listener is attached to recyclerView here, so recyclerView must be non-null
        // by the time this method is called.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollOffset = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sums the dy deltas into a running offset: scrolling down 120 and then up 120
                // gives 0 and fires onReachTop, while any nonzero total fires onLeaveTop. One of
                // the two fires again on every scroll event, not only when the state changes.
                scrollOffset += dy;
                if (scrollOffset == 0) {
                    if (listener != null) listener.onReachTop();
                } else {
                    if (listener != null) listener.onLeaveTop();
                }
            }
        });
        return new FullyLinearLayoutManager(getActivity());
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one, and passing null stops
     * the notifications.
     */
    public void setListener(OnScrollStateListener listener) {
        this.listener = listener;
    }

    public interface OnScrollStateListener {
        void onReachTop();

        void onLeaveTop();
    }

}
