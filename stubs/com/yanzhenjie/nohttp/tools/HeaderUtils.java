// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here: tools.HeaderUtils.
package com.yanzhenjie.nohttp.tools;

public class HeaderUtils {

    /** The value of key in a header like "text/html; charset=gbk", else defaultValue. */
    public static String parseHeadValue(String content, String key, String defaultValue) {
        if (content != null) {
            for (String part : content.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(key)) {
                    return part.substring(eq + 1).trim().replace("\"", "");
                }
            }
        }
        return defaultValue;
    }
}
