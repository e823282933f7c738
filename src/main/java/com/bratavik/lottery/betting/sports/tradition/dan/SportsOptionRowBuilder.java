/*
 * Builds horizontal rows of betting option views for traditional sports lotteries.
 * addTotoOptionRow and addGoal4OptionRow flatten their option models into name and odds arrays and
 * pass them to addOptionRow. addOptionRow lays out an optional fixed-width title cell followed by
 * equal-width option cells, tags each cell with an option built from its index plus an id offset,
 * and hands the row and its views to a callback. applyDanSelection then updates those views with
 * the dan state of a match.
 */
package com.bratavik.lottery.betting.sports.tradition.dan;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.R;
import com.bratavik.lottery.betting.sports.tradition.models.Goal4Option;
import com.bratavik.lottery.betting.sports.tradition.models.TotoOption;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public final class SportsOptionRowBuilder {

    /**
     * Each option's describe text is shown as its odds. options must not contain null elements,
     * because each element's getters are called.
     */
    public static void addTotoOptionRow(Context context, CharSequence title, TotoOption[] options, int id_offset,
                                        Action1<View> clickActionListener, Action2<View, List<SportsBettingOptionView>> optionViewCreatedListener) {
        int len = options.length;
        String[] arrNames = new String[len];
        String[] arrODds = new String[len];
        for (int i = 0; i < len; i++) {
            arrNames[i] = options[i].getName();
            arrODds[i] = options[i].getDescribe();
        }
        addOptionRow(context, title, arrNames, arrODds, id_offset, clickActionListener, optionViewCreatedListener);
    }

    public static void addGoal4OptionRow(Context context, CharSequence title, Goal4Option[] options, int id_offset,
                                         Action1<View> clickActionListener, Action2<View, List<SportsBettingOptionView>> optionViewCreatedListener) {
        int len = options.length;
        String[] arrNames = new String[len];
        for (int i = 0; i < len; i++) {
            arrNames[i] = options[i].getName();
        }
        // Passing null odds makes every cell show only its option name.
        addOptionRow(context, title, arrNames, null, id_offset, clickActionListener, optionViewCreatedListener);
    }

    private static void addOptionRow(Context context, CharSequence title, String[] optionNames, String[] odds, int id_offset,
                                     Action1<View> clickActionListener, Action2<View, List<SportsBettingOptionView>> optionViewCreatedListener) {

        // The row is neither attached to a parent nor returned. It reaches the caller only through
        // optionViewCreatedListener, so with a null listener the built row is discarded.
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (title != null) {
            TextView titleView = createTitleView(context, title);
            int titleViewWidth = context.getResources().getDimensionPixelSize(R.dimen.betting_sports_tradition_option_title_width);
            rowLayout.addView(titleView, new LinearLayout.LayoutParams(titleViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        final List<SportsBettingOptionView> optionViewsCreated = new ArrayList<>();
        for (int i = 0; i < optionNames.length; i++) {
            SportsBettingOptionView optionView = OptionViewFactory.createOptionView(context, clickActionListener);

            // When odds is non-empty it must be at least as long as optionNames, or odds[i]
            // throws. Null or empty odds give each cell no odds text.
            optionView.setOptionAndOddsText(optionNames[i], odds == null || odds.length == 0 ? null : odds[i]);

            // The tag links the view to an option id. For example, with id_offset 3 the third cell
            // (i = 2) gets the option for id 5.
            optionView.setTag(SportsHelper.createOptionById(i + id_offset));

            // Zero width with weight 1 splits the space left after the title equally among the
            // option cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // Every cell with a neighbour on its left shifts left by DIVIDER_WIDTH, so adjacent
            // borders overlap into a single divider. Only the first cell of a row without a title
            // keeps a 0 margin.
            if (i > 0 || title != null) {
                params.setMargins(-OptionViewFactory.DIVIDER_WIDTH, 0, 0, 0);
            }
            rowLayout.addView(optionView, params);

            optionViewsCreated.add(optionView);
        }

        if (optionViewCreatedListener != null) {
            optionViewCreatedListener.call(rowLayout, optionViewsCreated);
        }
    }

    /**
     * Styles a centred title cell from module resources. getDimension returns pixels, so
     * COMPLEX_UNIT_PX applies that size without scaling it a second time.
     */
    public static TextView createTitleView(Context context, CharSequence title) {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.betting_sports_tradition_option_title_bg));
        titleView.setTextColor(context.getResources().getColor(R.color.betting_sports_tradition_option_title_text));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.core_text_extra_small));
        titleView.setGravity(Gravity.CENTER);
        return titleView;
    }

    public static void applyDanSelection(HasDanSportsSelection selection,
                                         List<SportsBettingOptionView> optionViews,
                                         TraditionSportsMatch match) {
        // Applies the dan state for match.getMatchId() to every view in the list; match must not
        // be null.
        for (final SportsBettingOptionView optionView : optionViews) {
            OptionViewFactory.applyDanState(selection, optionView, match.getMatchId());
        }
    }

    /**
     * Plain holder that pairs a row's option views with a header view, keeping both references as
     * given.
     */
    public static class OptionViews {
        private final List<SportsBettingOptionView> optionViews;
        private final SportsBettingOptionView headerView;

        public OptionViews(List<SportsBettingOptionView> optionViews, SportsBettingOptionView headerView) {
            this.optionViews = optionViews;
            this.headerView = headerView;
        }

        public SportsBettingOptionView getHeaderView() {
            return headerView;
        }

        public List<SportsBettingOptionView> getOptionViews() {
            return optionViews;
        }
    }
}
