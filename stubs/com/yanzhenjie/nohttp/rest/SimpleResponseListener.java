// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: rest.SimpleResponseListener<T>, an
// OnResponseListener that does nothing.
package com.yanzhenjie.nohttp.rest;

public class SimpleResponseListener<T> implements OnResponseListener<T> {

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
    }

    @Override
    public void onFailed(int what, Response<T> response) {
    }

    @Override
    public void onFinish(int what) {
    }
}
