// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// m = NoHttp, the entry point: request queues and the synchronous call.
package com.f.a;

import android.content.Context;

import com.f.a.f.f_2;
import com.f.a.f.h;
import com.f.a.f.i;

public class m {

    /** initialize: nothing to set up, requests go through OkHttp. */
    public static void a(Context context) {
    }

    /** newRequestQueue(threadPoolSize) */
    public static h a(int threadPoolSize) {
        return new h(threadPoolSize);
    }

    /** newRequestQueue(): three worker threads */
    public static h g() {
        return a(3);
    }

    /** startRequestSync: runs the request on the calling thread. */
    public static <T> i<T> a(f_2<T> request) {
        return request.execute();
    }
}
