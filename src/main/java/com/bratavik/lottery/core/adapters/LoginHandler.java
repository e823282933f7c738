/*
 * Adapts UserSession to the UI library's login contract. It covers login status, the sign-in
 * Intent from the IntentFactory registered in ServiceLocator, a retry operator for requests
 * rejected as not logged in, and a mapping from session states to LoginState. Both the retry
 * operator and the state mapping observe UserSession events, so they rely on the session emitting
 * LoggedInState after a sign-in succeeds.
 */
package com.bratavik.lottery.core.adapters;

import android.content.Intent;

import app.core.ServiceLocator;
import app.rx.retry.RetryWhenOperator;

import com.bratavik.android.ui.contract.LoginProvider;
import com.bratavik.android.ui.defines.LoginState;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.requests.LotteryResponseError;

import rx.Observable;

public class LoginHandler implements LoginProvider {
    @Override
    public boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    @Override
    public Intent createLoginIntent() {
        return ServiceLocator.get(IntentFactory.class).newSignInIntent();
    }

    @Override
    public <T> RetryWhenOperator<T> createLoginRequest() {
        // 结果码201且未登录时，等待登录成功后重试
        return RetryWhenOperator.of((throwable, subscriber, action) -> {
            // A retry is scheduled only when the error is a LotteryResponseError with the
            // not-logged-in result code and the session is still logged out. first() makes action
            // run once, on the next LoggedInState. Adding the subscription to subscriber ties its
            // lifetime to that subscriber. Every other case returns false.
            if (throwable instanceof LotteryResponseError
                    && ((LotteryResponseError) throwable).getResultCode() == LotteryResponse.RESULT_CODE_NOT_LOGGED_IN) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    subscriber.add(UserSession.getInstance().observeStateChanges()
                            .ofType(UserSession.LoggedInState.class)
                            .first()
                            .subscribe(loggedInState -> action.call()));
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public Observable<LoginState> getLoginStateChanges() {
        return UserSession.getInstance().observeState().map(state -> {
            // UserChangedState also counts as logged in. Any state not named here maps to
            // NOT_LOGGED_IN.
            if (UserSession.LoggedInState.class.isInstance(state)
                    || UserSession.UserChangedState.class.isInstance(state)) {
                return LoginState.LOGIN;
            } else if (UserSession.LoggedOutState.class.isInstance(state)){
                return LoginState.LOGOUT;
            } else {
                return LoginState.NOT_LOGGED_IN;
            }
        });
    }
}
