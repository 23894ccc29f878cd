// Stand-in for the QQ Wallet OpenPay SDK (OpenApiFactory, obfuscated com.tencent.b.a.a.c_2), not served here:
// a(Context, appId) = getInstance.
package com.tencent.b.a.a;

import android.content.Context;

public class c_2 {

    public static a_2 a(Context context, String appId) {
        return new a_2(context);
    }
}
