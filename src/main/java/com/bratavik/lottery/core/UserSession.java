/*
 * Tracks the logged-in user for the whole app through one eagerly created instance. The current
 * UserInfo sits in a ValueHolder and is saved as JSON in preferences, so the constructor can
 * restore it at startup. Login changes are published on stateSubject as LoginState2 objects, while
 * refreshStatus reports the results of refreshes that ask to notify. login, logout and
 * refreshUserInfo each update the holder first, then publish a state and persist or clear the
 * saved copy.
 */
package com.bratavik.lottery.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppConfig;
import app.core.rx.StateObservable;
import app.core.rx.ValueHolder;

import com.bratavik.lottery.core.defines.UserType;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.JsonHelper;
import com.bratavik.lottery.core.requests.LogoutRequest;
import com.bratavik.lottery.core.requests.UserInfoRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.SerialSubscription;

public final class UserSession {
    private static final String LOG_TAG = "UserLoginManager";
    private static final String PREFS_NAME = "USER_LOGIN_MANAGER_DATA";
    private static final String LOGIN_DATA_KEY = "LOGIN_DATA";
    /**
     * Must stay declared before INSTANCE. Static fields initialize in textual order, and the
     * constructor reads prefs, which would otherwise still be null.
     */
    private static final SharedPreferences prefs = AppConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    private static final UserSession INSTANCE = new UserSession();
    private ValueHolder<UserInfo> userInfoRef = ValueHolder.create();
    private final AtomicBoolean refreshing = new AtomicBoolean(false);
    /**
     * Seeded with a success status, which observeRefreshStatus skips.
     */
    private final BehaviorSubject<RefreshStatus> refreshStatus = BehaviorSubject.create(new RefreshStatus(true));
    /**
     * Starts in the guest state; the constructor replaces it when a saved user is restored.
     */
    private final BehaviorSubject<LoginState2> stateSubject = BehaviorSubject.create(LoginState2.guestState());

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /**
     * Restores a saved user. Unreadable JSON is logged and leaves the session as guest.
     */
    private UserSession() {
        String json = prefs.getString(LOGIN_DATA_KEY, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                UserInfo user = JsonHelper.fromJson(json, UserInfo.class);
                if (user != null) {
                    userInfoRef.set(user);
                    stateSubject.onNext(LoginState2.loggedInState(user));
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "读取本地用户数据错误", e);
            }
        }
    }

    public static boolean hasPayPassword() {
        UserInfo user = getInstance().getUserInfo();
        // A missing user means no pay password.
        if (user == null) return false;
        return user.getPayPasswordStatus().isPayPassword();
    }

    public static boolean needsWithdrawalVerification() {
        UserInfo user = getInstance().getUserInfo();
        return user != null && user.isWithdrawalVerification();
    }

    /**
     * Putting null for the key removes it from preferences; the in-memory user is left as it is.
     */
    public void clearLocalData() {
        try {
            prefs.edit()
                    .putString(LOGIN_DATA_KEY, null)
                    .apply();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    public UserInfo getUserInfo() {
        return userInfoRef.get();
    }

    public String getLoginToken2() {
        return userInfoRef.get() == null ? null : userInfoRef.get().getLoginToken();
    }

    public ValueHolder<UserInfo> getUserInfoRef() {
        return userInfoRef;
    }

    public UserType getBusinessUserType() {
        UserInfo user = getUserInfo();
        return user == null ? null : user.getBusinessUserType();
    }

    /**
     * Pairs the logged-in stream derived from observeUserInfo with the current isLoggedIn value.
     */
    public StateObservable<Boolean> observeLoggedIn() {
        return StateObservable.of(observeUserInfo().map(new Func1<UserInfo, Boolean>() {
            @Override
            public Boolean call(UserInfo info) {
                return info != null;
            }
        }), isLoggedIn());
    }

    public boolean isLoggedIn() {
        return userInfoRef.get() != null;
    }

    public void refresh() {
        refreshUserInfo(false);
    }

    /**
     * Rejects null; otherwise sets the holder, publishes LoggedInState and saves the user.
     */
    public void login(UserInfo user) {
        if (user == null) {
            throw new IllegalArgumentException("`user` must not be null.");
        }
        userInfoRef.set(user);
        stateSubject.onNext(LoginState2.loggedInState(user));
        persistUserInfo(user);
    }

    /**
     * Serialization or storage failures are logged rather than thrown.
     */
    public void persistUserInfo(UserInfo userInfo) {
        try {
            prefs.edit()
                    .putString(LOGIN_DATA_KEY, JsonHelper.toJson(userInfo))
                    .apply();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * A BehaviorSubject replays its latest value on subscribe, and skip(1) drops that replay, so
     * subscribers see only statuses emitted after they subscribe.
     */
    public Observable<Boolean> observeRefreshStatus() {
        return refreshStatus.asObservable()
                .map(new Func1<RefreshStatus, Boolean>() {
                    @Override
                    public Boolean call(RefreshStatus status) {
                        return status.isSuccess();
                    }
                })
                // 跳过初始值
                .skip(1);
    }

    /**
     * LoggedInState and UserChangedState yield their user; guest, logged-out and reset states
     * yield null. The current state is replayed to each new subscriber.
     */
    public Observable<UserInfo> observeUserInfo() {
        return stateSubject.asObservable()
                .map(new Func1<LoginState2, UserInfo>() {
                    @Override
                    public UserInfo call(LoginState2 state) {
                        if (LoggedInState.class.isInstance(state)) {
                            return ((LoggedInState) state).getUserInfo();
                        } else if (UserChangedState.class.isInstance(state)) {
                            return ((UserChangedState) state).getUserInfo();
                        }
                        return null;
                    }
                });
    }

    /**
     * Local state is cleared, and LoggedOutState published, only when a user is present. With
     * serverSide set, the logout request is sent even if nobody was logged in. The
     * SerialSubscription is released when the request ends.
     */
    public void logout(boolean serverSide) {
        ValueHolder<UserInfo> ref = userInfoRef;
        if (ref.get() != null) {
            ref.set(null);
            stateSubject.onNext(LoginState2.loggedOutState());
            clearLocalData();
        }

        if (serverSide) {
            final SerialSubscription subscription = new SerialSubscription();
            subscription.set(LogoutRequest.create()
                    .asBodyObservable()
                    .doOnTerminate(new Action0() {
                        @Override
                        public void call() {
                            subscription.unsubscribe();
                        }
                    })
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void ignored) {
                            Log.d(LOG_TAG, "成功退出登录");
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }));
        }
    }

    /**
     * Does nothing when logged out or when a refresh is already running; refreshing is cleared in
     * finallyDo. refresh passes false, so its results never reach refreshStatus.
     */
    public void refreshUserInfo(final boolean notifyStatus) {
        if (userInfoRef.get() == null) {
            return;
        }
        if (!refreshing.compareAndSet(false, true)) {
            return;
        }
        UserInfoRequest.create()
                .asBodyObservable()
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        refreshing.set(false);
                    }
                })
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        // An equal user, or a logout during the request, counts as unchanged. Only
                        // with notifyStatus is the holder updated (if still logged in) and success
                        // emitted, and nothing is persisted. A different user is stored, published
                        // as UserChangedState and saved, with no status emitted.
                        if (userInfoRef.get() == null || userInfoRef.get().equals(userInfo)) {
                            if (notifyStatus) {
                                if (userInfoRef.get() != null) {
                                    userInfoRef.set(userInfo);
                                }
                                refreshStatus.onNext(new RefreshStatus(true));
                            }
                        } else {
                            userInfoRef.set(userInfo);
                            stateSubject.onNext(LoginState2.userChangedState(userInfo));
                            persistUserInfo(userInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors appear as a failed status only when notifyStatus is set.
                        if (notifyStatus) {
                            refreshStatus.onNext(new RefreshStatus(false));
                        }
                    }
                });
    }

    /**
     * skip(1) drops the state replayed on subscribe, so only later transitions arrive.
     */
    public Observable<LoginState2> observeStateChanges() {
        return stateSubject.asObservable()
                // 跳过初始值
                .skip(1);
    }

    public Observable<LoginState2> observeState() {
        return stateSubject.asObservable();
    }

    private static SharedPreferences getLoginPrefs(Context context) {
        return context.getSharedPreferences("bratavik.login", Context.MODE_PRIVATE);
    }

    public static final class ResetState extends LoginState2 {
        public static final ResetState INSTANCE = new ResetState();

        private ResetState() {
        }
    }

    public static final class LoggedOutState extends LoginState2 {
        public static final LoggedOutState INSTANCE = new LoggedOutState();

        private LoggedOutState() {
        }
    }

    /**
     * Published on refreshStatus, not on stateSubject.
     */
    public static final class RefreshStatus extends LoginState2 {
        private final boolean success;

        public boolean isSuccess() {
            return success;
        }

        private RefreshStatus(boolean success) {
            this.success = success;
        }
    }

    /**
     * Published when a refresh returns a user different from the current one; null is rejected.
     */
    public static final class UserChangedState extends LoginState2 {
        private final UserInfo userInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        private UserChangedState(UserInfo userInfo) {
            if (userInfo == null) {
                throw new IllegalArgumentException("`userInfo` must not be null.");
            }
            this.userInfo = userInfo;
        }
    }

    public static final class LoggedInState extends LoginState2 {
        private final UserInfo userInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        private LoggedInState(UserInfo userInfo) {
            if (userInfo == null) {
                throw new IllegalArgumentException("`userInfo` must not be null.");
            }
            this.userInfo = userInfo;
        }
    }

    public static final class GuestState extends LoginState2 {
        public static final GuestState INSTANCE = new GuestState();

        private GuestState() {
        }
    }

    /**
     * The private constructor means only the nested classes here can extend it. Every factory
     * except userChangedState is private, so only code inside UserSession can create the other
     * states.
     */
    public static abstract class LoginState2 {
        private static LoginState2 guestState() {
            return GuestState.INSTANCE;
        }

        private static LoginState2 resetState() {
            return ResetState.INSTANCE;
        }

        private static LoginState2 loggedOutState() {
            return LoggedOutState.INSTANCE;
        }

        private LoginState2() {
        }

        private static LoginState2 loggedInState(UserInfo userInfo) {
            return new LoggedInState(userInfo);
        }

        public static LoginState2 userChangedState(UserInfo userInfo) {
            return new UserChangedState(userInfo);
        }
    }
}
