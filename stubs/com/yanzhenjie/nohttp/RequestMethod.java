// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// p = RequestMethod.
package com.f.a;

public enum p {
    GET, POST
}
