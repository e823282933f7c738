/*
 * Holds the two click actions of the security page. Change password starts ChangePasswordFragment
 * inside the host with its title resource. Account security starts the retrieve-password activity
 * from the IntentFactory looked up in ServiceLocator. Instances come only from create, since the
 * constructor is private.
 */
package com.bratavik.lottery.member.profile;

import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.views.retrieve.ChangePasswordFragment;

public class SecurityViewModel extends LoadingViewModel {

    public final LifecycleValue<View.OnClickListener> changePasswordClick;

    public final LifecycleValue<View.OnClickListener> accountSecurityClick;

    private SecurityViewModel(ActivityHost host) {
        super(host);

        // Both handlers read getHost() when clicked rather than capturing the constructor
        // argument.
        this.changePasswordClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startFragment(MemberResources.string.member_change_password, ChangePasswordFragment.class);
        }));

        this.accountSecurityClick = LifecycleValue.create((View.OnClickListener) (v -> {
            getHost().startActivity(ServiceLocator.get(IntentFactory.class).newRetrievePasswordIntent());
        }));
    }

    /**
     * The only way to obtain an instance.
     */
    public static SecurityViewModel create(ActivityHost host) {
        return new SecurityViewModel(host);
    }
}
