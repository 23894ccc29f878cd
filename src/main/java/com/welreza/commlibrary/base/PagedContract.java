/*
 * Defines a paged list screen. The view can append items and report the end of the list. The
 * presenter posts to getUrl() with a page number plus getParams() and routes the parsed result.
 * loadData resets to page 1 and loadMore advances the page; both go through requestData, which
 * builds a GsonRequest, sends it through NetworkHelper, and on success replaces or appends data
 * depending on the page. The view is touched only when isViewAttached() is true.
 */
package com.welreza.commlibrary.base;

import android.content.Context;
import android.os.Bundle;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.RequestMethod;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;
import com.welreza.commlibrary.file.ToastUtils;
import com.welreza.commlibrary.network.GsonRequest;
import com.welreza.commlibrary.network.NetworkHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface PagedContract {

    interface PagedDataView extends MvpLceView<List> {
        /**
         * 显示错误信息
         */
        void showLoadMoreError(Throwable error);

        /**
         * 追加数据
         */
        void appendData(List data);

        /**
         * 显示END
         * @param hasNoData 是否为第一页
         */
        void setLoadMoreEnd(boolean isFirstPage);

    }

    abstract class PagedPresenter extends MvpBasePresenter<PagedDataView>{

        /**
         * Shared by loadData and loadMore. Each request keeps the page it sent, and its callback
         * reads that page, not the value current when the reply arrives.
         */
        private int currentPage = 1;

        public void loadData(final Context context, final boolean pullToRefresh){
            currentPage = 1;
            if (isViewAttached()) {
                getView().showLoading(pullToRefresh);  //showLoading
            }
            requestData(context, pullToRefresh);
        }

        public void loadMore(Context context){
            // Unlike loadData, loadMore does not call the view's loading hook before requesting.
            currentPage++;
            requestData(context, false);
        }

        public abstract String getUrl();
        public abstract List parseList(Map result);
        public abstract Bundle getParams();

        private void requestData(final Context context, final boolean pullToRefresh){
            // The body is parsed into a raw Map. "page" is added through request.add, and Bundle entries
            // through request.add as strings; Bundle.getString yields null for any value that is not a
            // String.
            final int page = currentPage;
            Request<Map> request = new GsonRequest(getUrl(), RequestMethod.POST, Map.class);
            request.add("page", page);
            Bundle bundle = getParams();
            if(bundle != null){
                Set<String> keys = bundle.keySet();
                for(String key: keys){
                    request.add(key, bundle.getString(key));
                }
            }

            NetworkHelper.request(context, request, new NetworkHelper.ResponseCallback<Map>() {
                @Override
                public void onSuccess(Response<Map> response) {

                    // Parsing and view updates happen only after checkResult accepts the body. A
                    // null list ends in showError with a bare RuntimeException and the original
                    // pullToRefresh; a rejected body is a failed request, as in onError.
                    if(ToastUtils.checkResult(context, response.get())){
                        List list = parseList(response.get());
                        if (isViewAttached()){
                            if(list != null){
                                if(page == 1){
                                    getView().setData(list);  //setData
                                }else {
                                    getView().appendData(list);
                                }
                                getView().showContent();
                                // 20 acts as the page size, and a shorter page marks the end. For
                                // example, page 1 returning 7 items calls setData(list) and then
                                // setLoadMoreEnd(true), while page 3 returning 7 calls appendData
                                // and then setLoadMoreEnd(false). Exactly 20 items leaves loading
                                // more open.
                                if(list.size() < 20){
                                    getView().setLoadMoreEnd(page == 1 ? true : false);
                                }
                            }else {
                                getView().showError(new RuntimeException(), pullToRefresh);
                            }
                        }
                    }else {
                        onError(new RuntimeException());
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if(isViewAttached()){
                        // A network error on page 1 goes to showError(...) for the whole screen. On later
                        // pages only showLoadMoreError runs, so the items already shown stay, and
                        // the next loadMore asks for the failed page again.
                        if(page == 1){
                            getView().showError(error, pullToRefresh);
                        }else {
                            if (currentPage == page) currentPage--;
                            getView().showLoadMoreError(error);
                        }
                    }
                }
            });
        }
    }
}
