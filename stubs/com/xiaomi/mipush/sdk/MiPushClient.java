// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushClient), not served here. There is no push service
// on this host: this class plays it for the device. registerPush gives the app a registration id (kept for the
// process), and each command is answered as the service does, by a
// broadcast to the app's PushMessageReceiver (action com.xiaomi.mipush.RECEIVE_MESSAGE) carrying the command (named
// as the app's receiver compares them), its arguments and result code 0. Commands before registration fail. The
// alias and topics set are kept; no message is ever pushed.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "command";
    static final String EXTRA_ARGUMENTS = "arguments";
    static final String EXTRA_RESULT_CODE = "result_code";
    static final String EXTRA_REASON = "reason";

    private static String regId;
    private static final Set<String> aliases = new LinkedHashSet<>();
    private static final Set<String> topics = new LinkedHashSet<>();

    public static synchronized void registerPush(Context context, String appID, String appToken) {
        if (regId == null) regId = UUID.randomUUID().toString().replace("-", "");
        answer(context, "register", regId);
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        if (regId != null) aliases.add(alias);
        answer(context, "set-alias", alias);
    }

    public static synchronized void subscribe(Context context, String topic, String category) {
        if (regId != null) topics.add(topic);
        answer(context, "subscribe-topic", topic);
    }

    public static synchronized void unsubscribe(Context context, String topic, String category) {
        if (regId != null) topics.remove(topic);
        answer(context, "unsubscibe-topic", topic);
    }

    public static synchronized List<String> getAllTopic(Context context) {
        return new ArrayList<>(topics);
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<>(aliases);
    }

    private static void answer(Context context, String command, String... arguments) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putStringArrayListExtra(EXTRA_ARGUMENTS, new ArrayList<>(Arrays.asList(arguments)));
        intent.putExtra(EXTRA_RESULT_CODE, regId == null ? 1L : 0L);
        intent.putExtra(EXTRA_REASON, regId == null ? "not registered" : null);
        context.sendBroadcast(intent);
    }
}
