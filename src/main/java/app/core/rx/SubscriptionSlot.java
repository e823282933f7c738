/*
 * Keeps one current subscription that feeds upstream values to a fixed action. bind cancels the
 * previous subscription before subscribing to the new upstream, and cancel ends the current one.
 * The slot starts with an empty subscription, so the first bind and an early cancel do nothing.
 */
package app.core.rx;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

/**
 *
 * 用于管理订阅的前后关系,及 rx.Subscription 的生命周期: 绑定新的订阅前会取消上一个订阅。
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class SubscriptionSlot<E> {

    private Subscription subscription = Subscriptions.empty();

    private final Action1<E> action;

    private SubscriptionSlot(Action1<E> action) {
        this.action = action;
    }

    public static <E> SubscriptionSlot<E> of(Action1<E> action) {
        return new SubscriptionSlot<>(action);
    }

    public final Subscription bind(final Observable<E> upstream) {
        return bind(upstream, null);
    }

    public final Subscription bind(final Observable<E> upstream, final Action1<Throwable> onError) {
        // Example: bind(a) then bind(b) unsubscribes from a before subscribing to b.
        subscription.unsubscribe();
        // Errors go to onError when it is given and otherwise to printStackTrace, so the
        // subscription always has an error handler.
        subscription = upstream.subscribe(action, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (null != onError) {
                    onError.call(e);
                } else {
                    e.printStackTrace();
                }
            }
        });

        return subscription;
    }

    public final void cancel() {
        subscription.unsubscribe();
    }

}
