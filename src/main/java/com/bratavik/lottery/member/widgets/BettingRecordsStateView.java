/*
 * A state view for betting records that, besides the inherited state layouts, holds a grid of
 * buttons for buying the lotteries now on sale, shown only in READY. applyAttributes looks up the
 * separator and the buy section, then fills the grid from the sales list in BaseDataManager. Each
 * enabled, visible entry with a known LotteryType becomes an equal-width button that opens the
 * betting screen for that type. renderState shows or hides the separator and the buy section
 * whenever the state is rendered.
 */
package com.bratavik.lottery.member.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;

import app.core.ServiceLocator;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.member.MemberResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 投注记录状态布局
 */
public class BettingRecordsStateView extends SimpleStateView {
    private View loadingSeparator;
    private View buyRoot;

    @Override
    protected void inflateLayout(Context context) {
        // Inflated into this view, so the ids looked up in applyAttributes are found among its
        // children.
        LayoutInflater.from(context).inflate(MemberResources.Layout.member_betting_records_loading_state, this, true);
    }

    boolean initialized = false;

    @Override
    protected void applyAttributes(Context context, AttributeSet attrs) {
        super.applyAttributes(context, attrs);
        // Once the flag is set, later calls return right after the super call and leave the grid
        // as it is.
        if (initialized) return;
        initialized = true;

        // These two are assigned before the early return below because renderState uses them even
        // when there is no sales data.
        loadingSeparator = findViewById(MemberResources.Id.member_betting_records_loading_state_buy_separator);
        buyRoot = findViewById(MemberResources.Id.member_betting_records_buy_root);
        final GridLayout buy = (GridLayout) findViewById(MemberResources.Id.member_betting_records_buy);
        // Without basic data or a sales list the grid stays empty, yet renderState still shows the
        // empty buy section in READY.
        if (BaseDataManager.getInstance().getBasicData() == null || BaseDataManager.getInstance().getBasicData()
                .getLotterySalesInfos() == null) {
            return;
        }
        List<LotteryType> lotteryTypes = new ArrayList<>();
        for (BasicData.LotterySalesInfo info : BaseDataManager.getInstance().getBasicData().getLotterySalesInfos()) {
            if (info.isDisable() || info.isHide()) {
                continue;
            }
            LotteryType lotteryType = LotteryType.getLotteryType(info.getLotteryType());
            if (lotteryType == null) {
                continue;
            }
            lotteryTypes.add(lotteryType);
        }
        // A 6dp gap between cells, converted to pixels.
        int space = DensityUtil.dip2px(context, 6);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels - buyRoot.getPaddingLeft() - buyRoot.getPaddingRight();
        // Cells share the padded screen width after the gaps. With 1020px usable, 3 columns and an
        // 18px gap, the width is (1020 - 36) / 3 = 328px; integer division drops any remainder.
        int width = (
                screenWidth -
                        space * (buy.getColumnCount() - 1)
        ) / buy.getColumnCount();
        // Cells fill row by row; after the last column the column index wraps to 0 and the row
        // advances.
        int rowIndex = 0;
        int columnIndex = 0;
        for (final LotteryType type : lotteryTypes) {
            final Button item = new Button(context);
            item.setText(type.getName());
            item.setBackgroundDrawable(context.getResources().getDrawable(MemberResources.Drawable2.core_button1));
            item.setTextColor(context.getResources().getColor(MemberResources.Color.core_text_secondary));
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(MemberResources.Dimen
                    .core_text_medium));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(ServiceLocator.get(IntentFactory.class).newBettingIntent(type.getId(),
                            null, null));
                }
            });
            final GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(rowIndex),
                    GridLayout.spec(columnIndex)
            );
            params.width = width;
            // Margins go only between cells, so the first row and first column sit flush with the
            // grid edge.
            if (columnIndex > 0)
                params.leftMargin = space;
            if (rowIndex > 0)
                params.topMargin = space;
            params.setGravity(Gravity.FILL);
            buy.addView(item, params);

            if (columnIndex == buy.getColumnCount() - 1) {
                columnIndex = 0;
                rowIndex++;
            } else {
                columnIndex++;
            }
        }
    }

    public BettingRecordsStateView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public BettingRecordsStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public BettingRecordsStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    @Override
    protected void renderState() {
        super.renderState();
        // Any state other than READY hides both the separator and the buy buttons.
        if (getState().equals(State.READY)) {
            loadingSeparator.setVisibility(VISIBLE);
            buyRoot.setVisibility(VISIBLE);
        } else {
            loadingSeparator.setVisibility(GONE);
            buyRoot.setVisibility(GONE);
        }
    }
}
