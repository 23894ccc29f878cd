// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// e.b_2 = error.NotFoundCacheError: no cached response.
package com.f.a.e;

public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }
}
