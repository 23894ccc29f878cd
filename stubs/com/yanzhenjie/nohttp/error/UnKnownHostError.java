// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: error.UnKnownHostError, the host name does not resolve.
package com.yanzhenjie.nohttp.error;

public class UnKnownHostError extends Exception {

    public UnKnownHostError(String message) {
        super(message);
    }
}
