/*
 * Xiaomi push receiver that records the latest topic, alias and registration id from push
 * callbacks in instance fields. A successful register command also saves the id to AppPreferences.
 * The register result additionally subscribes to four push topics through
 * ReaderApplication.setPushTopic, which acts only when AppPreferences.hasRegId() is true, so the
 * id is saved before those calls. Command results outside the listed names only have their reason
 * read.
 */
package com.book.search.goodsearchbook;

import android.content.Context;
import android.text.TextUtils;

import com.book.search.goodsearchbook.utils.AppPreferences;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiMessageReceiver extends PushMessageReceiver {
    private String mRegId;
    private String mStartTime;
    private String mEndTime;
    private String mAlias;
    private String mAccount;
    private String mTopic;
    private AppPreferences appPreferences;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // A topic takes priority: the alias is recorded only when the message has no non-empty
        // topic. The two notification callbacks below follow the same rule.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The argument list may be null or short. For example, a one-element list gives cmdArg1 =
        // that element and cmdArg2 = null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Result code 0 marks success; a failed command leaves the fields unchanged.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // Here the id is only saved; topic subscription happens in
                // onReceiveRegisterResult.
                appPreferences=AppPreferences.getInstance(context);
                appPreferences.saveRegId(mRegId);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command) || "unset-account".equals(command)) {
            // account results are not handled
        }  else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // accept-time results are not handled
        } else {
            message.getReason();
        }

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        appPreferences=AppPreferences.getInstance(context);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // Stored before the setPushTopic calls, which subscribe only when
                // AppPreferences.hasRegId() is true.
                appPreferences.saveRegId(mRegId);
                // Type 1 subscribes. This adds the shelf-update topic, which
                // ReaderApplication.onCreate does not subscribe to, alongside the three it does.
                ReaderApplication.setPushTopic("书架书籍更新提醒", 1);
                ReaderApplication.setPushTopic("free_book_push", 1);
                ReaderApplication.setPushTopic("new_book_push", 1);
                ReaderApplication.setPushTopic("servers_push", 1);
            }
        }
    }


}
