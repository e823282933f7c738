package com.bratavik.android.im.service;

import android.os.Handler;
import android.os.Looper;

import com.bratavik.android.im.manager.IMAccountManager;
import com.bratavik.android.im.network.CommandID;
import com.bratavik.android.im.network.SocketClient;
import com.bratavik.android.im.network.command.ccmd.ClientCMD;

/**
 * Heartbeat: sends CheckAlive every 30 s while an IM user is logged in.
 */
public class CheckAliveService {

    private static final long INTERVAL_MS = 30 * 1000;

    private static final CheckAliveService INSTANCE = new CheckAliveService();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (IMAccountManager.getInstance().isLogined()) {
                SocketClient.getInstance().send(new ClientCMD<>(CommandID.CHECK_ALIVE, new Object()));
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public static CheckAliveService getInstance() {
        return INSTANCE;
    }

    /** Starts (or restarts) the beat; only one is ever queued. */
    public void start() {
        handler.removeCallbacks(beat);
        handler.postDelayed(beat, INTERVAL_MS);
    }
}
