/*
 * Shows paged book search results for the keyword passed in the intent's "keys" extra, using the
 * list, swipe layout and title inherited from BaseLoadMoreActivity. Opening the screen and
 * refreshing both request page 0, which replaces the list or shows the empty view; loadMore
 * requests the next page and appends it. The page field tracks the last page loaded, taken from
 * the server's reply. It is rolled back when a load-more request fails, so the next attempt asks
 * for the same page again.
 */
package com.book.search.goodsearchbook.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseLoadMoreActivity;
import com.book.search.goodsearchbook.data.bean.LoadMoreBean;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.welreza.commlibrary.file.ToastUtils;
import com.mivaza.book.search.Book360SearchActivity2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class SearchResultActivity extends BaseLoadMoreActivity {

    private String keyword = "";

    // 默认从0开始
    private int page = 0;
    private LoadMoreBean loadMoreResult;

    /**
     * Each loadPage replaces this, so onDestroy cancels only the most recent request.
     */
    Call<LoadMoreBean> loadCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra("keys");
        // The shared layout's 全网搜索 button calls to360Search, which only this screen has.
        findViewById(R.id.activity_loadmore_to360search).setVisibility(View.VISIBLE);

        tvTitle.setText(keyword);

        loadPage(0);
    }

    @Override
    public void loadMore() {
        // Increments before asking, so with page at 2 this requests page 3.
        loadPage(++page);
    }

    @Override
    public void refresh() {
        loadPage(0);
    }

    public void loadPage(final int pageIndex) {
        loadCall = ApiClient.getApiService(getBaseContext())
                .searchBooks(keyword, pageIndex+"", getPackageName());
        loadCall.enqueue(new Callback<LoadMoreBean>() {
            @Override
            public void onResponse(Call<LoadMoreBean> call, Response<LoadMoreBean> response) {
                if (response.isSuccessful() && response.body().getStatus() == 200) {
                    loadMoreResult = response.body();
                    List<NetBook> lists = loadMoreResult.getResult().getBooks().getData();
                    if (pageIndex == 0) {
                        // Page 0 ends a pull-to-refresh, so the spinner is stopped; an empty first
                        // page shows the empty view instead of the list.
                        swipeLayout.setRefreshing(false);
                        if (lists.size() == 0) {
                            showEmptyView();
                        } else {
                            showRecyclerView();
                            adapter.setNewData(lists);
                        }
                    } else {
                        adapter.addData(lists);
                        adapter.loadMoreComplete();
                    }
                    // The server's currentPage overrides the local count; when it equals
                    // totalPages, loadMoreEnd(false) tells the adapter there is nothing more to
                    // load.
                    page = loadMoreResult.getResult().getBooks().getCurrentPage();
                    if (page == loadMoreResult.getResult().getBooks().getTotalPages()){
                        adapter.loadMoreEnd(false);
                    }
                } else {
                    if (pageIndex == 0) {
                        swipeLayout.setRefreshing(false);
                        showEmptyView();
                    } else {
                        // Rolls back the increment from loadMore: a failed request for page 3
                        // leaves page at 2, so the next loadMore asks for 3 again.
                        page = pageIndex - 1;
                        adapter.loadMoreFail();
                        ToastUtils.show(SearchResultActivity.this, "");
                    }
                }

            }

            @Override
            public void onFailure(Call<LoadMoreBean> call, Throwable t) {
                if (pageIndex == 0) {
                    swipeLayout.setRefreshing(false);
                    showEmptyView();
                } else {
                    page = pageIndex - 1;
                    adapter.loadMoreFail();
                    ToastUtils.show(SearchResultActivity.this, "");
                }
            }
        });
    }

    public void to360Search(View view) {
        // finish closes this screen after starting the other search, so going back does not return
        // here.
        Book360SearchActivity2.start(this, keyword);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (loadCall != null) {
            loadCall.cancel();
        }
        super.onDestroy();
    }
}
