// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// f.d_2 = rest.OnResponseListener<T>, called on the main thread.
package com.f.a.f;

public interface d_2<T> {

    /** onStart */
    void a(int what);

    /** onSucceed */
    void a(int what, i<T> response);

    /** onFailed */
    void b(int what, i<T> response);

    /** onFinish */
    void b(int what);
}
