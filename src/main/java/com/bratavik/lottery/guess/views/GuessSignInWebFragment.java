/*
 * Opens a web page in a single-fragment activity whose title bar has a back button and a text
 * button. Tapping the text button records a check-in for the signed-in user. It then shows a
 * check-in dialog for the task URL from the app config.
 */
package com.bratavik.lottery.guess.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.guess.dialog.GuessCheckInDialogFragment;
import com.bratavik.lottery.guess.helpers.GuessCheckInManager;

public class GuessSignInWebFragment extends WebFragment implements LoginRequirement, TitleBarButtons {

    /**
     * Packs the URL as web-fragment arguments, together with the title and this class, into a
     * SingleFragmentActivity intent, so callers open this screen with a plain startActivity.
     */
    public static Intent createIntent(CharSequence title, String url) {
        return SingleFragmentActivity.newIntent(title, false, true, true, GuessSignInWebFragment.class,
                BaseWebFragment.createArguments(url, false, false));
    }

    /**
     * Does nothing when no user is signed in. Otherwise the check-in is recorded before anything
     * else, so it counts even when no dialog follows. The dialog appears only if the config gives
     * a non-empty URL and the fragment still has a fragment manager.
     */
    private void signIn() {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            GuessCheckInManager.getInstance().recordCheckIn(userInfo.getUserId());
            String url = BaseDataManager.getInstance().getBasicData().getAppConfig().getSignInTaskUrl();
            if (url != null && !url.isEmpty()) {
                GuessCheckInDialogFragment dialogFragment = GuessCheckInDialogFragment.newInstance(url);
                // Makes this fragment reachable from the dialog through getTargetFragment.
                dialogFragment.setTargetFragment(this, 0);
                if (getFragmentManager() != null) {
                    dialogFragment.show(getFragmentManager(), "GuessCheckInDialogFragment");
                }
            }
        }
    }

    @Override
    public View createLeftButton(Context context) {
        return HeaderViews.createBackButton(context, () -> finish());
    }

    @Override
    public View createRightButton(Context context) {
        // Each tap calls signIn again, so every tap records another check-in through the manager.
        Button button = HeaderViews.createCharacterButton(context, "签到");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        return button;
    }
}
