// Stand-in for the QQ Wallet OpenPay SDK (IOpenApi, obfuscated com.tencent.b.a.a.a_2), not served here. There is no QQ
// wallet on this host, so no payment is ever made: a(PayApi) (= execApi) answers at once as the wallet does when the
// user backs out, by opening the request's callback scheme (the app's callback activity) with retCode -1 (cancelled);
// it returns false when nothing handles that scheme. a(Intent, listener) (= handleIntent) reads such an answer and
// hands a PayResponse to the listener.
package com.tencent.b.a.a;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class a_2 {

    private static final String EXTRA_RET_CODE = "qqwallet_pay_ret_code";
    private static final int RET_CANCEL = -1;

    private final Context context;

    a_2(Context context) {
        this.context = context;
    }

    public boolean a(com.tencent.b.a.b.b.a_2 payApi) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payApi.f + "://pay"));
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_RET_CODE, RET_CANCEL);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public boolean a(Intent intent, b_2 listener) {
        if (!intent.hasExtra(EXTRA_RET_CODE)) {
            return false;
        }
        com.tencent.b.a.b.b.b_2 response = new com.tencent.b.a.b.b.b_2();
        response.c = intent.getIntExtra(EXTRA_RET_CODE, RET_CANCEL);
        listener.a(response);
        return true;
    }
}
