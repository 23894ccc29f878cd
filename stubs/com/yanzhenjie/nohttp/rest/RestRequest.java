// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: rest.RestRequest<T>, a request whose subclass
// parses the body.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

public abstract class RestRequest<T> extends Request<T> {

    public RestRequest(String url, RequestMethod method) {
        super(url, method);
    }
}
