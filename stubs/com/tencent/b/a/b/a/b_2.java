// Stand-in for the QQ Wallet OpenPay SDK (BaseResponse, obfuscated com.tencent.b.a.b.a.b_2), not served here: the base
// of the responses the wallet hands back to the app.
package com.tencent.b.a.b.a;

public abstract class b_2 {
}
