/*
 * Bottom sliding popup that takes a scheme cost from its arguments and collects a buy cost, an
 * optional guarantee cost, a secrecy type and a commission rate. readArguments pulls the betting
 * and share configs from BaseDataManager and derives the minimum buy and guarantee amounts as
 * percentages of the scheme cost. If either config is missing it toasts and dismisses, and
 * onViewCreated then returns before wiring anything. onViewCreated binds the positive button's
 * enabled state to the buy-cost text and fills two grids of single-choice CheckedTextViews whose
 * clicks update the selected codes. onButtonClicked validates the inputs again and dispatches a
 * BelnoLiaButton event, and every Rx subscription lives in one composite released in
 * onDestroyView.
 */
package com.bratavik.lottery.betting.widgets.dialog;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridLayout;

import app.rx.logic.BooleanObservable;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.android.ui.utils.UiUtil;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.CodeNamePair;

import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Bottom popup for starting a share purchase of a scheme: buy cost, optional guarantee cost,
 * secrecy type and commission rate. A valid confirm dispatches a BelnoLiaButton event.
 */
public class BelnoLiaDialog extends SlidingPopupDialogFragment {

    private static final String ARG_PREFIX = "BelnoLiaDialogFragment_Argument_";
    /**
     * Bundle key written by the builder's saveToBundle and read back in readArguments.
     */
    private static final String ARG_SCHEME_COST = ARG_PREFIX + "SCHEME_COST";
    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe safely even when
     * onViewCreated returned before creating the composite.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Both inputs are assigned in onViewCreated and read by onButtonClicked.
     */
    EditText buyCostInput;
    EditText guaranteeCostInput;
    /**
     * Whole scheme amount; it is the upper limit for the buy cost, and scheme cost minus buy cost
     * is the upper limit for the guarantee.
     */
    private int schemeCost;
    /**
     * Both minimums are computed once in readArguments and rounded up to whole units.
     */
    private int minBuyCost;
    private int minGuaranteeCost;
    /**
     * Currently selected secrecy code and commission rate; click handlers change them and the
     * confirm event reads them.
     */
    private int secrecyType;
    private int commissionRate;
    /**
     * Maps each option's code or rate to its view so a click can uncheck the previously selected
     * one by key.
     */
    private Map<Integer, CheckedTextView> secrecyTypeViews;
    private Map<Integer, CheckedTextView> commissionRateViews;

    private BasicData.BettingConfig bettingConfig;
    private BasicData.ShareBettingConfig shareConfig;

    @Override
    public void onDestroyView() {
        // Releases the button binding and every option click listener together through the
        // composite.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the keyboard hidden when the popup opens and resizes the window when it does
        // appear, so the inputs stay visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Set by readArguments only when both configs exist; without them the form is left
        // unwired.
        if (bettingConfig == null || shareConfig == null) {
            return;
        }
        final GridLayout secrecyLayout = ((GridLayout) view.findViewById(R.id.betting_dialog_share_buy_secrecy_type));
        final GridLayout commissionRateLayout = ((GridLayout) view.findViewById(R.id.betting_dialog_share_buy_commission_rate));
        buyCostInput = (EditText) view.findViewById(R.id.betting_dialog_share_buy_buy_cost);
        guaranteeCostInput = (EditText) view.findViewById(R.id.betting_dialog_share_buy_guarantee_cost);

        final Button button = getPositiveButton();
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        // Stored in the field so onDestroyView disposes everything added below.
        subscription = compositeSubscription;

        // The hint shows the computed minimum buy cost, e.g. 2 for a scheme cost of 35 at 5%.
        buyCostInput.setHint(String.format(getString(R.string.betting_share_buy_buy_cost), minBuyCost));
        // The button is enabled only while the buy-cost text is non-empty and parses to at least
        // minBuyCost; the upper bound against schemeCost is checked only at click time in
        // onButtonClicked.
        compositeSubscription.add(ViewBindings.bindTextView(button).enabled
                        .bind(BooleanObservable
                                        .isEmpty(RxTextView.textChanges(buyCostInput))
                                        .negate()
                                        .and(BooleanObservable.predicate(RxTextView.textChanges(buyCostInput), new Func1<CharSequence, Boolean>() {
                                            @Override
                                            public Boolean call(CharSequence value) {
                                                // Guards parseInt, which throws on an empty string;
                                                // empty text counts as not valid.
                                                if (TextUtils.isEmpty(value)) {
                                                    return false;
                                                }
                                                return Integer.parseInt(value.toString()) >= minBuyCost;
                                            }
                                        }))
                        )
        );

        secrecyTypeViews = new HashMap<>();
        // The config's default code starts selected; only an item whose code equals it is checked
        // at first.
        secrecyType = bettingConfig.getDefaultSecrecyType();
        int length = bettingConfig.getSecrecyTypes().size();
        // Row and column advance left to right and wrap at the grid's column count, placing each
        // option explicitly.
        int column = 0;
        int row = 0;
        for (int i = 0; i < length; i++) {
            final CodeNamePair secrecy = bettingConfig.getSecrecyTypes().get(i);
            final CheckedTextView secrecyView = (CheckedTextView) LayoutInflater.from(view.getContext()).inflate(R.layout.core_dialog_optional_item, secrecyLayout, false);
            // Tags each view with its code; the map below is what the click handler actually uses.
            secrecyView.setTag(secrecy.getCode());
            secrecyView.setText(secrecy.getName());
            if (secrecy.getCode() == secrecyType) {
                secrecyView.setChecked(true);
            }
            // If two options share a code, the later view replaces the earlier one in the map.
            secrecyTypeViews.put(secrecy.getCode(), secrecyView);
            compositeSubscription.add(RxView.clicks(secrecyView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Clicking the already selected option does nothing; otherwise the old view is
                    // unchecked before the new code is stored and checked, so one option stays
                    // checked.
                    if (secrecyType == secrecy.getCode()) {
                        return;
                    }
                    secrecyTypeViews.get(secrecyType).setChecked(false);
                    secrecyType = secrecy.getCode();
                    secrecyTypeViews.get(secrecyType).setChecked(true);
                }
            }));
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column));
            // FILL makes each option stretch to fill its grid cell.
            layoutParams.setGravity(Gravity.FILL);
            secrecyLayout.addView(secrecyView, layoutParams);
            // With 3 columns, items 0 to 4 land at (0,0), (0,1), (0,2), (1,0), (1,1).
            if (column == secrecyLayout.getColumnCount() - 1) {
                row = row + 1;
                column = 0;
            } else {
                column = column + 1;
            }
        }
        // Spacing is applied once, after the grid's first layout pass, when its children have
        // sizes.
        secrecyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            boolean laidOut = false;
            @Override
            public void onGlobalLayout() {
                // The listener stays registered, so this flag turns every later layout pass into a
                // no-op.
                if (laidOut) {
                    return;
                }
                laidOut = true;

                GridLayoutSpacing.applyDefaultSpacing(secrecyLayout);
            }
        });

        commissionRateViews = new HashMap<>();
        // Selection starts at the share config's default rate.
        commissionRate = shareConfig.getDefaultCommissionRate();
        column = 0;
        row = 0;
        // Rates run from 0 through getCommissionRateMax inclusive, so a maximum of 10 gives 11
        // options, 0 to 10.
        for (int i = 0; i < shareConfig.getCommissionRateMax() + 1; i++) {
            final int rate = i;
            final CheckedTextView rateView = (CheckedTextView) LayoutInflater.from(view.getContext()).inflate(R.layout.core_dialog_optional_item, commissionRateLayout, false);
            rateView.setTag(rate);
            // Rate 0 shows a dedicated string resource; every other rate shows as a percentage
            // such as "5%".
            rateView.setText(rate == 0 ? getString(R.string.betting_commission_rate_null) : rate + "%");
            if (rate == commissionRate) {
                rateView.setChecked(true);
            }
            commissionRateViews.put(rate, rateView);
            compositeSubscription.add(RxView.clicks(rateView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Same single-choice toggle as the secrecy options, keyed by rate.
                    if (commissionRate == rate) {
                        return;
                    }
                    commissionRateViews.get(commissionRate).setChecked(false);
                    commissionRate = rate;
                    commissionRateViews.get(commissionRate).setChecked(true);
                }
            }));
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column));
            layoutParams.setGravity(Gravity.FILL);
            commissionRateLayout.addView(rateView, layoutParams);
            // Uses the same wrapping rule as the secrecy grid, with this grid's own column count.
            if (column == commissionRateLayout.getColumnCount() - 1) {
                row = row + 1;
                column = 0;
            } else {
                column = column + 1;
            }
        }
        // One-shot spacing for the rate grid, with the same guard as the secrecy grid.
        commissionRateLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean laidOut = false;
            @Override
            public void onGlobalLayout() {
                if (laidOut) {
                    return;
                }
                laidOut = true;
                GridLayoutSpacing.applyDefaultSpacing(commissionRateLayout);
            }
        });
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        // Missing basic data or betting config shows a toast, dismisses and returns, leaving both
        // config fields null.
        if (BaseDataManager.getInstance().getBasicData() == null
                || BaseDataManager.getInstance().getBasicData().getBettingConfig() == null) {
            showToast(getString(R.string.betting_error_betting_config_not_found));
            dismiss();
            return;
        }
        bettingConfig = BaseDataManager.getInstance().getBasicData().getBettingConfig();
        // A betting config without share settings is handled the same way.
        if (bettingConfig.getShare() == null) {
            showToast(getString(R.string.betting_error_betting_config_not_found));
            dismiss();
            return;
        }
        shareConfig = bettingConfig.getShare();

        // Bundle.getInt yields 0 when the key is absent.
        schemeCost = args.getInt(ARG_SCHEME_COST);
        // Dividing by 100.0 forces floating-point math before ceil; e.g. a scheme cost of 35 at 5%
        // gives 1.75, which rounds up to 2, while 100 at 5% gives exactly 5.
        minBuyCost = (int) Math.ceil(schemeCost * shareConfig.getBuyCostMinPercent() / 100.0);
        minGuaranteeCost = (int) Math.ceil(schemeCost * shareConfig.getGuaranteeCostMinPercent() / 100.0);
    }

    @Override
    protected View createBodyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the two grid ids and the two input ids looked up in
        // onViewCreated.
        return inflater.inflate(R.layout.betting_dialog_share_buy, container, false);
    }

    @Override
    protected void onButtonClicked(@NonNull BaseDialogFragment.ButtonItem buttonItem) {
        // The button with id Integer.MAX_VALUE runs the full validation below; each failure shows
        // a toast and returns without dispatching.
        if (buttonItem.getId() == Integer.MAX_VALUE) {
            final String buyCostInputText = buyCostInput.getText().toString();
            // Empty buy cost is rejected first, before parsing.
            if ("".equals(buyCostInputText)) {
                showToast("认购金额不能为空");
                return;
            }
            final int buyCost = Integer.parseInt(buyCostInputText);
            // Accepted buy cost lies between minBuyCost and schemeCost inclusive.
            if (buyCost < minBuyCost) {
                showToast("认购金额不能低于" + shareConfig.getBuyCostMinPercent() + "%，即" + minBuyCost + "元");
                return;
            }
            if (buyCost > schemeCost) {
                showToast("认购金额不能超过方案金额");
                return;
            }
            // A blank guarantee field means no guarantee, sent as 0.
            int guaranteeCost = 0;
            final String guaranteeCostInputText = guaranteeCostInput.getText().toString();
            if (!"".equals(guaranteeCostInputText)) {
                // Text that fails to parse shows a toast with the remaining amount and stops.
                try {
                    guaranteeCost = Integer.parseInt(guaranteeCostInputText);
                } catch (NumberFormatException e) {
                    showToast("保底金额不能超过剩余待认购金额，即" + (schemeCost - buyCost) + "元");
                    return;
                }
                // A guarantee of 0 skips the range checks. For scheme cost 100, buy cost 80 and a
                // minimum of 10, the guarantee may be 10 to 20, so 25 is rejected as above the
                // remaining 20.
                if (guaranteeCost > 0) {
                    if (guaranteeCost < minGuaranteeCost) {
                        showToast("保底金额存在时不能低于" + shareConfig.getGuaranteeCostMinPercent() + "%，即" + minGuaranteeCost + "元");
                        return;
                    }
                    int maxGuaranteeCost = schemeCost - buyCost;
                    if (guaranteeCost > maxGuaranteeCost) {
                        showToast("保底金额不能超过剩余待认购金额，即" + maxGuaranteeCost + "元");
                        return;
                    }
                }
            }
            // Sends the chosen secrecy code and a Share of buy cost, guarantee and commission
            // rate, then returns without passing this button to the base handler.
            dispatchEvent(BelnoLiaButton.create(secrecyType, new SchemeCreateRequest.Share(buyCost, guaranteeCost, commissionRate)));
            return;
        }
        // For the Integer.MIN_VALUE button the keyboard is hidden before the base class handles
        // the click.
        if (buttonItem.getId() == Integer.MIN_VALUE) {
            UiUtil.hideKeyBoard(getView());
        }
        // Every button except the validated one reaches the base handler.
        super.onButtonClicked(buttonItem);
    }

    /**
     * Builds the popup and stores the scheme cost in the fragment's arguments.
     */
    public final static class BelnoLiaDialogBuilder extends SlidingPopupDialogBuilder<BelnoLiaDialogBuilder, BelnoLiaDialog> {

        private final int schemeCost;

        public BelnoLiaDialogBuilder(DirectionType directionType, int schemeCost) {
            super(directionType);
            this.schemeCost = schemeCost;
        }

        /**
         * Preconfigures a bottom popup with a title, a cancel button and a positive confirm
         * button.
         */
        public static BelnoLiaDialogBuilder create(Context context, int schemeCost) {
            return new BelnoLiaDialogBuilder(DirectionType.Bottom, schemeCost)
                    .setTitle(context.getString(R.string.betting_originate_share_buy))
                    .addCancelButton()
                    .addPositiveButton(context.getString(R.string.betting_share_buy_confirm));
        }

        @Override
        protected void saveToBundle(Bundle args) {
            super.saveToBundle(args);
            // Written under the key that readArguments reads back into schemeCost.
            args.putInt(ARG_SCHEME_COST, schemeCost);
        }

        @Override
        protected Class<BelnoLiaDialog> getFragmentClass() {
            return BelnoLiaDialog.class;
        }

        @Override
        protected BelnoLiaDialogBuilder self() {
            return this;
        }
    }

    /**
     * Immutable event that carries the selected secrecy code and share settings from a validated
     * confirm.
     */
    public static class BelnoLiaButton implements BaseDialogFragment.DialogEvent {
        private final int secrecyType;
        @NonNull
        private final SchemeCreateRequest.Share share;

        public BelnoLiaButton(int secrecyType, @NonNull SchemeCreateRequest.Share share) {
            this.secrecyType = secrecyType;
            this.share = share;
        }

        public static BelnoLiaButton create(int secrecyType, @NonNull SchemeCreateRequest.Share share) {
            return new BelnoLiaButton(secrecyType, share);
        }

        @NonNull
        public SchemeCreateRequest.Share getShare() {
            return share;
        }

        public int getSecrecyType() {
            return secrecyType;
        }
    }
}
