/*
 * Single-shot counterpart of the paged contract. ListPresenter posts once to getUrl() with the
 * Bundle parameters and no page number, then hands the parsed list to the view in one piece.
 * Success needs checkResult to accept the body and parseList to return non-null. Every failure
 * path calls showError(...) with pullToRefresh false: a rejected body, a null list and a network error
 * alike.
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

public interface ListContract {
    interface ListDataView extends MvpLceView<List>{}

    abstract class ListPresenter extends MvpBasePresenter<ListDataView>{

        public abstract String getUrl();
        public abstract List parseList(Map result);
        public abstract Bundle getParams();


        public void loadData(final Context context){
            // Each Bundle value is read with getString, so a non-String entry is sent as a null
            // value.
            final Request<Map> request = new GsonRequest(getUrl(), RequestMethod.POST, Map.class);
            Bundle bundle = getParams();
            if(bundle != null){
                Set<String> keys = bundle.keySet();
                for(String key: keys){
                    request.add(key, bundle.getString(key));
                }
            }

            if (isViewAttached()) {
                getView().showLoading(false);  //showLoading
            }

            NetworkHelper.request(context, request, new NetworkHelper.ResponseCallback<Map>() {
                @Override
                public void onSuccess(Response<Map> response) {
                    if(ToastUtils.checkResult(context, response.get())){
                        List list = parseList(response.get());
                        if (isViewAttached()){
                            if(list != null){
                                // setData(list) runs before showContent(), the same order as the paged presenter.
                                // An empty list is passed on as data, not treated as an error.
                                getView().setData(list);
                                getView().showContent();
                            }else {
                                getView().showError(new RuntimeException(), false);
                            }
                        }
                    }else {
                        if (isViewAttached()){
                            getView().showError(new RuntimeException(), false);
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if(isViewAttached()){
                        // The error reaches the view unchanged; NetworkHelper has already shown
                        // its toast by this point.
                        getView().showError(error, false);
                    }
                }
            });
        }
    }

}
