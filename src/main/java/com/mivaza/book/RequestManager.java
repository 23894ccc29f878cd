package com.mivaza.book;

import com.f.a.f.h;
import com.f.a.m;

public class RequestManager {

    private static RequestManager instance;
    private h queue = m.a(5);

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

    public <T> void enqueueWithTag(int what, com.f.a.f.f_2<T> request, com.f.a.f.m<T> responseListener, String filter) {
        request.a((Object) filter);
        queue.a(what, request, responseListener);
    }

    public <T> void enqueue(int what, com.f.a.f.f_2<T> request, com.f.a.f.m<T> responseListener) {
        queue.a(what, request, responseListener);
    }


}
