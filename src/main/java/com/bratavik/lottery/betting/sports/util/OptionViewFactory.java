/*
 * Builds the option cells and match rows of the sports lists and binds them to a
 * BaseHasDanSelection. Views carry their state in tags: creation puts the Option on a cell's plain
 * tag or a dan mark under a keyed tag, and every bind stores the match id, so a view must be bound
 * before a click on it can change anything. A click goes through toggleOption, which updates the
 * selection for that match and rebinds the clicked view. Binding reads the selection and a sales
 * item's odds to set the checked, enabled and text state. The row builders fix the view ids and
 * holder tags that the later bind, news and team helpers look up.
 */
package com.bratavik.lottery.betting.sports.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.lottery.R;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.LotteryReferenceData;
import com.bratavik.lottery.betting.sports.models.MatchNews;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Builds and binds the option cells of the sports match lists and confirm pages.
 * <p>
 * An option view carries its {@link Option} as its tag and the id of its match under
 * {@code betting_sports_option_match_id_tags}; a dan (banker) view is marked under
 * {@code betting_sports_option_view_dan}. Clicks toggle the option (or the dan) of that match in the
 * selection, and binding shows each view checked when the selection holds it.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class OptionViewFactory {
    // Read once from the system display metrics when the class loads, not from any Context, so
    // every size below is fixed for the process. At density 3 the border is 3 px, an option is 132
    // px high, the match info cell is 264 px wide and the spacing is 12 px. At density 0.4 the
    // border rounds to 0, and Math.max raises it to 1.
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Width of an option border, in pixels.
     */
    public static final int BORDER_WIDTH = Math.max(1, Math.round(DENSITY));

    /**
     * Neighbouring options overlap by one border so that their borders draw as one line.
     */
    public static final int OPTION_OVERLAP = BORDER_WIDTH;

    // Dividers use the border width, so they are as thick as an option border.
    public static final int DIVIDER_WIDTH = BORDER_WIDTH;

    public static final int OPTION_HEIGHT = Math.round(44 * DENSITY);

    // A row is as tall as one option.
    public static final int ROW_HEIGHT = OPTION_HEIGHT;

    private static final int MATCH_INFO_WIDTH = Math.round(88 * DENSITY);

    private static final int ITEM_SPACING = Math.round(4 * DENSITY);

    // This is the text of every dan cell; bindState decides whether the cell is enabled.
    private static final String DAN_TEXT = "胆";

    // The prompt shown on a pick-summary cell until a pick yields a name, and shown again whenever
    // every pick is filtered out.
    private static final String PICK_TEXT = "点击选择";

    private OptionViewFactory() {
    }

    // region tags

    /**
     * The option views of a grid of rows, with the dan view when there is one.
     */
    public static class OptionRowsTag {
        /**
         * The list is handed to callers as it is. getRows and getOptionViews return the same list,
         * and getDanView and getDanOptionView return the same view, which is absent when the grid
         * has no dan cell.
         */
        private final List<SportsBettingOptionView> optionViews;
        private final SportsBettingOptionView danView;

        public OptionRowsTag(List<SportsBettingOptionView> optionViews, SportsBettingOptionView danView) {
            this.optionViews = optionViews;
            this.danView = danView;
        }

        public List<SportsBettingOptionView> getOptionViews() {
            return optionViews;
        }

        /**
         * Returns the same list as getOptionViews.
         */
        public List<SportsBettingOptionView> getRows() {
            return optionViews;
        }

        public SportsBettingOptionView getDanView() {
            return danView;
        }

        /**
         * Returns the same view as getDanView.
         */
        public SportsBettingOptionView getDanOptionView() {
            return danView;
        }
    }

    /**
     * A row's pick cell (a summary of the picks, first) with its dan cell, as the rows read them:
     * getDanView() is the pick cell and getOptionView() the dan cell, or the pick cell on rows
     * without a dan (Jclq win goals).
     */
    public static class DanOptionTag {
        private final SportsBettingOptionView pickView;
        private final SportsBettingOptionView danView;

        public DanOptionTag(SportsBettingOptionView pickView, SportsBettingOptionView danView) {
            this.pickView = pickView;
            this.danView = danView;
        }

        public SportsBettingOptionView getOptionView() {
            // With no dan cell, both getters return the pick cell. With a dan cell, this getter
            // gives the dan cell and getDanView gives the pick cell.
            return danView != null ? danView : pickView;
        }

        public SportsBettingOptionView getDanView() {
            return pickView;
        }
    }

    /**
     * An option view and the dan view beside it.
     */
    public static class OptionPairTag extends DanOptionTag {
        /**
         * The first argument becomes DanOptionTag's pick cell, so getDanView and getDanOptionView
         * return optionView, while getOptionView returns danView whenever it is not null.
         */
        public OptionPairTag(SportsBettingOptionView optionView, SportsBettingOptionView danView) {
            super(optionView, danView);
        }

        public SportsBettingOptionView getDanOptionView() {
            return getDanView();
        }
    }

    /**
     * The match info cell of a match list row and the news line it expands.
     */
    public static class OptionViewHolder {
        /**
         * newsView is null for rows built without news. setMatchNewsExpanded reads this holder
         * from the match info cell's tag.
         */
        private final TextView matchInfoTextView;
        private final View newsView;

        public OptionViewHolder(TextView matchInfoTextView, View newsView) {
            this.matchInfoTextView = matchInfoTextView;
            this.newsView = newsView;
        }

        public TextView getMatchInfoTextView() {
            return matchInfoTextView;
        }

        public View getNewsView() {
            return newsView;
        }
    }

    /**
     * The match text cell of a traditional football row and the news line it expands.
     */
    public static class MatchTextTag extends OptionViewHolder {
        /**
         * As a subclass of OptionViewHolder, this tag still lets setMatchNewsExpanded find the
         * news line. getTextView returns the same view as getMatchInfoTextView.
         */
        public MatchTextTag(TextView textView, View newsView) {
            super(textView, newsView);
        }

        public TextView getTextView() {
            return getMatchInfoTextView();
        }
    }

    /**
     * A traditional football match row.
     */
    public static class ViewHolder extends com.bratavik.lottery.core.widgets.paging.ViewHolder<View> {
        /**
         * createViewHolder fills these fields by looking up the ids set in createOptionView. That
         * builder always creates the news line, so newsView is set.
         */
        private final TextView matchTextView;
        private final View teamsView;
        private final View referenceView;
        private final View optionsView;
        private final View newsView;

        public ViewHolder(View view, TextView matchTextView, View teamsView, View referenceView, View optionsView, View newsView) {
            super(view);
            this.matchTextView = matchTextView;
            this.teamsView = teamsView;
            this.referenceView = referenceView;
            this.optionsView = optionsView;
            this.newsView = newsView;
        }

        public TextView getMatchTextView() {
            return matchTextView;
        }

        public View getTeamsView() {
            return teamsView;
        }

        public View getReferenceView() {
            return referenceView;
        }

        public View getOptionsView() {
            return optionsView;
        }

        public View getNewsView() {
            return newsView;
        }
    }

    // endregion

    // region option views

    /**
     * Gives a view the look of an option: bordered, centred, coloured when checked.
     */
    public static void initOptionView(Context context, SportsBettingOptionView view) {
        // The text and odds colours are state lists, so the drawn colours follow the view's state
        // without any further calls here.
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.betting_sports_option_bg));
        view.setTextColor(ContextCompat.getColorStateList(context, R.color.betting_sports_option_text_selector));
        view.setOddsTextColor(ContextCompat.getColorStateList(context, R.color.betting_sports_option_odds_selector));
    }

    public static SportsBettingOptionView createOptionView(Context context, final Action1<View> onClick) {
        final SportsBettingOptionView view = new SportsBettingOptionView(context);
        initOptionView(context, view);
        // A null onClick leaves the view without a listener. The listener passes on the clicked
        // view itself, so the handler finds the match and the option in that view's tags.
        if (onClick != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.call(v);
                }
            });
        }
        return view;
    }

    /**
     * The dan (banker) cell of a match.
     */
    public static SportsBettingOptionView createDanView(Context context, Action1<View> onClick) {
        final SportsBettingOptionView view = createOptionView(context, onClick);
        view.setOption(DAN_TEXT);
        // isDanView tests this keyed mark. Nothing is put on the plain tag, so bindState and
        // toggleOption treat the cell as a dan and never as an Option.
        view.setTag(R.id.betting_sports_option_view_dan, Boolean.TRUE);
        return view;
    }

    public static SportsBettingOptionView createDanOptionView(Context context, Action1<View> onClick) {
        // Same as createDanView.
        return createDanView(context, onClick);
    }

    /**
     * A cell that opens the choice of many options (scores, a mix) and then shows what was picked.
     */
    public static SportsBettingOptionView createSingleOptionView(Context context, Action1<View> onClick) {
        final SportsBettingOptionView view = createOptionView(context, onClick);
        // The cell starts on the prompt; bindSingleOption or bindMixOption later replace it with
        // the names of the picks.
        view.setOption(PICK_TEXT);
        return view;
    }

    public static SportsBettingOptionView createScoreOptionView(Context context, Action1<View> onClick) {
        // Same as createSingleOptionView.
        return createSingleOptionView(context, onClick);
    }

    public static TextView createTotoOptionView(Context context, Action1<View> onClick) {
        final SportsBettingOptionView view = createOptionView(context, onClick);
        // This cell carries no Option tag, so bindMatchOption is what marks it.
        view.setOption("更多");
        return view;
    }

    private static TextView createText(Context context) {
        // The shared plain style of the helper cells; the extra, hint and spacer cells all start
        // from it.
        final TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(ContextCompat.getColor(context, R.color.betting_scheme_cell_text));
        return view;
    }

    /**
     * The cell between two options of a row (a handicap, a total).
     */
    public static TextView createExtraView(Context context) {
        final TextView view = createText(context);
        // Only the extra cell, and therefore the rf cell, gets the bordered handicap background.
        view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.betting_sports_option_rf_bg_normal));
        return view;
    }

    public static TextView createExtraTextView(Context context) {
        return createText(context);
    }

    /**
     * Shown in place of the options of a play type that is not on sale.
     */
    public static TextView createHintView(Context context) {
        final TextView view = createText(context);
        view.setText("未开售");
        return view;
    }

    public static TextView createRfView(Context context) {
        // The handicap cell is an extra cell.
        return createExtraView(context);
    }

    public static TextView createSpacerView(Context context) {
        return createText(context);
    }

    /**
     * Builds a row of the options {@code start .. start + count - 1} of a play type; each view
     * carries the option made by {@code optionFactory}.
     */
    public static <O extends Option> void createOptionRow(Context context, ISportsPlayType playType, int start, int count,
                                                          Func2<ISportsPlayType, ISportsOption, O> optionFactory,
                                                          Action1<View> onClick,
                                                          Action2<View, List<SportsBettingOptionView>> onCreated) {
        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        final ItemList<ISportsOption> options = playType.getOptionTypes();
        final List<SportsBettingOptionView> views = new ArrayList<>();
        // Both bounds are checked, so a range past the end is clipped. With 8 options, start 6 and
        // count 4 build only positions 6 and 7. A start at or past the end builds no cells and
        // still calls onCreated with an empty list.
        for (int i = start; i < start + count && i < options.size(); i++) {
            final SportsBettingOptionView view = createOptionView(context, onClick);
            // The cell shows the option's name, not its alias, so JclqWinGoalsOption.Home1_5 and
            // Guest1_5 both read 1-5.
            view.setOption(options.get(i).getName());
            // The plain tag holds the option made by the factory; binding and toggling match that
            // option against the selection.
            view.setTag(optionFactory.call(playType, options.get(i)));
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            // Every cell after the first overlaps its left neighbour by one border. The first cell
            // gets no margin, so a caller that puts a cell before the row must add that overlap
            // itself, as createMixRow does.
            if (!views.isEmpty()) {
                params.setMargins(-OPTION_OVERLAP, 0, 0, 0);
            }
            row.addView(view, params);
            views.add(view);
        }
        // Called before this method returns, with the views in layout order.
        onCreated.call(row, views);
    }

    public static <O extends Option> void buildOptionRows(Context context, ISportsPlayType playType, int start, int count,
                                                          Func2<ISportsPlayType, ISportsOption, O> optionFactory,
                                                          Action1<View> onClick,
                                                          Action2<View, List<SportsBettingOptionView>> onCreated) {
        // Same as createOptionRow; it builds a single row.
        createOptionRow(context, playType, start, count, optionFactory, onClick, onCreated);
    }

    // endregion

    // region binding

    private static Integer getMatchId(View view) {
        // Null until a bind method has stored the match id on the view.
        return (Integer) view.getTag(R.id.betting_sports_option_match_id_tags);
    }

    private static boolean isDanView(View view) {
        // Boolean.TRUE.equals also returns false for views that have no dan mark.
        return Boolean.TRUE.equals(view.getTag(R.id.betting_sports_option_view_dan));
    }

    /**
     * Shows one view of a match: an option checked when picked; a dan view enabled once the match
     * has picks and checked when the match is a dan.
     */
    private static void bindState(BaseHasDanSelection selection, View view, int matchId, Integer danLimit) {
        // The match id is stored first so that a later click on this view can find its match.
        view.setTag(R.id.betting_sports_option_match_id_tags, matchId);
        if (!(view instanceof SportsBettingOptionView)) {
            // A plain view shows as selected when the selection holds the match at all, whatever
            // its picks.
            view.setSelected(selection.contain(matchId));
            return;
        }
        // A SportsBettingOptionView that is neither a dan cell nor tagged with an Option, such as
        // a pick-summary cell, gets only its match id here.
        final SportsBettingOptionView optionView = (SportsBettingOptionView) view;
        if (isDanView(view)) {
            final boolean dan = selection.isDan(matchId);
            // A dan that is already set stays enabled so it can be cleared. Otherwise the match
            // needs at least one pick, and the dan count must be below the limit. With danLimit 3
            // and three dans set, only those three dan cells stay enabled; a null limit means
            // there is no cap.
            optionView.setEnabled(dan || (selection.contain(matchId) && selection.getOptionCount(matchId) > 0
                    && (danLimit == null || selection.getDanCount() < danLimit)));
            optionView.setChecked(dan);
        } else if (view.getTag() instanceof Option) {
            // An option cell is always re-enabled here; bindOptionRows disables it again
            // afterwards when its play type has no odds entry.
            optionView.setEnabled(true);
            optionView.setChecked(selection.contain(matchId, (Option) view.getTag()));
        }
    }

    // This wrapper and the next ones up to bindOption pass no dan limit, so their dan cells have
    // no cap.
    public static void bindSelectionState(BaseHasDanSelection selection, LotteryType lotteryType, SportsBettingOptionView view, int matchId) {
        bindState(selection, view, matchId, null);
    }

    public static void bindOptionState(BaseHasDanSelection selection, LotteryType lotteryType, SportsBettingOptionView view, int matchId) {
        bindState(selection, view, matchId, null);
    }

    public static void bindOption(BaseHasDanSelection selection, LotteryType lotteryType, SportsBettingOptionView view, int matchId) {
        bindState(selection, view, matchId, null);
    }

    public static void bind(BaseHasDanSelection selection, LotteryType lotteryType, SportsBettingOptionView view, int matchId) {
        bindState(selection, view, matchId, null);
    }

    public static void bindOption(BaseHasDanSelection selection, SportsBettingOptionView view, int matchId, Integer danLimit) {
        // Passes the caller's dan limit through.
        bindState(selection, view, matchId, danLimit);
    }

    /**
     * Binds a traditional football option or dan view; a dan can be set on at most
     * {@code danLimit} matches (no limit when null).
     */
    public static void bindOptions(BaseHasDanSelection selection, View view, int matchId, Integer danLimit) {
        bindState(selection, view, matchId, danLimit);
    }

    public static void applyDanState(BaseHasDanSelection selection, SportsBettingOptionView view, int matchId) {
        bindState(selection, view, matchId, null);
    }

    /**
     * The traditional football lists call this from their option taps: a tapped option (or dan)
     * view is applied to the selection; a container has every option and dan view inside it
     * rebound to the selection.
     */
    public static void bindDanSelection(View container, BaseHasDanSelection selection) {
        // A bound option or dan cell is taken to be the tapped view and is toggled. Anything else,
        // including a cell that was never bound, is treated as a container, and the bound cells
        // inside it are rebound.
        if (getMatchId(container) != null && container instanceof SportsBettingOptionView) {
            toggleOption(container, selection);
            return;
        }
        bindChildren(container, selection);
    }

    private static void bindChildren(View container, BaseHasDanSelection selection) {
        // Walks the whole tree depth first. Only cells that already carry a match id are rebound,
        // under that same id and with no dan limit.
        final Integer matchId = getMatchId(container);
        if (matchId != null && container instanceof SportsBettingOptionView) {
            bindState(selection, container, matchId, null);
        }
        if (container instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) container;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindChildren(group.getChildAt(i), selection);
            }
        }
    }

    private static OddsInfo findOdds(SportsBettingSalesDataItem item, final ISportsPlayType playType) {
        // Returns null when the item has no odds list or no entry for this play type;
        // bindOptionRows then shows no odds and disables the option cells.
        if (item.getOddsList() == null) {
            return null;
        }
        return item.getOddsList().find(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                // Entries are matched on the play type id alone.
                return oddsInfo.getPlayType() == playType.getId();
            }
        });
    }

    /**
     * Shows the odds of each option of a play type (by option id) and its picked state.
     */
    public static void bindOptionViews(BaseHasDanSelection selection, LotteryType lotteryType, ISportsPlayType playType,
                                       List<SportsBettingOptionView> views, SportsBettingSalesDataItem item) {
        bindOptionRows(selection, lotteryType, playType, views, item, false);
    }

    public static void bindOptionRows(BaseHasDanSelection selection, LotteryType lotteryType, ISportsPlayType playType,
                                      List<SportsBettingOptionView> views, SportsBettingSalesDataItem item, boolean oddsBelow) {
        final OddsInfo oddsInfo = findOdds(item, playType);
        for (SportsBettingOptionView view : views) {
            final Object option = view.getTag();
            // Odds are indexed by option id, so JczqGoalsOption.G7 reads odds[7]. With an odds
            // array of length 7, G7 takes the else branch and gets null odds rather than failing.
            if (option instanceof Option && oddsInfo != null && oddsInfo.getOdds() != null
                    && ((Option) option).getId() < oddsInfo.getOdds().length) {
                // The odds placement flag is only set when odds are shown.
                view.setIsOddsBelow(oddsBelow);
                view.setOdds(oddsInfo.getOdds()[((Option) option).getId()]);
            } else if (option instanceof Option) {
                // An option with no odds to show has its odds cleared, so a view bound earlier to
                // another match drops the old value. Views without an Option tag keep whatever
                // they had.
                view.setOdds(null);
            }
            // The selection state is bound after the odds, with no dan limit.
            bindState(selection, view, item.getMatchId(), null);
            // This step has to follow bindState, which re-enables option cells. With no odds entry
            // for the play type, every cell except the dan cell ends up disabled.
            if (oddsInfo == null && !isDanView(view)) {
                view.setEnabled(false);
            }
        }
    }

    /**
     * Shows on one cell the names of the picks of one play type on a match, or the pick prompt.
     */
    public static void bindSingleOption(Context context, SportsBettingOptionView view, BaseHasDanSelection selection,
                                        LotteryType lotteryType, ISportsPlayType playType, SportsBettingSalesDataItem item,
                                        Func1<Integer, String> optionName) {
        final int matchId = item.getMatchId();
        // The match id is stored so that a click on the cell can find its match.
        view.setTag(R.id.betting_sports_option_match_id_tags, matchId);
        final StringBuilder text = new StringBuilder();
        final List<Option> options = selection.contain(matchId) ? selection.getOptions(matchId) : null;
        if (options != null) {
            for (Option option : options) {
                // Mix picks that belong to other play types are skipped; plain options are all
                // listed.
                if (option instanceof MixOption && ((MixOption) option).getPlayType() != playType.getId()) {
                    continue;
                }
                // The caller maps each option id to a name. Null or empty names are left out, and
                // the rest are joined by single spaces, so picks named 1:0 and 2:1 show as "1:0
                // 2:1".
                final String name = optionName.call(option.getId());
                if (!TextUtils.isEmpty(name)) {
                    text.append(text.length() == 0 ? "" : " ").append(name);
                }
            }
        }
        // The cell is checked only when at least one name was written, so picks whose names are
        // all empty leave it unchecked and showing the prompt.
        view.setChecked(text.length() > 0);
        view.setOption(text.length() > 0 ? text : PICK_TEXT);
    }

    /**
     * Shows on one cell the names of the picks of every play type on a match, or the pick prompt.
     * When {@code playTypeIds} is given, only picks of those play types are shown.
     */
    public static void bindMixOption(Context context, TextView view, BaseHasDanSelection selection, Object state,
                                     ISportsPlayType[] playTypes, int matchId, Func2<Integer, Integer, String> optionName,
                                     int[] playTypeIds) {
        // The match id is stored so that a click on the cell can find its match.
        view.setTag(R.id.betting_sports_option_match_id_tags, matchId);
        final StringBuilder text = new StringBuilder();
        final List<Option> options = selection.contain(matchId) ? selection.getOptions(matchId) : null;
        if (options != null) {
            for (Option option : options) {
                // A plain option has no play type of its own, so it is counted under the first
                // given play type, or 0 when none is given.
                final int playType = option instanceof MixOption ? ((MixOption) option).getPlayType()
                        : (playTypes.length > 0 ? playTypes[0].getId() : 0);
                // A null playTypeIds shows every pick, while an empty array shows none. For
                // example, a MixOption of play type 2 with playTypeIds {1} is skipped.
                if (playTypeIds != null && !contains(playTypeIds, playType)) {
                    continue;
                }
                // The caller maps a play type and option id to a name; empty names are dropped,
                // just as in bindSingleOption.
                final String name = optionName.call(playType, option.getId());
                if (!TextUtils.isEmpty(name)) {
                    text.append(text.length() == 0 ? "" : " ").append(name);
                }
            }
        }
        // An option cell is marked as checked, and any other TextView as selected.
        if (view instanceof SportsBettingOptionView) {
            ((SportsBettingOptionView) view).setChecked(text.length() > 0);
            ((SportsBettingOptionView) view).setOption(text.length() > 0 ? text : PICK_TEXT);
        } else {
            view.setSelected(text.length() > 0);
            view.setText(text.length() > 0 ? text : PICK_TEXT);
        }
    }

    public static void bindMultiOption(Context context, TextView view, BaseHasDanSelection selection, Object state,
                                       ISportsPlayType[] playTypes, int matchId, Func2<Integer, Integer, String> optionName,
                                       int[] playTypeIds) {
        // Same as bindMixOption.
        bindMixOption(context, view, selection, state, playTypes, matchId, optionName, playTypeIds);
    }

    public static void bindOptionView(Context context, TextView view, BaseHasDanSelection selection, Object state,
                                      ISportsPlayType[] playTypes, int matchId, Func2<Integer, Integer, String> optionName,
                                      int[] playTypeIds) {
        // Same as bindMixOption.
        bindMixOption(context, view, selection, state, playTypes, matchId, optionName, playTypeIds);
    }

    private static boolean contains(int[] values, int value) {
        // A linear scan, so an empty array never matches.
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the "more" cell of a match as picked when the match has picks.
     */
    public static void bindMatchOption(Context context, TextView view, BaseHasDanSelection selection, LotteryType lotteryType,
                                       int matchId) {
        view.setTag(R.id.betting_sports_option_match_id_tags, matchId);
        // The match must be in the selection with at least one option; a match entry with no
        // options leaves the cell unmarked.
        final boolean picked = selection.contain(matchId) && selection.getOptionCount(matchId) > 0;
        if (view instanceof SportsBettingOptionView) {
            ((SportsBettingOptionView) view).setChecked(picked);
        } else {
            view.setSelected(picked);
        }
    }

    // endregion

    // region toggling

    /**
     * Toggles the option (or, for a dan view, the dan) of the clicked view's match.
     */
    public static void toggleOption(View view, BaseHasDanSelection selection) {
        final Integer matchId = getMatchId(view);
        // A view that was never bound has no match id, so the click does nothing.
        if (matchId == null) {
            return;
        }
        if (isDanView(view)) {
            // A dan is toggled only when the match has an entry or is already a dan. A dan
            // therefore can't be set on a match outside the selection, but a dan that is set can
            // always be cleared. No dan limit is checked here; the cap comes from the enabled
            // state that bindState gave the cell, since a disabled view receives no clicks.
            if (selection.contain(matchId) || selection.isDan(matchId)) {
                selection.toggleDan(matchId);
            }
        } else if (view.getTag() instanceof Option) {
            selection.toggle(matchId, (Option) view.getTag());
        }
        // Only the clicked view is rebound, and without a dan limit. The match's other cells, such
        // as its dan cell, whose enabled state depends on the pick count, keep their old look
        // until they are rebound, for example by bindDanSelection on their container.
        bindState(selection, view, matchId, null);
    }

    public static void toggleSelection(View view, BaseHasDanSelection selection) {
        // Same as toggleOption.
        toggleOption(view, selection);
    }

    public static void updateSelection(View view, BaseHasDanSelection selection) {
        // Same as toggleOption.
        toggleOption(view, selection);
    }

    /**
     * Drops every pick of the clicked view's match.
     */
    public static void clearOption(View view, BaseHasDanSelection selection) {
        final Integer matchId = getMatchId(view);
        if (matchId != null) {
            // Removes the match from the selection; no view is rebound here.
            selection.remove(matchId);
        }
    }

    // endregion

    // region match rows

    public static int getMatchInfoWidth(Context context, LotteryType lotteryType, ISportsBettingCategory category) {
        // Every row uses the same fixed width, whatever the lottery or category.
        return MATCH_INFO_WIDTH;
    }

    public static int getItemSpacing(Context context) {
        return ITEM_SPACING;
    }

    public static int computeOptionHeight(Context context) {
        // The fixed option height, derived from the density when the class loaded.
        return OPTION_HEIGHT;
    }

    public static int computeOptionWidth(Context context, LotteryType lotteryType, ISportsBettingCategory category) {
        // Returns the match info width, the same value as getMatchInfoWidth.
        return MATCH_INFO_WIDTH;
    }

    private static LinearLayout createTeams(Context context, final Action1<View> onTeamClick) {
        final LinearLayout teams = new LinearLayout(context);
        teams.setOrientation(LinearLayout.HORIZONTAL);
        final TextView home = createText(context);
        final TextView versus = createText(context);
        versus.setText("VS");
        final TextView guest = createText(context);
        teams.addView(home, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        teams.addView(versus, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        teams.addView(guest, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // The home and guest text views are kept on the plain tag so that bindTeamView can fill
        // them later.
        teams.setTag(new TextView[]{home, guest});
        if (onTeamClick != null) {
            // A click hands over the teams layout itself, which bindTeamView tags with the
            // schedule id and the info URL.
            teams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTeamClick.call(v);
                }
            });
        }
        return teams;
    }

    private static TextView createNews(Context context) {
        final TextView news = createText(context);
        news.setGravity(Gravity.CENTER_VERTICAL);
        // Hidden until setMatchNewsExpanded shows it.
        news.setVisibility(View.GONE);
        return news;
    }

    /**
     * A match list row: the match info cell on the left; teams, reference odds and the options
     * (made by {@code optionsFactory}) on the right; the news line under them.
     */
    public static com.bratavik.lottery.core.widgets.paging.ViewHolder<View> createOptionView(
            Context context, LotteryType lotteryType, ISportsBettingCategory category, int windowWidth, int itemSpacing,
            Action1<View> onTeamClick, Func0<View> optionsFactory, boolean withNews) {
        final LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
        final LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        final TextView matchInfo = createText(context);
        // createViewHolder looks up the ids set on these views afterwards.
        matchInfo.setId(R.id.betting_sports_option_view_match_info);
        line.addView(matchInfo, new LinearLayout.LayoutParams(getMatchInfoWidth(context, lotteryType, category),
                ViewGroup.LayoutParams.MATCH_PARENT));
        final LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout teams = createTeams(context, onTeamClick);
        teams.setId(R.id.betting_sports_option_view_team);
        right.addView(teams, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final TextView reference = createText(context);
        reference.setId(R.id.betting_sports_option_view_reference_data);
        right.addView(reference, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The options view comes from the caller; any id it already had is replaced by the option
        // id.
        final View options = optionsFactory.call();
        options.setId(R.id.betting_sports_option_view_option);
        right.addView(options, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The right column takes whatever width the fixed match info cell leaves.
        line.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView news = null;
        if (withNews) {
            news = createNews(context);
            news.setId(R.id.betting_sports_option_view_match_news);
            root.addView(news, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The match info cell keeps the news line in its tag, null when withNews is false;
        // setMatchNewsExpanded reads it from there.
        matchInfo.setTag(new OptionViewHolder(matchInfo, news));
        return new com.bratavik.lottery.core.widgets.paging.ViewHolder<View>(root);
    }

    /**
     * A traditional football row, laid out like {@link #createOptionView(Context, LotteryType,
     * ISportsBettingCategory, int, int, Action1, Func0, boolean)}.
     */
    public static ViewHolder createViewHolder(Context context, LotteryType lotteryType, ISportsBettingCategory category,
                                              int windowWidth, int optionHeight, Action1<View> onTeamClick,
                                              Func0<View> optionsFactory, boolean supportsDan) {
        // Always built with the news line and the fixed item spacing.
        final com.bratavik.lottery.core.widgets.paging.ViewHolder<View> row = createOptionView(context, lotteryType, category,
                windowWidth, ITEM_SPACING, onTeamClick, optionsFactory, true);
        final View root = row.view;
        final TextView matchText = (TextView) root.findViewById(R.id.betting_sports_option_view_match_info);
        final View news = root.findViewById(R.id.betting_sports_option_view_match_news);
        // Replaces the OptionViewHolder tag set by createOptionView. As a subclass, it still works
        // with setMatchNewsExpanded.
        matchText.setTag(new MatchTextTag(matchText, news));
        return new ViewHolder(root, matchText, root.findViewById(R.id.betting_sports_option_view_team),
                root.findViewById(R.id.betting_sports_option_view_reference_data),
                root.findViewById(R.id.betting_sports_option_view_option), news);
    }

    /**
     * Shows the teams and keeps the schedule id and info URL for the team click.
     */
    public static void bindTeamView(View teamView, int scheduleId, String matchInfoUrl, String homeTeam, String guestTeam,
                                    int position) {
        // Keyed tags are kept apart from the plain tag, so these don't disturb the name views that
        // createTeams stored there.
        teamView.setTag(R.id.betting_sports_option_schedule_id_tags, scheduleId);
        teamView.setTag(R.id.betting_sports_option_match_info_url_tags, matchInfoUrl);
        // Only a layout from createTeams carries the name array, with home at index 0 and guest at
        // index 1; any other view just gets the two keyed tags.
        if (teamView.getTag() instanceof TextView[]) {
            final TextView[] names = (TextView[]) teamView.getTag();
            names[0].setText(homeTeam);
            names[1].setText(guestTeam);
        }
    }

    public static void bindTeams(View teamView, int scheduleId, String matchInfoUrl, String homeTeam, String guestTeam,
                                 int position) {
        bindTeamView(teamView, scheduleId, matchInfoUrl, homeTeam, guestTeam, position);
    }

    /**
     * Shows the reference odds of the chosen company, or hides the line when there are none.
     */
    public static void bindReferenceData(View view, LotteryReferenceData data) {
        // A null view is ignored. Null data hides the line, and any non-null data shows it again.
        if (view == null) {
            return;
        }
        if (data == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        // A missing odd prints as empty text between the two-space gaps, so 1.85, null and 3.20
        // give "1.85", then four spaces, then "3.20".
        if (view instanceof TextView) {
            ((TextView) view).setText(String.format("%s  %s  %s", nullToEmpty(data.getOdds1()), nullToEmpty(data.getOdds2()),
                    nullToEmpty(data.getOdds3())));
        }
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Puts the match news into the news line; it shows when the row is expanded.
     */
    public static void bindMatchNews(View view, ItemList<MatchNews> news) {
        if (!(view instanceof TextView)) {
            return;
        }
        // Every detail of every item goes on its own line, and items with null details are
        // skipped. Null news leaves the text empty. Only the text is set here; visibility stays
        // with setMatchNewsExpanded, which treats empty text as no news.
        final StringBuilder text = new StringBuilder();
        if (news != null) {
            for (MatchNews item : news) {
                if (item.getDetails() == null) {
                    continue;
                }
                for (String detail : item.getDetails()) {
                    text.append(text.length() == 0 ? "" : "\n").append(detail);
                }
            }
        }
        ((TextView) view).setText(text);
    }

    /**
     * Expands or folds the news line of a row from its match info cell.
     */
    public static void setMatchNewsExpanded(Context context, View matchInfoView, int width, int spacing, boolean expanded,
                                            boolean animate) {
        final Object tag = matchInfoView.getTag();
        // Works only on a match info cell built by createOptionView or createViewHolder, whose tag
        // is an OptionViewHolder; any other view is left alone.
        if (!(tag instanceof OptionViewHolder)) {
            return;
        }
        final View news = ((OptionViewHolder) tag).getNewsView();
        // The cell shows as expanded even when there is no news to show.
        matchInfoView.setSelected(expanded);
        if (news != null) {
            // The news line shows only when the row is expanded and the line holds text, so
            // bindMatchNews must run first. Folding always hides the line.
            final boolean hasNews = news instanceof TextView && !TextUtils.isEmpty(((TextView) news).getText());
            news.setVisibility(expanded && hasNews ? View.VISIBLE : View.GONE);
        }
    }

    public static void setMatchSelected(Context context, View matchTextView, int width, int height, boolean selected,
                                        boolean animate) {
        // Same as setMatchNewsExpanded, with selected used as the expanded state.
        setMatchNewsExpanded(context, matchTextView, width, height, selected, animate);
    }

    // endregion
}
