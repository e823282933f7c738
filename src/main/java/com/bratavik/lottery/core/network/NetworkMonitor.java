/*
 * Static hub that checks whether the device has a connected active network and fans connected or
 * disconnected events out to registered listeners. NetConnectivityReceiver calls
 * isNetworkAvailable to pick the event, then calls notifyConnected or notifyDisconnected.
 * Listeners live in one shared static list that holds no nulls and no duplicates.
 */
package com.bratavik.lottery.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.core.AppConfig;

import java.util.List;
import java.util.Vector;

/**
 * 网络监视器
 * 
 */
public class NetworkMonitor {
	/**
	 * 网络监听器
	 */
	public interface NetworkListener {
		/**
		 * 当连接建立好之后调用
		 */
		void onConnected();

		/**
		 * 当连接失效之后调用
		 */
		void onDisconnected();
	}
 
    private static final String LOG_TAG = "a";
	private static List<NetworkListener> listeners = new Vector<NetworkListener>();

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) AppConfig.getContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = (manager == null ? null : manager.getActiveNetworkInfo());
            return (info != null && info.isConnected());
        } catch (Exception tr) {
            Log.e(LOG_TAG, "检查网络是否可用失败：", tr);
        }
        return false;
    }

	/**
	 * 当连接建立好之后调用
	 */
	public static synchronized void notifyConnected() {
		// Looping over an array snapshot means a listener that adds or removes listeners inside
		// its callback does not disturb this loop.
		for (NetworkListener networkListen : listeners.toArray(new NetworkListener[0])) {
			networkListen.onConnected();
		}
	}

	/**
	 * 当连接失效之后调用
	 */
	public static synchronized void notifyDisconnected() {
		for (NetworkListener networkListen : listeners.toArray(new NetworkListener[0])) {
			networkListen.onDisconnected();
		}
	}

	/**
	 * 添加网络监听器
	 */
	public static synchronized void addListener(NetworkListener networkListener) {
        if (networkListener == null) return;
		// The contains check keeps each listener registered at most once, so it gets one callback
		// per event.
		if (!listeners.contains(networkListener)) {
			listeners.add(networkListener);
		}
	}

	/**
	 * 移除网络监听器
	 */
	public static void removeListener(NetworkListener networkListener) {
        if (networkListener == null) return;
		if (listeners.contains(networkListener)) {
			listeners.remove(networkListener);
		}
	}
}
