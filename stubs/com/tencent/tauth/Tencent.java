// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent), not served here: QQ sign-in entry point. There is no QQ
// app or QQ server on this host, so login reports an error to its listener (no user is made up) and hands back no
// token. a(Activity) = logout (forgets the token).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    public static final int ERROR_UNAVAILABLE = -6;

    private final QQToken qqToken;

    private Tencent(String appId) {
        this.qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void a(Activity activity) {
        qqToken.setOpenId(null);
        qqToken.setAccessToken(null, null);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ登录不可用", "no QQ app or QQ service on this host"));
            }
        });
        return ERROR_UNAVAILABLE;
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /** No QQ activity is ever started here, so no result is QQ's: returns false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
