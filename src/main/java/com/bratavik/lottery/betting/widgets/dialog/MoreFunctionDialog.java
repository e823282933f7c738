/*
 * Bottom sliding popup offering two shortcuts for one lottery type: a play-help screen and a
 * results screen. The builder saves the type's ordinal under "LOTTERY_TYPE", readArguments turns
 * it back into the enum, and onViewCreated wires clicks on two views in the body layout. Each
 * click dismisses the popup, then starts an activity whose intent comes from the IntentFactory
 * found through ServiceLocator. Both click subscriptions share one composite that onDestroyView
 * releases.
 */
package com.bratavik.lottery.betting.widgets.dialog;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ServiceLocator;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation2.IntentFactory;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class MoreFunctionDialog extends SlidingPopupDialogFragment {

    /**
     * Empty at first so onDestroyView can always unsubscribe.
     */
    private Subscription subscription = Subscriptions.empty();
    private LotteryType lotteryType;

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View playHelp = view.findViewById(R.id.betting_dialog_betting_more_function_play_help);
        final View open = view.findViewById(R.id.betting_dialog_betting_more_function_results);

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        // Keeping the composite in the field ties both click listeners to the view's lifetime.
        subscription = compositeSubscription;

        compositeSubscription.add(RxView.clicks(playHelp).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Dismisses first, then opens play help with the enum itself.
                dismiss();
                startActivity(ServiceLocator.get(IntentFactory.class).newLotteryPlayHelpIntent(lotteryType));
            }
        }));
        compositeSubscription.add(RxView.clicks(open).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dismiss();
                // The results path checks for a null type after dismissing and otherwise passes
                // the type's id rather than the enum.
                if (lotteryType == null) {
                    return;
                }
                startActivity(ServiceLocator.get(IntentFactory.class).newLotteryResultIntent(lotteryType.getId()));
            }
        }));
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        // Reads back the ordinal the builder stored; a missing key gives 0 and so the first
        // constant, and the enum's declaration order must match between writing and reading.
        lotteryType = LotteryType.values()[args.getInt("LOTTERY_TYPE")];
    }

    @Override
    protected View createBodyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_dialog_betting_more_function, container, false);
    }

    public final static class MoreFunctionDialogBuilder extends SlidingPopupDialogBuilder<MoreFunctionDialogBuilder, MoreFunctionDialog> {

        private final LotteryType lotteryType;

        public MoreFunctionDialogBuilder(@NonNull DirectionType directionType, LotteryType lotteryType) {
            super(directionType);
            this.lotteryType = lotteryType;
        }

        /**
         * Preconfigures a bottom popup with a title and only a cancel button.
         */
        public static MoreFunctionDialogBuilder create(Context context, LotteryType lotteryType) {
            return new MoreFunctionDialogBuilder(DirectionType.Bottom, lotteryType)
                    .setTitle(context.getString(R.string.betting_dialog_betting_more_function_title))
                    .addCancelButton();
        }

        @Override
        protected Class<MoreFunctionDialog> getFragmentClass() {
            return MoreFunctionDialog.class;
        }

        @Override
        protected MoreFunctionDialogBuilder self() {
            return this;
        }

        @Override
        protected void saveToBundle(Bundle args) {
            super.saveToBundle(args);
            // Stores the enum as its ordinal so readArguments can index LotteryType.values().
            args.putInt("LOTTERY_TYPE", lotteryType.ordinal());
        }
    }
}
