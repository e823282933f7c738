/*
 * Builds and fills one match's option container for the Toto confirmation view. The container is a
 * RelativeLayout with a Toto row stacked over an HToto row on the left, and a single dan option
 * view on the right that spans both rows. createOptionContainerView creates these views once and
 * stores the two rows and the dan view in a MixRowTag on the container. bindOptionsContainer later
 * reads that tag back to bind a sales item to each row and tag the dan view, so it works only on
 * views made by createOptionContainerView. Every option click, including the dan view, goes to
 * onOptionViewClick.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.sports.common.SportsOptionDimens;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

/**
 * Toto 与 HToto 两行选项的布局，右侧为跨两行的胆按钮。
 */
public class DanTotoLayout extends JczqMixBettingFragment {

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Toto;
    }

    @Override
    protected View createOptionContainerView() {
        final RelativeLayout layout = new RelativeLayout(this.getActivity());

        // Filled by the two addRow callbacks below. The tag built at the end reads both entries,
        // so they stay null unless addRow has invoked its callback by then.
        final HandicapFormatter.MixOptionRow[] rows = new HandicapFormatter.MixOptionRow[2];

        // Shared by both rows, so each row builds its MixOption through this fragment's
        // createOption with that row's play type.
        Func2<ISportsPlayType, ISportsOption, MixOption> createOptionFactory = new Func2<ISportsPlayType, ISportsOption, MixOption>() {

            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption option) {
                return createOption(playType, option);
            }
        };
        Action1<View> onClickListener = new Action1<View>() {

            @Override
            public void call(View view) {
                onOptionViewClick(view);
            }
        };

        // The dan view gets its own listener instance, but it routes to the same onOptionViewClick
        // as the row options.
        final SportsBettingOptionView danOptionView = OptionViewFactory.createOptionView(this.getActivity(), new Action1<View>() {

            @Override
            public void call(View view) {
                onOptionViewClick(view);
            }
        });
        // The id must be set before the rows are added, because both rows are positioned LEFT_OF
        // this id.
        danOptionView.setId(BettingSportsResources.id.betting_sports_option_view_dan);

        // Spans both rows. The second row overlaps the first by one stroke, so the total is two
        // heights minus one stroke; for example, height 40 and stroke 1 give 79 pixels.
        final RelativeLayout.LayoutParams danOptionParams = new RelativeLayout.LayoutParams(this.getResources().getDimensionPixelSize(
                BettingSportsResources.JjDimens.betting_sports_option_dan_width),
                SportsOptionDimens.height * 2 - SportsOptionDimens.strokeWidth);
        // Shifting the dan view one stroke to the left lets its left border overlap the rows'
        // right borders instead of drawing a doubled line.
        danOptionParams.setMargins(-SportsOptionDimens.strokeWidth, 0, 0, 0);
        danOptionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        layout.addView(danOptionView, danOptionParams);

        HandicapFormatter.addRow(this.getActivity(), JczqPlayType.Toto, createOptionFactory, null, onClickListener,
            new Action2<View, HandicapFormatter.MixOptionRow>() {

                @Override
                public void call(View rowView, HandicapFormatter.MixOptionRow row) {
                    rows[0] = row;

                    // The HToto row is placed BELOW this id, so the id has to be set here.
                    rowView.setId(BettingSportsResources.id.betting_sports_jczq_options_toto_view);

                    final RelativeLayout.LayoutParams rowLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            SportsOptionDimens.height);
                    rowLayoutParams.addRule(RelativeLayout.LEFT_OF, BettingSportsResources.id.betting_sports_option_view_dan);

                    layout.addView(rowView, rowLayoutParams);
                }
            });
        HandicapFormatter.addRow(this.getActivity(), JczqPlayType.HToto, createOptionFactory, null, onClickListener,
            new Action2<View, HandicapFormatter.MixOptionRow>() {

                @Override
                public void call(View rowView, HandicapFormatter.MixOptionRow row) {
                    rows[1] = row;

                    rowView.setId(BettingSportsResources.id.betting_sports_jczq_options_h_toto_view);

                    final RelativeLayout.LayoutParams rowLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            SportsOptionDimens.height);
                    // The negative top margin makes this row's top border overlap the Toto row's
                    // bottom border, which is why the dan height subtracts one stroke.
                    rowLayoutParams.setMargins(0, -SportsOptionDimens.strokeWidth, 0, 0);
                    rowLayoutParams.addRule(RelativeLayout.LEFT_OF, BettingSportsResources.id.betting_sports_option_view_dan);
                    rowLayoutParams.addRule(RelativeLayout.BELOW, BettingSportsResources.id.betting_sports_jczq_options_toto_view);

                    layout.addView(rowView, rowLayoutParams);
                }
            });

        // bindOptionsContainer depends on this tag type and its order: first the Toto row, then
        // the HToto row, then the dan view.
        layout.setTag(new HandicapFormatter.MixRowTag(rows[0], rows[1], danOptionView));

        return layout;
    }

    @Override
    protected void bindOptionsContainer(View view, SportsBettingSalesDataItem item, int position) {
        // The cast holds only for containers created by createOptionContainerView.
        final HandicapFormatter.MixRowTag tag = (HandicapFormatter.MixRowTag) view.getTag();
        HandicapFormatter.bindRow(this.getActivity(), this.selection, this.getLotteryType2(), JczqPlayType.Toto, tag.getFirstRow(), item);
        HandicapFormatter.bindRow(this.getActivity(), this.selection, this.getLotteryType2(), JczqPlayType.HToto, tag.getSecondRow(), item);
        // The dan view gets no options bound to it here; it is only tagged through bindMatchIdTag
        // with the same item and list position as the rows.
        this.bindMatchIdTag(tag.getDanView(), item, position);
    }

    @Override
    protected boolean isSingleBetting() {
        return false;
    }
}
