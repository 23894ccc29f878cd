// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// f.m = rest.SimpleResponseListener<T>: an OnResponseListener that does nothing.
package com.f.a.f;

public class m<T> implements d_2<T> {

    @Override
    public void a(int what) {
    }

    @Override
    public void a(int what, i<T> response) {
    }

    @Override
    public void b(int what, i<T> response) {
    }

    @Override
    public void b(int what) {
    }
}
