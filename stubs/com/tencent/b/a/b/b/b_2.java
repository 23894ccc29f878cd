// Stand-in for the QQ Wallet OpenPay SDK (PayResponse, obfuscated com.tencent.b.a.b.b.b_2), not served here: the result
// of a pay request; c = retCode (0 paid, -1 cancelled by the user, other values failures).
package com.tencent.b.a.b.b;

public class b_2 extends com.tencent.b.a.b.a.b_2 {

    public int c;
}
