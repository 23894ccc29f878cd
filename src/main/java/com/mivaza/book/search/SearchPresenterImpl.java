/*
 * Searches the 360 book site for the keyword, a page of BookSearchClient.pageSize books at a time.
 * refresh first reads the search token from the site's search page (BookSearchClient.searchToken),
 * then asks for page 1; loadNextPage asks for the page after the last one shown. A page is the JSON
 * answer of index.php?a=getSearch (q, page, token): {errno: 0, data: {list: [book...]}}, each book a
 * map with id, cover, name, desc, classify, author and status (1 = finished). A page shorter than
 * pageSize is the last one.
 */
package com.mivaza.book.search;

import android.content.Context;

import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.mivaza.book.BookSearchClient;

import java.net.URLEncoder;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPresenterImpl extends MvpBasePresenter<SearchContract.SearchView>
        implements SearchContract.SearchPresenter {

    private String keyword = "";
    private String token = "";
    private int page = 1;

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void refresh(final Context context, final boolean pullToRefresh) {
        if (isViewAttached()) {
            getView().showLoading(pullToRefresh);
        }
        new BookSearchClient(context).searchToken(keyword, new BookSearchClient.TokenCallback() {
            @Override
            public void onToken(String searchToken) {
                token = searchToken;
                loadPage(context, 1, pullToRefresh);
            }
        });
    }

    @Override
    public void loadNextPage(Context context) {
        loadPage(context, page + 1, false);
    }

    private void loadPage(Context context, final int pageIndex, final boolean pullToRefresh) {
        String searchUrl = String.format(ApiUtils.getSiteUrl(context) + "mbook/index.php?q=%s&src=sohome&a=search", URLEncoder.encode(keyword));
        String url = ApiUtils.getSiteUrl(context) + "mbook/index.php?a=getSearch&q=" + URLEncoder.encode(keyword)
                + "&page=" + pageIndex + "&src=sohome&token=" + URLEncoder.encode(token);
        final BookSearchClient client = new BookSearchClient(context);
        client.getApiService(context).getJsonWithHeaders(BookSearchClient.buildHeaders(searchUrl), url)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject body = response.body();
                        if (!response.isSuccessful() || body == null || !body.has("errno")
                                || body.get("errno").getAsInt() != 0) {
                            showFailure(pageIndex, new RuntimeException("搜索失败"), pullToRefresh);
                            return;
                        }
                        List books = new Gson().fromJson(body.getAsJsonObject("data").get("list"), List.class);
                        if (!isViewAttached()) {
                            return;
                        }
                        page = pageIndex;
                        if (pageIndex == 1) {
                            getView().setData(books);
                            getView().showSearchResult(!books.isEmpty());
                        } else {
                            getView().showResults(books);
                            getView().showSearchResult(true);
                        }
                        if (books.size() < client.pageSize) {
                            getView().showLoadMoreEnd(pageIndex == 1);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        showFailure(pageIndex, t, pullToRefresh);
                    }
                });
    }

    private void showFailure(int pageIndex, Throwable t, boolean pullToRefresh) {
        if (!isViewAttached()) {
            return;
        }
        if (pageIndex == 1) {
            getView().showError(t, pullToRefresh);
        } else {
            getView().showError(t);
        }
    }
}
