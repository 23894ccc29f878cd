/*
 * Runs a payment through a plugin class loaded at runtime and routes its result back to the
 * caller's listener. pay stores the listener, then loadPlugin fetches the class through DexLoader,
 * instantiates it and looks up its pay method, which is invoked reflectively. A failed call
 * reloads the dex from assets and retries once. onPayResult reads the stored listener, so it only
 * reaches a listener after pay has run.
 */
package com.melvotia.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.melvotia.plugin.core.DexLoader;
import com.melvotia.plugin.core.Logger;
import com.melvotia.plugin.ui.MelvoTiaListener;

import java.lang.reflect.Method;
import java.util.HashMap;

public class MelvoTiaEngine {
    private static MelvoTiaEngine instance = null;
    private MelvoTiaListener callback = null;
    private Object pluginInstance;
    private Class pluginClass;
    private Method payMethod;

    public static MelvoTiaEngine getInstance() {
        if (instance == null) {
            synchronized (MelvoTiaEngine.class) {
                if (instance == null) {
                    Log.i("HftSDK", "instance");
                    instance = new MelvoTiaEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Every exception is only logged, so on failure the fields keep their earlier values, or stay
     * null on the first run, and the invoke in pay then throws.
     */
    private void loadPlugin(Context act) {
        try {
            pluginClass = DexLoader.getInstance(act).loadClass(act, "com.melvotia.plugin.MelvotiaPlugin");
            pluginInstance = pluginClass.newInstance();
            // getMethod finds only a public method with exactly these parameter types.
            payMethod = pluginClass.getMethod("pay", android.app.Activity.class, HashMap.class);
        } catch (InstantiationException e) {
            e.printStackTrace();
            Logger.info("jumpToMain", "jumpToMain=" + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.info("jumpToMain", "jumpToMain=" + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logger.info("jumpToMain", "jumpToMain=" + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        }catch (Exception e) {
            e.printStackTrace();
            Logger.info("jumpToMain", "jumpToMain=" + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        }
    }

    /**
     * The listener is stored before loading, so a later onPayResult can reach it even if loading
     * fails.
     */
    public final void pay(Context activity, HashMap params, MelvoTiaListener cb) {
        this.callback = cb;
        loadPlugin(activity);
        try {
            // Any failure lands in the catch below, including NullPointerException from a null
            // payMethod, or IllegalArgumentException when the Context is not an Activity.
            payMethod.invoke(pluginInstance, activity, params);
        } catch (Exception e) {
            Logger.error("HftSDK", "jumpToDex is failed.  " + e.getMessage());
            try {
                DexLoader.getInstance(activity);
                // The dex is rebuilt from assets and the plugin loaded afresh before one retry; a
                // second failure is only logged, and the listener is not told.
                DexLoader.reloadDexFromAssets(activity);
                Logger.error("jumpToDex", "jumpToMain");
                loadPlugin(activity);
                payMethod.invoke(pluginInstance, activity, params);
            } catch (Exception e2) {
                Logger.error("HftSDK", "MelvotiaEngine pay is failed.  " + e2.getMessage());
            }
        }
    }

    /**
     * Maps result codes to listener calls: "0" success, "1" failure with the error fields added,
     * "2" cancel, "3" pending; any other code gets no call. extras must be non-null whenever a
     * listener is set, and missing keys become null values.
     */
    public final void onPayResult(String resultCode, Bundle extras) {
        Logger.info("HftSDK", "HftSDK=" + instance);
        Logger.info("callBackResult", "mMelvoTiaCallback=" + this.callback);
        Logger.info("mStrResultCode", "mStrResultCode=" + resultCode);
        if (this.callback == null) {
            Logger.error("HftSDK", "callBack is null.");
        } else {
            HashMap map = new HashMap();
            map.put("order_id", extras.getString("order_id"));
            map.put("pay_amt", extras.getString("pay_amt"));
            map.put("goods_name", extras.getString("goods_name"));
            map.put("goods_note", extras.getString("goods_note"));
            map.put("extends_info", extras.getString("extends_info"));
            // Calling equalsIgnoreCase on the literal means a null resultCode matches no branch
            // instead of throwing.
            if ("0".equalsIgnoreCase(resultCode)) {
                this.callback.onPaySuccess(map);
            } else if ("1".equalsIgnoreCase(resultCode)) {
                map.put("err_mes", extras.getString("err_mes"));
                map.put("err_code", extras.getString("err_code"));
                this.callback.onPayFailure(map);
            } else if ("2".equalsIgnoreCase(resultCode)) {
                this.callback.onPayCancel(map);
            } else if ("3".equalsIgnoreCase(resultCode)) {
                this.callback.onPayPending(map);
            }

        }
    }

}
