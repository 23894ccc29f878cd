// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk.MiPushCommandMessage), not served here: the result of a
// push command. Obfuscated names as the callers use them: a() = getCommand, b() = getCommandArguments,
// c() = getResultCode (0 = success), d() = getReason.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {

    private final String command;
    private final List<String> commandArguments;
    private final long resultCode;
    private final String reason;

    MiPushCommandMessage(String command, List<String> commandArguments, long resultCode, String reason) {
        this.command = command;
        this.commandArguments = commandArguments;
        this.resultCode = resultCode;
        this.reason = reason;
    }

    public String a() {
        return command;
    }

    public List<String> b() {
        return commandArguments;
    }

    public long c() {
        return resultCode;
    }

    public String d() {
        return reason;
    }
}
