// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// g.f_2 = tools.IOUtils.
package com.f.a.g;

import java.io.UnsupportedEncodingException;

public class f_2 {

    /** toString(byte[], charset) */
    public static String a(byte[] data, String charset) throws UnsupportedEncodingException {
        return new String(data, charset);
    }
}
