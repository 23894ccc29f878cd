// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: rest.OnResponseListener<T>, called on the main
// thread.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
