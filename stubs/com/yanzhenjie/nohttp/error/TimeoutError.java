// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: error.TimeoutError, connect or read timed out.
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
