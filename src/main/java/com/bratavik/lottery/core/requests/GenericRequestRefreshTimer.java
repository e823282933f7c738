/*
 * Android Handler that repeatedly sends a request built by createRequest, feeding each body into a
 * shared ResultSubject. startTimer posts the first message at once or after refreshInterval.
 * handleMessage fires the request, and when that request completes or fails it re-arms the timer
 * with a delay, unless stopTimer ran in the meantime. The stop flag is false only while a message
 * is pending, which keeps schedules from stacking.
 */
package com.bratavik.lottery.core.requests;

import android.os.Handler;
import android.os.Message;

import app.core.rx.ResultSubject;

import rx.functions.Action0;
import rx.subscriptions.SerialSubscription;

/**
 * 通用的刷新定时器，用于处理周期向服务器发送请求。当接收到响应后之后开始计时器。
 *
 */
public abstract class GenericRequestRefreshTimer<T> extends Handler {
    private static final int _what = 999;
    private boolean stop = true;
    private boolean _stopped = false;

    private final SerialSubscription _requestSubscription;
    private final ResultSubject<T> _subject;

    protected GenericRequestRefreshTimer(SerialSubscription requestSubscription,
            ResultSubject<T> subject) {
        _requestSubscription = requestSubscription;
        _subject = subject;
    }

    protected abstract GenericRequest<T> createRequest();

    protected abstract long refreshInterval();

    @Override
    public void handleMessage(Message msg) {
        // Marking nothing as pending lets the terminate callback's startTimer(false) schedule the
        // next round.
        stop = true;

        // Setting a SerialSubscription unsubscribes the previous request if it is still running.
        _requestSubscription.set(createRequest()
                .asBodyObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Locks the same monitor as stopTimer, so a stop that runs while a request
                        // is in flight prevents re-arming.
                        synchronized (GenericRequestRefreshTimer.this) {
                            if (!_stopped) {
                                startTimer(false);
                            }
                        }
                    }
                })
                .subscribe(_subject));
    }

    /**
     * 开启一个定时计时器向服务器发送请求.
     */
    public synchronized void startTimer() {
        startTimer(true);
    }

    /**
     * 关闭定时计时器.
     */
    public synchronized void stopTimer() {
        stop = true;
        _stopped = true;
        removeMessages(_what);
    }

    /**
     * 开启一个定时计时器向服务器发送请求.
     */
    public synchronized void startTimer(boolean immediately) {
        // stop is false while a message is queued, so a second start is ignored instead of posting
        // a duplicate.
        if (!stop) {
            return;
        }

        stop = false;
        _stopped = false;
        Message message = Message.obtain();
        message.what = _what;
        if (immediately) {
            sendMessage(message);
        } else {
            sendMessageDelayed(message, refreshInterval());
        }
    }
}
