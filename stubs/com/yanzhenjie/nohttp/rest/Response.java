// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// f.i = rest.Response<T>: the parsed result, or the exception that ended the request.
package com.f.a.f;

public class i<T> {

    private final T result;
    private final Exception exception;

    i(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** isSucceed */
    public boolean a() {
        return exception == null;
    }

    /** get */
    public T b() {
        return result;
    }

    /** getException */
    public Exception c() {
        return exception;
    }
}
