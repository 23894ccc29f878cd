// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// f_2 = Headers (the response headers handed to a request's parser).
package com.f.a;

public class f_2 {

    private final okhttp3.Headers headers;

    public f_2(okhttp3.Headers headers) {
        this.headers = headers;
    }

    /** getContentType */
    public String e() {
        return headers.get("Content-Type");
    }
}
