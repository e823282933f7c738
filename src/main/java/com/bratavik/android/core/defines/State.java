package com.bratavik.android.core.defines;

import app.core.rx.StateObservable;
import app.rx.logic.BooleanObservable;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * The state of a load: idle or done (READY), running (PENDING) or failed (FAILED).
 */
public enum State {
    READY, PENDING, FAILED;

    /**
     * Holds the state of the requests lifted through {@link #operator()}: PENDING while one runs,
     * READY once it delivers or completes, FAILED when it ends with an error.
     */
    public static final class Reference {

        private final StateObservable<State> state = StateObservable.create(READY);

        private Reference() {
        }

        public static Reference create() {
            return new Reference();
        }

        public State get() {
            return state.get();
        }

        /** The current state, then each change. */
        public Observable<State> replayLast() {
            return state;
        }

        public BooleanObservable isPending() {
            return BooleanObservable.predicate(state, new Func1<State, Boolean>() {
                @Override
                public Boolean call(State s) {
                    return s == PENDING;
                }
            });
        }

        public <T> Observable.Operator<T, T> operator() {
            return new Observable.Operator<T, T>() {
                @Override
                public Subscriber<? super T> call(final Subscriber<? super T> child) {
                    state.set(PENDING);
                    final Subscriber<T> parent = new Subscriber<T>(child) {
                        @Override
                        public void onCompleted() {
                            state.set(READY);
                            child.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            state.set(FAILED);
                            child.onError(e);
                        }

                        @Override
                        public void onNext(T t) {
                            state.set(READY);
                            child.onNext(t);
                        }
                    };
                    return parent;
                }
            };
        }
    }
}
