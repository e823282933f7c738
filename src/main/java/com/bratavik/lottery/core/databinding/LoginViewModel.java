/*
 * View model for login that subscribes to UserSession's logged-in stream and exposes it as a
 * SubjectValue bound until the host view is destroyed. It keeps LoadingViewModel's default, so no
 * loading dialog is shown.
 */
package com.bratavik.lottery.core.databinding;

import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.UserSession;

import rx.Observable;

public class LoginViewModel extends LoadingViewModel {

    public final SubjectValue<Boolean> loggedInState;

    public LoginViewModel(ActivityHost hostView) {
        super(hostView);

        Observable<Boolean> stateObservable = UserSession.getInstance().observeLoggedIn();

        loggedInState = SubjectValue.create(stateObservable, bindUntilDestroyView());
    }
}
