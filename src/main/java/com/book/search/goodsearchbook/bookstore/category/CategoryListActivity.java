/*
 * Lists the books of one category, page by page from the server. onCreate reads "cid" and "cname"
 * from the intent, sets the title and loads page 0 when an id is present. refresh reloads page 0,
 * and loadMore asks for the next page. The response handler in loadPage replaces the data on page
 * 0 and appends it on other pages, then takes currentPage from the server reply and turns
 * load-more off on the last page. The latest request is kept in call for onDestroy.
 */
package com.book.search.goodsearchbook.bookstore.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.base.BaseLoadMoreActivity;
import com.book.search.goodsearchbook.data.bean.LoadMoreBean;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.utils.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * 同分类书列表
 */
public class CategoryListActivity extends BaseLoadMoreActivity {
    /**
     * When the intent has no "cid" this becomes null, and TextUtils.isEmpty then covers both the
     * empty and null cases, so no load starts.
     */
    private String categoryId = "";
    private int currentPage = 0;
    private LoadMoreBean loadMoreResult;
    Call<LoadMoreBean> call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getIntent().getStringExtra("cid");
        String cname = getIntent().getStringExtra("cname");
        if (!TextUtils.isEmpty(cname))
            tvTitle.setText(cname);
        if (!TextUtils.isEmpty(categoryId)) {
            loadPage(0);
            swipeLayout.setRefreshing(true);
        }
    }

    @Override
    public void loadMore() {
        // currentPage is pre-incremented for the request and then overwritten by the page number
        // the server reports.
        loadPage(++currentPage);
    }

    @Override
    public void refresh() {
        // Load-more is turned off while refreshing so an append cannot mix with the reload, and
        // the response handler turns it back on.
        adapter.setEnableLoadMore(false);
        loadPage(0);
    }

    public void loadPage(final int page) {
        // The page is sent as a string, so page 0 becomes "0", and only the most recent request
        // stays in call.
        call = ApiClient.getApiService(getBaseContext()).getCategoryBooks(categoryId, page + "");
        call.enqueue(new Callback<LoadMoreBean>() {
            @Override
            public void onResponse(Call<LoadMoreBean> call, Response<LoadMoreBean> response) {
                if (response.isSuccessful() && response.body().getStatus() == 200) {
                    loadMoreResult = response.body();
                    List<NetBook> books = loadMoreResult.getResult().getBooks().getData();

                    // Page 0 covers both the first load and a refresh: it stops the spinner, then
                    // shows the empty view for zero books or replaces the adapter data.
                    if (page == 0) {
                        swipeLayout.setRefreshing(false);
                        if (books.size() == 0) {
                            showEmptyView();
                        } else {
                            showRecyclerView();
                            adapter.setNewData(books);
                        }
                    } else {
                        adapter.addData(books);
                        adapter.loadMoreComplete();
                    }
                    // Example: a reply with current page 3 and 3 total pages turns load-more off
                    // and shows its end, while current page 2 of 3 keeps it on.
                    currentPage = loadMoreResult.getResult().getBooks().getCurrentPage();
                    if (currentPage == loadMoreResult.getResult().getBooks().getTotalPages()) {
                        adapter.setEnableLoadMore(false);
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.setEnableLoadMore(true);
                    }
                } else if (page == 0) {
                    // Any status other than 200 (or an HTTP error) on page 0 shows the empty view;
                    // on a later page the books stay and the footer offers that page again.
                    swipeLayout.setRefreshing(false);
                    showEmptyView();
                } else {
                    currentPage = page - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<LoadMoreBean> call, Throwable t) {
                LogUtils.d(t);
                // On failure the throwable goes to LogUtils.d; page 0 shows the empty view, a later
                // page keeps the books and the footer offers that page again.
                if (page == 0) {
                    swipeLayout.setRefreshing(false);
                    showEmptyView();
                } else {
                    currentPage = page - 1;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the latest request is held, and it is handed to call.cancel() before destruction when
        // one was made.
        if (call != null)
            call.cancel();
        super.onDestroy();
    }
}
