// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent), not served here: QQ sign-in entry point. There is no
// QQ app or QQ server on this host, so login reports an error to its listener (no user is made up), no QQ activity
// is started (onActivityResultData finds no QQ result) and there is never a token to keep: a(Activity) (logout),
// setOpenId and setAccessToken have nothing to change.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void a(Activity activity) {
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError("QQ登录不可用"));
            }
        });
        return -1;
    }

    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public QQToken getQQToken() {
        return token;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
