// Stand-in for the QQ Wallet OpenPay SDK (PayApi, obfuscated com.tencent.b.a.b.b.a_2), not served here: a pay request.
// Fields as the callers fill them: a appId, e serialNumber, f callbackScheme, g pubAcc, h pubAccHint, i tokenId,
// j nonce, k timeStamp, l bargainorId, m sigType, n sig.
package com.tencent.b.a.b.b;

public class a_2 {

    public String a;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public long k;
    public String l;
    public String m;
    public String n;
}
