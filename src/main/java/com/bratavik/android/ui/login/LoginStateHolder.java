/*
 * Turns one app-wide stream of LoginState values into listener callbacks. LoginStateSource is a
 * singleton whose BehaviorSubject starts at NOT_LOGGED_IN, then mirrors the LoginProvider's
 * changes and local cancelLogin calls. Each LoginStateObserver subscribes in start, rewrites or
 * drops some states, and calls onLoginRequired or onLoggedOut on its listener. restoreState has to
 * run before start, because the BehaviorSubject replays its current value synchronously during
 * subscribe and the map reads isFirst at once; saveState keeps both flags across recreation and
 * stop ends the callbacks.
 */
package com.bratavik.android.ui.login;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bratavik.android.ui.defines.LoginState;
import com.bratavik.android.ui.contract.LoginProvider;

import app.core.ServiceLocator;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.Subscriptions;

public class LoginStateHolder {
    /**
     * 当前全局唯一的登录状态源 该状态源 和用户业务模块绑定提供当前登录状态
     */
    public static class LoginStateSource {
        private static final LoginStateSource INSTANCE = new LoginStateSource();

        public static LoginStateSource getInstance() {
            return INSTANCE;
        }

        private final BehaviorSubject<LoginState> stateSubject;

        private LoginStateSource() {
            // Seeded with NOT_LOGGED_IN so every subscriber gets a value immediately, even when no
            // LoginProvider is registered.
            this.stateSubject = BehaviorSubject.create(LoginState.NOT_LOGGED_IN);
            // The lookup runs once, when INSTANCE is created on first use of this class; with no
            // provider, only cancelLogin changes the state.
            LoginProvider loginProvider = ServiceLocator.get(LoginProvider.class);
            if (loginProvider != null) {
                loginProvider.getLoginStateChanges().subscribe(new Action1<LoginState>() {
                    @Override
                    public void call(LoginState loginState) {
                        stateSubject.onNext(loginState);
                    }
                });
            }
        }

        public void cancelLogin() {
            this.stateSubject.onNext(LoginState.LOGIN_CANCELED);
        }

        public Observable<LoginState> observeState() {
            return stateSubject.asObservable();
        }
    }

    public interface LoginListener {
        /**
         * 需要登录
         */
        void onLoginRequired();

        /**
         * 当前已经登出
         * 第一次初始化的状态为未登录，
         * 因此第一次并不会触发登出事件
         * 后续发生的登出事件才会触发
         */
        void onLoggedOut();
    }

    public static class LoginStateObserver {

        /**
         * Set when onLoginRequired fires and cleared only by clearLogging or a restored false, so
         * further NOT_LOGGED_IN values are swallowed in the meantime.
         */
        private boolean isLogging;

        private static final String FIRST_KEY = "first";

        private static final String LOGGING_KEY = "logging";

        private Subscription subscription = Subscriptions.empty();
        private boolean isFirst = true;
        @NonNull
        private final LoginListener listener;

        public LoginStateObserver(@NonNull LoginListener listener) {
            this.listener = listener;
        }

        /**
         * 停止观察 此时如果 isLogging 为 true 那么 直到登录结束都不会触发登录
         */
        public void stop() {
            subscription.unsubscribe();
        }

        /**
         * 清除登录中标记 此时会第一时间触发下一次登录事件
         */
        public void clearLogging() {
            isLogging = false;
        }

        public void start() {
            subscription = LoginStateSource.getInstance().observeState()
                    .map(new Func1<LoginState, LoginState>() {
                        @Override
                        public LoginState call(final LoginState loginState) {
                            // Only the first value seen can be rewritten: a replayed LOGOUT or
                            // LOGIN_CANCELED becomes NOT_LOGGED_IN, so the listener is asked to
                            // log in instead of told about an earlier logout. Example: state is
                            // LOGOUT when start runs, so the listener gets onLoginRequired; a
                            // later LOGOUT gives onLoggedOut.
                            boolean isLoginAgain = isFirst
                                    && (loginState == LoginState.LOGOUT || loginState == LoginState.LOGIN_CANCELED);
                            isFirst = false;
                            return isLoginAgain ? LoginState.NOT_LOGGED_IN : loginState;
                        }
                    })
                    .filter(new Func1<LoginState, Boolean>() {
                        @Override
                        public Boolean call(final LoginState loginState) {
                            // 此处忽略 login 状态
                            return LoginState.LOGIN != loginState;
                        }
                    })
                    .subscribe(new Action1<LoginState>() {
                        @Override
                        public void call(final LoginState loginState) {
                            switch (loginState) {
                                case LOGIN_CANCELED:
                                case LOGOUT:
                                    listener.onLoggedOut();
                                    break;
                                case NOT_LOGGED_IN:
                                    if (isLogging) {
                                        return;
                                    }
                                    isLogging = true;
                                    listener.onLoginRequired();
                                    break;
                                default:
                            }
                        }
                    });
        }

        public void restoreState(final Bundle savedInstanceState) {
            // getBoolean falls back to false for a missing key, so a bundle without these entries
            // turns off the first-value rewrite and clears the in-progress flag.
            isFirst = savedInstanceState.getBoolean(FIRST_KEY);
            isLogging = savedInstanceState.getBoolean(LOGGING_KEY);
        }

        public void saveState(final Bundle outState) {
            outState.putBoolean(FIRST_KEY, isFirst);
            outState.putBoolean(LOGGING_KEY, isLogging);
        }

    }

}
