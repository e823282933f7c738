/*
 * Shows a user's home page with a radio group for choosing the lottery type. The chosen type lives
 * in a StateObservable; each value it emits replaces the child container with a new
 * UserHomeFragment for that type and this user id. The right header button posts the current type
 * on the event bus as LotteryTypeParams, and the left one finishes the screen. A user id of -1
 * shows an error message and finishes, and onViewCreated then sets nothing up.
 */
package com.bratavik.lottery.recommend.views.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.AppUserMainBinding;
import com.bratavik.lottery.recommend.params.LotteryTypeParams;

import app.core.rx.StateObservable;

public class UserMainFragment extends BaseFragment implements PageMarker {
    /**
     * Same key string that RecommendRecordsFragment uses for its lottery type.
     */
    private static final String LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";
    private StateObservable<RecommendLotteryType> lotteryTypeHolder;
    private AppUserMainBinding viewBinding;
    /**
     * Bundle.getInt returns 0 for a missing key, so only an explicit -1 counts as invalid.
     */
    private int userId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(
                RecommendResources.layout.recommend_app_user_main, container,
                false);
        this.viewBinding = AppUserMainBinding
                .bind(root);
        return root;
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        RecommendLotteryType lotteryType = null;
        Bundle bundle = arguments == null ? savedInstanceState
                : arguments;
        if (bundle != null) {
            lotteryType = bundle.getParcelable(LOTTERY_TYPE_KEY);
            this.userId = bundle.getInt("USER_ID");
        }
        // The screen finishes without creating lotteryTypeHolder, which is why onViewCreated must
        // return early for the same id.
        if (this.userId == -1) {
            this.showMessage("参数错误");
            this.finish();
            return;
        }
        // Falls back to Jczq when neither bundle holds a lottery type.
        this.lotteryTypeHolder = StateObservable
                .create(lotteryType == null ? RecommendLotteryType.Jczq
                        : lotteryType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(LOTTERY_TYPE_KEY, this.lotteryTypeHolder.get());
        outState.putInt("USER_ID", this.userId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.userId == -1) {
            return;
        }
        // Selecting a radio item only updates the holder; the subscription below swaps the child
        // fragment.
        HeaderViews.populateRadioGroup(this.viewBinding.radioGroup,
                RecommendLotteryType.getMenu(), this.lotteryTypeHolder.get(),
                (info) -> {
                    this.lotteryTypeHolder
                            .set((RecommendLotteryType) info.getKey());
                });
        RxView.clicks(view
                .findViewById(RecommendResources.Id.core_header_button_left))
                .compose(this.bindUntilDestroyView())
                .subscribe((o) -> this.finish());
        RxView.clicks(view
                .findViewById(RecommendResources.Id.core_header_button_right))
                .compose(this.bindUntilDestroyView()).subscribe((o) -> {
            if (this.getEventBus() != null) {
                this.getEventBus().onNext(
                        LotteryTypeParams.of(this.lotteryTypeHolder
                                .get()));
            }
        });
        this.lotteryTypeHolder.compose(this.bindUntilDestroyView())
                .subscribe(
                        (mainType) -> {
                            // commitAllowingStateLoss lets the swap go through even if state has
                            // already been saved.
                            this.getChildFragmentManager().beginTransaction().replace(RecommendResources.Id.recommend_app_user_main_container,
                                    UserHomeFragment.newInstance(mainType, this.userId)).commitAllowingStateLoss();
                        });
    }

    public static Bundle buildArguments(RecommendLotteryType lotteryType,
                                        int userId) {
        Bundle args = new Bundle();
        if (lotteryType != null) {
            args.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        }
        args.putInt("USER_ID", userId);
        return args;
    }
}
