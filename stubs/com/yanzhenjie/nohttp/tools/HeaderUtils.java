// Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp), not served here, under the obfuscated names its callers use:
// g.e_2 = tools.HeaderUtils.
package com.f.a.g;

public class e_2 {

    /** parseHeadValue: the value of key in a header like "text/html; charset=gbk", else defaultValue. */
    public static String a(String content, String key, String defaultValue) {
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
