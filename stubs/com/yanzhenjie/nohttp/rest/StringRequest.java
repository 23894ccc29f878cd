// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// f.n = rest.StringRequest: a GET whose body is read as text in the charset of its Content-Type
// (UTF-8 when none is given).
package com.f.a.f;

import com.f.a.g.e_2;
import com.f.a.p;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class n extends k<String> {

    public n(String url) {
        super(url, p.GET);
    }

    /** parseResponse */
    @Override
    public Object b(com.f.a.f_2 responseHeaders, byte[] responseBody) throws Exception {
        return a(responseHeaders, responseBody);
    }

    /** parseResponse, typed (DownloadBookService's TextRequest overrides it) */
    public String a(com.f.a.f_2 responseHeaders, byte[] responseBody) throws Exception {
        return c(responseHeaders, responseBody);
    }

    /** parseResponseString */
    public static String c(com.f.a.f_2 responseHeaders, byte[] responseBody) {
        String charset = e_2.a(responseHeaders.e(), "charset", "");
        return new String(responseBody, charset.isEmpty() ? StandardCharsets.UTF_8 : Charset.forName(charset));
    }
}
