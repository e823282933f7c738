/*
 * Hosts one user's recommendation home page for a chosen lottery type, with a header radio group
 * to switch types. The arguments give the lottery type, defaulting to Jczq, and the user id. A
 * user id of -1 shows a message and finishes, and onViewCreated then skips all setup. Each lottery
 * type the state emits puts a new UserHomeFragment for that type and user into the child
 * container. The right header button posts the current type as LotteryTypeParams on the event bus.
 */
package com.bratavik.lottery.recommend.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.rx.StateObservable;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.UserMainBinding;
import com.bratavik.lottery.recommend.params.LotteryTypeParams;

public class RecommendUserFragment extends BaseFragment implements PageMarker {
    private static final String RECOMMEND_LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";

    private StateObservable<RecommendLotteryType> lotteryTypeState;
    private UserMainBinding mainBinding;
    /**
     * -1 means no valid user id was found; both onParseArguments and onViewCreated stop on it.
     */
    private int userId = -1;

    /**
     * The lottery type may be null and is then left out; the user id is always written.
     */
    public static Bundle newArguments(RecommendLotteryType type, int userId) {
        Bundle args = new Bundle();
        if (type != null) {
            args.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, type);
        }
        args.putInt("USER_ID", userId);
        return args;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View ret = inflater.inflate(RecommendResources.layout.recommend_user_main, container, false);
        mainBinding = UserMainBinding.bind(ret);
        return ret;
    }

    @Override
    protected void onParseArguments(Bundle argument, Bundle savedInstance) {
        super.onParseArguments(argument, savedInstance);
        // Arguments take priority, and saved state is read only when there are no arguments.
        Bundle args = argument != null ? argument : savedInstance;
        RecommendLotteryType type = null;
        if (args != null) {
            type = args.getParcelable(RECOMMEND_LOTTERY_TYPE_KEY);
            userId = args.getInt("USER_ID");
        }
        // getInt gives 0 for a missing key, so a bundle without USER_ID yields 0 and passes this
        // check. Only an explicit -1, or having no bundle at all, keeps -1 and ends here.
        if (userId == -1) {
            showMessage("参数错误");
            finish();
            return;
        }
        if (type == null) {
            type = RecommendLotteryType.Jczq;
        }
        // This is skipped on the -1 path, which is why onViewCreated returns early before using
        // it.
        lotteryTypeState = StateObservable.create(type);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(RECOMMEND_LOTTERY_TYPE_KEY, lotteryTypeState.get());
        outState.putInt("USER_ID", userId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (userId == -1) {
            return;
        }
        // Selecting a radio button sets the state, and the subscription below reacts by swapping
        // the child page.
        HeaderViews.populateRadioGroup(mainBinding.radioGroup, RecommendLotteryType.getMenu(),
                lotteryTypeState.get(), radioGroup ->
                        lotteryTypeState.set((RecommendLotteryType) radioGroup.getKey()));
        RxView.clicks(view.findViewById(RecommendResources.Id.core_header_button_left))
                .compose(bindUntilDestroyView()).subscribe(aVoid -> finish());
        RxView.clicks(view.findViewById(RecommendResources.Id.core_header_button_right))
                .compose(bindUntilDestroyView()).subscribe(aVoid -> {
            if (getEventBus() != null)
                getEventBus().onNext(LotteryTypeParams.of(lotteryTypeState.get()));
        });
        // Each emitted type replaces the container's child with a new UserHomeFragment;
        // commitAllowingStateLoss lets the swap go through even after the state has been saved.
        lotteryTypeState.compose(bindUntilDestroyView())
                .subscribe(lotteryType -> {
                    getChildFragmentManager().beginTransaction().
                            replace(RecommendResources.Id.recommend_user_main_container,
                                    UserHomeFragment.newInstance(lotteryType, userId)).
                            commitAllowingStateLoss();
                });
    }
}
