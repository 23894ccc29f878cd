// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: RequestMethod.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
