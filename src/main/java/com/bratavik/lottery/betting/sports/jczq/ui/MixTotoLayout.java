/*
 * Supplies the Toto mixed-list item view and its binding: a vertical LinearLayout with a Toto row
 * over an HToto row and no dan view. getListAnchorView builds the two rows and stores them in a
 * MixRowTag. bindOption reads that tag to bind each row to a sales item. getConfirmActivityClass
 * picks which confirmation screen follows the list. Option clicks go through checkSelectionLimit
 * rather than straight to onOptionViewClick.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.jczqbetting.TotoBetting;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppRuntime;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class MixTotoLayout extends JczqMixFragmentBase {

    public static MixTotoLayout create() {
        return new MixTotoLayout();
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Toto;
    }

    /**
     * Returns true, and bindOption passes this value into both bindMixRow calls.
     */
    @Override
    protected boolean getSelectedMatchItems() {
        return true;
    }

    @Override
    protected View getListAnchorView() {
        final LinearLayout layout = new LinearLayout(this.getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        // Filled by the addRow callbacks and read when the tag is built at the end, so both
        // callbacks must have run before that point.
        final HandicapFormatter.MixOptionRow[] rows = new HandicapFormatter.MixOptionRow[2];

        Func2<ISportsPlayType, ISportsOption, MixOption> createOptionFactory = new Func2<ISportsPlayType, ISportsOption, MixOption>() {

            @Override
            public MixOption call(ISportsPlayType curPlayType, ISportsOption sportsOption) {
                return createOption(curPlayType, sportsOption);
            }
        };
        // Clicks in this list go to checkSelectionLimit, whereas the dan confirmation layouts call
        // onOptionViewClick directly.
        Action1<View> onClickListener = new Action1<View>() {

            @Override
            public void call(View view) {
                checkSelectionLimit(view);
            }
        };

        HandicapFormatter.addRow(this.getActivity(), JczqPlayType.Toto, createOptionFactory, null, onClickListener,
            new Action2<View, HandicapFormatter.MixOptionRow>() {

                @Override
                public void call(View rowView, HandicapFormatter.MixOptionRow row) {
                    rows[0] = row;
                    layout.addView(rowView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight));
                }
            });
        HandicapFormatter.addRow(this.getActivity(), JczqPlayType.HToto, createOptionFactory, null, onClickListener,
            new Action2<View, HandicapFormatter.MixOptionRow>() {

                @Override
                public void call(View rowView, HandicapFormatter.MixOptionRow row) {
                    rows[1] = row;

                    final LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            optionHeight);
                    // The negative top margin makes the HToto row's top border overlap the Toto
                    // row's bottom border.
                    rowLayoutParams.setMargins(0, -optionStrokeWidth, 0, 0);
                    layout.addView(rowView, rowLayoutParams);
                }
            });
        // The dan slot is null because this list item has no dan view.
        layout.setTag(new HandicapFormatter.MixRowTag(rows[0], rows[1], null));

        return layout;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // The skipped-check flag is tested first. When it is set, SingleFragment is returned even
        // if the dan layout is enabled; otherwise the dan flag chooses DanTotoLayout over
        // TotoBetting.
        if (this.isSelectionCheckSkipped()) {
            return SingleFragment.class;
        } else if (AppRuntime.isDanLayoutEnabled()) {
            return DanTotoLayout.class;
        }
        return TotoBetting.class;
    }

    @Override
    protected void bindOption(View view, SportsBettingSalesDataItem item, int position) {
        // The cast holds only for views built by getListAnchorView.
        final HandicapFormatter.MixRowTag tag = (HandicapFormatter.MixRowTag) view.getTag();
        // The rows are bound in the order they were tagged, Toto first and HToto second. This
        // method passes getLotteryType, while DanTotoLayout passes getLotteryType2.
        HandicapFormatter.bindMixRow(this.getActivity(), this.getSelectedMatchItems(), this.selection, this.getLotteryType(), JczqPlayType.Toto,
                tag.getFirstRow(), item);
        HandicapFormatter.bindMixRow(this.getActivity(), this.getSelectedMatchItems(), this.selection, this.getLotteryType(), JczqPlayType.HToto,
                tag.getSecondRow(), item);
    }
}
