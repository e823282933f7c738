/*
 * Base screen for digit-lottery betting. It resolves the lottery type and an optional betting
 * category from the intent, wires the header, and has a subclass supply the betting fragment
 * through createBettingFragment. The title follows CategoryChangedEvent messages on the shared
 * event bus. When the lottery has play types, clicking the title posts an options-view event back
 * onto that bus. A header menu button opens a popup whose entries start the results, chart or
 * play-help screens, and the click subscriptions are bound with bindUntilDestroyView.
 */
package com.bratavik.lottery.betting.digit.views;

import app.core.events.Event;
import com.jakewharton.rxbinding.view.RxView;
import app.core.ServiceLocator;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.bratavik.lottery.betting.digit.DigitResources;
import com.bratavik.lottery.betting.digit.defines.DigitMenuType;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.views.BettingOptionsFragment;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseActivity;

import java.util.Locale;

import rx.subjects.PublishSubject;

public abstract class DigitBettingActivity extends BaseActivity {

    /**
     * These extra keys are read from the intent in onCreate and written to saved state in
     * onSaveInstanceState.
     */
    protected static String lotteryTypeKey = "KEY_LOTTERY_TYPE";

    protected static String bettingCategoryKey = "KEY_BETTING_CATEGORY";

    private LotteryType lotteryType;

    private IDigitBettingCategory bettingCategory;

    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DigitResources.Layouts.betting_digit_activity_main_digit_betting);

        lotteryType = LotteryType.getLotteryType(getIntent().getIntExtra(lotteryTypeKey, -1));

        // When getLotteryType yields null, the screen shows an error and closes before any view is
        // wired.
        if (lotteryType == null) {
            showMessage(DigitResources.Strings.betting_error_lottery_betting_not_found);
            finish();
            return;
        }

        // This stays null unless the intent carries the category extra, so the subclass can tell
        // "no category requested" apart from a real id.
        Integer bettingCategoryId = null;

        if (getIntent().hasExtra(bettingCategoryKey)) {
            bettingCategoryId = getIntent().getIntExtra(bettingCategoryKey, -1);
        }

        PublishSubject<Event> eventBus = getEventBus();
        View btnLeft = findViewById(DigitResources.Ids.core_header_button_left);
        final TextView title = (TextView) findViewById(DigitResources.Ids.bratavik_ui_page_header_title);
        final View btnAction = findViewById(DigitResources.Ids.digit_betting_menu);

        // Lotteries without play types get no compound drawable on the title, and further down
        // they get no title click handler.
        if (lotteryType.getPlayTypes() == null) {
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        eventBus.ofType(DigitEvents.CategoryChangedEvent.class)
                .compose(this.<DigitEvents.CategoryChangedEvent>bindUntilDestroyView())
                .subscribe(event -> {
                    // bettingCategory is set only here, so it stays null until the first category
                    // event, and until then onSaveInstanceState skips it.
                    bettingCategory = event.getCategory();
                    title.setText(lotteryType.getPlayTypes() == null ?
                            lotteryType.getShortName() :
                            String.format("%s-%s", lotteryType.getShortName(), bettingCategory.getName()));
                });

        RxView.clicks(btnLeft)
                .compose(this.<Void>bindUntilDestroyView())
                .subscribe(aVoid -> finish());

        btnAction.setOnClickListener(v -> {
            // Each click builds a new PopupWindow. The menu callback first dismisses the popup
            // that is showing, then acts on the chosen DigitMenuType.
            popupWindow = new PopupWindow(HeaderViews.createMenuPopup(getActivity(), DigitMenuType.getMenuItems(), event -> {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                final DigitMenuType key = (DigitMenuType) event.getKey();

                switch (key) {
                    case Results:
                        startActivity(ServiceLocator.get(IntentFactory.class).newLotteryResultIntent(lotteryType.getId()));
                        break;
                    case Chart:
                        // The typeId-based chart link is used only when the runtime flag is on and
                        // the lottery has a typeId. Otherwise the chart list opens at an anchor
                        // built from the lottery id, so id 5 gives "#t5".
                        if (AppRuntime.isTypeIdChartEnabled() && lotteryType.getTypeId() != null) {
                            startActivity(ServiceLocator.get(IntentFactory.class).newTextDetailIntent(getString(DigitResources.Strings.betting_chart),
                                    AppConstants.WebUrls.CHART_LIST_URL + String.format(Locale.getDefault(), "?typeId=%d", lotteryType.getTypeId())));

                        } else {
                            startActivity(ServiceLocator.get(IntentFactory.class).newTextSectionIntent(getString(DigitResources.Strings.betting_chart),
                                    AppConstants.WebUrls.CHART_LIST_URL + String.format(Locale.getDefault(), "#t%d", lotteryType.getId())));
                        }
                        break;
                    case PlayHelp:
                        startActivity(ServiceLocator.get(IntentFactory.class).newLotteryPlayHelpIntent(lotteryType));
                        break;
                }
            }), getResources().getDimensionPixelSize(DigitResources.Dimens.core_drop_down_width), WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable combined with outside-touchable lets a touch outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAsDropDown(v);
        });

        if (lotteryType.getPlayTypes() != null) {
            RxView.clicks(title)
                    .compose(this.<Void>bindUntilDestroyView())
                    .subscribe(aVoid -> eventBus.onNext(BettingOptionsFragment.OptionsViewEvent.create(title)));
        }

        // The fragment is created only on first launch, since the fragment manager restores it on
        // recreation. If the subclass returns null, the screen ends with the not-found message.
        if (savedInstanceState == null) {
            BettingOptionsFragment fragment = createBettingFragment(lotteryType, bettingCategoryId);

            if (fragment == null) {
                showMessage(DigitResources.Strings.betting_error_lottery_betting_not_found);
                finish();
                return;
            }

            getSupportFragmentManager().beginTransaction().replace(DigitResources.Ids.digit_betting_container,
                    fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lotteryType != null) {
            outState.putInt(lotteryTypeKey, lotteryType.getId());
        }

        if (bettingCategory != null) {
            outState.putInt(bettingCategoryKey, bettingCategory.getId());
        }
    }

    // Returns null when no betting fragment exists for the lottery type.
    protected abstract BettingOptionsFragment createBettingFragment(LotteryType lotteryType, Integer bettingCategoryId);
}
