// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// e.d_2 = error.URLError: the URL is malformed.
package com.f.a.e;

public class d_2 extends Exception {

    public d_2(String message) {
        super(message);
    }
}
