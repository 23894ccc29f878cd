// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// f.f_2 = rest.Request<T>: URL, method, parameters (query string for GET, form body for POST),
// headers and cancel sign; b(Headers, byte[]) parses the response body. execute() runs it through
// OkHttp 3 on the calling thread: any HTTP answer counts as success and is parsed by the request;
// I/O failures become the error types the callers tell apart (com.f.a.e).
package com.f.a.f;

import com.f.a.e.a_2;
import com.f.a.e.c_2;
import com.f.a.e.d_2;
import com.f.a.e.e_2;
import com.f.a.p;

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
import okhttp3.Request;
import okhttp3.Response;

public abstract class f_2<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    final String url;
    final p method;
    final List<String[]> params = new ArrayList<>();
    final List<String[]> headers = new ArrayList<>();
    Object cancelSign;

    f_2(String url, p method) {
        this.url = url;
        this.method = method;
    }

    /** add(key, value): a request parameter */
    public void b(String key, String value) {
        params.add(new String[]{key, value == null ? "" : value});
    }

    /** add(key, int) */
    public void a(String key, int value) {
        b(key, String.valueOf(value));
    }

    /** addHeader */
    public void a(String key, String value) {
        headers.add(new String[]{key, value});
    }

    /** setCancelSign */
    public void a(Object sign) {
        cancelSign = sign;
    }

    /** parseResponse: the result handed to the listener (cast to T). */
    public abstract Object b(com.f.a.f_2 responseHeaders, byte[] responseBody) throws Exception;

    @SuppressWarnings("unchecked")
    public i<T> execute() {
        try {
            HttpUrl parsed = HttpUrl.parse(url);
            if (parsed == null) {
                throw new d_2("malformed url: " + url);
            }
            Request.Builder builder = new Request.Builder();
            if (method == p.POST) {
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
            try (Response response = CLIENT.newCall(builder.build()).execute()) {
                return new i<>((T) b(new com.f.a.f_2(response.headers()), response.body().bytes()), null);
            }
        } catch (UnknownHostException e) {
            return new i<>(null, new e_2(e.getMessage()));
        } catch (SocketTimeoutException e) {
            return new i<>(null, new c_2(e.getMessage()));
        } catch (ConnectException | NoRouteToHostException e) {
            return new i<>(null, new a_2(e.getMessage()));
        } catch (Exception e) {
            return new i<>(null, e);
        }
    }
}
