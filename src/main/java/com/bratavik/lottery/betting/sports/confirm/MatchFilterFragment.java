/*
 * Presents a match filter screen: static builders pack titles, option lists and current selections
 * into a Bundle under class-prefixed keys, and onParseArguments reads them back into fields.
 * onViewCreated hides each section whose input is missing, fills the match, award and odd grids
 * with checkable items, and wires the select-all, invert and five-league buttons. Clicks change
 * selectedMatches, selectedOdds and selectedAward in place. The OK button checks the selection and
 * returns it in a result intent, which callers turn into a FilterResult with parseResult. The
 * fields filled by onParseArguments must be set before onViewCreated reads them.
 */
package com.bratavik.lottery.betting.sports.confirm;

import com.jakewharton.rxbinding.view.RxView;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.GridLayout;
import android.widget.TextView;


import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.models.MatchFilterInfo;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.CheckedRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class MatchFilterFragment extends BaseFragment implements TitleBarButtons {

    /**
     * The class-name prefix keeps these keys apart from other extras in the same Bundle or Intent.
     * The selection keys are used both for the input arguments and for the result intent.
     */
    protected final static String KEY_PREFIX = MatchFilterFragment.class.getSimpleName() + "_";
    private final static String KEY_MATCH_TITLE = KEY_PREFIX + "MATCH_TITLE";
    private final static String KEY_MATCH_OPTIONS = KEY_PREFIX + "MATCH_OPTIONS";
    private final static String KEY_MATCH_SELECTED = KEY_PREFIX + "MATCH_SELECTED";
    private final static String KEY_AWARD_TITLE = KEY_PREFIX + "AWARD_TITLE";
    private final static String KEY_AWARD_OPTIONS = KEY_PREFIX + "AWARD_OPTIONS";
    private final static String KEY_AWARD_SELECTED = KEY_PREFIX + "AWARD_SELECTED";
    private final static String KEY_ODD_TITLE = KEY_PREFIX + "ODD_TITLE";
    private final static String KEY_ODD_OPTIONS = KEY_PREFIX + "ODD_OPTIONS";
    private final static String KEY_ODD_SELECTED = KEY_PREFIX + "ODD_SELECTED";
    private final static String KEY_SHOW_HOT_ONLY = KEY_PREFIX + "SHOW_HOT_ONLY";
    private final static String KEY_SHOW_FIVE_LEAGUE = KEY_PREFIX + "SHOW_FIVE_LEAGUE";
    private final static String KEY_FIVE_LEAGUE = KEY_PREFIX + "FIVE_LEAGUE";

    /**
     * Empty at first so onDestroyView can unsubscribe before any view has been built.
     */
    private Subscription subscriptions = Subscriptions.empty();
    private String awardTitle;
    private String[] awardOptions;
    /**
     * Index into awardOptions; it becomes 0 when the argument is absent, because getInt defaults
     * to 0.
     */
    private int selectedAward;
    private GridLayout matchGrid;
    private GridLayout awardGrid;
    private GridLayout oddGrid;
    private String matchTitle;
    private String oddTitle;
    private ItemList<MatchFilterInfo> matchOptions;

    /**
     * Working match selection, changed in place by item clicks and by the three buttons; it is
     * non-null after onParseArguments.
     */
    private ArrayList<MatchFilterInfo> selectedMatches;
    /**
     * One item per match option, each tagged with its MatchFilterInfo; the buttons walk this list.
     */
    private ArrayList<CheckedRelativeLayout> matchViews;
    private CheckedTextView selectedAwardView;
    /**
     * Null hides the five-league button; only presence is checked, not the value.
     */
    private Boolean showFiveLeague;
    /**
     * Default names compared with each option's getValue().toString(); replaced wholesale by the
     * KEY_FIVE_LEAGUE argument.
     */
    private String[] fiveLeagueNames = {
            "英超",
            "意甲",
            "德甲",
            "法甲",
            "西甲"
    };

    /**
     * Null when no odd options were passed; selectedOdds, by contrast, is always created.
     */
    private ArrayList<String> oddOptions;
    private ArrayList<String> selectedOdds;
    private ArrayList<CheckedTextView> oddViews;


    /**
     * Three-state: null hides the checkbox and leaves the flag out of the result.
     */
    private Boolean showHotOnly;
    private CheckBox hotOnlyBox;

    /**
     * Optional parts are added only when their section was in use: the award index when
     * awardOptions is non-null, the odds when odd options exist, and the hot-only flag when its
     * checkbox is visible.
     */
    private Intent buildResultIntent() {

        Intent result = new Intent();

        // Stored under the same key as the input selection, so parseResult reads it back as a
        // parcelable list.
        result.putExtra(KEY_MATCH_SELECTED, ItemList.of(selectedMatches.toArray(new MatchFilterInfo[selectedMatches.size()])).toList());

        if (awardOptions != null) {
            result.putExtra(KEY_AWARD_SELECTED, selectedAward);
        }

        if (!ListUtil.isEmpty(oddOptions)) {
            result.putExtra(KEY_ODD_SELECTED, selectedOdds);
        }

        // Recomputed from the checkbox, so the returned value is what the user left ticked, not
        // the argument passed in.
        showHotOnly = hotOnlyBox.getVisibility() == View.VISIBLE ? hotOnlyBox.isChecked() : null;

        if (showHotOnly != null) {
            result.putExtra(KEY_SHOW_HOT_ONLY, showHotOnly);
        }

        return result;
    }

    @Override
    public View createLeftButton(Context context) {
        // Back closes the screen without setting any result.
        return HeaderViews.createBackButton(context, this::finish);
    }

    @Override
    public View createRightButton(Context context) {
        View okButton = HeaderViews.createCharacterButton(context, context.getString(BettingResources.String.core_ok));

        // An empty match selection, or an empty odd selection while odd options exist, shows a
        // message and keeps the screen open.
        okButton.setOnClickListener(v -> {

            if (selectedMatches.size() == 0) {
                showMessage("请至少选择1个联赛");
                return;
            }

            if (!ListUtil.isEmpty(oddOptions)) {
                if (selectedOdds.size() == 0) {
                    showMessage("请至少选择1个亚盘类型");
                    return;
                }
            }

            // The result is set on the host activity, which delivers it to whoever started this
            // screen.
            getActivity().setResult(Activity.RESULT_OK, buildResultIntent());
            finish();
        });
        return okButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(BettingResources.Layout.betting_sports_match_filter_option, container, false);
    }

    @Override
    public void onDestroyView() {
        // Releases every click subscription added by the bind methods for this view.
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle fragmentArgs) {
        super.onParseArguments(savedInstanceState, fragmentArgs);

        matchTitle = fragmentArgs.getString(KEY_MATCH_TITLE);

        // Null when the key is absent, which leaves matchOptions null; bindMatchOptions then
        // treats it as zero options.
        ArrayList<? extends MatchFilterInfo> matches = fragmentArgs.getParcelableArrayList(KEY_MATCH_OPTIONS);

        if (matches != null) {
            matchOptions = ItemList.of(matches.toArray(new MatchFilterInfo[matches.size()]));
        }

        // A missing selection becomes an empty list so clicks can add to it.
        this.selectedMatches = fragmentArgs.getParcelableArrayList(KEY_MATCH_SELECTED);

        if (selectedMatches == null) {
            selectedMatches = new ArrayList<>();
        }

        awardTitle = fragmentArgs.getString(KEY_AWARD_TITLE);
        // With no KEY_AWARD_SELECTED the index is 0, so the first award option starts checked.
        selectedAward = fragmentArgs.getInt(KEY_AWARD_SELECTED);
        awardOptions = fragmentArgs.getStringArray(KEY_AWARD_OPTIONS);

        oddTitle = fragmentArgs.getString(KEY_ODD_TITLE);
        String[] oddOptionArray = fragmentArgs.getStringArray(KEY_ODD_OPTIONS);

        if (oddOptionArray != null) {
            oddOptions = new ArrayList<>();
            Collections.addAll(oddOptions, oddOptionArray);
        }

        String[] selectedOddArray = fragmentArgs.getStringArray(KEY_ODD_SELECTED);

        // Always created, even with no odd options, because the buttons and the OK check read it.
        selectedOdds = new ArrayList<>();

        if (selectedOddArray != null) {
            Collections.addAll(selectedOdds, selectedOddArray);
        }

        // containsKey keeps absent flags null, which the view uses to tell a hidden control from
        // an unchecked one.
        if (fragmentArgs.containsKey(KEY_SHOW_FIVE_LEAGUE)) {
            showFiveLeague = fragmentArgs.getBoolean(KEY_SHOW_FIVE_LEAGUE);
        }

        if (fragmentArgs.containsKey(KEY_FIVE_LEAGUE)) {
            fiveLeagueNames = fragmentArgs.getStringArray(KEY_FIVE_LEAGUE);
        }

        if (fragmentArgs.containsKey(KEY_SHOW_HOT_ONLY)) {
            showHotOnly = fragmentArgs.getBoolean(KEY_SHOW_HOT_ONLY);
        }
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        matchGrid = (GridLayout) view.findViewById(BettingResources.Id.betting_sports_match_filter_match_types);
        awardGrid = (GridLayout) view.findViewById(BettingResources.Id.betting_sports_match_filter_award_types);
        oddGrid = (GridLayout) view.findViewById(BettingResources.Id.betting_sports_match_filter_odd_types);

        TextView awardTitleView = (TextView) view.findViewById(BettingResources.Id.betting_sports_match_filter_award_title);
        TextView matchTitleView = (TextView) view.findViewById(BettingResources.Id.betting_sports_match_filter_match_title);
        TextView oddTitleView = (TextView) view.findViewById(BettingResources.Id.betting_sports_match_filter_odd_title);
        View btnAll = view.findViewById(BettingResources.Id.betting_sports_match_filter_all);
        View btnInverse = view.findViewById(BettingResources.Id.betting_sports_match_filter_inverse);
        hotOnlyBox = (CheckBox) view.findViewById(BettingResources.Id.betting_sports_match_filter_show_hot_only);
        View fiveLeagueDivider = view.findViewById(BettingResources.Id.betting_sports_match_filter_five_league_divider);
        View fiveLeagueView = view.findViewById(BettingResources.Id.betting_sports_match_filter_five_league);

        awardTitleView.setText(RichTextUtil.fromHtml(awardTitle));
        matchTitleView.setText(RichTextUtil.fromHtml(matchTitle));
        oddTitleView.setText(RichTextUtil.fromHtml(oddTitle));

        // The match title is hidden when it is null or empty.
        if (matchTitle == null || matchTitle.isEmpty()) {
            matchTitleView.setVisibility(View.GONE);
        } else {
            matchTitleView.setVisibility(View.VISIBLE);
        }

        // The award section is shown only when there is at least one option; that visibility later
        // decides whether bindAwardOptions runs.
        if (awardOptions == null || awardOptions.length == 0) {
            awardTitleView.setVisibility(View.GONE);
            awardGrid.setVisibility(View.GONE);
        } else {
            awardTitleView.setVisibility(View.VISIBLE);
            awardGrid.setVisibility(View.VISIBLE);
        }

        // The odd grid and title are hidden together; their visibility later decides whether
        // bindOddOptions runs.
        if (oddOptions == null || oddOptions.isEmpty()) {
            oddGrid.setVisibility(View.GONE);
            oddTitleView.setVisibility(View.GONE);
        } else {
            oddGrid.setVisibility(View.VISIBLE);
            oddTitleView.setVisibility(View.VISIBLE);
        }

        // The button is shown whenever the flag was passed, whether it is true or false.
        if (showFiveLeague == null) {
            fiveLeagueDivider.setVisibility(View.GONE);
            fiveLeagueView.setVisibility(View.GONE);
        } else {
            fiveLeagueDivider.setVisibility(View.VISIBLE);
            fiveLeagueView.setVisibility(View.VISIBLE);
            fiveLeagueView.setOnClickListener(v -> {
                // matchViews is assigned further down in onViewCreated; until then the click does
                // nothing.
                if (matchViews == null) {
                    return;
                }

                // Select exactly the leagues listed in fiveLeagueNames
                ItemList<String> fiveLeagues = ItemList.of(fiveLeagueNames);

                for (CheckedRelativeLayout item : matchViews) {
                    MatchFilterInfo info = (MatchFilterInfo) item.getTag();

                    // Example: with the default names and options of one listed league and one
                    // unlisted league, the listed one is checked and added, and the other is
                    // unchecked and removed. Odd selections are untouched.
                    if (fiveLeagues.contains(info.getValue().toString())) {
                        if (!selectedMatches.contains(info)) {
                            selectedMatches.add(info);
                        }
                        item.setChecked(true);
                    } else {
                        if (selectedMatches.contains(info)) {
                            selectedMatches.remove(info);
                        }
                        item.setChecked(false);
                    }
                }
            });
        }

        if (showHotOnly == null) {
            // Hiding the box also drops the hot-only flag from the result, since buildResultIntent
            // reads the visibility.
            hotOnlyBox.setVisibility(View.GONE);
        } else {
            hotOnlyBox.setVisibility(View.VISIBLE);
            hotOnlyBox.setChecked(showHotOnly);
        }

        CompositeSubscription s = new CompositeSubscription();
        // Stored so onDestroyView can release every click binding made for this view.
        this.subscriptions = s;

        // Select-all adds only the items that are not yet present, so no duplicates build up; the
        // award choice is left as it is.
        btnAll.setOnClickListener(v -> {

            if (matchViews != null) {
                for (CheckedRelativeLayout item : matchViews) {
                    MatchFilterInfo info = (MatchFilterInfo) item.getTag();

                    if (!selectedMatches.contains(info)) {
                        selectedMatches.add(info);
                    }

                    item.setChecked(true);
                }
            }

            if (oddViews != null) {
                for (CheckedTextView oddView : oddViews) {
                    String value = (String) oddView.getTag();

                    if (!selectedOdds.contains(value)) {
                        selectedOdds.add(value);
                    }

                    oddView.setChecked(true);
                }
            }
        });

        // Invert flips each item on its own. Example: options A and B with A selected end with
        // only B selected. The same happens for the odds.
        btnInverse.setOnClickListener(v -> {
            if (matchViews != null) {
                for (CheckedRelativeLayout item : matchViews) {
                    MatchFilterInfo info = (MatchFilterInfo) item.getTag();

                    if (selectedMatches.contains(info)) {
                        selectedMatches.remove(info);
                        item.setChecked(false);
                    } else {
                        selectedMatches.add(info);
                        item.setChecked(true);
                    }
                }
            }

            if (oddViews != null) {
                for (CheckedTextView oddView : oddViews) {
                    String value = (String) oddView.getTag();

                    if (selectedOdds.contains(value)) {
                        selectedOdds.remove(value);
                        oddView.setChecked(false);
                    } else {
                        selectedOdds.add(value);
                        oddView.setChecked(true);
                    }
                }
            }
        });

        // Must exist before bindMatchOptions, which appends each inflated item to it.
        matchViews = new ArrayList<>();
        bindMatchOptions(view.getContext(), s);

        matchGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The listener is never removed, so onGlobalLayout keeps firing on later layouts; the
            // flag makes those calls return at once.
            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                // Apply the spacing only once, after the first layout pass
                if (laidOut) {
                    return;
                }

                laidOut = true;

                GridLayoutSpacing.applyDefaultSpacing(matchGrid);
            }
        });

        if (awardGrid.getVisibility() == View.VISIBLE) {
            // Reached only when awardOptions is non-empty, which bindAwardOptions needs because it
            // reads awardOptions.length directly.
            bindAwardOptions(view.getContext(), s);
            awardGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                boolean laidOut = false;

                @Override
                public void onGlobalLayout() {
                    if (laidOut) {
                        return;
                    }

                    laidOut = true;

                    GridLayoutSpacing.applyDefaultSpacing(awardGrid);
                }
            });
        }

        // Created even when the odd grid is hidden, so the select-all and invert loops see an
        // empty list rather than null.
        oddViews = new ArrayList<>();

        if (oddGrid.getVisibility() == View.VISIBLE) {
            bindOddOptions(view.getContext(), s);

            oddGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                boolean laidOut = false;

                @Override
                public void onGlobalLayout() {
                    if (laidOut) {
                        return;
                    }

                    laidOut = true;

                    GridLayoutSpacing.applyDefaultSpacing(oddGrid);
                }
            });
        }
    }


    /**
     * Builds a matches-only screen: the award and odd keys are left out, so those sections are
     * hidden. showFiveLeague is stored whenever it is non-null, so false still shows the button.
     * fiveLeagueTexts overrides the default league names.
     */
    public static Intent createFiveLeagueIntent(String matchTitle,
                                                ArrayList<? extends MatchFilterInfo> matches,
                                                ArrayList<? extends MatchFilterInfo> selected,
                                                Boolean showFiveLeague,
                                                String[] fiveLeagueTexts
    ) {
        Bundle args = new Bundle();

        args.putString(KEY_MATCH_TITLE, matchTitle);
        args.putParcelableArrayList(KEY_MATCH_OPTIONS, matches);
        args.putParcelableArrayList(KEY_MATCH_SELECTED, selected);
        if (showFiveLeague != null) {
            args.putBoolean(KEY_SHOW_FIVE_LEAGUE, showFiveLeague);
        }

        if (fiveLeagueTexts != null) {
            args.putStringArray(KEY_FIVE_LEAGUE, fiveLeagueTexts);
        }

        return SingleFragmentActivity.newIntent("赛事筛选", MatchFilterFragment.class, args);
    }

    /**
     * Builds the screen with every section. showFiveLeague is stored only when it is true, so
     * false or null hides the button. A null selectedAwardIndex leaves the key out, so the first
     * award option starts checked. A null showHotOnly hides the checkbox.
     */
    public static Intent createFullIntent(String matchTitle,
                                          ArrayList<? extends MatchFilterInfo> matches,
                                          ArrayList<? extends MatchFilterInfo> selected,
                                          String awardTitle,
                                          String[] awardOptions,
                                          Integer selectedAwardIndex,
                                          String oddTitle,
                                          String[] oddOptions,
                                          String[] selectedOdds,
                                          Boolean showHotOnly,
                                          Boolean showFiveLeague) {
        Bundle args = new Bundle();

        args.putString(KEY_MATCH_TITLE, matchTitle);
        args.putParcelableArrayList(KEY_MATCH_OPTIONS, matches);
        args.putParcelableArrayList(KEY_MATCH_SELECTED, selected);
        args.putString(KEY_AWARD_TITLE, awardTitle);
        args.putStringArray(KEY_AWARD_OPTIONS, awardOptions);
        if (selectedAwardIndex != null) {
            args.putInt(KEY_AWARD_SELECTED, selectedAwardIndex);
        }
        args.putString(KEY_ODD_TITLE, oddTitle);
        args.putStringArray(KEY_ODD_OPTIONS, oddOptions);
        args.putStringArray(KEY_ODD_SELECTED, selectedOdds);
        if (showFiveLeague != null && showFiveLeague) {
            args.putBoolean(KEY_SHOW_FIVE_LEAGUE, showFiveLeague);
        }

        if (showHotOnly != null) {
            args.putBoolean(KEY_SHOW_HOT_ONLY, showHotOnly);
        }

        return SingleFragmentActivity.newIntent("赛事筛选", MatchFilterFragment.class, args);
    }


    /**
     * Inflates one checkable item per match option and tags it with its info. Items whose key
     * matches a selected entry start checked. Each click toggles the item's membership in
     * selectedMatches.
     */
    private void bindMatchOptions(Context context, CompositeSubscription subscriptions) {

        int size = matchOptions == null ? 0 : matchOptions.size();
        int rowNumber = 0;
        int columnNumber = 0;

        for (int i = 0; i < size; i++) {
            final MatchFilterInfo matchType = matchOptions.get(i);

            final CheckedRelativeLayout item = (CheckedRelativeLayout) LayoutInflater.from(context).inflate(BettingResources.Layout.betting_sports_match_filter_option_item, matchGrid, false);
            final CheckedTextView name = (CheckedTextView) item.findViewById(BettingResources.Id.betting_sports_match_filter_option_item_name);
            final CheckedTextView count = (CheckedTextView) item.findViewById(BettingResources.Id.betting_sports_match_filter_option_item_count);

            item.setTag(matchType);
            name.setText(matchType.getValue().toString());
            count.setText(matchType.getCount() == null ? null : matchType.getCount().toString());

            // The starting checked state compares getKey(), while clicks and buttons use the
            // list's contains, which relies on MatchFilterInfo equality.
            if (!ListUtil.isEmpty(selectedMatches) && ListUtil.contains(selectedMatches, item1 -> item1.getKey().equals(matchType.getKey()))) {
                item.setChecked(true);
            }

            matchViews.add(item);

            subscriptions.add(RxView.clicks(item).subscribe(v -> {
                if (selectedMatches.contains(matchType)) {
                    selectedMatches.remove(matchType);
                    item.setChecked(false);
                } else {
                    selectedMatches.add(matchType);
                    item.setChecked(true);
                }
            }));

            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(rowNumber), GridLayout.spec(columnNumber));
            params.setGravity(Gravity.FILL);
            matchGrid.addView(item, params);

            // Fills rows left to right. Example: with 3 columns, items 0, 1 and 2 go to row 0,
            // columns 0 to 2, and item 3 wraps to row 1, column 0.
            if (columnNumber == matchGrid.getColumnCount() - 1) {
                rowNumber++;
                columnNumber = 0;
            } else {
                columnNumber++;
            }
        }
    }

    /**
     * Single-choice grid. Each item is tagged with its index, and a click moves the check from
     * selectedAwardView to the clicked item and stores that index in selectedAward.
     */
    private void bindAwardOptions(Context context, CompositeSubscription subscriptions) {
        int size = awardOptions.length;
        int rowNumber = 0;
        int columnNumber = 0;

        for (int i = 0; i < size; i++) {

            final String text = awardOptions[i];
            final CheckedTextView item = (CheckedTextView) LayoutInflater.from(context).inflate(BettingResources.Layout.core_dialog_optional_item, awardGrid, false);

            item.setTag(i);
            item.setText(text);

            // Only the item at selectedAward becomes selectedAwardView; a click unchecks whatever
            // view is held there.
            if (i == selectedAward) {
                item.setChecked(true);
                selectedAwardView = item;
            }

            subscriptions.add(RxView.clicks(item).subscribe(v -> {
                selectedAwardView.setChecked(false);
                selectedAwardView = item;
                selectedAwardView.setChecked(true);
                // The tag holds the boxed index i set above, cast back to int.
                selectedAward = (int) item.getTag();
            }));

            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(rowNumber), GridLayout.spec(columnNumber));
            params.setGravity(Gravity.FILL);
            awardGrid.addView(item, params);

            if (columnNumber == awardGrid.getColumnCount() - 1) {
                rowNumber++;
                columnNumber = 0;
            } else {
                columnNumber++;
            }
        }
    }

    /**
     * Multi-choice grid keyed by option text. The text is also the tag, which the select-all and
     * invert buttons read back to update selectedOdds.
     */
    private void bindOddOptions(Context context, CompositeSubscription subscriptions) {
        int size = oddOptions.size();
        int rowNumber = 0;
        int columnNumber = 0;

        for (int i = 0; i < size; i++) {

            final String text = oddOptions.get(i);
            final CheckedTextView option = (CheckedTextView) LayoutInflater.from(context).inflate(BettingResources.Layout.core_dialog_optional_item, oddGrid, false);

            option.setTag(text);
            option.setText(text);

            if (!ListUtil.isEmpty(selectedOdds) && selectedOdds.contains(text)) {
                option.setChecked(true);
            }

            oddViews.add(option);

            subscriptions.add(RxView.clicks(option).subscribe(v -> {
                if (selectedOdds.contains(text)) {
                    selectedOdds.remove(text);
                    option.setChecked(false);
                } else {
                    selectedOdds.add(text);
                    option.setChecked(true);
                }
            }));

            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(rowNumber), GridLayout.spec(columnNumber));
            params.setGravity(Gravity.FILL);
            oddGrid.addView(option, params);

            if (columnNumber == oddGrid.getColumnCount() - 1) {
                rowNumber++;
                columnNumber = 0;
            } else {
                columnNumber++;
            }
        }
    }

    /**
     * Puts the same three match entries as the intent builders into a Bundle and returns the
     * Bundle itself, not an Intent.
     */
    public static Bundle createArguments(String matchTitle, ArrayList<? extends MatchFilterInfo> matches, ArrayList<? extends MatchFilterInfo> selected) {
        Bundle args = new Bundle();

        args.putString(KEY_MATCH_TITLE, matchTitle);
        args.putParcelableArrayList(KEY_MATCH_OPTIONS, matches);
        args.putParcelableArrayList(KEY_MATCH_SELECTED, selected);

        return args;
    }

    /**
     * Each optional extra becomes null when absent, so a null field means that section was not
     * shown; the -1 and false defaults are never used, because hasExtra is checked first.
     */
    public static FilterResult parseResult(Intent intent) {
        return FilterResult.of(
                intent.getParcelableArrayListExtra(KEY_MATCH_SELECTED),
                intent.hasExtra(KEY_AWARD_SELECTED) ? intent.getIntExtra(KEY_AWARD_SELECTED, -1) : null,
                intent.hasExtra(KEY_ODD_SELECTED) ? intent.getStringArrayListExtra(KEY_ODD_SELECTED) : null,
                intent.hasExtra(KEY_SHOW_HOT_ONLY) ? intent.getBooleanExtra(KEY_SHOW_HOT_ONLY, false) : null
        );
    }

    /**
     * Holds the parsed selection; the award index, odds and hot-only flag are null when their
     * section was not part of the screen.
     */
    public static class FilterResult {

        private final ArrayList<MatchFilterInfo> matches;
        private final Integer awardIndex;
        private final ArrayList<String> odds;
        private final Boolean hotOnly;

        public FilterResult(ArrayList<MatchFilterInfo> selectedMatches, Integer selectedAwardIndex, ArrayList<String> selectedOdds, Boolean hotOnly) {
            this.matches = selectedMatches;
            this.awardIndex = selectedAwardIndex;
            this.odds = selectedOdds;
            this.hotOnly = hotOnly;
        }

        public static FilterResult of(ArrayList<MatchFilterInfo> selectedMatches, Integer selectedAwardIndex, ArrayList<String> selectedOdds, Boolean hotOnly) {
            return new FilterResult(selectedMatches, selectedAwardIndex, selectedOdds, hotOnly);
        }

        public ArrayList<String> getOdds() {
            return odds;
        }

        public ArrayList<MatchFilterInfo> getMatches() {
            return matches;
        }

        public Boolean getHotOnly() {
            return hotOnly;
        }

        public Integer getAwardIndex() {
            return awardIndex;
        }
    }
}
