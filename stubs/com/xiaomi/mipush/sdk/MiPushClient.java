// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushClient), not served here. Obfuscated names as the
// callers use them: a(Context, appId, appKey) = registerPush, b(Context, alias, category) = setAlias,
// d(Context, topic, category) = subscribe, e(Context, topic, category) = unsubscribe. There is no push service on this
// host: each command is answered by a broadcast to the app's PushMessageReceiver (action
// com.xiaomi.mipush.RECEIVE_MESSAGE) carrying the command (named as the app's receiver compares them) with a failure
// result code (not 0) and its reason.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

public class MiPushClient {

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "command";
    static final String EXTRA_ARGUMENTS = "arguments";
    static final String EXTRA_RESULT_CODE = "result_code";
    static final String EXTRA_REASON = "reason";

    public static void a(Context context, String appID, String appToken) {
        answer(context, "register");
    }

    public static void b(Context context, String alias, String category) {
        answer(context, "set-alias", alias);
    }

    public static void d(Context context, String topic, String category) {
        answer(context, "subscribe-topic", topic);
    }

    public static void e(Context context, String topic, String category) {
        answer(context, "unsubscibe-topic", topic);
    }

    private static void answer(Context context, String command, String... arguments) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putStringArrayListExtra(EXTRA_ARGUMENTS, new ArrayList<>(Arrays.asList(arguments)));
        intent.putExtra(EXTRA_RESULT_CODE, 1L);
        intent.putExtra(EXTRA_REASON, "push service unavailable");
        context.sendBroadcast(intent);
    }
}
