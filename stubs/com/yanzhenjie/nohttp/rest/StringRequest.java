// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: rest.StringRequest, a GET whose body is read as
// text in the charset of its Content-Type (UTF-8 when none is given).
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.tools.HeaderUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringRequest extends RestRequest<String> {

    public StringRequest(String url) {
        super(url, RequestMethod.GET);
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception {
        return parseResponseString(responseHeaders, responseBody);
    }

    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        String charset = HeaderUtils.parseHeadValue(responseHeaders.getContentType(), "charset", "");
        return new String(responseBody, charset.isEmpty() ? StandardCharsets.UTF_8 : Charset.forName(charset));
    }
}
