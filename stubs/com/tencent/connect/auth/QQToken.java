// Stand-in for the QQ Connect SDK (com.tencent.connect.auth.QQToken), not served here: the token of a signed-in QQ
// user, as Tencent.setOpenId and setAccessToken keep it.
package com.tencent.connect.auth;

public class QQToken {

    String openId;
    String accessToken;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }
}
