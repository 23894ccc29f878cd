// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushMessage), not served here: a pushed message, with
// e() = getTopic and d() = getAlias as the app's receiver reads them. There is no push service on this host, so no
// message ever arrives and none is made.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private String topic;
    private String alias;

    public String e() {
        return topic;
    }

    public String d() {
        return alias;
    }
}
