package com.xiaomi.mipush.sdk;

import java.util.List;

/*
 * Stand-in for the Xiaomi MiPush SDK, which no registry serves. Only the members the app calls.
 * There is no MiPush server here: registration never completes, and messages arrive only as
 * broadcasts that a test (or a local tool) sends to the receiver.
 */
public class MiPushCommandMessage {
    private final String command;
    private final List<String> commandArguments;
    private final long resultCode;

    public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = commandArguments;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage[" + command + ", " + commandArguments + ", " + resultCode + "]";
    }
}
