/*
 * A single static entry point runs a request through NoHttp.startRequestSync inside an Rx observable and hands the
 * result to a ResponseCallback. Before callback.onError runs, each failure is mapped by exception
 * type to a localized toast, and the error's text is also passed to LogUtils.d. The Context is
 * captured for the toast strings, so it stays referenced until the request settles.
 */
package com.welreza.commlibrary.network;

import android.content.Context;

import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.welreza.commlibrary.R;
import com.welreza.commlibrary.file.ToastUtils;

import java.io.EOFException;
import java.net.ProtocolException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在io线程执行请求，在主线程回调结果，请求出错时弹出提示
 */

public class NetworkHelper {

    public static <T> void request(final Context context, final Request<T> request, final ResponseCallback<T> callback){
        Observable.create(new Observable.OnSubscribe<Response<T>>() {
            @Override
            public void call(final Subscriber<? super Response<T>> subscriber) {
                // startRequestSync runs inside the subscription, so it executes on the scheduler given to the
                // chain below. When result.isSucceed() is true the whole result is passed on; otherwise
                // result.getException() is the throwable that gets examined.
                Response<T> result = NoHttp.startRequestSync(request);
                // On an EOFException the same request runs once more on this subscriber: its
                // result is passed on, or its throwable goes to onError like any other failure.
                if(result.isSucceed()) {
                    subscriber.onNext(result);
                }else if (result.getException() instanceof EOFException && (result = NoHttp.startRequestSync(request)).isSucceed()){
                    //遇到EOFException时重新发起请求
                    subscriber.onNext(result);
                }else {
                    subscriber.onError(result.getException());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<T>>() {
            @Override
            public void onNext(Response<T> tResponse) {
                onSuccess(tResponse);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The checks run in order and the first matching type picks the message. Any
                // throwable that matches none of them falls through to error_unknow.
                if(e instanceof NetworkError){
                    ToastUtils.show(context, context.getText(R.string.error_please_check_network).toString());
                }else if(e instanceof TimeoutError){
                    ToastUtils.show(context, context.getText(R.string.error_timeout).toString());
                }else if(e instanceof UnKnownHostError){
                    ToastUtils.show(context, context.getText(R.string.error_not_found_server).toString());
                }else if(e instanceof URLError){
                    ToastUtils.show(context, context.getText(R.string.error_url_error).toString());
                }else if(e instanceof NotFoundCacheError){
                    ToastUtils.show(context, context.getText(R.string.error_not_found_cache).toString());
                }else if(e instanceof ProtocolException){
                    ToastUtils.show(context, context.getText(R.string.error_system_unsupport_method).toString());
                }else {
                    ToastUtils.show(context, context.getText(R.string.error_unknow).toString());
                }

                // callback.onError runs on every error path after the toast, so a caller's own
                // error handling adds to the message already shown.
                callback.onError(e);
                com.apkfuns.logutils.LogUtils.d(e.toString());
            }

            // A plain method on the anonymous subscriber, reached only from onNext.
            public void onSuccess(Response<T> response) {
                callback.onSuccess(response);
            }
        });
    }


    /**
     * onSuccess receives the whole result wrapper rather than the parsed body, so the caller reads
     * the body itself; the contracts here use response.get().
     */
    public interface ResponseCallback<T>{
        void onSuccess(Response<T> response);
        void onError(Throwable error);
    }
}
