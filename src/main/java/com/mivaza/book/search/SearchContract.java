/*
 * Defines the two sides of the search screen: SearchView receives result, page-end and error
 * signals, while SearchPresenter takes the keyword, then refreshes or loads the next page.
 */
package com.mivaza.book.search;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

/**
 * 书籍内容搜索
 */
public class SearchContract {

    public interface SearchView extends MvpLceView<List> {
        /**
         * hasBooks false means the empty-result message replaces the list.
         */
        public void showSearchResult(boolean hasBooks);
        public void showLoadMoreEnd(boolean gone);
        public void showError(Throwable e);
        public void showResults(List data);
    }

    public interface SearchPresenter extends MvpPresenter<SearchView> {
        public void refresh(Context context, boolean pullToRefresh);
        public void loadNextPage(Context context);
        public void setKeyword(String keyword);
    }

}
