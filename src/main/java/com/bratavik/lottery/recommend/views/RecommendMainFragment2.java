/*
 * Shows lottery recommendations as three category tabs, a row of ranking shortcuts and a child
 * list fragment, for the lottery type passed in the arguments. Tab choices go into
 * categorySubject, whose subscriber turns each category into a MainTypeParams event on the shared
 * event bus; filter and sort clicks post to the same bus. IndexParams events coming back from the
 * bus store the sort order and update the sort label. The followed tab needs a signed-in user:
 * sign-in is launched with REQUEST_CODE_LOGIN, and a successful login selects that tab again.
 * onViewCreated does nothing if onParseArguments found no lottery type.
 */
package com.bratavik.lottery.recommend.views;

import app.core.events.Event;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.RecommendSortSettings;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.interfaces.Availability;
import com.bratavik.lottery.core.models.CategoryConfig;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.RecommendMainBinding;
import com.bratavik.lottery.recommend.defines.RecommendMainType;
import com.bratavik.lottery.recommend.params.IndexParams;
import com.bratavik.lottery.recommend.params.MainTypeParams;
import com.bratavik.lottery.recommend.pay.CategoryTabs;
import com.bratavik.lottery.recommend.requests.RecommendFollowNewsRequest;

import java.util.ArrayList;
import java.util.Arrays;

import rx.functions.Action0;
import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

public class RecommendMainFragment2 extends BaseFragment implements Availability {
    public static final String LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";
    /**
     * Request code for the sign-in screen opened from the followed tab; onActivityResult matches
     * on it.
     */
    public static final int REQUEST_CODE_LOGIN = newRequestCode();

    /**
     * These three categories are the only tab items built in onViewCreated, and the only values
     * the category subscriber maps to a main type.
     */
    public static final CodeNamePair ALL_CATEGORY = new CodeNamePair(1, "全部");
    public static final CodeNamePair FOLLOWED_CATEGORY = new CodeNamePair(4, "关注");
    public static final CodeNamePair BETTING_STATION_CATEGORY = new CodeNamePair(8, "投注站");
    /**
     * DEFAULT_CATEGORY is ALL_CATEGORY, so the first checked tab and the first child list's
     * category code agree.
     */
    public static final CodeNamePair DEFAULT_CATEGORY = ALL_CATEGORY;

    private RecommendMainBinding binding;
    private RecommendLotteryType lotteryType;
    /**
     * Current tab category; written by onViewCreated and selectCategory, read through replayLast
     * so a new subscriber gets the latest value at once.
     */
    private ValueHolder<CodeNamePair> categorySubject;
    /**
     * A SerialSubscription holds one request at a time, so setting a new news request replaces any
     * earlier one.
     */
    private SerialSubscription newsSubscription;
    /**
     * Starts true and is then set only by the app bar offset listener; isAvailable returns it.
     */
    private boolean newsTabVisible;
    /**
     * Receives the category that was current before each selectCategory call.
     */
    private CodeNamePair selectedCategory = DEFAULT_CATEGORY;
    /**
     * Read once when the fragment is built; null if basic data or its recommend part is missing,
     * and then the sort label is always hidden.
     */
    private CategoryConfig categoryConfig = BaseDataManager.getInstance().getBasicData() != null
            && BaseDataManager.getInstance().getBasicData().getRecommend() != null
            ? BaseDataManager.getInstance().getBasicData().getRecommend().getSort() : null;

    public RecommendMainFragment2() {
        categorySubject = ValueHolder.create();
        newsSubscription = new SerialSubscription();
        newsTabVisible = true;
    }

    public static RecommendMainFragment2 newInstance(RecommendLotteryType lotteryType) {
        RecommendMainFragment2 ret = new RecommendMainFragment2();
        Bundle arguments = createArguments(lotteryType);
        ret.setArguments(arguments);
        return ret;
    }

    protected static Bundle createArguments(RecommendLotteryType lotteryType) {
        Bundle ret = new Bundle();
        ret.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
        return ret;
    }

    @Override
    public boolean isAvailable() {
        return newsTabVisible;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored and login state is checked directly; on success the followed
        // tab is selected with change=true, so the tab buttons' checked state is updated here as
        // well.
        if (REQUEST_CODE_LOGIN == requestCode) {
            if (UserSession.getInstance().isLoggedIn()) {
                selectCategory(FOLLOWED_CATEGORY, true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(RecommendResources.layout.recommend_recycler_main, container, false);
        binding = RecommendMainBinding.bind(ret);

        return ret;
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);

        // Saved state wins over the original arguments, so a restored fragment uses the type
        // written in onSaveInstanceState.
        Bundle bundle = (savedInstanceState != null ? savedInstanceState : arguments);
        if (bundle != null) {
            lotteryType = bundle.getParcelable(LOTTERY_TYPE_KEY);
        }

        // Without a lottery type the fragment shows an error message and finishes; onViewCreated
        // also returns early in that case.
        if (lotteryType == null) {
            showMessage("参数错误");
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(LOTTERY_TYPE_KEY, lotteryType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (lotteryType == null) {
            return;
        }
        // Hands newsSubscription to the view-lifetime binding so the news request is tied to this
        // view.
        bindUntilDestroyView(newsSubscription);
        PublishSubject<Event> eventBus = getEventBus();

        if (lotteryType.getSportsType() == SportType.Basketball) {
            binding.hitTopListText.setVisibility(View.GONE);
        }

        // AppBarLayout reports offset 0 when fully expanded and negative values while collapsing,
        // so the flag is true only when the bar is fully open.
        binding.appBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> newsTabVisible = i >= 0);

        ArrayList<CodeNamePair> items = new ArrayList<>(Arrays.asList(ALL_CATEGORY, FOLLOWED_CATEGORY, BETTING_STATION_CATEGORY));
        // The default is set before the tabs are built, so ALL is shown checked and the replayLast
        // subscriber first emits NEWEST.
        categorySubject.set(DEFAULT_CATEGORY);
        // The last callback launches sign-in and returns false for the followed tab when no user
        // is logged in, and returns true otherwise; the login result is handled in
        // onActivityResult.
        CategoryTabs.setupTabs(getActivity(), binding.headerContainer, items, categorySubject.get(),
            CodeNamePair::getName,
            (v, categoryNamePair) -> selectCategory(categoryNamePair, false),
            categoryNamePair -> {
                if (FOLLOWED_CATEGORY.equals(categoryNamePair) && !UserSession.getInstance().isLoggedIn()) {
                    startActivityForResult(
                        ServiceLocator.get(IntentFactory.class).newSignInIntent(),
                        REQUEST_CODE_LOGIN);
                    return false;
                }
                return true;
            }
        );

        eventBus.ofType(IndexParams.class)
            .compose(bindUntilDestroyView())
            .subscribe(e -> {
                // The order is stored even when no label can be shown. Example: index 2 with a
                // category of code 2 shows that category's name; a null index or no match falls
                // back to the default category, and with no default the label is hidden.
                Integer sortOrder = e.getIndex();
                RecommendSortSettings.getInstance().setSortOrder(e.getIndex());
                if (categoryConfig != null && !ItemList.isNullOrEmpty(categoryConfig.getCategories())) {
                    // The null check comes first because comparing getCode() with sortOrder
                    // unboxes the Integer and would throw on null.
                    CodeNamePair categoryItem = sortOrder == null
                        ? null
                        : categoryConfig.getCategories().find(s -> s.getCode() == sortOrder);
                    if (categoryItem == null) {
                        categoryItem = categoryConfig.getDefaultCategory();
                        if (categoryItem == null) {
                            binding.profitOrderText.setVisibility(View.GONE);
                            return;
                        }
                    }
                    binding.profitOrderText.setText(categoryItem.getName());
                    binding.profitOrderText.setVisibility(View.VISIBLE);
                } else {
                    binding.profitOrderText.setVisibility(View.GONE);
                }
            });
        categorySubject.replayLast()
            .compose(bindUntilDestroyView())
            .subscribe(categoryItem -> {
                // The followed tab hides the news badge; if nobody is logged in it opens sign-in
                // and returns, so neither the filter label nor any main-type event is changed.
                if (FOLLOWED_CATEGORY.equals(categoryItem)) {
                    setNewsTabVisible(false);
                    if (!UserSession.getInstance().isLoggedIn()) {
                        startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), REQUEST_CODE_LOGIN);
                        return;
                    }
                }
                // The filter shortcut is hidden only for the followed list.
                binding.filterText.setVisibility(FOLLOWED_CATEGORY.equals(categoryItem) ? View.GONE : View.VISIBLE);
                if (FOLLOWED_CATEGORY.equals(categoryItem)) {
                    eventBus.onNext(MainTypeParams.of(RecommendMainType.FOLLOWED));
                } else if (ALL_CATEGORY.equals(categoryItem)) {
                    eventBus.onNext(MainTypeParams.of(RecommendMainType.NEWEST));
                } else if (BETTING_STATION_CATEGORY.equals(categoryItem)) {
                    eventBus.onNext(MainTypeParams.of(RecommendMainType.BETTING_STATION));
                }
            });
        // The child list is created once with the default category and the stored sort order;
        // later tab changes reach it as bus events rather than by replacing the fragment.
        replaceFragment(RecommendListFragment2.newInstance(lotteryType, null, DEFAULT_CATEGORY.getCode(), RecommendSortSettings.getInstance().getSortOrder(), null));

        // Asks whether new followed recommendations exist and shows the badge for true; a null
        // answer counts as false. It runs only for a logged-in user.
        Action0 action = () -> newsSubscription.set(RecommendFollowNewsRequest.create().asBodyObservable().subscribe(e -> setNewsTabVisible(e.hasNewRecommend() != null && e.hasNewRecommend())));
        if (UserSession.getInstance().isLoggedIn()) {
            action.call();
        }

        // Each ranking shortcut opens the ranking screen with a different RecommendRankingType id:
        // PROFIT, HIT, RED and GRAVITY_CENTER in turn.
        RxView.clicks(binding.hitTopListText)
            .compose(bindUntilDestroyView())
            .subscribe(e -> {
                startActivity(ServiceLocator.get(IntentFactory.class).newRecommendRankingIntent(lotteryType, RecommendRankingType.PROFIT.getId()));
            });
        RxView.clicks(binding.hitTitleText)
            .compose(bindUntilDestroyView())
            .subscribe(e -> startActivity(ServiceLocator.get(IntentFactory.class).newRecommendRankingIntent(lotteryType, RecommendRankingType.HIT.getId())));
        RxView.clicks(binding.hitValueText)
            .compose(bindUntilDestroyView())
            .subscribe(e -> startActivity(ServiceLocator.get(IntentFactory.class).newRecommendRankingIntent(lotteryType, RecommendRankingType.RED.getId())));
        RxView.clicks(binding.profitValueText)
            .compose(bindUntilDestroyView())
            .subscribe(e -> startActivity(ServiceLocator.get(
                IntentFactory.class).newRecommendRankingIntent(lotteryType, RecommendRankingType.GRAVITY_CENTER.getId())));
        // The profit title opens the pass screen with no argument instead of a ranking.
        RxView.clicks(binding.profitTitleText)
            .compose(bindUntilDestroyView())
            .subscribe(e -> startActivity(ServiceLocator.get(
                IntentFactory.class).newRecommendPassMainIntent(null)));
        // Filter and sort clicks post only a main-type event to the bus.
        RxView.clicks(binding.filterText)
            .compose(bindUntilDestroyView())
            .subscribe(e -> eventBus.onNext(MainTypeParams.of(RecommendMainType.FILTER)));
        RxView.clicks(binding.profitOrderText)
            .compose(bindUntilDestroyView())
            .subscribe(e -> eventBus.onNext(MainTypeParams.of(RecommendMainType.SORT)));
    }

    public RecommendLotteryType getLotteryType() {
        return lotteryType;
    }

    private void replaceFragment(Fragment fragment) {
        // commitAllowingStateLoss keeps the commit from throwing when state has already been
        // saved.
        getChildFragmentManager().beginTransaction()
            .replace(RecommendResources.Id.recommend_main_container, fragment)
            .commitAllowingStateLoss();
    }

    /**
     * With change=true, which is only for calls from onActivityResult, each tab button is checked
     * when its tag equals the category. Tab clicks pass false and leave the buttons unchanged.
     */
    private void selectCategory(CodeNamePair category, boolean change) {
        if (change && category != null && binding.headerContainer != null) {
            for (int i = 0; i < binding.headerContainer.getChildCount(); i++) {
                View v = binding.headerContainer.getChildAt(i);
                if (v != null) {
                    // Each header child is assumed to hold a tab button whose tag is its
                    // CodeNamePair.
                    CheckedTextView button = (CheckedTextView) (v.findViewById(RecommendResources.Id.recommend_category_tab_button));
                    button.setSelected(category.equals(button.getTag()));
                }
            }
        }
        selectedCategory = categorySubject.get();
        categorySubject.set(category);
    }

    private void setNewsTabVisible(boolean visible) {
        // The news badge lives in the second header child, which is the followed tab given the
        // item order; with fewer than two children there is nothing to change.
        if (binding.headerContainer == null || binding.headerContainer.getChildCount() < 2) {
            return;
        }
        View v = binding.headerContainer.getChildAt(1);
        if (v != null) {
            v.findViewById(RecommendResources.Id.recommend_category_tab_news).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
