// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// runs one request through OkHttp 3 on the calling thread (NoHttp's SyncRequestExecutor). Any HTTP
// answer counts as success and is parsed by the request; I/O failures become NoHttp's errors.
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
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class SyncRequestExecutor {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private SyncRequestExecutor() {
    }

    @SuppressWarnings("unchecked")
    public static <T> i<T> execute(f_2<T> request) {
        try {
            HttpUrl url = request.url == null ? null : HttpUrl.parse(request.url);
            if (url == null) {
                throw new d_2("malformed url: " + request.url);
            }
            Request.Builder builder = new Request.Builder();
            if (request.method == p.POST) {
                FormBody.Builder form = new FormBody.Builder();
                for (String[] param : request.params) {
                    form.add(param[0], param[1]);
                }
                builder.url(url).post(form.build());
            } else {
                HttpUrl.Builder query = url.newBuilder();
                for (String[] param : request.params) {
                    query.addQueryParameter(param[0], param[1]);
                }
                builder.url(query.build());
            }
            for (String[] header : request.headers) {
                builder.addHeader(header[0], header[1]);
            }
            Response response = CLIENT.newCall(builder.build()).execute();
            try {
                byte[] body = response.body().bytes();
                return new i<>((T) request.b(new com.f.a.f_2(response.headers()), body), null);
            } finally {
                response.close();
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
