// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: tools.IOUtils.
package com.yanzhenjie.nohttp.tools;

import java.io.UnsupportedEncodingException;

public class IOUtils {

    public static String toString(byte[] data, String charset) throws UnsupportedEncodingException {
        return new String(data, charset);
    }
}
