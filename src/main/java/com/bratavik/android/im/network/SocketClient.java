/*
 * Owns one WebSocket connection to the IM server, reached through a lazily built singleton.
 * Callers register listeners and a reply Type for each action key. Each incoming text frame is
 * Base64-decoded, and its action key picks the listeners and the Type. Every listener is then
 * called on the handler thread with the parsed ServerCMD and whether errCode was zero. toInit
 * clears registrations and connects, reInit connects keeping them, and destroy closes and clears
 * everything, while a single init listener hears of each open and close.
 */
package com.bratavik.android.im.network;

import android.os.Handler;
import android.util.Log;

import com.bratavik.android.im.IMConfig;
import com.bratavik.android.im.network.command.ccmd.ClientCMD;
import com.bratavik.android.im.network.command.scmd.ServerCMD;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SocketClient {

    private static class SocketClientHolder {

        /**
         * Holder idiom: the instance is built on the first getInstance() call, guarded by class
         * initialization.
         */
        private static final SocketClient INSTANCE = new SocketClient();
    }

    /**
     * The errCode value that counts as success in a reply.
     */
    private static final int RESPONSE_SUCCESS = 0;

    private static final String TAG = "test";

    /**
     * Maps each action key to its listeners in add order; a key is removed once its list becomes
     * empty.
     */
    private Map<String, List<CommandListener>> cmdMap = new HashMap<>();

    /**
     * Maps each action key to the Type its reply is parsed into; only the first Type given for a
     * key is kept.
     */
    private Map<String, Type> cmdServerTypeMap = new HashMap<>();

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that first calls
     * getInstance(); every listener and init callback runs there.
     */
    private Handler listenerHandler = new Handler();

    /**
     * The current connection; it is null before init and after a close, a connect failure or
     * destroy.
     */
    private SocketClientAgent socketClientAgent;

    private IMSocketInitializedListener socketInitializedListener;

    public interface IMSocketInitializedListener {
        /**
         * socket初始化结果回调
         *
         * @param isInitialized socket是否初始化成功
         */
        void onSocketInitialized(boolean isInitialized);
    }

    private class SocketClientAgent extends WebSocketClient {

        private SocketClientAgent(URI serverUri) {
            super(serverUri, new Draft_6455());
        }

        /**
         * Socket callbacks arrive on the library's own thread, so listeners are posted to
         * listenerHandler instead of being called directly.
         */
        private void handleListenerOnUIThread(final CommandListener listener, final boolean isSuccess,
                                              final ServerCMD scmd) {
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceived(isSuccess, scmd);
                }
            });
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.d(TAG,
                    String.format("SocketClient socket closed with exit code %d additional info:%s", code, reason));
            // The field is cleared on the handler thread so a later reInit builds a new agent; the
            // init listener then gets false. An agent already replaced by a newer one (logout,
            // then a new login) leaves the newer one alone.
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (socketClientAgent != null && socketClientAgent != SocketClientAgent.this) {
                        return;
                    }
                    socketClientAgent = null;
                    if (socketInitializedListener != null) {
                        socketInitializedListener.onSocketInitialized(false);
                    }
                }
            });
        }

        @Override
        public void onError(Exception ex) {
            if (ex != null) {
                if (ex instanceof ConnectException && socketClientAgent == SocketClientAgent.this) {
                    // Only connection failures drop the agent here, so reInit can build a fresh
                    // one; other errors are only logged. A failed agent already replaced by a
                    // newer one leaves the newer one alone.
                    destroySocketAgent();
                }
            }
            Log.d(TAG, "SocketClient an error occurred:" + ex);
        }

        @Override
        public void onMessage(String message) {
            // 解码指令
            String scmd = CommandParser.parseServerCMDForJson(message);
            // 获取指令中的动作信息
            ServerCMD.ServerCMDAction serverCMDAction = CommandParser.parseServerCMDAction(scmd);
            // 获取对应的和服务器进行交互的CommandListener
            List<CommandListener> listenerList = getListener(serverCMDAction.getActionKey());

            // When the key has no listener or no Type, the frame is dropped after decoding.
            if (listenerList != null && listenerList.size() > 0) {
                // 获取相同key的Type
                Type dataType = getDataType(serverCMDAction.getActionKey());
                if (dataType != null) {
                    // 解析指令为获取数据实体
                    ServerCMD cmd = CommandParser.parseServerCMD(scmd, dataType);
                    // For example, a reply with errCode 0 reaches every listener of its key with
                    // isSuccess true; any other code gives false with the same cmd.
                    boolean isSuccess = cmd.getErrCode() == RESPONSE_SUCCESS;
                    for (CommandListener listener : listenerList) {
                        handleListenerOnUIThread(listener, isSuccess, cmd);
                    }
                }
            }
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            // Binary frames are only logged and reach no listener.
            Log.d(TAG, "SocketClient received bytes");
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            Log.d(TAG, "SocketClient socket connected");
            // Posted so the init listener runs on the handler thread, as onClose does.
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (socketInitializedListener != null) {
                        socketInitializedListener.onSocketInitialized(true);
                    }
                }
            });
        }

        @Override
        public void send(String text) {
            // Any exception from the library send is logged and swallowed, so callers get no
            // signal that the send failed.
            try {
                super.send(text);
            } catch (Exception e) {
                Log.d(TAG, "SocketClient send exception:" + e);
            }
        }
    }

    private SocketClient() {

    }

    public static SocketClient getInstance() {
        return SocketClientHolder.INSTANCE;
    }

    private void destroySocketAgent() {
        // Closing later triggers onClose, whose posted check finds the field null and so still
        // reports false to the init listener.
        WebSocketClient agent = socketClientAgent;
        if (agent != null) {
            try {
                agent.close();
            } catch (Exception e) {
                Log.e(TAG, "destroySocketAgent close failed" + e);
            }
            socketClientAgent = null;
        }
    }

    /**
     * 根据指令获取对应的Type
     *
     * @param key 标识
     * @return Type域
     */
    private synchronized Type getDataType(String key) {
        // Returns null for an unregistered key, which onMessage treats as a reason to drop the
        // frame.
        if (cmdServerTypeMap.containsKey(key)) {
            return cmdServerTypeMap.get(key);
        }
        return null;
    }

    /**
     * 根据指令获取对应的监听
     *
     * @param key 标识
     * @return List
     */
    private synchronized List<CommandListener> getListener(String key) {
        if (cmdMap.containsKey(key)) {
            // Returns a copy so onMessage can loop over it outside the lock while listeners are
            // added or removed.
            return new LinkedList<>(cmdMap.get(key));
        }
        return null;
    }

    private synchronized void socketInit() {
        try {
            // Only one agent exists at a time: a call while one exists, even one still connecting,
            // only logs.
            if (socketClientAgent == null) {
                // A malformed URI from IMConfig throws here, and the catch below only logs it.
                socketClientAgent = new SocketClientAgent(URI.create(IMConfig.getInstance().getSocketURI()));
                // connect() returns at once; the outcome arrives later through onOpen, onError or
                // onClose.
                socketClientAgent.connect();
            } else {
                Log.d(TAG, "socketClientAgent already created");
            }
        } catch (Exception e) {
            Log.e(TAG, "SocketClient 连接服务器出错：" + e.getMessage());
        }
    }


    public synchronized void addListener(String key, CommandListener listener, Type serverDataType) {
        // 获取监听信息
        if (!cmdMap.containsKey(key)) {
            List<CommandListener> list = new LinkedList<>();

            list.add(listener);
            cmdMap.put(key, list);
        } else {
            List<CommandListener> list = cmdMap.get(key);

            // A listener already on the key, by equals(), is not added twice.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }

        // 获取type信息
        if (!cmdServerTypeMap.containsKey(key)) {
            cmdServerTypeMap.put(key, serverDataType);
        }
    }

    public synchronized void destroy() {
        // Unlike reInit, this also drops every registration, so listeners must be added again
        // afterwards.
        destroySocketAgent();
        cmdMap.clear();
        cmdServerTypeMap.clear();
    }

    public synchronized void reInit() {
        // Keeps the current listeners and Types, unlike toInit.
        socketInit();
    }

    public synchronized void removeListener(String key, CommandListener listener) {
        if (cmdMap.containsKey(key)) {
            List<CommandListener> list = cmdMap.get(key);

            // Removing a listener that is not on the key changes nothing; removing the last one
            // drops the key.
            list.remove(listener);
            if (list.size() < 1) {
                cmdMap.remove(key);
            }
        }
        // The Type goes with the last listener: the others of the key still need their replies.
        if (!cmdMap.containsKey(key)) {
            cmdServerTypeMap.remove(key);
        }
    }

    /**
     * 向服务器发送消息
     *
     * @param ccmd 传输数据
     */
    public void send(ClientCMD ccmd) {
        // The command is encoded even when no agent exists, and is then dropped without notice.
        String cmdJson = CommandParser.parseClientCMD(ccmd);

        // This method is not synchronized, so the field is read once and both the null check and
        // the send use that value.
        SocketClientAgent agent = socketClientAgent;
        if (agent != null) {
            agent.send(cmdJson);
        }
    }

    public void setSocketInitializedListener(IMSocketInitializedListener socketInitializedListener) {
        // Only one init listener is kept: a new call replaces the previous one, and null stops the
        // reports.
        this.socketInitializedListener = socketInitializedListener;
    }

    public synchronized void toInit() {
        Log.d(TAG, "SocketClient.toInit()");
        // Registrations are cleared before connecting, so listeners added before this call are
        // lost and must be added after it.
        cmdMap.clear();
        cmdServerTypeMap.clear();
        socketInit();
    }
}
