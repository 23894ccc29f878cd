/*
 * Turns a response body into an object of the class given at construction. parseResponse gets the
 * text from StringRequest.parseResponseString using the response headers and the raw bytes, then
 * a new Gson maps that JSON onto clazz. The two-argument constructor sets the method to
 * RequestMethod.GET.
 */
package com.welreza.commlibrary.network;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.google.gson.Gson;

public class GsonRequest<T> extends RestRequest<T> {
    private Class<T> clazz;

    public GsonRequest(String url, Class<T> clazz) {
        this(url, RequestMethod.GET, clazz);
    }

    public GsonRequest(String url, RequestMethod method, Class<T> clazz) {
        super(url, method);

        this.clazz = clazz;
    }

    @Override
    public T parseResponse(Headers responseHeaders, byte[] data) {
        String json = StringRequest.parseResponseString(responseHeaders, data);
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }
}
