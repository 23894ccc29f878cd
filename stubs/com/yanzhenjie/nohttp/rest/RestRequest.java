// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// f.k = rest.RestRequest<T>: a request whose subclass parses the body.
package com.f.a.f;

import com.f.a.p;

public abstract class k<T> extends f_2<T> {

    public k(String url, p method) {
        super(url, method);
    }
}
