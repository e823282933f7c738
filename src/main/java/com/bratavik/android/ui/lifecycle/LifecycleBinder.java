/*
 * Base class that keeps an ActivityHost and passes each lifecycle binding call to it, so
 * subclasses can bind Observables or Subscriptions to the host's lifetime; subclasses reach the
 * host itself through getHost.
 */
package com.bratavik.android.ui.lifecycle;

import com.trello.rxlifecycle.LifecycleTransformer;

import rx.Subscription;

/**
 * 生命周期绑定对象 主要作用是绑定生命周期
 */
public abstract class LifecycleBinder {
    private final ActivityHost host;

    public LifecycleBinder(ActivityHost host) {
        this.host = host;
    }

    /**
     * 返回一个绑定主机生命周期的管道
     */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return host.bindToLifecycle();
    }

    /**
     * 返回一个在主机视图销毁时自动销毁的管道
     */
    public <T> LifecycleTransformer<T> bindUntilDestroyView() {
        return host.bindUntilDestroyView();
    }

    protected ActivityHost getHost() {
        return host;
    }

    /**
     * 绑定一组订阅 在主机视图销毁时销毁
     * @param subscriptions 需要绑定的订阅
     */
    public void bindUntilDestroyView(Subscription... subscriptions) {
        host.bindUntilDestroyView(subscriptions);
    }
}
