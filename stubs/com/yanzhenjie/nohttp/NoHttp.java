// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: NoHttp, the entry point, with request queues and
// the synchronous call.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

public class NoHttp {

    /** Nothing to set up: requests go through OkHttp. */
    public static void initialize(Context context) {
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    /** Three worker threads. */
    public static RequestQueue newRequestQueue() {
        return newRequestQueue(3);
    }

    /** Runs the request on the calling thread. */
    public static <T> Response<T> startRequestSync(Request<T> request) {
        return request.execute();
    }
}
