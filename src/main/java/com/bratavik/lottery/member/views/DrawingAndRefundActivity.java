/*
 * Hosts either the drawing-record list or the refund-record list in one container, chosen by a
 * record-type value read from saved state or, on first launch, from the launching intent's extras.
 * The static factories put the type and an optional index for the chosen list into that intent.
 * onCreate wraps these values in StateObservables, and a subscription on the type sets the title
 * and swaps in the matching fragment. Each index is handed only to the first fragment built after
 * a launch or restore and is then cleared, so onSaveInstanceState writes an index only while no
 * fragment has taken it yet.
 */
package com.bratavik.lottery.member.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.core.rx.StateObservable;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.views.drawing.DrawingFragment;
import com.bratavik.lottery.member.views.refund.RefundMainFragment;

/**
 * 提款和退款记录页面Activity
 */
public class DrawingAndRefundActivity extends BaseActivity implements LoginRequirement {
    // 提款记录类型
    private static int DRAWING_TYPE = 0;
    // 退款记录类型
    private static int REFUND_TYPE = 1;

    /**
     * The id becomes the drawing index; the refund index is null, so no refund extra is written.
     */
    public static Intent createDrawingIntent(Integer id) {
        return buildIntent(DRAWING_TYPE, id, null);
    }

    /**
     * The id becomes the refund index; the drawing index is null, so no drawing extra is written.
     */
    public static Intent createRefundIntent(Integer id) {
        return buildIntent(REFUND_TYPE, null, id);
    }

    /**
     * These keys name both intent extras and saved-state entries, which lets onCreate read either
     * bundle the same way.
     */
    private static final String DRAWING_INDEX_KEY = "DRAWING_INDEX";

    private static final String REFUND_INDEX_KEY = "REFUND_INDEX";

    private static final String RECORDS_TYPES_KEY = "RECORDS_TYPES";

    /**
     * Every value pushed here rebuilds the page's fragment.
     */
    private StateObservable<Integer> recordsType;

    /**
     * Stays null unless the bundle contains DRAWING_INDEX_KEY, and is reset to null once a
     * fragment has been built.
     */
    private StateObservable<Integer> drawingIndex;

    private StateObservable<Integer> refundIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_drawing_and_refund);

        // With no saved state, the intent extras stand in as the bundle, because buildIntent uses
        // the same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        // If the bundle has no type entry, the type falls back to DRAWING_TYPE.
        recordsType = StateObservable.create(savedInstanceState != null ? savedInstanceState.getInt(RECORDS_TYPES_KEY, DRAWING_TYPE) : REFUND_TYPE);

        // getInt with no default would yield 0 for a missing key, so containsKey keeps an absent
        // index null instead.
        if (savedInstanceState.containsKey(DRAWING_INDEX_KEY)) {
            drawingIndex = StateObservable.create(Integer.valueOf(savedInstanceState.getInt(DRAWING_INDEX_KEY)));
        }

        if (savedInstanceState.containsKey(REFUND_INDEX_KEY)) {
            refundIndex = StateObservable.create(Integer.valueOf(savedInstanceState.getInt(REFUND_INDEX_KEY)));
        }

        // 返回按钮事件
        final View backButton = findViewById(R.id.core_header_button_left);
        final TextView tvTitle = (TextView) findViewById(R.id.bratavik_ui_page_header_title);

        RxView.clicks(backButton)
                .compose(bindUntilDestroyView())
                .subscribe(avoid -> finish());

        recordsType
                .compose(bindUntilDestroyView())
                .subscribe(recType -> {
                    // 设置标题为“提款”或者“退款”
                    tvTitle.setText(recType == DRAWING_TYPE ? "提款" : "退款");
                    // 显示提款记录页面或者退款记录页面
                    BaseFragment mainFragment = recType == DRAWING_TYPE ? DrawingFragment.newInstance(drawingIndex == null ? null : drawingIndex.get()) : RefundMainFragment.create(refundIndex == null ? null : refundIndex.get());
                    // replace drops the previous list fragment; commitAllowingStateLoss lets the
                    // swap go through even after state has been saved.
                    getSupportFragmentManager().beginTransaction().replace(R.id.member_drawing_container, mainFragment).commitAllowingStateLoss();
                    // 不需要保存状态
                    drawingIndex = null;
                    refundIndex = null;
                });


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存记录类型
        outState.putInt(RECORDS_TYPES_KEY, recordsType.get());
        // 保存传入的提款或者退款记录索引
        if (drawingIndex != null) {
            // Only an index not yet handed to a fragment is saved, so a restore passes it to the
            // rebuilt fragment.
            outState.putInt(DRAWING_INDEX_KEY, drawingIndex.get());
        }

        if (refundIndex != null) {
            outState.putInt(REFUND_INDEX_KEY, refundIndex.get());
        }
    }

    /**
     * Null indexes are left out of the extras, so onCreate's containsKey checks keep them null.
     * Example: createRefundIntent(5) gives RECORDS_TYPES=1 and REFUND_INDEX=5, with no
     * DRAWING_INDEX.
     */
    private static Intent buildIntent(int type, Integer drawingIndex, Integer refundIndex) {
        // The intent comes from the ui.views BaseActivity helper, not from the core BaseActivity
        // that this class extends.
        Intent intent = com.bratavik.android.ui.views.BaseActivity.createIntent(DrawingAndRefundActivity.class);
        intent.putExtra(RECORDS_TYPES_KEY, type);

        if (drawingIndex != null) {
            intent.putExtra(DRAWING_INDEX_KEY, drawingIndex);
        }

        if (refundIndex != null) {
            intent.putExtra(REFUND_INDEX_KEY, refundIndex);
        }

        return intent;
    }
}
