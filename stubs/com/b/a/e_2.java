// Stand-in for apkfuns LogUtils (com.apkfuns.logutils.LogUtils), not served here, under the obfuscated name the callers
// use: a(Object) = LogUtils.d(Object) (a Throwable goes to Log.e with its stack trace), a() = getLogConfig() whose
// a(boolean) = configAllowLog. Writes through android.util.Log.
package com.b.a;

import android.util.Log;

public class e_2 {

    private static final String TAG = "LogUtils";
    private static final LogConfig CONFIG = new LogConfig();

    public static LogConfig a() {
        return CONFIG;
    }

    public static void a(Object object) {
        if (!CONFIG.allowLog) {
            return;
        }
        if (object instanceof Throwable) {
            Log.e(TAG, String.valueOf(object), (Throwable) object);
        } else {
            Log.d(TAG, String.valueOf(object));
        }
    }

    public static class LogConfig {

        private boolean allowLog = true;

        public LogConfig a(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }
    }
}
