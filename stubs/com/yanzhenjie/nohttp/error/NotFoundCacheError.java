// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: error.NotFoundCacheError, no cached response.
package com.yanzhenjie.nohttp.error;

public class NotFoundCacheError extends Exception {

    public NotFoundCacheError(String message) {
        super(message);
    }
}
