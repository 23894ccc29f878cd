// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushMessage), not served here: a pushed message, with
// the topic and alias that the app's receiver reads. There is no push service on this host, so no message ever
// arrives and none is made.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private String topic;
    private String alias;

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }
}
