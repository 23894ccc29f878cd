// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// e.a_2 = error.NetworkError: the server cannot be reached (connection refused, no route).
package com.f.a.e;

public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
