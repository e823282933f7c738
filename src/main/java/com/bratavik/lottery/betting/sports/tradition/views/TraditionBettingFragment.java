/*
 * Hosts the traditional sports betting screen for one of four lottery types and swaps in a child
 * view for whichever type is selected. The selected type lives in a `ValueHolder` that is filled
 * from arguments or saved state in `onParseArguments`. Tab taps, the filter dialog and the options
 * popup all write to that holder. Each value it emits rebinds the category and posts a
 * `LotteryTypeEvent` on the shared event bus. Clear, confirm, help and recommend clicks are turned
 * into bus events or activity launches, and most view subscriptions are gathered so they can be
 * dropped together when the view is destroyed.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import app.core.events.Event;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.OptionsSlidingPopupDialogFragment;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.lottery.betting.events.ClearContentsEvent;
import com.bratavik.lottery.betting.models.IBettingCategory;
import com.bratavik.lottery.betting.sports.confirm.LiveScoresFragment;
import com.bratavik.lottery.betting.sports.tradition.R;
import com.bratavik.lottery.betting.views.BettingOptionsFragment.ConfirmViewEvent;
import com.bratavik.lottery.betting.views.BettingOptionsFragment.LotteryTypeEvent;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.CategoryTabs;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 传统投注Fragment
 */
public class TraditionBettingFragment extends LiveScoresFragment {

    private static final String LOTTERY_TYPE_KEY = "LOTTERY_TYPE";
    private static final String FILTER_DIALOG_TAG = "DIALOG_TAG_LOTTERY_FILTER";

    /**
     * The order of this list sets both the tab order and the popup option order. The classic app
     * lists Toto14 first, and the new app lists Toto9 first.
     */
    private static final List<LotteryType> lotteryTypes = AppRuntime.isNotNewApp()
            ? Arrays.asList(LotteryType.Toto14, LotteryType.Toto9, LotteryType.Toto6, LotteryType.Goal4)
            : Arrays.asList(LotteryType.Toto9, LotteryType.Toto14, LotteryType.Goal4, LotteryType.Toto6);


    /**
     * This is the single source of truth for the current type, and `getCategory` reads from it. It
     * is null until `onParseArguments` runs.
     */
    private ValueHolder<LotteryType> selectedLotteryType;
    /**
     * Kept as a field because the popup's own selection callback has to dismiss it, and the popup
     * is only assigned after `FilterPopups.showPopup` returns.
     */
    private PopupWindow optionsPopup;

    /**
     * Starts as an empty subscription so `onDestroyView` can unsubscribe safely even if
     * `onViewCreated` never ran.
     */
    private Subscription viewSubscriptions = Subscriptions.empty();

    @Override
    public void handleDialogEvent(final DialogFragment dialogFragment, final BaseDialogFragment.DialogEvent event) {
        // Only results from the lottery filter dialog are handled here. Events from every other
        // dialog go to the superclass.
        if (FILTER_DIALOG_TAG.equals(dialogFragment.getTag())) {
            if (OptionsSlidingPopupDialogFragment.OptionsResult.class.isInstance(event)) {
                final OptionsSlidingPopupDialogFragment.OptionsResult result = (OptionsSlidingPopupDialogFragment.OptionsResult) event;
                dialogFragment.dismiss();
                // The option key is cast to `Integer` and looked up as a type id. A key of any
                // other type would throw `ClassCastException`.
                selectedLotteryType.set(LotteryType.getLotteryType(((Integer) result.getOption().getKey())));
            }
        } else {
            super.handleDialogEvent(dialogFragment, event);
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The classic app inflates a separate layout. In that layout the tabs are hidden and some
        // optional views may be absent.
        return inflater.inflate(AppRuntime.isNotNewApp()
                ? R.layout.betting_sports_tradition_classic : R.layout.betting_sports_tradition, container, false);
    }

    @Override
    public void onDestroyView() {
        // Drops every click and data subscription added in `onViewCreated` before the views go
        // away.
        viewSubscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        // When arguments are present they win, and `savedInstanceState` is read only when there
        // are no arguments.
        final Bundle args = arguments != null ? arguments : savedInstanceState;
        LotteryType defaultType = null;
        if (args != null) {
            defaultType = args.getParcelable(LOTTERY_TYPE_KEY);
        }
        // Falls back to Toto9 when neither bundle holds a type.
        this.selectedLotteryType = ValueHolder.create(defaultType != null ? defaultType : LotteryType.Toto9);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped while the holder is still unset, so saving before arguments are parsed does not
        // throw.
        if (selectedLotteryType != null) {
            outState.putParcelable(LOTTERY_TYPE_KEY, selectedLotteryType.get());
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject<Event> eventBus = getEventBus();

        final View clearLottery = view.findViewById(R.id.betting_options_clear);
        final View confirmAction = view.findViewById(R.id.betting_options_confirm);
        final LinearLayout lotteryTabsContainer = (LinearLayout) view.findViewById(R.id.betting_category_container);
        final View imgHelp = view.findViewById(R.id.betting_options_help);

        final View recommendContainer = view.findViewById(R.id.betting_options_recommend);
        final TextView recommendFlag = (TextView) view.findViewById(R.id.betting_options_recommend_flag);

        // Collected into one composite and published through `viewSubscriptions`, so
        // `onDestroyView` cancels them all at once.
        final CompositeSubscription subscription = new CompositeSubscription();
        viewSubscriptions = subscription;

        subscription.add(RxView.clicks(clearLottery).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                if (eventBus != null) {
                    eventBus.onNext(ClearContentsEvent.create());
                }
            }
        }));

        subscription.add(RxView.clicks(confirmAction).subscribe(new Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                if (eventBus != null) {
                    // Routes to the currently selected type. The second argument is always null
                    // here.
                    eventBus.onNext(BettingCategoryRoute.of(selectedLotteryType.get(), null));
                }
            }
        }));


        // Every value placed in the holder rebinds the category and tells listeners, such as the
        // host activity's title, which type is now active.
        subscription.add(selectedLotteryType.replayLast().subscribe(new Action1<LotteryType>() {
            @Override
            public void call(final LotteryType lotteryType) {
                bindCategory(lotteryType, null);
                if (eventBus != null) {
                    eventBus.onNext(LotteryTypeEvent.create(lotteryType));
                }
            }
        }));

        // In the classic app the tabs are hidden, so the type can only be changed through the
        // options popup.
        if (AppRuntime.isNotNewApp()) {
            lotteryTabsContainer.setVisibility(View.GONE);
        } else {
            // Tabs are labelled with each type's short name and start on the current selection.
            // Tapping a tab writes to the holder, which then drives the subscription above.
            CategoryTabs.addTabs(getActivity(), lotteryTabsContainer, lotteryTypes, selectedLotteryType.get(), new Func1<LotteryType, CharSequence>() {
                @Override
                public CharSequence call(final LotteryType lotteryType) {
                    return lotteryType.getShortName();
                }
            }, new Action2<View, LotteryType>() {
                @Override
                public void call(final View view, final LotteryType lotteryType) {
                    selectedLotteryType.set(lotteryType);
                }
            });
        }

        // Raised when another view, such as the activity's header title, asks for the type picker.
        // This subscription is tied to the view lifecycle through `bindUntilDestroyView` rather
        // than the composite.
        eventBus.ofType(ConfirmViewEvent.class)
                .compose(this.<ConfirmViewEvent>bindUntilDestroyView())
                .subscribe(event -> {
                    final List<OptionInfo> options = new ArrayList<>();
                    for (LotteryType lotteryType : lotteryTypes) {
                        // Each option's key is the type's integer id, which the callback below
                        // converts back with `getLotteryType`.
                        options.add(new OptionInfo(lotteryType.getId(), lotteryType.getName()));
                    }
                    optionsPopup = FilterPopups.showPopup(getActivity(), options,
                            new OptionInfo(selectedLotteryType.get().getId(), selectedLotteryType.get().getName()),
                            2,
                            new Action1<OptionInfo>() {
                                @Override
                                public void call(final OptionInfo option) {
                                    // The popup is dismissed before the holder changes, so it is
                                    // closed by the time the new category is bound.
                                    if (optionsPopup != null && optionsPopup.isShowing()) {
                                        optionsPopup.dismiss();
                                    }
                                    selectedLotteryType.set(LotteryType.getLotteryType(((Integer) option.getKey())));
                                }
                            });

                    // Anchored to the view carried by the event.
                    PopupHelper.showPopup(optionsPopup, event.getView());
                });

        // These views are looked up per layout and may be null, in which case the recommend flag
        // and its click handling are not bound.
        if (recommendFlag != null) {
            subscription.add(BaseDataManager.getInstance().observeField(BasicData::getRecommend).subscribe(recommendConfig -> {
                // The flag is shown only when the config exists and has non-empty text. Otherwise
                // it is hidden, including after a later update clears it.
                if (recommendConfig != null && !TextUtils.isEmpty(recommendConfig.getFlag())) {
                    recommendFlag.setText(recommendConfig.getFlag());
                    recommendFlag.setVisibility(View.VISIBLE);
                } else {
                    recommendFlag.setVisibility(View.GONE);
                }
            }));
        }
        if (recommendContainer != null) {
            subscription.add(RxView.clicks(recommendContainer)
                    .subscribe(aVoid -> startActivity(ServiceLocator.get(IntentFactory.class).newHelpIntent())));
        }

        subscription.add(RxView.clicks(imgHelp).subscribe(aVoid -> {
            // Help opens only when a category is selected.
            if (getCategory() != null) {
                startActivity(ServiceLocator.get(IntentFactory.class).newLotteryPlayHelpIntent(getCategory()));
            }
        }));

    }

    @Override
    protected LotteryType getCategory() {
        // The subclass's current category is whatever the holder holds right now.
        return selectedLotteryType.get();
    }

    /**
     * The chosen type is passed as a parcelable argument, which `onParseArguments` reads back.
     */
    public static TraditionBettingFragment newInstance(final LotteryType lotteryType) {
        TraditionBettingFragment traditionSportsBettingFragment = new TraditionBettingFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        traditionSportsBettingFragment.setArguments(arguments);
        return traditionSportsBettingFragment;
    }


    private static Fragment createCategoryFragment(LotteryType lotteryType) {
        // Maps each of the four listed types to its child view. Any other type yields null.
        switch (lotteryType) {
            case Toto14:
                return Toto14SingleView.create();
            case Toto9:
                return Toto9SingleView.create();
            case Goal4:
                return Goal4TraditionBettingFragment.create();
            case Toto6:
                return Toto6SingleView.create();
            default:
                return null;
        }
    }

    @Override
    protected void onCategoryChanged(LotteryType lotteryType, IBettingCategory category) {
        final Fragment fragment = createCategoryFragment(lotteryType);
        // For an unmapped type the current child stays in place and nothing is saved.
        if (fragment == null) {
            return;
        }
        // `commitAllowingStateLoss` lets the swap go ahead even after the host's state has been
        // saved, at the cost of that transaction possibly not being restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.betting_options_container, fragment)
                .commitAllowingStateLoss();
        saveCategory(lotteryType, null);
    }
}
