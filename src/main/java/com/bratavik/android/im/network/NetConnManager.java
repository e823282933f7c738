/*
 * Keeps a static, process-wide list of observers and tells each one when the network connects or
 * drops. All methods lock on the class, and the list holds each observer at most once, so a
 * repeated add is ignored.
 */
package com.bratavik.android.im.network;

import android.util.Log;

import java.util.List;
import java.util.Vector;

/**
 * 网络连接管理
 */
public class NetConnManager {

    private static final String TAG = "test";

    // 网络连接监听器
    private static List<NetConnObserver> observerList;

    static {
        // A Vector also locks per call, on top of the class lock these methods already take.
        observerList = new Vector<>();
    }

    public static synchronized void addObserver(NetConnObserver o) {
        if (o == null) {
            return;
        }
        // Null and duplicate observers are ignored, and duplicates are found by equals().
        if (!observerList.contains(o)) {
            observerList.add(o);
        }
        Log.d(TAG, "addObserver后，网络连接监听数：" + observerList.size());
    }

    public synchronized static void notifyConn() {
        // Callbacks run on the caller's thread while the class lock is held.
        for (NetConnObserver o : observerList) {
            o.netConnectStateChange(true);
        }
    }

    public synchronized static void notifyDisConn() {
        for (NetConnObserver o : observerList) {
            o.netConnectStateChange(false);
        }
    }

    public static synchronized void removeObserver(NetConnObserver o) {
        if (o == null) {
            return;
        }
        if (observerList.contains(o)) {
            observerList.remove(o);
        }
        Log.d(TAG, "removeObserver后，网络连接监听数：" + observerList.size());
    }

    public interface NetConnObserver {

         /**
          * 网络连接状态变化回调
          *
          * @param isConnect 网络连接状态
          */
         void netConnectStateChange(boolean isConnect);
     }
}
