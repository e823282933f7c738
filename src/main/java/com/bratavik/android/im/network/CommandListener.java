package com.bratavik.android.im.network;

import com.bratavik.android.im.network.command.scmd.ServerCMD;

/**
 * Listener of one server command action key; see {@link SocketClient#addListener}.
 */
public interface CommandListener<T> {

    /**
     * @param isSuccess true when the reply's errCode is 0
     * @param command   the parsed reply
     */
    void onReceived(boolean isSuccess, ServerCMD<T> command);
}
