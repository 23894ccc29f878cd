// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: Headers, the response headers handed to a
// request's parser.
package com.yanzhenjie.nohttp;

public class Headers {

    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public String getContentType() {
        return headers.get("Content-Type");
    }
}
