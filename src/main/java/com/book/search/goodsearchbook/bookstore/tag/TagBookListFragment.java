/*
 * Shows a paged, refreshable list of books for one tag. newInstance keeps the tag in the fragment
 * arguments under "tags". The inner TagBookDataSource reads it back to build each request to the
 * booktags endpoint, then pulls the item list out of the response map. BookVerticalAdapter renders
 * the rows, and createPresenter simply delegates to createDataSource.
 */
package com.book.search.goodsearchbook.bookstore.tag;

import android.os.Bundle;

import com.book.search.goodsearchbook.bookstore.BookVerticalAdapter;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.welreza.commlibrary.base.BaseDataBindingAdapter;
import com.welreza.commlibrary.base.PagedContract;
import com.welreza.commlibrary.base.RefreshListFragment;

import java.util.List;
import java.util.Map;

public class TagBookListFragment extends RefreshListFragment {

    @Override
    public PagedContract.PagedPresenter createPresenter() {
        return createDataSource();
    }

    public static TagBookListFragment newInstance(String tags) {
        TagBookListFragment fragment = new TagBookListFragment();
        Bundle args = new Bundle();
        args.putString("tags", tags);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseDataBindingAdapter createAdapter() {
        return new BookVerticalAdapter(getActivity());
    }

    public PagedContract.PagedPresenter createDataSource() {
        return new TagBookDataSource();
    }

    /**
     * This is an inner, non-static class so it can call the enclosing fragment's getActivity() and
     * getArguments(). It only works while the fragment is attached, because getActivity() returns
     * null after detaching.
     */
    class TagBookDataSource extends PagedContract.PagedPresenter {
        @Override
        public String getUrl() {
            return ApiUtils.getBaseUrl(getActivity()) + "app/booktags_v3/index";
        }

        @Override
        public Bundle getParams() {
            Bundle bundle = AppUtils.buildRequestBundle(getActivity());
            bundle.putString("tags", getArguments().getString("tags"));
            return bundle;
        }

        @Override
        public List parseList(Map data) {
            // Expects a response shaped like {result: {data: [...]}}. If the "result" key is
            // missing, the cast chain throws a NullPointerException.
            return (List) ((Map) data.get("result")).get("data");
        }
    }
}
