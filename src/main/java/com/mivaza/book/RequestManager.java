/*
 * Holds one lazily created, process-wide NoHttp request queue built with a thread-pool size of 5;
 * ChapterListLoader sends its requests through it. enqueue adds a request unchanged, while
 * enqueueWithTag also stamps it with a cancel sign so requests sharing that sign can be cancelled
 * as a group.
 */
package com.mivaza.book;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

public class RequestManager {

    private static RequestManager instance;
    private RequestQueue queue = NoHttp.newRequestQueue(5);

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    private RequestManager() {
    }

    public <T> void enqueueWithTag(int what, Request<T> request, SimpleResponseListener<T> responseListener, String cancelSign) {
        request.setCancelSign(cancelSign);
        queue.add(what, request, responseListener);
    }

    public <T> void enqueue(int what, Request<T> request, SimpleResponseListener<T> responseListener) {
        queue.add(what, request, responseListener);
    }


}
