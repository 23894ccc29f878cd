// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// e.c_2 = error.TimeoutError: connect or read timed out.
package com.f.a.e;

public class c_2 extends Exception {

    public c_2(String message) {
        super(message);
    }
}
