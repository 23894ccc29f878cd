// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// f.f_2 = rest.Request<T>: URL, method, parameters (query string for GET, form body for POST),
// headers and cancel sign; b(Headers, byte[]) parses the response body.
package com.f.a.f;

import com.f.a.p;

import java.util.ArrayList;
import java.util.List;

public abstract class f_2<T> {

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
}
