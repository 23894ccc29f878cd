// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: rest.Request<T>: URL, method, parameters (query
// string for GET, form body for POST), headers and cancel sign; parseResponse(Headers, byte[]) parses the response
// body. execute() runs it through OkHttp 3 on the calling thread: any HTTP answer counts as success and is parsed by
// the request; I/O failures become the error types the callers tell apart (com.yanzhenjie.nohttp.error).
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public abstract class Request<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    final String url;
    final RequestMethod method;
    final List<String[]> params = new ArrayList<>();
    final List<String[]> headers = new ArrayList<>();
    Object cancelSign;

    Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** A request parameter. */
    public void add(String key, String value) {
        params.add(new String[]{key, value == null ? "" : value});
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void addHeader(String key, String value) {
        headers.add(new String[]{key, value});
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    /** The result handed to the listener. */
    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;

    public Response<T> execute() {
        try {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) {
                throw new URLError("malformed url: " + url);
            }
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            if (method == RequestMethod.POST) {
                FormBody.Builder form = new FormBody.Builder();
                for (String[] param : params) {
                    form.add(param[0], param[1]);
                }
                builder.url(parsed).post(form.build());
            } else {
                HttpUrl.Builder query = parsed.newBuilder();
                for (String[] param : params) {
                    query.addQueryParameter(param[0], param[1]);
                }
                builder.url(query.build());
            }
            for (String[] header : headers) {
                builder.addHeader(header[0], header[1]);
            }
            try (okhttp3.Response response = CLIENT.newCall(builder.build()).execute()) {
                return new Response<>(parseResponse(new Headers(response.headers()), response.body().bytes()), null);
            }
        } catch (UnknownHostException e) {
            return new Response<>(null, new UnKnownHostError(e.getMessage()));
        } catch (SocketTimeoutException e) {
            return new Response<>(null, new TimeoutError(e.getMessage()));
        } catch (ConnectException | NoRouteToHostException e) {
            return new Response<>(null, new NetworkError(e.getMessage()));
        } catch (Exception e) {
            return new Response<>(null, e);
        }
    }
}
