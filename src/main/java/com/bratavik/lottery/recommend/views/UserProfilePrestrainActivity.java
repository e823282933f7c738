/*
 * A loading step that runs before the user home screen. It requests the user's home page data and,
 * on success, starts the user home activity with the same lottery type, pass number and user id.
 * On failure it shows the error message instead. Both paths end by calling completed().
 */
package com.bratavik.lottery.recommend.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.core.ServiceLocator;

import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.PrestrainActivity;
import com.bratavik.lottery.recommend.requests.UserHomePageRequest;

public class UserProfilePrestrainActivity extends PrestrainActivity {

    public static Intent newIntent(RecommendLotteryType recommendLotteryType, Integer defaultPassNumber, int userId) {
        Intent intent = BaseActivity.createIntent(UserProfilePrestrainActivity.class);
        intent.putExtra("KEY_RECOMMEND_LOTTERY_TYPE", (Parcelable) recommendLotteryType);
        // The pass number extra is only written when non-null; onCreate reads it with -1 as the
        // default and turns -1 back into null.
        if (defaultPassNumber != null) {
            intent.putExtra("KEY_DEFAULT_PASS_NUMBER", defaultPassNumber);
        }
        intent.putExtra("USER_ID", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RecommendLotteryType recommendLotteryType = getIntent().getParcelableExtra("KEY_RECOMMEND_LOTTERY_TYPE");
        final int userId = getIntent().getIntExtra("USER_ID", -1);
        final int defaultPassNumber = getIntent().getIntExtra("KEY_DEFAULT_PASS_NUMBER", -1);
        // -1 is the default for a missing USER_ID, so without an id no request is made.
        if (userId == -1) {
            showMessage("缺少用户Id");
            completed();
            return;
        }
        UserHomePageRequest.create(recommendLotteryType).setUserId(userId).asBodyObservable()
                .compose(this.bindUntilDestroyView())
                .subscribe(userHomeInfo -> {
                    startActivity(ServiceLocator.get(IntentFactory.class).newUserHomeIntent(
                            recommendLotteryType,
                            defaultPassNumber == -1 ? null : defaultPassNumber,
                            userId));
                    completed();
                }, error -> {
                    showMessage(error.getMessage());
                    completed();
                });
    }
}
