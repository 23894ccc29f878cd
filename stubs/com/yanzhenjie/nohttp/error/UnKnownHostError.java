// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// e.e_2 = error.UnKnownHostError: the host name does not resolve.
package com.f.a.e;

public class e_2 extends Exception {

    public e_2(String message) {
        super(message);
    }
}
