/*
 * Keeps the selected sports betting category in a ValueHolder and lets the tab strip, the filter
 * dialog and the options popup change it. Each value the holder emits is posted on the event bus
 * as a SportsCategoryRoute and passed to bindCategory. The onCategoryChanged override swaps in the
 * child fragment from createFragment and saves the category. Most view-level subscriptions go into
 * one CompositeSubscription that onDestroyView cancels. Subclasses supply the category list, the
 * default category and the child fragment for each category.
 */
package com.bratavik.lottery.betting.sports.confirm;

import com.jakewharton.rxbinding.view.RxView;
import android.graphics.drawable.BitmapDrawable;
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

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.OptionsSlidingPopupDialogFragment;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.lottery.betting.cells.AmountParser;
import com.bratavik.lottery.betting.events.ClearContentsEvent;
import com.bratavik.lottery.betting.events.MatchFilterMenuEvent;
import com.bratavik.lottery.betting.models.IBettingCategory;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.defines.MatchFilterType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.views.BettingOptionsFragment;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.CategoryTabs;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import app.core.ServiceLocator;
import app.core.rx.ValueHolder;
import app.core.events.Event;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 销售项基类
 */
public abstract class BettingCategoryFragment<T extends ISportsBettingCategory> extends LiveScoresFragment<T> {

    /**
     * Key for the category id. createArgs and onSaveInstanceState both write it, so
     * onParseArguments can read it from either bundle.
     */
    private static final String CATEGORY_KEY = "BETTING_CATEGORY";

    private static final String CURRENT_CATEGORY_KEY = "CURRENT_BETTING_CATEGORY";

    /**
     * handleDialogEvent matches this tag to pick out results of the category filter dialog;
     * dialogs with any other tag go to the superclass.
     */
    private static final String FILTER_DIALOG_TAG = "DIALOG_TAG_BETTING_CATEGORY_FILTER";


    /**
     * Created in onParseArguments, so it is null until that runs. Every set() reaches the
     * replayLast subscriber in onViewCreated.
     */
    protected ValueHolder<T> categoryHolder;

	/**
	 * Rebuilt for each MatchFilterMenuEvent; the menu item callback reads this field to dismiss
	 * the popup after a choice.
	 */
	private PopupWindow popup;

    private PopupWindow optionsPopup;

    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even when onViewCreated
     * never ran.
     */
    private Subscription viewSubscriptions = Subscriptions.empty();

    /**
     * A null index gives no arguments, so onParseArguments finds no bundle (unless state was
     * saved) and uses getDefaultCategory.
     */
    protected static Bundle createArgs(Integer index) {
        if (index == null) {
            return null;
        }
        Bundle args = new Bundle();
        args.putInt(CATEGORY_KEY, index);
        return args;
    }

    @Override
    public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        if (FILTER_DIALOG_TAG.equals(fragment.getTag())) {
            if (OptionsSlidingPopupDialogFragment.OptionsResult.class.isInstance(event)) {
                OptionsSlidingPopupDialogFragment.OptionsResult result = (OptionsSlidingPopupDialogFragment
                    .OptionsResult)event;
                fragment.dismiss();
                // The option key is cast to Integer and looked up as a category id in
                // getCategories; a non-Integer key throws ClassCastException.
                categoryHolder.set(AmountParser.findCategory(getCategories(), (Integer)result.getOption().getKey()));
            }
        } else {
            super.handleDialogEvent(fragment, event);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The classic layout also goes with hiding the category tabs in onViewCreated.
        return inflater.inflate(AppRuntime.isNotNewApp() ? BettingResources.layout.betting_sports_classic : BettingResources.layout.betting_sports,
            container, false);
    }

    @Override
    public void onDestroyView() {
        // The OptionsViewEvent subscription is not in this composite; bindUntilDestroyView ends it
        // instead.
        viewSubscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle newArguments, Bundle savedInstanceState) {
        super.onParseArguments(newArguments, savedInstanceState);
        // Fresh arguments take priority over saved state. Bundle.getInt returns 0 when the key is
        // absent, so such a bundle looks up category id 0.
        Bundle bundle = newArguments == null ? savedInstanceState : newArguments;
        T category = null;
        if (bundle != null) {
            category = AmountParser.findCategory(getCategories(), bundle.getInt(CATEGORY_KEY));
        }
        // Falls back to the default when there is no bundle or the lookup returned null.
        categoryHolder = ValueHolder.create((category == null ? getDefaultCategory() : category));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is stored; onParseArguments turns it back into a category through
        // getCategories.
        if (categoryHolder != null && categoryHolder.get() != null) {
            outState.putInt(CATEGORY_KEY, categoryHolder.get().getId());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final PublishSubject<Event> eventBus = getEventBus();

        final LinearLayout categoryContainer = view.findViewById(BettingResources.id.betting_category_container);
        View clear = view.findViewById(BettingResources.id.betting_options_clear);
        final View matchType = view.findViewById(BettingResources.id.betting_sports_options_match_type_filter);
        final View confirm = view.findViewById(BettingResources.id.betting_options_confirm);
        final View help = view.findViewById(BettingResources.id.betting_options_help);
        final View recommend = view.findViewById(BettingResources.id.betting_options_recommend);
        final TextView recommendTextView = view.findViewById(BettingResources.id.betting_options_recommend_flag);

        CompositeSubscription subscription = new CompositeSubscription();
        // Kept in the field so onDestroyView cancels everything added below.
        viewSubscriptions = subscription;
        subscription.add(RxView.clicks(clear).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                eventBus.onNext(ClearContentsEvent.create());
            }
        }));

        subscription.add(eventBus.ofType(MatchFilterMenuEvent.class).subscribe(new Action1<MatchFilterMenuEvent>() {
            @Override
            public void call(final MatchFilterMenuEvent event) {
               // A new popup is built on every menu event. Picking an item dismisses it and posts
               // a MatchFilterEvent with the anchor view, the category current at click time and
               // the chosen MatchFilterType.
               popup = new PopupWindow(HeaderViews.createMenuPopup(getActivity(),
                    MatchFilterType.getMenuItems(),
                    optionInfo -> {
                        if (popup != null && popup.isShowing())
                        {
							popup.dismiss();
                        }
                        // Calls getEventBus again at click time instead of reusing the captured
                        // eventBus, and skips posting when it returns null.
                        if (getEventBus() != null) {
                            getEventBus().onNext(
                                MatchFilterEvent.create(event.getView(),
                                    categoryHolder.get(),
                                    (MatchFilterType)optionInfo.getKey()));
                        }
                    }),
                    getResources().getDimensionPixelSize(BettingResources.dimen.core_drop_down_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popup.setTouchable(true);
                popup.setOutsideTouchable(true);
                // A background drawable is set so the outside-touch setting above takes effect on
                // platform versions that need one.
                popup.setBackgroundDrawable(new BitmapDrawable());
                popup.showAsDropDown(event.getView());
            }
        }));

        subscription.add(RxView.clicks(confirm).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Reads the holder at click time, so the route carries the category selected when
                // confirm is tapped.
                ISportsBettingCategory category = categoryHolder.get();
                eventBus.onNext(BettingCategoryRoute.of(getLotteryType(), category));
            }
        }));

        // For each category, the route event is posted first and bindCategory runs second, using
        // the current lottery type.
        subscription.add(categoryHolder.replayLast().subscribe(new Action1<T>() {
            @Override
            public void call(T category) {
                eventBus.onNext(SportsCategoryRoute.of(category));
                bindCategory(getLotteryType(), category);
            }
        }));

        // With tabs hidden, the category can still change through the filter dialog or the options
        // popup.
        if (AppRuntime.isNotNewApp()) {
            categoryContainer.setVisibility(View.GONE);
        } else {
            // Tabs are labelled with getName, start on the current category, and set the holder
            // when tapped.
            CategoryTabs.addTabs(getActivity(), categoryContainer, this.getCategories().toList(), categoryHolder.get(),
                new Func1<T, CharSequence>() {
                    @Override
                    public CharSequence call(T category) {
                        return category.getName();
                    }
                }, new Action2<View, T>() {
                    @Override
                    public void call(View c, T category) {
                        categoryHolder.set(category);
                    }
                });
        }

        eventBus.ofType(BettingOptionsFragment.OptionsViewEvent.class).compose(bindUntilDestroyView())
            .subscribe(new Action1<BettingOptionsFragment.OptionsViewEvent>() {
                @Override
                public void call(BettingOptionsFragment.OptionsViewEvent event) {
                    // Lists every category by its long name. The current entry is built from the
                    // holder's id and short name.
                    ArrayList<OptionInfo> optionList = new ArrayList<>();
                    for (ISportsBettingCategory category : getCategories()) {
                        optionList.add(new OptionInfo(category.getId(), category.getLongName()));
                    }
                    optionsPopup = FilterPopups.showPopup(getActivity(), optionList, new OptionInfo(categoryHolder.get()
                        .getId(), categoryHolder.get().getName()), 2, new Action1<OptionInfo>() {
                            @Override
                            public void call(OptionInfo option) {
                                // The popup is dismissed before the holder changes, then the
                                // chosen key is resolved as a category id.
                                if (optionsPopup != null && optionsPopup.isShowing())
                                {
                                    optionsPopup.dismiss();
                                }
                                categoryHolder.set(AmountParser.findCategory(getCategories(),
                                    (Integer)option.getKey()));
                            }
                        });
                    PopupHelper.showPopup(optionsPopup, event.getView());
                }
            });

        // The flag appears only when the recommend config exists and has a non-empty flag text;
        // otherwise it is hidden. Both recommend views may be absent from the layout.
        if (recommendTextView != null) {
            subscription
                .add(BaseDataManager.getInstance().observeField(BasicData::getRecommend).subscribe(recommendConfig -> {
                    if (recommendConfig != null && !TextUtils.isEmpty(recommendConfig.getFlag())) {
                        recommendTextView.setText(recommendConfig.getFlag());
                        recommendTextView.setVisibility(View.VISIBLE);
                    } else {
                        recommendTextView.setVisibility(View.GONE);
                    }
                }));
        }

        if (recommend != null) {
            subscription.add(RxView.clicks(recommend).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    startActivity(ServiceLocator.get(IntentFactory.class).newHelpIntent());
                }
            }));
        }

        subscription.add(RxView.clicks(help).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Help opens only when a lottery type is known; otherwise the click does nothing.
                if (getLotteryType() != null) {
                    startActivity(ServiceLocator.get(IntentFactory.class).newLotteryPlayHelpIntent(getLotteryType()));
                }
            }
        }));
    }

    @Override
    protected void onCategoryChanged(LotteryType type, T category) {
        // A null child fragment leaves the current options view and the saved category unchanged.
        Fragment fragment = createFragment(category);
        if (fragment == null) {
            return;
        }
        // commitAllowingStateLoss lets the swap run even after state was saved, at the cost of it
        // not being restored.
        getChildFragmentManager().beginTransaction().replace(BettingResources.id.betting_options_container, fragment)
            .commitAllowingStateLoss();
        if (shouldHideOptions(category)) {
            // Categories that hide options are saved as null instead of the category itself.
            saveCategory(getLotteryType(), null);
        } else {
            saveCategory(getLotteryType(), category);
        }
    }

    /**
     * Returns false by default, so every category with a child fragment is saved.
     */
    protected boolean shouldHideOptions(T category) {
        return false;
    }

    protected abstract Fragment createFragment(T category);

    protected abstract ItemList<T> getCategories();

    protected abstract T getDefaultCategory();

	/**
	 * Event posted from the match-filter menu, carrying the anchor view, the category and the
	 * chosen filter type.
	 */
	public static class MatchFilterEvent implements Event {
		private final IBettingCategory category;

		private final MatchFilterType filterType;

		private final View view;

		public MatchFilterEvent(View view, IBettingCategory category, MatchFilterType filterType) {
            this.view = view;
			this.category = category;
			this.filterType = filterType;
		}

		public static MatchFilterEvent create(View view, IBettingCategory category, MatchFilterType matchFilterType) {
			return new MatchFilterEvent(view, category, matchFilterType);
		}

		public IBettingCategory getCategory() {
			return this.category;
		}

		public MatchFilterType getFilterType() {
			return this.filterType;
		}

        public View getView() {
            return view;
        }
    }
}
