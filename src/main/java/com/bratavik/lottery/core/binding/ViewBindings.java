/*
 * Hands out one binding object per Android view, choosing the most specific binding class for it
 * and keeping it in the view's tag so repeated requests return the same instance. bindView,
 * bindTextView and bindCompoundButton form a chain: each checks whether the view belongs to the
 * next narrower class and passes it on, so a view always lands in the one cache that matches its
 * most specific type. Each binding exposes SubscriptionSlot fields built from actions that write
 * values onto the view. subscribeOnAttach ties a fresh subscription from a factory to each click
 * on the view, replacing the one made by the previous click.
 */
package com.bratavik.lottery.core.binding;

import android.view.View;

import com.bratavik.lottery.core.R;
import com.jakewharton.rxbinding.view.RxView;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.core.rx.SubscriptionSlot;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public final class ViewBindings {

    /**
     * Builds a plain ViewBinding; reached only for views that are not TextViews, since bindView
     * sends those down the chain.
     */
    private static final BindingCache<View, ViewBinding<View>> viewCache = BindingCache.of(new Func1<View, ViewBinding<View>>() {
        @Override
        public ViewBinding<View> call(View view) {
            return new ViewBinding<>(view);
        }
    });


    /**
     * Reached only for TextViews that are not CompoundButtons, since bindTextView sends those on
     * to bindCompoundButton.
     */
    private static final BindingCache<TextView, TextViewBinding<TextView>> textViewCache = BindingCache.of(new Func1<TextView, TextViewBinding<TextView>>() {
        @Override
        public TextViewBinding<TextView> call(TextView view) {
            return new TextViewBinding<TextView>(view);
        }
    });

    private static final BindingCache<CompoundButton, CompoundButtonBinding<CompoundButton>> compoundButtonCache = BindingCache.of(new Func1<CompoundButton, CompoundButtonBinding<CompoundButton>>() {
        @Override
        public CompoundButtonBinding<CompoundButton> call(CompoundButton view) {
            return new CompoundButtonBinding<CompoundButton>(view);
        }
    });

    /**
     * Entry point for any view: a CompoundButton passed here goes through bindTextView to
     * bindCompoundButton, so it gets the same instance as a direct bindCompoundButton call.
     */
    public static ViewBinding<? extends View> bindView(View view) {
        if (TextView.class.isInstance(view)) {
            return bindTextView(TextView.class.cast(view));
        } else {
            return viewCache.get(view);
        }
    }

    public static TextViewBinding<? extends TextView> bindTextView(TextView textView) {
        if (CompoundButton.class.isInstance(textView)) {
            return bindCompoundButton(CompoundButton.class.cast(textView));
        } else {
            return textViewCache.get(textView);
        }
    }

    public static CompoundButtonBinding<? extends CompoundButton> bindCompoundButton(CompoundButton compoundButton) {
        return compoundButtonCache.get(compoundButton);
    }

    /**
     * Keeps one binding per view instance in the view's own tag, so the binding (which holds the
     * view, and through its slots the views around it) goes with the view, and builds it with the
     * factory on first request. A view reaches only one cache, so the caches share the tag.
     */
    private static final class BindingCache<T extends View, E extends ViewBinding<T>> {
        public static <T extends View, E extends ViewBinding<T>> BindingCache<T, E> of(Func1<T, E> factory) {
            return new BindingCache<T, E>(factory);
        }

        private final Func1<T, E> factory;

        private BindingCache(Func1<T, E> factory) {
            this.factory = factory;
        }

        @SuppressWarnings("unchecked")
        public final E get(T view) {
            // The cast is unchecked and erased by generics, so a tag holding another binding class
            // would not fail here but only where the caller uses the result.
            E t = (E) view.getTag(R.id.core_tags_view_binding);
            // No tag means this is the first request for this view: build the binding once and
            // store it, so later calls return the same binding and the same slots.
            if (t == null) {
                t = factory.call(view);
                view.setTag(R.id.core_tags_view_binding, t);
            }
            return t;
        }
    }

    public static class ViewBinding<T extends View> {
        private Subscription subscription;

        /**
         * Unsubscribes whatever the previous call returned, then returns a composite holding the
         * click subscription and a serial holder. On each click the factory is called and the
         * serial holder drops the subscription from the previous click before keeping the new one.
         * Unsubscribing the returned composite stops both the clicks and the current factory
         * subscription.
         */
        public final Subscription subscribeOnAttach(final Func0<Subscription> factory) {
            // This is the field; the local declared on the next line shadows it from there on.
            subscription.unsubscribe();
            final CompositeSubscription subscription = new CompositeSubscription();
            final SerialSubscription serial = new SerialSubscription();
            subscription.add(serial);
            subscription.add(RxView.clicks(view).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    serial.set(factory.call());
                }
            }));
            // Kept so the next call can cancel this one.
            this.subscription = subscription;
            return this.subscription;
        }

        protected final T view;

        private ViewBinding(T view) {
            // Starts empty so the first subscribeOnAttach has something to unsubscribe without a
            // null check.
            this.subscription = Subscriptions.empty();
            this.view = view;
        }

        /**
         * The action reads view only when it is called, so it does not matter that field
         * initializers run before the constructor assigns view. A null Boolean fails on unboxing
         * for setEnabled.
         */
        public final SubscriptionSlot<Boolean> enabled = SubscriptionSlot.of(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                view.setEnabled(aBoolean);
            }
        });

        public final SubscriptionSlot<Boolean> selected = SubscriptionSlot.of(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                view.setSelected(aBoolean);
            }
        });


        /**
         * Takes the raw int passed to View.setVisibility; a null Integer fails on unboxing.
         */
        public final SubscriptionSlot<Integer> visibility = SubscriptionSlot.of(new Action1<Integer>() {
            @Override
            public void call(Integer aInt) {
                view.setVisibility(aInt);
            }
        });

    }

    /**
     * The constructor is private, so instances come only from the textViewCache factory inside
     * ViewBindings.
     */
    public static class TextViewBinding<T extends TextView> extends ViewBinding<T> {

        private TextViewBinding(T view) {
            super(view);
        }

        public final SubscriptionSlot<CharSequence> text = SubscriptionSlot.of(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence value) {
                view.setText(value);
            }
        });

        public final SubscriptionSlot<CharSequence> hint= SubscriptionSlot.of(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence value) {
                view.setHint(value);
            }
        });
    }

    public static class CompoundButtonBinding<T extends CompoundButton> extends TextViewBinding<T> {

        /**
         * Private as well; only compoundButtonCache builds these, which keeps one instance per
         * button.
         */
        private CompoundButtonBinding(T compound) {
            super(compound);
        }

        public final SubscriptionSlot<Boolean> checked = SubscriptionSlot.of(new Action1<Boolean>() {
            @Override
            public void call(Boolean checked) {
                view.setChecked(checked);
            }
        });
    }

}
