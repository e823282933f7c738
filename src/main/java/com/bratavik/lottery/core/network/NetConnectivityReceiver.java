/*
 * Broadcast receiver that, on each broadcast, rechecks connectivity through NetworkMonitor and
 * relays the result to NetworkMonitor's listeners as a connected or disconnected notification.
 */
package com.bratavik.lottery.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 监听网络连接状态的 {@link BroadcastReceiver}
 *
 */
public class NetConnectivityReceiver extends BroadcastReceiver {
    private final String logTag = NetConnectivityReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are not read; the current active network state is queried instead.
        if(NetworkMonitor.isNetworkAvailable()) {
            Log.i(logTag, "网络已连接");
            NetworkMonitor.notifyConnected();
        } else {
            Log.i(logTag, "网络已断开");
            NetworkMonitor.notifyDisconnected();
        }
    }
}
