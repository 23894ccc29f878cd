// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.PushMessageReceiver), not served here: the
// BroadcastReceiver the app subclasses (declared in the manifest for action com.xiaomi.mipush.RECEIVE_MESSAGE). The
// only broadcasts here are MiPushClient's command answers: each goes to onCommandResult, a register answer first
// to onReceiveRegisterResult. No push service sends messages here, so the message callbacks are never called.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra(MiPushClient.EXTRA_COMMAND),
                intent.getStringArrayListExtra(MiPushClient.EXTRA_ARGUMENTS),
                intent.getLongExtra(MiPushClient.EXTRA_RESULT_CODE, 0L),
                intent.getStringExtra(MiPushClient.EXTRA_REASON));
        if ("register".equals(message.getCommand())) {
            onReceiveRegisterResult(context, message);
        }
        onCommandResult(context, message);
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
