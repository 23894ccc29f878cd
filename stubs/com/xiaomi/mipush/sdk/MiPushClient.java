// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushClient), not served here. Obfuscated names as the
// callers use them: a(Context, appId, appKey) = registerPush, b(Context, alias, category) = setAlias,
// d(Context, topic, category) = subscribe, e(Context, topic, category) = unsubscribe. There is no push service on this
// host: each command is answered, as the SDK answers, by a broadcast to the app's PushMessageReceiver (action
// com.xiaomi.mipush.RECEIVE_MESSAGE) carrying the command with the result code for "service unavailable".
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";

    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_COMMAND = "command";
    static final String EXTRA_ARGUMENTS = "arguments";
    static final String EXTRA_RESULT_CODE = "result_code";
    static final String EXTRA_REASON = "reason";
    static final long ERROR_SERVICE_UNAVAILABLE = 70000001L;

    public static void a(Context context, String appID, String appToken) {
        answer(context, COMMAND_REGISTER);
    }

    public static void b(Context context, String alias, String category) {
        answer(context, COMMAND_SET_ALIAS, alias);
    }

    public static void d(Context context, String topic, String category) {
        answer(context, COMMAND_SUBSCRIBE_TOPIC, topic);
    }

    public static void e(Context context, String topic, String category) {
        answer(context, COMMAND_UNSUBSCRIBE_TOPIC, topic);
    }

    private static void answer(Context context, String command, String... arguments) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_COMMAND, command);
        intent.putStringArrayListExtra(EXTRA_ARGUMENTS, new ArrayList<>(Arrays.asList(arguments)));
        intent.putExtra(EXTRA_RESULT_CODE, ERROR_SERVICE_UNAVAILABLE);
        intent.putExtra(EXTRA_REASON, "push service unavailable");
        context.sendBroadcast(intent);
    }
}
