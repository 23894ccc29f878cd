// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: error.NetworkError, the server cannot be reached (connection refused, no route).
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {

    public NetworkError(String message) {
        super(message);
    }
}
