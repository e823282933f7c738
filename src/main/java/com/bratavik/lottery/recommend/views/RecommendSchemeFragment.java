/*
 * Shows recommendation schemes for a lottery type and switches the content between single and pass
 * modes. The mode is held in a StateObservable created while arguments are parsed. onViewCreated
 * subscribes to it, and each emitted mode checks the matching button and replaces the child
 * content with a UserProfileRecommendFragment built from the lottery type, a pass number and the
 * user id. The two buttons only set the mode, so all switching goes through that one subscriber.
 */
package com.bratavik.lottery.recommend.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.rx.StateObservable;

import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.databinding.RecommendRecommendSchemeBinding;

public class RecommendSchemeFragment extends BaseFragment {
    private static final String LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";

    private static final String DEFAULT_PASS_NUMBER_KEY = "KEY_DEFAULT_PASS_NUMBER";

    enum SchemeMode {
        /**
         * 单关
         */
        Single,
        /**
         * 过关
         */
        Pass
    }

    private RecommendRecommendSchemeBinding binding;

    private RecommendLotteryType lotteryType;

    private Integer defaultPassNumber;

    private Integer userId;  // 此ID用于查看指定专家方案

    /**
     * Created again on every argument parse and never saved. A restored fragment therefore starts
     * from the computed initial mode, not from the mode last tapped.
     */
    private StateObservable<SchemeMode> typeSubject;

    public static RecommendSchemeFragment newInstance(RecommendLotteryType lotteryType, Integer passNumber, Integer userId) {
        RecommendSchemeFragment fragment = new RecommendSchemeFragment();
        fragment.setArguments(createArguments(lotteryType, passNumber, userId));
        return fragment;
    }

    /**
     * Keys are written only for non-null values, so onParseArguments leaves the absent ones null.
     */
    protected static Bundle createArguments(RecommendLotteryType lotteryType, Integer passNumber, Integer userId) {
        Bundle bundle = new Bundle();
        if (lotteryType != null) {
            bundle.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        }
        if (passNumber != null) {
            bundle.putInt(DEFAULT_PASS_NUMBER_KEY, passNumber);
        }
        if (userId != null) {
            bundle.putInt("USER_ID", userId);
        }
        return bundle;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_recommend_scheme, container, false);
        binding = RecommendRecommendSchemeBinding.bind(view);
        return view;
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        Bundle bundle = savedInstanceState != null ? savedInstanceState : arguments;
        if (bundle != null) {
            if (bundle.containsKey(LOTTERY_TYPE_KEY)) {
                lotteryType = bundle.getParcelable(LOTTERY_TYPE_KEY);
            }
            if (bundle.containsKey(DEFAULT_PASS_NUMBER_KEY)) {
                defaultPassNumber = bundle.getInt(DEFAULT_PASS_NUMBER_KEY);
            }
            if (bundle.containsKey("USER_ID")) {
                userId = bundle.getInt("USER_ID");
            }
        }
        // Starts in Pass only when a default pass number was supplied and the lottery type
        // supports pass; e.g. pass number 3 on a type without pass still starts in Single.
        // lotteryType is only read here when defaultPassNumber is non-null.
        typeSubject = StateObservable.create(defaultPassNumber != null && lotteryType.isHasPass() ? SchemeMode.Pass : SchemeMode.Single);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lotteryType != null) {
            outState.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        }
        if (defaultPassNumber != null) {
            outState.putInt(DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
        }
        if (userId != null) {
            outState.putInt("USER_ID", userId);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // lotteryType must be set by now, since it is read without a null check. The single/pass
        // tabs are hidden for types without pass.
        binding.categoryTabContainer.setVisibility(lotteryType.isHasPass() ? View.VISIBLE : View.GONE);
        // typeSubject决定显示单关还是过关
        typeSubject.compose(this.bindUntilDestroyView()).subscribe(schemeMode -> {
            // 指定在使用过关方式时所使用的过关场次
            Integer passNumber = null;
            switch (schemeMode) {
                case Pass:
                    // Pass mode uses the default pass number, or 2 when none was given (default 3
                    // gives 3, none gives 2). Single mode leaves passNumber null.
                    passNumber = defaultPassNumber != null ? defaultPassNumber : 2;
                    binding.passButton.setChecked(true);
                    break;
                default:    // 默认显示单关
                    binding.singleButton.setChecked(true);
                    break;
            }
            // replace swaps out the previous content, so only one child list exists at a time.
            // commitAllowingStateLoss keeps a mode switch from failing after state has been saved.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_container, UserProfileRecommendFragment.newInstance(lotteryType, passNumber, userId))
                    .commitAllowingStateLoss();
        });
        // Taps only push a mode into typeSubject; the subscriber above does all the UI work.
        binding.singleButton.setOnClickListener((v) -> typeSubject.set(SchemeMode.Single));
        binding.passButton.setOnClickListener((v) -> typeSubject.set(SchemeMode.Pass));
    }
}
