/*
 * Shows the user's own schemes of one main type for a lottery type, with a single/pass switch
 * above the list. A mode StateObservable, created when arguments are parsed, is subscribed in
 * onViewCreated. Each emitted mode checks its button and swaps the child content for a
 * RecommendListFragment. That fragment gets the lottery type, pass number, scheme type id, user id
 * and a null final argument. The scheme type is always saved and restored under TYPE, while the
 * other values are stored only when non-null.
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

public class RecommendSchemeTypedFragment extends BaseFragment {
    private static final String LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";

    private static final String PASS_NUMBER_KEY = "KEY_DEFAULT_PASS_NUMBER";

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

    private int schemeType;  // MineMainType的id

    private Integer userId;  // 此ID用于查看指定专家方案

    /**
     * Not saved. It is rebuilt from the restored values on each argument parse, so the last tapped
     * mode is not kept across recreation.
     */
    private StateObservable<SchemeMode> typeSubject;

    public static RecommendSchemeTypedFragment newInstance(RecommendLotteryType lotteryType, Integer passNumber, int schemeType, Integer userId) {
        RecommendSchemeTypedFragment fragment = new RecommendSchemeTypedFragment();
        fragment.setArguments(createArguments(lotteryType, passNumber, schemeType, userId));
        return fragment;
    }

    /**
     * schemeType is a primitive and is always written, unlike the nullable values, which are
     * skipped when null.
     */
    protected static Bundle createArguments(RecommendLotteryType lotteryType, Integer passNumber, int schemeType, Integer userId) {
        Bundle bundle = new Bundle();
        if (lotteryType != null) {
            bundle.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        }
        if (passNumber != null) {
            bundle.putInt(PASS_NUMBER_KEY, passNumber);
        }
        if (userId != null) {
            bundle.putInt("USER_ID", userId);
        }
        bundle.putInt("TYPE", schemeType);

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
            if (bundle.containsKey(PASS_NUMBER_KEY)) {
                defaultPassNumber = bundle.getInt(PASS_NUMBER_KEY);
            }
            if (bundle.containsKey("USER_ID")) {
                userId = bundle.getInt("USER_ID");
            }
            // A missing TYPE key gives 0 from getInt.
            schemeType = bundle.getInt("TYPE");

        }
        // A default pass number of 4 with a pass-capable type starts in Pass. With a null default
        // it starts in Single, and lotteryType is then not read here.
        typeSubject = StateObservable.create(defaultPassNumber != null && lotteryType.isHasPass() ? SchemeMode.Pass : SchemeMode.Single);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lotteryType != null) {
            outState.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        }
        if (defaultPassNumber != null) {
            outState.putInt(PASS_NUMBER_KEY, defaultPassNumber);
        }
        if (userId != null) {
            outState.putInt("USER_ID", userId);
        }
        outState.putInt("TYPE", schemeType);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires lotteryType, which is read without a null check; the mode tabs show only for
        // types that support pass.
        binding.categoryTabContainer.setVisibility(lotteryType.isHasPass() ? View.VISIBLE : View.GONE);
        // typeSubject决定显示单关还是过关
        typeSubject.compose(this.bindUntilDestroyView()).subscribe(schemeMode -> {
            // 指定在使用过关方式时所使用的过关场次
            Integer passNumber = null;
            switch (schemeMode) {
                case Pass:
                    // Pass mode with no default uses 2; a default of 3 gives 3. Single mode passes
                    // null.
                    passNumber = defaultPassNumber != null ? defaultPassNumber : 2;
                    binding.passButton.setChecked(true);
                    break;
                default:    // 默认显示单关
                    binding.singleButton.setChecked(true);
                    break;
            }
            // Each mode change replaces the list fragment with one built for the new pass number.
            // The state-loss commit tolerates a change after state has been saved.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_container, RecommendListFragment.newInstance(lotteryType, passNumber, schemeType, userId, (Integer) null))
                    .commitAllowingStateLoss();
        });
        // Buttons only push a mode; the subscriber above does the switching.
        binding.singleButton.setOnClickListener((v) -> typeSubject.set(SchemeMode.Single));
        binding.passButton.setOnClickListener((v) -> typeSubject.set(SchemeMode.Pass));
    }
}
