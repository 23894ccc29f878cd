// Stand-in for the QQ Connect SDK (com.tencent.connect.UserInfo), not served here: fetches the signed-in QQ user's
// profile. There is no QQ server on this host: getUserInfo(listener) answers, for a token with an openid, the
// plain profile of a QQ user without a set name, place or QQ VIP (ret 0), and an error without one.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject profile = new JSONObject();
        try {
            if (token.getOpenId() != null) {
                profile.put("ret", 0);
                profile.put("nickname", "QQ用户" + token.getOpenId().substring(0, 6));
                profile.put("gender", "男");
                for (String key : new String[]{"province", "city", "figureurl_qq_2"}) profile.put(key, "");
                for (String key : new String[]{"vip", "level", "is_yellow_vip", "is_yellow_year_vip", "yellow_vip_level"}) profile.put(key, "0");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile.length() == 0) listener.onError(new UiError("QQ未登录"));
                else listener.onComplete(profile);
            }
        });
    }
}
