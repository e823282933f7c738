/*
 * Runs a K3 betting page for three two-number play types: two different, two same single and two
 * same multiple. Each play type has its own Selection, wrapped in a PlayGroup. Option views toggle
 * the selections on click and redraw from each selection's content stream. combineLatest over the
 * three streams recomputes a Summary of units and prize range and posts it on the event bus.
 * summarize prices a mixed selection by splitting each group into single bets, listing every
 * three-number outcome those bets could win and scoring each outcome with computeBonus. The groups
 * array is built in onParseArguments and must exist before onViewCreated, getSummary,
 * getSelectedEntries, applyEntry or clearSelection run.
 */
package com.bratavik.lottery.betting.digit.quick.fast3;

import app.core.events.Event;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.betting.digit.models.Summary;
import com.bratavik.lottery.betting.digit.quick.R;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3Categories;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3PlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingBaseFragment;
import com.bratavik.lottery.betting.digit.views.DigitEvents;
import com.bratavik.lottery.betting.digit.widgets.RectDigitOptionView;
import com.bratavik.lottery.betting.tracking.ClickTracker;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.models.BasicData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Bets are kept per play type, so up to three selections can be live at once when the config
 * allows multiple play types; otherwise picking an option in one group clears the other two.
 */
public class K3TwoNumFragment extends DigitBettingBaseFragment {

    /**
     * Bundle key for the two-different selection; onSaveInstanceState writes it and
     * onParseArguments reads it, so both must use this same constant, as with the two keys below.
     */
    private static final String KEY_SELECTION_DIFFERENT = "SELECTION_DIFFERENT";

    private static final String KEY_SELECTION_SAME_RADIO = "SELECTION_SAME_RADIO";

    private static final String KEY_SELECTION_SAME_MULTI = "SELECTION_SAME_MULTI";

    /**
     * Ties a play type to its Selection and to the matching entry from the betting config, so
     * units, entries and the description for one group come from one place.
     */
    private class PlayGroup {

        final K3PlayType playType;

        final Selection selection;

        /**
         * First play-type config whose getPlayType() equals playType.getValue();
         * getSelectedEntries reads its compound mode and onViewCreated formats its description.
         */
        final BasicData.DigitPlayTypeConfig config;

        private PlayGroup(K3PlayType playType, Selection selection) {
            this.playType = playType;
            this.selection = selection;
            //noinspection ConstantConditions
            this.config = getDigitBettingConfig().getPlayTypes().find(new Func1<BasicData.DigitPlayTypeConfig, Boolean>() {
                @Override
                public Boolean call(BasicData.DigitPlayTypeConfig config) {
                    return playType.getValue() == config.getPlayType();
                }
            });
        }

        /**
         * A group that yields zero units here is skipped by getSelectedEntries and passed as null
         * into summarize's collectors.
         */
        public int getUnits() {
            return playType.calcUnits(selection.getContent());
        }

        public ContentEntry createEntry() {
            return ContentEntry.create(playType, selection.getContent());
        }
    }

    /**
     * Holds the three groups in a fixed order (different, same radio, same multi);
     * getSelectedEntries, applyEntry, clearSelection and the single-play-type guard all loop over
     * it.
     */
    private PlayGroup[] groups;

    private PlayGroup differentGroup;

    private PlayGroup sameRadioGroup;

    private PlayGroup sameMultiGroup;

    /**
     * Starts as an empty subscription so onDestroyView has something to unsubscribe even if
     * onViewCreated never replaced it.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Stores the entry in the fragment arguments through createEntryArguments.
     */
    public static K3TwoNumFragment newInstance(ContentEntry entry) {
        final K3TwoNumFragment fragment = new K3TwoNumFragment();
        fragment.setArguments(createEntryArguments(entry));
        return fragment;
    }

    /**
     * Lists the outcomes a two-different bet can win: the bet's two numbers plus any third number
     * from NUMBER_ARR, sorted. For a bet of 2 and 5, adding 5 gives [2, 5, 5] and adding 3 gives
     * [2, 3, 5]; the set lets equal lists from different bets collapse.
     */
    @NonNull
    private static Set<ItemList<Integer>> collectDifferentCombos(@NonNull ItemList<Content> contents) {
        final Set<ItemList<Integer>> dups = new HashSet<>();
        for (Content content : contents) {
            for (Integer number : K3PlayType.NUMBER_ARR) {
                List<Integer> list = new ArrayList<>();
                for (IndexPath indexPath : content.getOptionalArray()) {
                    list.add(K3PlayType.NUMBER_ARR.get(indexPath.getIndex()));
                }
                list.add(number);
                Collections.sort(list);
                dups.add(ItemList.of(list.toArray(new Integer[list.size()])));
            }
        }
        return dups;
    }

    /**
     * Turns each two-same single bet into its one winning outcome: the part 0 number twice and the
     * part 1 number once, sorted. For example, part 0 = 4 and part 1 = 1 gives [1, 4, 4].
     */
    @NonNull
    private static Set<ItemList<Integer>> collectPairCombos(@NonNull ItemList<Content> contents) {
        final Set<ItemList<Integer>> dups = new HashSet<>();
        for (Content content : contents) {
            List<Integer> list = new ArrayList<>();
            for (IndexPath indexPath : content.getOptionalArray()) {
                final Integer number = K3PlayType.NUMBER_ARR.get(indexPath.getIndex());
                list.add(number);
                // part 0 holds the repeated number
                if (indexPath.getPart() == 0) {
                    list.add(number);
                }
            }
            Collections.sort(list);
            dups.add(ItemList.of(list.toArray(new Integer[list.size()])));
        }
        return dups;
    }

    /**
     * A two-same multiple bet names only the repeated number k, so it wins with k twice plus any
     * other number. Pairing k with each other value gives outcomes such as [3, 3, 6] or [1, 3, 3].
     * Skipping k itself leaves out the all-same triple.
     */
    @NonNull
    private static Set<ItemList<Integer>> collectSameMultiCombos(@NonNull ItemList<Content> contents) {
        final Set<ItemList<Integer>> dups = new HashSet<>();
        for (Content content : contents) {
            final Integer k = K3PlayType.NUMBER_ARR.get(
                    content.getOptionalArray().first().getIndex()
            );
            for (Integer other : K3PlayType.NUMBER_ARR) {
                if (k.equals(other)) {
                    continue;
                }
                List<Integer> list = new ArrayList<>();
                list.add(k);
                list.add(k);
                list.add(other);
                Collections.sort(list);
                dups.add(ItemList.of(list.toArray(new Integer[list.size()])));
            }
        }
        return dups;
    }

    /**
     * Unions the winnable outcomes of all three groups; a null list means that group has no units
     * and adds nothing.
     */
    private static Set<ItemList<Integer>> collectCombinations(
            @Nullable ItemList<Content> differentContents,
            @Nullable ItemList<Content> sameRadioContents,
            @Nullable ItemList<Content> sameMultiContents) {
        final Set<ItemList<Integer>> dups = new HashSet<>();
        if (differentContents != null) {
            dups.addAll(collectDifferentCombos(differentContents));
        }
        if (sameRadioContents != null) {
            dups.addAll(collectPairCombos(sameRadioContents));
        }
        if (sameMultiContents != null) {
            dups.addAll(collectSameMultiCombos(sameMultiContents));
        }
        return dups;
    }

    @NonNull
    @Override
    public K3Categories getBettingCategory() {
        return K3Categories.TwoNum;
    }

    /**
     * Scores one three-number outcome against every split bet. Two-different bets add 8 for each
     * bet whose numbers all appear in the outcome, so [1, 2, 3] against bets {1,2}, {2,3} and
     * {1,4} scores 16. The two same-number groups count only when the outcome has a repeated
     * number, and each of those groups adds its prize at most once.
     */
    private static int computeBonus(@NonNull ItemList<Integer> combination,
                                    @Nullable ItemList<Content> differentContents,
                                    @Nullable ItemList<Content> sameRadioContents,
                                    @Nullable ItemList<Content> sameMultiContents
    ) {
        int sum = 0;

        if (differentContents != null) {
            for (Content content : differentContents) {
                boolean matched = true;
                // Every chosen number must be present in the outcome; the first missing number
                // ends the check for this bet.
                for (IndexPath indexPath : content.getOptionalArray()) {
                    final Integer number = K3PlayType.NUMBER_ARR.get(indexPath.getIndex());
                    if (!combination.contains(number)) {
                        matched = false;
                        break;
                    }
                }
                if (matched) {
                    // prize of each matching two-different bet
                    sum += 8;
                }
            }
        }

        // Finds the repeated number and the leftover one. An outcome with three distinct numbers
        // leaves both null and skips the same-number prizes. For [2, 5, 5] the third test sets
        // repeated = 5 and single = 2.
        Integer repeated = null, single = null;
        if (combination.get(0).equals(combination.get(1))) {
            repeated = combination.get(0);
            single = combination.get(2);
        } else if (combination.get(0).equals(combination.get(2))) {
            repeated = combination.get(0);
            single = combination.get(1);
        } else if (combination.get(1).equals(combination.get(2))) {
            repeated = combination.get(1);
            single = combination.get(0);
        }

        if (repeated != null && single != null) {
            if (sameRadioContents != null) {
                for (Content content : sameRadioContents) {
                    boolean matched = true;
                    for (IndexPath indexPath : content.getOptionalArray()) {
                        final Integer number = K3PlayType.NUMBER_ARR.get(indexPath.getIndex());
                        // A part 0 option must equal the repeated number and a part 1 option the
                        // single one; any other option fails the bet.
                        if (indexPath.getPart() == 0 && repeated.equals(number)) continue;
                        if (indexPath.getPart() == 1 && single.equals(number)) continue;
                        matched = false;
                        break;
                    }
                    if (matched) {
                        // prize of a matching two-same single bet
                        sum += 80;
                        // The break stops at the first matching bet, so this group adds 80 once
                        // per outcome however many of its bets match.
                        break;
                    }
                }
            }

            if (sameMultiContents != null) {
                for (Content content : sameMultiContents) {
                    // Only the repeated number has to match; the single number is free in this
                    // play type.
                    if (!repeated.equals(
                            K3PlayType.NUMBER_ARR.get(content.getOptionalArray().first().getIndex()))) {
                        continue;
                    }
                    // prize of a matching two-same multiple bet
                    sum += 15;
                    break;
                }
            }
        }

        return sum;
    }

    /**
     * Builds the unit count and prize range for the three entries. Only a selection that spans
     * more than one group reaches the enumeration below, where the range runs from the lowest to
     * the highest bonus over all collected outcomes.
     */
    protected static Summary summarize(@NonNull ContentEntry differentEntry,
                                       @NonNull ContentEntry sameRadioEntry,
                                       @NonNull ContentEntry sameMultiEntry) {

        final int totalUnits = differentEntry.getUnits()
                + sameRadioEntry.getUnits()
                + sameMultiEntry.getUnits();

        // With no units at all the prize range is zero.
        if (totalUnits == 0) {
            return new Summary(totalUnits, Range.IntegerRange.ZERO);
        }

        // The total equals one entry's units when the other two add up to zero, and then that play
        // type's own calcPrizeRange gives the range.
        if (totalUnits == differentEntry.getUnits()) {
            return new Summary(
                    totalUnits,
                    differentEntry.getPlayType().calcPrizeRange(differentEntry.getContent())
            );
        } else if (totalUnits == sameRadioEntry.getUnits()) {
            return new Summary(
                    totalUnits,
                    sameRadioEntry.getPlayType().calcPrizeRange(sameRadioEntry.getContent())
            );
        } else if (totalUnits == sameMultiEntry.getUnits()) {
            return new Summary(
                    totalUnits,
                    sameMultiEntry.getPlayType().calcPrizeRange(sameMultiEntry.getContent())
            );
        }

        // Groups with no units pass null, which the collectors and computeBonus treat as absent.
        final ItemList<Content> differentContents = differentEntry.getUnits() > 0
                ? differentEntry.getPlayType().split(differentEntry.getContent())
                : null;
        final ItemList<Content> sameRadioContents = sameRadioEntry.getUnits() > 0
                ? sameRadioEntry.getPlayType().split(sameRadioEntry.getContent())
                : null;
        final ItemList<Content> sameMultiContents = sameMultiEntry.getUnits() > 0
                ? sameMultiEntry.getPlayType().split(sameMultiEntry.getContent())
                : null;
        // 0 marks a bound as unset. Each outcome is built from a split bet that computeBonus then
        // credits, so its bonus is above zero and the first one replaces both bounds.
        int min = 0, max = 0;

        final Set<ItemList<Integer>> combinations = collectCombinations(
                differentContents,
                sameRadioContents,
                sameMultiContents
        );

        for (ItemList<Integer> combination : combinations) {
            final int bonus = computeBonus(
                    combination,
                    differentContents,
                    sameRadioContents,
                    sameMultiContents
            );
            if (min == 0 || bonus < min) {
                min = bonus;
            }
            if (max == 0 || bonus > max) {
                max = bonus;
            }
        }

        return new Summary(totalUnits, new Range.IntegerRange(min, max));
    }

    /**
     * Picks a random two-same shape: after shuffling the list from NUMBER_ARR.toList(), the first
     * two entries come from different positions and are returned as [repeated, repeated, single].
     */
    @NonNull
    @Override
    protected ItemList<Integer> getRandomNumbers() {
        final Random random = new Random();
        final List<Integer> list = K3PlayType.NUMBER_ARR.toList();
        Collections.shuffle(list, random);
        Integer repeated = list.get(0);
        Integer single = list.get(1);
        List<Integer> selectList = new ArrayList<>(3);
        selectList.add(repeated);
        selectList.add(repeated);
        selectList.add(single);
        return ItemList.of(selectList.toArray(new Integer[selectList.size()]));
    }

    /**
     * Accepts the three numbers in any order and finds the pair. It then randomly turns them into
     * a bet of one of the three play types and applies it, which clears the other groups.
     */
    @Override
    protected void applyRandomNumbers(@NonNull ItemList<Integer> values) {
        Integer repeated, single;
        if (values.get(0).equals(values.get(1))) {
            repeated = values.get(0);
            single = values.get(2);
        } else if (values.get(0).equals(values.get(2))) {
            repeated = values.get(0);
            single = values.get(1);
        } else {
            repeated = values.get(1);
            single = values.get(0);
        }
        final int repeatedNumberIndex = K3PlayType.NUMBER_ARR.indexOf(repeated);
        final int singleNumberIndex = K3PlayType.NUMBER_ARR.indexOf(single);
        final Random random = new Random();
        ContentEntry entry;
        // nextInt(3) yields 0, 1 or 2; default shares case 0 so entry is always assigned before
        // applyEntry, as Java's definite-assignment rule requires.
        switch (random.nextInt(3)) {
            case 0:
            default:
                // The TreeSet keeps the two index paths in sorted order inside the content.
                Set<IndexPath> set = new TreeSet<>();
                set.add(IndexPath.create(0, repeatedNumberIndex));
                set.add(IndexPath.create(0, singleNumberIndex));
                entry = ContentEntry.create(
                        K3PlayType.TWO_DIFFERENT,
                        new Content(ItemList.of(set.toArray(new IndexPath[set.size()])))
                );
                break;
            case 1:
                // Radio layout: part 0 holds the repeated number and part 1 the single one, the
                // same layout that collectPairCombos and computeBonus read.
                IndexPath indexPath1 = IndexPath.create(0, repeatedNumberIndex);
                IndexPath indexPath2 = IndexPath.create(1, singleNumberIndex);
                entry = ContentEntry.create(
                        K3PlayType.TWO_SAME_RADIO, new Content(ItemList.of(new IndexPath[]{indexPath1, indexPath2}))
                );
                break;
            case 2:
                // The multiple play type needs only the repeated number, in part 0.
                IndexPath indexPath3 = IndexPath.create(0, repeatedNumberIndex);
                entry = ContentEntry.create(
                        K3PlayType.TWO_SAME_MULTI, new Content(ItemList.of(new IndexPath[]{indexPath3}))
                );
                break;
        }
        applyEntry(entry);
    }

    /**
     * Returns entries for every group that has units. A compound-mode group gives one entry for
     * its whole content; the other groups are split into single bets, so the list can hold more
     * than three entries.
     */
    @Nullable
    @Override
    protected ItemList<ContentEntry> getSelectedEntries() {
        List<ContentEntry> entries = new ArrayList<>(3);
        for (PlayGroup group : groups) {
            if (group.getUnits() != 0) {
                if (group.config.isCompoundMode()) {
                    entries.add(group.createEntry());
                } else {
                    for (Content content : group.playType.split(group.selection.getContent())) {
                        entries.add(ContentEntry.create(group.playType, content));
                    }
                }
            }
        }
        return ItemList.of(
                entries.toArray(new ContentEntry[entries.size()])
        );
    }

    /**
     * Prices the groups' current contents with the same summarize that the live summary stream in
     * onViewCreated uses.
     */
    @NonNull
    @Override
    protected Summary getSummary() {
        return summarize(
                differentGroup.createEntry(),
                sameRadioGroup.createEntry(),
                sameMultiGroup.createEntry()
        );
    }

    /**
     * The confirm page opened for this category.
     */
    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmPageClass() {
        return Fast3PlayFragment.class;
    }

    /**
     * Loads the entry into the group with the same play type and clears the rest, so afterwards at
     * most that one group holds a selection.
     */
    @Override
    protected void applyEntry(@NonNull ContentEntry entry) {
        for (PlayGroup group : groups) {
            if (group.playType.equals(entry.getPlayType())) {
                group.selection.resetWithContent(entry.getContent());
            } else {
                group.selection.clear();
            }
        }
    }

    @Override
    protected void clearSelection() {
        for (PlayGroup group : groups) {
            group.selection.clear();
        }
    }

    /**
     * Restores the three selections from saved state when present, otherwise creates empty ones
     * with the capacities shown. It then builds the groups in the fixed order that the groups
     * array keeps. Each PlayGroup constructor reads getDigitBettingConfig() to find its config.
     */
    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        Selection differentSelection = null;
        Selection sameRadioSelection = null;
        Selection sameMultiSelection = null;
        if (savedInstanceState != null) {
            differentSelection = savedInstanceState.getParcelable(KEY_SELECTION_DIFFERENT);
            sameRadioSelection = savedInstanceState.getParcelable(KEY_SELECTION_SAME_RADIO);
            sameMultiSelection = savedInstanceState.getParcelable(KEY_SELECTION_SAME_MULTI);
        }
        if (differentSelection == null) {
            differentSelection = new Selection(
                    K3PlayType.THREE_DIFFERENT.getRequiredMaxCount()
            );
        }
        if (sameRadioSelection == null) {
            sameRadioSelection = new Selection(
                    K3PlayType.THREE_SAME_RADIO.getRequiredMaxCount()
            );
        }
        if (sameMultiSelection == null) {
            sameMultiSelection = new Selection(
                    K3PlayType.TWO_SAME_MULTI.getRequiredMaxCount()
            );
        }
        differentGroup = new PlayGroup(K3PlayType.TWO_DIFFERENT, differentSelection);
        sameRadioGroup = new PlayGroup(K3PlayType.TWO_SAME_RADIO, sameRadioSelection);
        sameMultiGroup = new PlayGroup(K3PlayType.TWO_SAME_MULTI, sameMultiSelection);
        groups = new PlayGroup[]{differentGroup, sameRadioGroup, sameMultiGroup};
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the keys that onParseArguments reads, so the selections survive recreation of the
        // fragment.
        outState.putParcelable(KEY_SELECTION_DIFFERENT, differentGroup.selection);
        outState.putParcelable(KEY_SELECTION_SAME_RADIO, sameRadioGroup.selection);
        outState.putParcelable(KEY_SELECTION_SAME_MULTI, sameMultiGroup.selection);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout whose ids onViewCreated looks up.
        return inflater.inflate(R.layout.k3_options_two, container, false);
    }

    /**
     * Wires the views to the groups. Every subscription made here goes into one
     * CompositeSubscription stored in subscription, which onDestroyView unsubscribes.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Context context = view.getContext();
        final PublishSubject<Event> eventBus = getEventBus();
        final View differentHeader = view.findViewById(R.id.k3_options_two_diff_header);
        final LinearLayout differentContent = (LinearLayout) view.findViewById(R.id.k3_options_two_diff_content);
        final TextView differentName = (TextView) differentHeader.findViewById(R.id.k3_play_type_name);
        final TextView differentIntro = (TextView) view.findViewById(R.id.k3_play_type_intro);
        final View sameRadioHeader = view.findViewById(R.id.k3_options_two_same_radio_header);
        final LinearLayout[] sameRadioContents = new LinearLayout[]{
                (LinearLayout) view.findViewById(R.id.k3_options_two_same_radio_content0),
                (LinearLayout) view.findViewById(R.id.k3_options_two_same_radio_content1)
        };
        final TextView sameRadioName = (TextView) sameRadioHeader.findViewById(R.id.k3_play_type_name);
        final TextView sameRadioIntro = (TextView) sameRadioHeader.findViewById(R.id.k3_play_type_intro);
        final View sameMultiHeader = view.findViewById(R.id.k3_options_two_same_multi_header);
        final TextView sameMultiName = (TextView) sameMultiHeader.findViewById(R.id.k3_play_type_name);
        final TextView sameMultiIntro = (TextView) sameMultiHeader.findViewById(R.id.k3_play_type_intro);
        final LinearLayout sameMultiContent = (LinearLayout) view.findViewById(R.id.k3_options_two_same_multi_content);
        // Each option view gets this height; the gaps between options are spacer views of
        // itemSpace width.
        final int itemHeight =
                getResources().getDimensionPixelSize(R.dimen.k3_options_height);
        final int itemSpace =
                getResources().getDimensionPixelSize(R.dimen.k3_options_column_space);
        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        differentName.setText(differentGroup.playType.getText());
        differentIntro.setText(Html.fromHtml(formatDescription(differentGroup.config)));
        sameRadioName.setText(sameRadioGroup.playType.getText());
        sameRadioIntro.setText(Html.fromHtml(formatDescription(sameRadioGroup.config)));
        sameMultiName.setText(sameMultiGroup.playType.getText());
        sameMultiIntro.setText(Html.fromHtml(formatDescription(sameMultiGroup.config)));

        // Builds one option view for a group and index path. startWith sends the current content
        // first, so the view shows its state at once instead of after the next change. A click
        // records the tap with ClickTracker and toggles that path in the group's selection.
        final Func2<PlayGroup, IndexPath, RectDigitOptionView> optionFactory = new Func2<PlayGroup, IndexPath, RectDigitOptionView>() {
            @Override
            public RectDigitOptionView call(final PlayGroup group, final IndexPath indexPath) {
                RectDigitOptionView optionView = new RectDigitOptionView(context);
                optionView.setOption(group.playType.getOptions().getOption(indexPath));
                compositeSubscription.add(
                        group.selection.contentObservable()
                                .startWith(group.selection.getContent())
                                .subscribe(new Action1<Content>() {
                                    @Override
                                    public void call(Content content) {
                                        optionView.setOptionState(content.getState(indexPath));
                                    }
                                })
                );
                compositeSubscription.add(
                        RxView.clicks(optionView).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                ClickTracker.track();
                                group.selection.toggle(indexPath);
                            }
                        })
                );
                return optionView;
            }
        };

        int index = 0;
        for (IndexPath indexPath : differentGroup.playType.getOptions().indexPaths()) {
            if (index > 0) {
                differentContent.addView(
                        new View(context), new LinearLayout.LayoutParams(itemSpace, itemHeight)
                );
            }
            // Width 0 with weight 1 shares the space left after the fixed-width spacers equally
            // among the options in the row.
            differentContent.addView(
                    optionFactory.call(differentGroup, indexPath),
                    new LinearLayout.LayoutParams(0, itemHeight, 1)
            );
            index++;
        }

        // Each same-radio section gets its own row from sameRadioContents, which holds two rows.
        // The play type must therefore have at most two sections, or the array lookup throws.
        // Index paths are built as (section, option).
        int sections = sameRadioGroup.playType.getOptions().getSectionCount();
        for (int i = 0; i < sections; ++i) {
            LinearLayout container = sameRadioContents[i];
            for (int j = 0,
                         sectionOptionCount = sameRadioGroup.playType.getOptions().getOptionCount(i);
                 j < sectionOptionCount; j++) {
                if (j > 0) {
                    container.addView(
                            new View(context), new LinearLayout.LayoutParams(itemSpace, itemHeight));
                }
                container.addView(
                        optionFactory.call(sameRadioGroup, IndexPath.create(i, j)),
                        new LinearLayout.LayoutParams(0, itemHeight, 1)
                );
            }
        }

        index = 0;
        for (IndexPath indexPath : sameMultiGroup.playType.getOptions().indexPaths()) {
            if (index > 0) {
                sameMultiContent.addView(
                        new View(context), new LinearLayout.LayoutParams(itemSpace, itemHeight));
            }
            sameMultiContent.addView(
                    optionFactory.call(sameMultiGroup, indexPath),
                    new LinearLayout.LayoutParams(0, itemHeight, 1)
            );
            index++;
        }

        // Maps a group's content stream to ContentEntry values. startWith gives each stream a
        // first value, which combineLatest needs from all three streams before it emits anything.
        final Func1<PlayGroup, Observable<ContentEntry>> entryFactory =
                new Func1<PlayGroup, Observable<ContentEntry>>() {
                    @Override
                    public Observable<ContentEntry> call(final PlayGroup group) {
                        return group.selection.contentObservable()
                                .startWith(group.selection.getContent())
                                .map(new Func1<Content, ContentEntry>() {
                                    @Override
                                    public ContentEntry call(Content content) {
                                        return ContentEntry.create(group.playType, content);
                                    }
                                });
                    }
                };

        // A change in any group re-runs summarize on the latest three entries and posts the result
        // as a category summary event.
        compositeSubscription.add(
                Observable.combineLatest(
                        entryFactory.call(differentGroup),
                        entryFactory.call(sameRadioGroup),
                        entryFactory.call(sameMultiGroup),
                        new Func3<ContentEntry, ContentEntry, ContentEntry, Summary>() {
                            @Override
                            public Summary call(ContentEntry differentEntry,
                                                ContentEntry sameRadioEntry,
                                                ContentEntry sameMultiEntry) {
                                return summarize(differentEntry, sameRadioEntry, sameMultiEntry);
                            }
                        }
                ).subscribe(new Action1<Summary>() {
                    @Override
                    public void call(Summary summary) {
                        eventBus.onNext(
                                DigitEvents.CategorySummaryEvent.of(getBettingCategory(), summary)
                        );
                    }
                })
        );

        // only one play type may hold a selection at a time
        if (!getDigitBettingConfig().isMultiplePlayType()) {
            // Empty contents are filtered out, so the clears made here, which may emit empty
            // contents, do not set off further clears.
            for (final PlayGroup group : groups) {
                compositeSubscription.add(
                        group.selection.contentObservable()
                                .filter(new Func1<Content, Boolean>() {
                                    @Override
                                    public Boolean call(Content content) {
                                        return !content.isEmpty();
                                    }
                                })
                                .subscribe(new Action1<Content>() {
                                    @Override
                                    public void call(Content content) {
                                        for (PlayGroup otherGroup : groups) {
                                            if (otherGroup != group) {
                                                otherGroup.selection.clear();
                                            }
                                        }
                                    }
                                })
                );
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops option redraws, click handling and summary events before the
        // view goes away.
        subscription.unsubscribe();
        super.onDestroyView();
    }
}
