/*
 * Listens for server "PushMessage" commands. Each one is acknowledged at once with a
 * "SetHasReadMessage" command carrying its cache ID, and its content is then passed to the app's
 * registered listener. initialize() can be called again: it unregisters the existing listener,
 * reuses the same object and registers it again.
 */
package com.bratavik.android.im.manager;

import android.util.Log;

import com.bratavik.android.im.network.CommandListener;
import com.bratavik.android.im.network.SocketClient;
import com.bratavik.android.im.network.command.ccmd.CCMDSetHasReadMessage;
import com.bratavik.android.im.network.command.ccmd.ClientCMD;
import com.bratavik.android.im.network.command.scmd.SCMDPushMessage;
import com.bratavik.android.im.network.command.scmd.ServerCMD;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class IMPushMessageManager {

    private static class IMPushMessageManagerHolder {
        private static final IMPushMessageManager INSTANCE = new IMPushMessageManager();
    }


    private IMPushMessageManager () {
    }

    public static IMPushMessageManager getInstance () {
        return IMPushMessageManagerHolder.INSTANCE;
    }

    public interface IMPushMessageOSListener {

        void onIMPushMessage(String content);
    }

    private CommandListener<SCMDPushMessage> pushMessageListener;

    private IMPushMessageOSListener listener;

    /**
     * A null or empty list sends nothing; otherwise all IDs go out in one command.
     */
    private void confirmReceived (List<Long> cacheIDList) {
        if (cacheIDList == null || cacheIDList.size() < 1) {
            return;
        }
        CCMDSetHasReadMessage message = new CCMDSetHasReadMessage(cacheIDList);
        ClientCMD<CCMDSetHasReadMessage> cmd = new ClientCMD<CCMDSetHasReadMessage>("SetHasReadMessage", message);
        SocketClient.getInstance().send(cmd);
    }

    private void confirmReceived (long cacheID) {
        // IDs below 1 are not acknowledged.
        if (cacheID < 1) {
            return;
        }
        List<Long> cacheIDList = new ArrayList<>(1);
        cacheIDList.add(cacheID);
        confirmReceived(cacheIDList);
    }


    private void createPushMessageListener () {
        pushMessageListener = new CommandListener<SCMDPushMessage>() {

            @Override
            public void onReceived (boolean isSuccess, ServerCMD<SCMDPushMessage> command) {
                if (command != null && command.getData() != null) {
                    SCMDPushMessage scmdPushMessage = command.getData();
                    Log.d("test", "----------scmdPushMessage.getContent(): " + scmdPushMessage.getContent());

                    // The acknowledgement is sent before the app listener runs, and is sent even
                    // when no listener is set.
                    confirmReceived(scmdPushMessage.getCacheID());
                    if (listener != null) {
                        listener.onIMPushMessage(scmdPushMessage.getContent());
                    }
                }
            }
        };
    }

    private void destroy () {
        if (pushMessageListener != null) {
            SocketClient.getInstance().removeListener("PushMessage", pushMessageListener);
        }
    }

    public void initialize () {
        // Unregisters the current listener first, so each initialize() call ends with this single
        // listener object registered again.
        destroy();

        if (pushMessageListener == null) {
            createPushMessageListener();
        }
        initializeSocketListener();
    }

    private void initializeSocketListener () {
        SocketClient.getInstance().addListener("PushMessage", pushMessageListener, new
                TypeToken<ServerCMD<SCMDPushMessage>>(){}.getType());

    }

    public void setListener(IMPushMessageOSListener listener) {
        this.listener = listener;
    }
}
