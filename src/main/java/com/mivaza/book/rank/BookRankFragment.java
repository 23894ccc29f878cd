/*
 * Shows a single rank's books as a refreshable paged list with FreeBookAdapter. BookRankModel
 * builds each request from the common bundle plus the type argument and reads the rows from the
 * data list inside the response's result map. Tapping a row opens that book by its bookid.
 */
package com.mivaza.book.rank;

import android.os.Bundle;
import android.view.View;

import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welreza.commlibrary.base.BaseDataBindingAdapter;
import com.welreza.commlibrary.base.PagedContract;
import com.welreza.commlibrary.base.RefreshListFragment;

import java.util.List;
import java.util.Map;

/**
 * 单个榜单
 */
public class BookRankFragment extends RefreshListFragment {

    @Override
    public PagedContract.PagedPresenter createPresenter() {
        // Supplies BookRankModel as this fragment's presenter.
        return createModel();
    }

    @Override
    protected BaseDataBindingAdapter createAdapter() {
        final FreeBookAdapter bookAdapter = new FreeBookAdapter(getActivity());
        bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map book = (Map) bookAdapter.getItem(position);
                ActivityNavigator.openBookById(getActivity(), String.valueOf(book.get("bookid")));
            }
        });
        return bookAdapter;
    }

    public PagedContract.PagedPresenter createModel() {
        return new BookRankModel();
    }

    class BookRankModel extends PagedContract.PagedPresenter {

        @Override
        public String getUrl() {
            return ApiUtils.getBaseUrl(getActivity()) + "app/bookrank_v3/index";
        }

        @Override
        public Bundle getParams() {
            Bundle params = AppUtils.buildRequestBundle(getActivity());
            // The type argument selects which rank is fetched; a fragment created without
            // arguments makes getArguments return null here.
            params.putString("type", getArguments().getString("type"));
            return params;
        }

        @Override
        public List parseList(Map response) {
            // The rows sit one level deeper than in the free-rank response: result is a map and
            // its data key holds the list.
            Map result = (Map) response.get("result");
            return (List) result.get("data");
        }

    }
}
