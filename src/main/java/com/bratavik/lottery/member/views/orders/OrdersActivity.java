/*
 * Hosts either the betting records or the chase records, chosen with a radio group. Type values
 * index into categoryTypes: 0 is betting and 1 is chase. The current type lives in a
 * StateObservable, which is restored from saved state or intent extras and saved again on
 * onSaveInstanceState. Each emitted type replaces the container fragment. When order deletion is
 * enabled, the right header button sends EmptyParams over the event bus to ask the betting
 * fragment for a delete-all confirmation. The activity also listens for BooleanWrapper to hide
 * that button while the list is empty.
 */
package com.bratavik.lottery.member.views.orders;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;


import app.core.rx.StateObservable;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.params.EmptyParams;
import com.bratavik.lottery.member.params.BooleanWrapper;

import rx.Observable;

/**
 * 订单记录
 */
public class OrdersActivity extends BaseActivity implements LoginRequirement {

    private static final String RECORDS_TYPES_KEY = "RECORDS_TYPES";

    /**
     * Type values are also positions in categoryTypes. bettingType keeps the default 0 and
     * chaseType is 1.
     */
    private static int bettingType;

    private static int chaseType = 1;

    /**
     * The radio button id for each type, at the index equal to the type value.
     */
    private static ItemList<Integer> categoryTypes = ItemList.of(
        R.id.member_orders_category_betting,
        R.id.member_orders_category_chase);

    private StateObservable<Integer> recordsTypeSubject;

    private static Intent createIntent(int type) {
        Intent intent = com.bratavik.android.ui.views.BaseActivity.createIntent(OrdersActivity.class);
        intent.putExtra(RECORDS_TYPES_KEY, type);
        return intent;
    }

    /**
     * 创建投注记录Intent。
     *
     * @return 新的Intent。
     */
    public static Intent createBettingRecordsIntent() {
        return createIntent(bettingType);
    }

    /**
     * 创建追号记录Intent。
     *
     * @return 新的Intent。
     */
    public static Intent createChaseRecordsIntent() {
        return createIntent(chaseType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_orders);

        // Saved state is preferred over intent extras. Without either, or without the key, the
        // betting type is used.
        Bundle args = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        int type = args == null ? bettingType : args.getInt(RECORDS_TYPES_KEY, bettingType);
        this.recordsTypeSubject = StateObservable.create(type);

        View leftView = findViewById(R.id.core_header_button_left);
        RadioGroup categoryView = (RadioGroup) findViewById(R.id.member_orders_category_container);
        final View rightView = findViewById(R.id.core_header_button_right);
        RxView.clicks(leftView).compose(this.<Void>bindUntilDestroyView()).subscribe(v -> finish());

        int initialState = this.recordsTypeSubject.get();
        // The initial check happens before the listener is attached, so it does not write back
        // into the subject.
        categoryView.check(categoryTypes.get(initialState));
        categoryView.setOnCheckedChangeListener((group, checkId) -> {
            // indexOf turns the checked radio id back into its type value, for example
            // member_orders_category_chase into 1.
            recordsTypeSubject.set(categoryTypes.indexOf(checkId));
        });

        this.recordsTypeSubject.compose(this.<Integer>bindUntilDestroyView())
            .subscribe(value -> {
                // The delete button shows only on the betting tab and only when deletion is
                // enabled.
                rightView.setVisibility(value == bettingType && AppRuntime.isOrderDeleteEnabled() ? View.VISIBLE : View.GONE);
                // Any value other than chaseType shows BettingRecordsFragment.
                // commitAllowingStateLoss lets the swap happen even after state has been saved.
                getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.member_orders_container,
                        value == chaseType ? ChaseRecordsFragment.create() : BettingRecordsFragment.create())
                    .commitAllowingStateLoss();
            });

        if (AppRuntime.isOrderDeleteEnabled()) {
            RxView.clicks(rightView).compose(this.<Void>bindUntilDestroyView()).subscribe(v -> {
                getEventBus().onNext(EmptyParams.of());
            });
            Observable<?> eventBus = getEventBus();
            if (null != eventBus) {
                eventBus.ofType(BooleanWrapper.class).compose(this.<BooleanWrapper>bindUntilDestroyView())
                    .subscribe(booleanWrapper -> {
                        // A true flag, meaning the loaded records are empty, hides the delete
                        // button; false shows it.
                        rightView.setVisibility(booleanWrapper.getFlag() ? View.GONE : View.VISIBLE);
                    });
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current type, so onCreate reopens the same tab after recreation.
        outState.putInt(RECORDS_TYPES_KEY, this.recordsTypeSubject.get());
    }
}
