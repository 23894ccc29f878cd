// Stand-in for the QQ Connect SDK (com.tencent.connect.auth.QQToken), not served here: the token of a signed-in QQ
// user. No QQ sign-in can happen on this host (see Tencent), so it never holds one.
package com.tencent.connect.auth;

public class QQToken {
}
