/*
 * Application subclass that installs MultiDex and, in onCreate, does nothing when running in the
 * LeakCanary analyzer process. Main-process-only setup turns logging off, registers Xiaomi push,
 * subscribes three topics and registers the exit-read receiver; it runs only when /proc reports
 * the package name as the process name. NoHttp is initialized in every non-analyzer process.
 * Static helpers set the push alias and subscribe or unsubscribe topics, each doing nothing until
 * a registration id is stored.
 */
package com.book.search.goodsearchbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.book.search.goodsearchbook.utils.AppPreferences;
import com.yanzhenjie.nohttp.NoHttp;
import com.qd.book.library.EngineApplication;
import com.squareup.leakcanary.LeakCanary;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ReaderApplication extends EngineApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so secondary dex files are available before
        // onCreate loads classes from them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (!LeakCanary.isInAnalyzerProcess(this)) {
            String currentProcess = getCurrentProcessName();
            // Secondary processes are named like package:suffix, so they fail this equality and
            // skip push and receiver setup; a null name from a failed read skips it too.
            if(!TextUtils.isEmpty(currentProcess) && currentProcess.equals(getPackageName())){
                com.thefinestartist.Base.initialize(this);
                LogUtils.getLogConfig().configAllowLog(false);
                MiPushClient.registerPush(ReaderApplication.this, getString(R.string.XIAOMI_PUSH_APP_ID), getString(R.string.XIAOMI_PUSH_APP_KEY));
                // These subscribe only if a registration id is already stored; otherwise
                // MiMessageReceiver subscribes after registration succeeds.
                setPushTopic("new_book_push", 1);
                setPushTopic("servers_push", 1);
                setPushTopic("free_book_push", 1);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.welreza.sp.exitread");
                registerReceiver(exitReadReceiver, intentFilter);
            }
            NoHttp.initialize(this);
        }
    }

    /**
     * Public static flag that starts true and is set to true again by the exit-read broadcast.
     */
    public static boolean isActive=true;
    BroadcastReceiver exitReadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isActive=true;
        }
    };


    public static void setPushAlias(String alias) {
        if (AppPreferences.getInstance(getContext()).hasRegId()) {
            MiPushClient.setAlias(getContext(), alias, getContext().getPackageName());
        }
    }

    public static void setPushTopic(String topic, int type) {
        if (AppPreferences.getInstance(getContext()).hasRegId()) {
            // Type 1 subscribes, 0 unsubscribes, and any other value does nothing.
            if (type == 1) {
                MiPushClient.subscribe(getContext(), topic, getContext().getPackageName());
            } else if (type == 0) {
                MiPushClient.unsubscribe(getContext(), topic, getContext().getPackageName());
            }
        }
    }

    private static String getCurrentProcessName() {
        String currentProcessName = null;
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // cmdline ends in NUL characters; trim removes them because it strips every character
            // up to the space code point.
            currentProcessName = reader.readLine().trim();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            currentProcessName = null;
        }
        return currentProcessName;
    }
}
