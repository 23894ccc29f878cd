// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: error.URLError, the URL is malformed.
package com.yanzhenjie.nohttp.error;

public class URLError extends Exception {

    public URLError(String message) {
        super(message);
    }
}
