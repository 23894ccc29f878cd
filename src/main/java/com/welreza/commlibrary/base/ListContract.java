/*
 * Single-shot counterpart of the paged contract. ListPresenter posts once to getUrl() with the
 * Bundle parameters and no page number, then hands the parsed list to the view in one piece.
 * Success needs checkResult to accept the body and parseList to return non-null. Every failure
 * path calls b(...) with pullToRefresh false: a rejected body, a null list and a network error
 * alike.
 */
package com.welreza.commlibrary.base;

import android.content.Context;
import android.os.Bundle;

import com.f.a.f.f_2;
import com.f.a.f.i;
import com.f.a.p;
import com.hannesdorfmann.mosby3.mvp.b_2;
import com.hannesdorfmann.mosby3.mvp.lce.d_2;
import com.welreza.commlibrary.file.ToastUtils;
import com.welreza.commlibrary.network.GsonRequest;
import com.welreza.commlibrary.network.NetworkHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ListContract {
    interface ListDataView extends d_2<List>{}

    abstract class ListPresenter extends b_2<ListDataView>{

        public abstract String getUrl();
        public abstract List parseList(Map result);
        public abstract Bundle getParams();


        public void loadData(final Context context){
            // Each Bundle value is read with getString, so a non-String entry is sent as a null
            // value.
            final f_2<Map> request = new GsonRequest(getUrl(), p.POST, Map.class);
            Bundle bundle = getParams();
            if(bundle != null){
                Set<String> keys = bundle.keySet();
                for(String key: keys){
                    request.b(key, bundle.getString(key));
                }
            }

            if (d()) {
                c().a(false);  //showLoading
            }

            NetworkHelper.request(context, request, new NetworkHelper.ResponseCallback<Map>() {
                @Override
                public void onSuccess(i<Map> response) {
                    if(ToastUtils.checkResult(context, response.b())){
                        List list = parseList(response.b());
                        if (d()){
                            if(list != null){
                                // a(list) runs before j(), the same order as the paged presenter.
                                // An empty list is passed on as data, not treated as an error.
                                c().a(list);
                                c().j();
                            }else {
                                c().b(new RuntimeException(), false);
                            }
                        }
                    }else {
                        if (d()){
                            c().b(new RuntimeException(), false);
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if(d()){
                        // The error reaches the view unchanged; NetworkHelper has already shown
                        // its toast by this point.
                        c().b(error, false);
                    }
                }
            });
        }
    }

}
