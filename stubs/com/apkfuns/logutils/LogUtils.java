// Stand-in for apkfuns LogUtils (com.apkfuns.logutils.LogUtils), not served here, with the members its callers use:
// d(Object) logs (a Throwable goes to Log.e with its stack trace), getLogConfig() whose configAllowLog(boolean) turns
// it off. Writes through android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";
    private static final LogConfig CONFIG = new LogConfig();

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static void d(Object object) {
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

        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }
    }
}
