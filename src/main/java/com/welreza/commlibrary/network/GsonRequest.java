/*
 * Turns a response body into an object of the class given at construction. b gets the text from
 * n.c using the response and the raw bytes, then a new Gson maps that JSON onto clazz. The
 * two-argument constructor sets the method to p.GET.
 */
package com.welreza.commlibrary.network;

import com.f.a.f.k;
import com.f.a.f.n;
import com.f.a.f_2;
import com.f.a.p;
import com.google.gson.Gson;

public class GsonRequest<T> extends k<T> {
    private Class<T> clazz;

    public GsonRequest(String url, Class<T> clazz) {
        this(url, p.GET, clazz);
    }

    public GsonRequest(String url, p method, Class<T> clazz) {
        super(url, method);

        this.clazz = clazz;
    }

    @Override
    public T b(f_2 response, byte[] data) {
        String json = n.c(response, data);
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }
}
