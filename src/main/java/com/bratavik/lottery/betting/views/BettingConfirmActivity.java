/*
 * Hosts a betting confirmation fragment chosen by class name. newIntent packs the lottery type
 * ordinal, the fragment class name and its argument bundle. onCreate reads them back from saved
 * state or, on first start, from the intent extras, then sets the header and places the fragment
 * in the container. While a BettingCallback is held, both the system back key and the header back
 * button call its onRefresh instead of closing the screen. onSaveInstanceState writes the same
 * three keys, so a recreated activity rebuilds the same fragment.
 */
package com.bratavik.lottery.betting.views;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.defines.PageHeaderButtonType;
import com.bratavik.android.ui.header.PageHeaderButtonItem;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.contract.BettingCallback;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.views.BaseActivity;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class BettingConfirmActivity extends BaseActivity {

    public static final int REQUEST_CODE = 100;

    public static final String LOTTERY_TYPE_KEY = "LOTTERY_TYPE";

    public static final String FRAGMENT_NAME_KEY = "FRAGMENT_NAME";

    public static final String FRAGMENT_ARGS_KEY = "FRAGMENT_ARGS";

    public static final String SELECTION_KEY = "SELECTION";

    private LotteryType lotteryType;

    private String fragmentName;

    private Bundle fragmentArgs;

    /**
     * Obtained through TypeUtil.getInstance from the instantiated fragment; it stays null when no
     * fragment name was given, and then back closes the activity.
     */
    private BettingCallback bettingFragment;

    /**
     * Starts as an empty subscription so onDestroy can unsubscribe even when onCreate finishes
     * early for missing data.
     */
    private Subscription subscriptions = Subscriptions.empty();

    @Override
    public void onBackPressed() {
        if (null != bettingFragment) {
            bettingFragment.onRefresh();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.betting_activity_betting_confirm);

        // Saved state takes priority; intent extras are used only when there is no saved state.
        if (null == savedInstanceState) {
            savedInstanceState = getIntent().getExtras();
        }

        if (null == savedInstanceState) {
            showMessage("找不到投注数据，请退出投注界面重新进入");
            finish();
            return;
        }

        // The type travels as an enum ordinal, so the constant order of LotteryType must match
        // between writing and reading.
        lotteryType = LotteryType.values()[savedInstanceState.getInt(LOTTERY_TYPE_KEY)];
        fragmentName = savedInstanceState.getString(FRAGMENT_NAME_KEY);
        fragmentArgs = savedInstanceState.getBundle(FRAGMENT_ARGS_KEY);

        final TextView title = (TextView) findViewById(R.id.bratavik_ui_page_header_title);
        final View backBtn = findViewById(R.id.core_header_button_left);
        final View optionalBtn = findViewById(R.id.core_header_button_right);

        final CompositeSubscription subscriptions = new CompositeSubscription();
        this.subscriptions = subscriptions;
        // Online-enabled builds show a fixed calculation title; otherwise variant apps format the
        // lottery name into a string resource, and all others show a fixed confirm title.
        title.setText(AppRuntime.isOnlineEnabled() ? "确认计算" : (AppRuntime.isVariantApp() ? String.format(getString(R.string.betting_confirm_title), lotteryType.getName()) : "确认投注"));
        subscriptions.add(RxView.clicks(backBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (null != bettingFragment) {
                    bettingFragment.onRefresh();
                } else {
                    finish();
                }
            }
        }));

        // Only variant apps on Jczq, Jclq or Bjdc keep the right header button, and its clicks are
        // posted to the event bus as a right-button item; elsewhere the button is hidden.
        if (AppRuntime.isVariantApp()
                && (LotteryType.Jczq.equals(lotteryType)
                || LotteryType.Jclq.equals(lotteryType)
                || LotteryType.Bjdc.equals(lotteryType))) {
            subscriptions.add(RxView.clicks(optionalBtn).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    getEventBus().onNext(PageHeaderButtonItem.of(PageHeaderButtonType.Right));
                }
            }));
        } else {
            optionalBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(fragmentName)) {
            // Every onCreate, including after recreation, builds a fresh fragment instance and
            // replaces whatever the container holds.
            final Fragment fragment = Fragment.instantiate(this, fragmentName, fragmentArgs);
            bettingFragment = TypeUtil.getInstance(BettingCallback.class, fragment);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.betting_activity_betting_confirm_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the header button subscriptions before the base class is destroyed.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(LOTTERY_TYPE_KEY, lotteryType.ordinal());
        outState.putString(FRAGMENT_NAME_KEY, fragmentName);
        outState.putBundle(FRAGMENT_ARGS_KEY, fragmentArgs);
    }

    /**
     * The class is stored by name and later rebuilt with Fragment.instantiate, so it needs the
     * public no-argument constructor that method requires.
     */
    public static Intent newIntent(LotteryType lotteryType, Class<? extends BettingConfirmFragment> tClass, Bundle fragmentArgs) {
        final Intent intent = createIntent(BettingConfirmActivity.class);

        intent.putExtra(LOTTERY_TYPE_KEY, lotteryType.ordinal());
        intent.putExtra(FRAGMENT_NAME_KEY, tClass.getName());
        intent.putExtra(FRAGMENT_ARGS_KEY, fragmentArgs);
        return intent;
    }
}
