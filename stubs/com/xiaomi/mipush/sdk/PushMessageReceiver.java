// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.PushMessageReceiver), not served here: the
// BroadcastReceiver the app subclasses (declared in the manifest for action com.xiaomi.mipush.RECEIVE_MESSAGE). A
// broadcast with a "command" extra is a command result (onCommandResult, and onReceiveRegisterResult for register);
// one with a "message_type" extra ("pass_through", "arrived" or "clicked", plus topic/alias/content) is a message.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra(MiPushClient.EXTRA_COMMAND);
        if (command != null) {
            MiPushCommandMessage message = new MiPushCommandMessage(command,
                    intent.getStringArrayListExtra(MiPushClient.EXTRA_ARGUMENTS),
                    intent.getLongExtra(MiPushClient.EXTRA_RESULT_CODE, 0L),
                    intent.getStringExtra(MiPushClient.EXTRA_REASON));
            if (MiPushClient.COMMAND_REGISTER.equals(command)) {
                onReceiveRegisterResult(context, message);
            }
            onCommandResult(context, message);
            return;
        }
        String type = intent.getStringExtra("message_type");
        if (type == null) {
            return;
        }
        MiPushMessage message = new MiPushMessage(intent.getStringExtra("topic"), intent.getStringExtra("alias"), intent.getStringExtra("content"));
        switch (type) {
            case "pass_through":
                onReceivePassThroughMessage(context, message);
                break;
            case "arrived":
                onNotificationMessageArrived(context, message);
                break;
            case "clicked":
                onNotificationMessageClicked(context, message);
                break;
        }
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
