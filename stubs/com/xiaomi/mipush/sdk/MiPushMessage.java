// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushMessage), not served here: a pushed message.
// Obfuscated names as the callers use them: e() = getTopic, d() = getAlias; getContent() as in the SDK.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private final String topic;
    private final String alias;
    private final String content;

    MiPushMessage(String topic, String alias, String content) {
        this.topic = topic;
        this.alias = alias;
        this.content = content;
    }

    public String e() {
        return topic;
    }

    public String d() {
        return alias;
    }

    public String getContent() {
        return content;
    }
}
