/*
 * Lists the books of one bookstore channel (0 boy, 1 girl, 2 finished), page by page from the
 * server, in the shared load-more screen. Started from the bookstore header's entrances.
 */
package com.book.search.goodsearchbook.bookstore.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.book.search.goodsearchbook.base.BaseLoadMoreActivity;
import com.book.search.goodsearchbook.data.bean.LoadMoreBean;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.utils.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * 频道书列表
 */
public class ChannelBookListActivity extends BaseLoadMoreActivity {
    private static final String[] TITLES = {"男生", "女生", "完结"};

    private int channel;
    private int currentPage = 0;
    Call<LoadMoreBean> call;

    public static void start(Activity activity, int channel) {
        Intent intent = new Intent(activity, ChannelBookListActivity.class);
        intent.putExtra("channel", channel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = getIntent().getIntExtra("channel", 0);
        tvTitle.setText(TITLES[channel]);
        swipeLayout.setRefreshing(true);
        loadPage(0);
    }

    @Override
    public void loadMore() {
        loadPage(++currentPage);
    }

    @Override
    public void refresh() {
        adapter.setEnableLoadMore(false);
        loadPage(0);
    }

    public void loadPage(final int page) {
        call = ApiClient.getApiService(getBaseContext()).getChannelBooks(channel + "", page + "");
        call.enqueue(new Callback<LoadMoreBean>() {
            @Override
            public void onResponse(Call<LoadMoreBean> call, Response<LoadMoreBean> response) {
                swipeLayout.setRefreshing(false);
                if (response.body() == null || response.body().getStatus() != 200) {
                    showEmptyView();
                    return;
                }
                LoadMoreBean.ResultBean.BooksBean booksBean = response.body().getResult().getBooks();
                List<NetBook> books = booksBean.getData();
                if (page == 0) {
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
                currentPage = booksBean.getCurrentPage();
                if (currentPage >= booksBean.getTotalPages()) {
                    adapter.setEnableLoadMore(false);
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFailure(Call<LoadMoreBean> call, Throwable t) {
                swipeLayout.setRefreshing(false);
                if (page == 0) {
                    showEmptyView();
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (call != null)
            call.cancel();
        super.onDestroy();
    }
}
