// Stand-in for the QQ Wallet OpenPay SDK (IOpenApiListener, obfuscated com.tencent.b.a.a.b_2), not served here:
// a(response) = onOpenResponse.
package com.tencent.b.a.a;

public interface b_2 {

    void a(com.tencent.b.a.b.a.b_2 response);
}
