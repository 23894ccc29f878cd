// Stand-in for the QQ Connect SDK (com.tencent.connect.UserInfo), not served here: fetches the signed-in user's QQ
// profile. There is no QQ server on this host, so a(listener) (= getUserInfo) reports an error; no profile is made up.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void a(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError("获取QQ用户信息不可用"));
            }
        });
    }
}
