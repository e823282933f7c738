/*
 * A Fast 3 (K3) three-number betting screen that holds four play types side by side:
 * three-different, three-same single pick, three-same all-pick and three-consecutive all-pick.
 * Each play type is a PlayTypeSelection that pairs a Selection of option index paths with its
 * config. onParseArguments builds or restores these before the view exists, and onViewCreated
 * binds option views to them. A combineLatest over all four contents recomputes the bet count and
 * prize range through computeSummary and posts it on the event bus. Random picks, applied entries
 * and clearing all go through the same four Selections, and every view subscription ends in
 * onDestroyView.
 */
package com.bratavik.lottery.betting.digit.quick.fast3;

import app.core.events.Event;
import com.jakewharton.rxbinding.view.RxView;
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
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func4;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 三码玩法选号
 */
public class ThreeNumOptionsFragment extends DigitBettingBaseFragment {
    /**
     * Bundle keys for saving and restoring each play type's Selection, one key per play type.
     */
    private static final String SELECTION_KEY_DIFFERENT = "SELECTION_DIFFERENT";
    private static final String SELECTION_KEY_SAME_RADIO = "SELECTION_SAME_RADIO";
    private static final String SELECTION_KEY_SAME_ALL = "SELECTION_SAME_ALL";
    private static final String SELECTION_KEY_CONSECUTIVE_ALL = "SELECTION_CONSECUTIVE_ALL";

    /**
     * These four hold the state of the four play types; they are assigned in onParseArguments and
     * must exist before onViewCreated or onSaveInstanceState runs.
     */
    private PlayTypeSelection differentSelection;
    private PlayTypeSelection sameRadioSelection;
    private PlayTypeSelection sameAllSelection;
    private PlayTypeSelection consecutiveAllSelection;
    /**
     * The same four objects in fixed order (different, same radio, same all, consecutive all),
     * used wherever every play type is treated alike.
     */
    private PlayTypeSelection[] selections;

    /**
     * 视图订阅，在onDestroyView中取消
     */
    private Subscription subscription = Subscriptions.empty();


    /**
     * The entry is stored in the fragment arguments through the base class, so it can be read back
     * when the fragment is recreated.
     */
    public static ThreeNumOptionsFragment newInstance(ContentEntry entry) {
        ThreeNumOptionsFragment fragment = new ThreeNumOptionsFragment();
        fragment.setArguments(DigitBettingBaseFragment.createEntryArguments(entry));
        return fragment;
    }

    /**
     * Adds the bet units of all four play types and derives the lowest and highest prize a win
     * could pay. Example: three-different {1,2,3} plus consecutive all-pick gives 1 + 1 = 2 units.
     * The minimum is 10 because consecutive is chosen and not every three-different option is
     * selected. The maximum is 50 because the three-different pick is a consecutive run.
     */
    protected static Summary computeSummary(@NonNull ContentEntry differentEntry, @NonNull ContentEntry sameRadioEntry,
                                            @NonNull ContentEntry sameAllEntry, @NonNull ContentEntry consecutiveAllEntry) {
        int maxPrize, minPrize;

        // A unit is one bet; each entry counts its own units for its play type.
        final int units = differentEntry.getUnits() + sameRadioEntry.getUnits() + sameAllEntry.getUnits() + consecutiveAllEntry.getUnits();

        // With nothing selected, return zero units and a zero prize range before any prize rule is
        // checked.
        if (units == 0) {
            return new Summary(0, Range.IntegerRange.ZERO);
        }

        // Consecutive counts as the lowest payout only while three-different does not hold every
        // option.
        boolean isThreeConSelectionSix = consecutiveAllEntry.getUnits() > 0 && !isAllOptionsSelected(differentEntry);

        // Three-same all-pick pays 40 unless every single-pick number is also chosen; in that case
        // a triple always hits the 280 combination.
        boolean isDoubleRadioSelection = differentEntry.getUnits() > 0 || (sameAllEntry.getUnits() > 0 && !isAllOptionsSelected(sameRadioEntry));
        // Conditions are checked from lowest payout to highest: 10, then 40, then three-same-radio
        // at 240. Radio rises to 280 only when three-same-all is also chosen and every radio
        // option is selected. With no radio units the minimum is 0.
        minPrize = isThreeConSelectionSix ? 10 : (isDoubleRadioSelection ? 40 : (sameRadioEntry.getUnits() > 0 ? (sameAllEntry.getUnits() > 0 && isAllOptionsSelected(sameRadioEntry) ? 280 : 240) : 0));

        // The maximum prize is decided in order of the largest possible payout: a single-pick
        // triple first, then three-different, then the all-pick options alone.
        if (sameRadioEntry.getUnits() > 0) {
            maxPrize = sameAllEntry.getUnits() > 0 ? 280 : 240;
        } else if (differentEntry.getUnits() > 0) {
            if (consecutiveAllEntry.getUnits() > 0) { // 三不同号和三连号通选同时选择的情况
                // 三不同号中有一注号码相连时，最高奖金为50
                boolean allConsecutive = false;
                // Each split Content is one three-number bet; the scan stops at the first bet
                // whose indices rise by exactly one, e.g. 2,3,4 qualifies while 1,3,4 fails at 3.
                for (Content c : differentEntry.getPlayType().split(differentEntry.getContent())) {
                    allConsecutive = true;
                    int last = -1;
                    for (IndexPath path : c.getOptionalArray()) {
                        // The first index only sets the start of the run. The check depends on the
                        // order the indices are stored in, so 3,2,1 does not count as consecutive.
                        if (last == -1 || path.getIndex() == last + 1) {
                            last = path.getIndex();
                            continue;
                        }
                        allConsecutive = false;
                        break;
                    }
                    // If split yields no Content, allConsecutive stays false and the maximum falls
                    // back to 40.
                    if (allConsecutive) break;
                }

                // A consecutive three-different bet also wins the consecutive all-pick, so 40 + 10
                // = 50.
                maxPrize = allConsecutive ? 50 : 40;
            } else {
                maxPrize = 40;
            }
        } else if (sameAllEntry.getUnits() > 0) {
            maxPrize = 40;
        } else if (consecutiveAllEntry.getUnits() > 0) {
            maxPrize = 10;
        } else {
            maxPrize = 0;
        }

        return new Summary(units, new Range.IntegerRange(minPrize, maxPrize));
    }

    /**
     * Counts every option in every section of the play type and compares that with the number of
     * selected index paths. A match means the whole board is selected; the comparison assumes no
     * path is stored twice.
     */
    private static boolean isAllOptionsSelected(@NonNull ContentEntry entry) {
        int total = 0;

        for (int i = 0; i < entry.getPlayType().getOptions().getSectionCount(); i++) {
            total += entry.getPlayType().getOptions().getOptionCount(i);
        }

        // For an empty content the size is 0, so this is false whenever the play type has at least
        // one option.
        return entry.getContent().getOptionalArray().size() == total;
    }

    /**
     * Produces one of three random pick shapes, which applyRandomNumbers later turns into a
     * play-type entry: a lone 0, a triple of one number, or three numbers taken from the shuffled
     * number list.
     */
    @Override
    @NonNull
    protected ItemList<Integer> getRandomNumbers() {
        int saveLength = 3;
        final Random random = new Random();
        // 0, 1 and 2 are equally likely, one for each shape below.
        int index = random.nextInt(3);

        // 三同号通选或三连号通选
        if (index == 0) {
            // A single 0 is the marker that applyRandomNumbers reads as "choose one of the two
            // all-pick play types".
            return ItemList.of(0);
        }

        // 三同号单选
        if (index == 1) {
            // The same number repeated three times is read by applyRandomNumbers as a three-same
            // single pick.
            Integer number = K3PlayType.NUMBER_ARR.get(random.nextInt(K3PlayType.NUMBER_ARR.size()));
            return ItemList.of(number, number, number);
        }

        // 三不同号
        final List<Integer> list = K3PlayType.NUMBER_ARR.toList();
        // Shuffling and taking the first three gives three numbers drawn without replacement,
        // which applyRandomNumbers treats as a three-different pick.
        Collections.shuffle(list, random);
        return ItemList.of(list.subList(0, saveLength).toArray(new Integer[saveLength]));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.k3_options_three, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super tears down every option binding, the summary stream and the
        // exclusivity rule. The field starts as an empty subscription, so this call also works if
        // onViewCreated never ran.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * A Selection is restored from saved state when one exists; otherwise a new Selection is made,
     * sized by the play type's required maximum count. Each is then wrapped with its play type and
     * config.
     */
    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);

        Selection differentSelection = null;
        Selection sameRadioSelection = null;
        Selection sameAllSelection = null;
        Selection consecutiveAllSelection = null;

        if (savedInstanceState != null) {
            differentSelection = savedInstanceState.getParcelable(SELECTION_KEY_DIFFERENT);
            sameRadioSelection = savedInstanceState.getParcelable(SELECTION_KEY_SAME_RADIO);
            sameAllSelection = savedInstanceState.getParcelable(SELECTION_KEY_SAME_ALL);
            consecutiveAllSelection = savedInstanceState.getParcelable(SELECTION_KEY_CONSECUTIVE_ALL);
        }

        if (differentSelection == null) {
            differentSelection = new Selection(K3PlayType.THREE_DIFFERENT.getRequiredMaxCount());
        }

        if (sameRadioSelection == null) {
            sameRadioSelection = new Selection(K3PlayType.THREE_SAME_RADIO.getRequiredMaxCount());
        }

        if (sameAllSelection == null) {
            sameAllSelection = new Selection(K3PlayType.THREE_SAME_ALL.getRequiredMaxCount());
        }

        if (consecutiveAllSelection == null) {
            consecutiveAllSelection = new Selection(K3PlayType.THREE_CONSECUTIVE_ALL.getRequiredMaxCount());
        }

        // PlayTypeSelection reads the betting config from the fragment, so these must be built
        // after super.onParseArguments has run.
        this.differentSelection = new PlayTypeSelection(K3PlayType.THREE_DIFFERENT, differentSelection);
        this.sameRadioSelection = new PlayTypeSelection(K3PlayType.THREE_SAME_RADIO, sameRadioSelection);
        this.sameAllSelection = new PlayTypeSelection(K3PlayType.THREE_SAME_ALL, sameAllSelection);
        this.consecutiveAllSelection = new PlayTypeSelection(K3PlayType.THREE_CONSECUTIVE_ALL, consecutiveAllSelection);
        selections = new PlayTypeSelection[]{this.differentSelection, this.sameRadioSelection, this.sameAllSelection, this.consecutiveAllSelection};
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the Selections are saved; the play types and configs are rebuilt from constants in
        // onParseArguments.
        outState.putParcelable(SELECTION_KEY_DIFFERENT, differentSelection.selection);
        outState.putParcelable(SELECTION_KEY_SAME_RADIO, sameRadioSelection.selection);
        outState.putParcelable(SELECTION_KEY_SAME_ALL, sameAllSelection.selection);
        outState.putParcelable(SELECTION_KEY_CONSECUTIVE_ALL, consecutiveAllSelection.selection);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = view.getContext();
        final PublishSubject<Event> eventBus = getEventBus();
        final View differentHeader = view.findViewById(R.id.k3_options_three_diff_header);
        final LinearLayout differentContent = (LinearLayout) view.findViewById(R.id.k3_options_three_diff_content);
        final TextView differentName = (TextView) differentHeader.findViewById(R.id.k3_play_type_name);
        final TextView differentIntro = (TextView) differentHeader.findViewById(R.id.k3_play_type_intro);

        final View sameRadioHeader = view.findViewById(R.id.k3_options_three_same_radio_header);
        final LinearLayout sameRadioContent = (LinearLayout) view.findViewById(R.id.k3_options_three_same_radio_content);
        final TextView sameRadioName = (TextView) sameRadioHeader.findViewById(R.id.k3_play_type_name);
        final TextView sameRadioIntro = (TextView) sameRadioHeader.findViewById(R.id.k3_play_type_intro);

        final LinearLayout otherContent = (LinearLayout) view.findViewById(R.id.k3_options_three_other_content);
        final int optionHeight = getResources().getDimensionPixelSize(R.dimen.k3_options_height);
        final int option2Height = getResources().getDimensionPixelSize(R.dimen.k3_options_height2);
        final int optionSpace = getResources().getDimensionPixelSize(R.dimen.k3_options_column_space);

        // Every subscription created below goes into this composite, and it is stored in the field
        // so onDestroyView can end them all at once.
        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        differentName.setText(differentSelection.playType.getText());
        differentIntro.setText(Html.fromHtml(formatDescription(differentSelection.playTypeConfig)));

        sameRadioName.setText(sameRadioSelection.playType.getText());
        sameRadioIntro.setText(Html.fromHtml(formatDescription(sameRadioSelection.playTypeConfig)));

        // Builds one option view for an index path. Its state follows the selection, and a click
        // toggles that path in the same selection, so the view never holds state of its own.
        Func2<PlayTypeSelection, IndexPath, RectDigitOptionView> optionFactory = new Func2<PlayTypeSelection, IndexPath, RectDigitOptionView>() {
            @Override
            public RectDigitOptionView call(final PlayTypeSelection playTypeSelection, final IndexPath indexPath) {
                final RectDigitOptionView option = new RectDigitOptionView(context);
                option.setOption(playTypeSelection.playType.getOptions().getOption(indexPath));

                // startWith pushes the current content at once, so a restored selection shows
                // correctly before any change is emitted.
                compositeSubscription.add(playTypeSelection.selection.contentObservable().startWith(playTypeSelection.selection.getContent()).subscribe(new Action1<Content>() {
                    @Override
                    public void call(Content content) {
                        option.setOptionState(content.getState(indexPath));
                    }
                }));

                // A click only toggles the selection; the view redraws through the content
                // subscription above.
                compositeSubscription.add(RxView.clicks(option).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ClickTracker.track();
                        playTypeSelection.selection.toggle(indexPath);
                    }
                }));

                return option;
            }
        };

        // Options share the row equally with width 0 and weight 1. A fixed-width spacer goes
        // before every option except the first, so n options get n - 1 gaps.
        int index = 0;
        for (IndexPath indexPath : differentSelection.playType.getOptions().indexPaths()) {
            if (index > 0) {
                final View spaceView = new View(context);
                differentContent.addView(spaceView, new LinearLayout.LayoutParams(optionSpace, optionHeight));
            }

            final RectDigitOptionView option = optionFactory.call(differentSelection, indexPath);
            differentContent.addView(option, new LinearLayout.LayoutParams(0, optionHeight, 1.0f));
            ++index;
        }

        index = 0;
        for (IndexPath indexPath : sameRadioSelection.playType.getOptions().indexPaths()) {
            if (index > 0) {
                final View spaceView = new View(context);
                sameRadioContent.addView(spaceView, new LinearLayout.LayoutParams(optionSpace, optionHeight));
            }

            final RectDigitOptionView option = optionFactory.call(sameRadioSelection, indexPath);
            sameRadioContent.addView(option, new LinearLayout.LayoutParams(0, optionHeight, 1.0f));
            ++index;
        }

        // The two all-pick play types have a single option each, taken from their first index
        // path, and share one row split by a spacer.
        final RectDigitOptionView sameAllOption = optionFactory.call(sameAllSelection, sameAllSelection.playType.getOptions().indexPaths().first());
        // These shown prizes, 40 and 10, are the same values computeSummary uses for these play
        // types.
        sameAllOption.setDesc(getString(R.string.k3_three_same_all_prize, 40));
        otherContent.addView(sameAllOption, new LinearLayout.LayoutParams(0, option2Height, 1.0f));

        final View spaceView = new View(context);
        otherContent.addView(spaceView, new LinearLayout.LayoutParams(optionSpace, option2Height));

        final RectDigitOptionView consecutiveAllOption = optionFactory.call(consecutiveAllSelection, consecutiveAllSelection.playType.getOptions().indexPaths().first());
        consecutiveAllOption.setDesc(getString(R.string.k3_three_consecutive_all_prize, 10));
        otherContent.addView(consecutiveAllOption, new LinearLayout.LayoutParams(0, option2Height, 1.0f));

        // Turns a play type's content stream into ContentEntry values, starting with the current
        // content.
        Func1<PlayTypeSelection, Observable<ContentEntry>> contentEntryMapper = new Func1<PlayTypeSelection, Observable<ContentEntry>>() {
            @Override
            public Observable<ContentEntry> call(final PlayTypeSelection playTypeSelection) {
                return playTypeSelection.selection.contentObservable().startWith(playTypeSelection.selection.getContent())
                        .map(new Func1<Content, ContentEntry>() {
                            @Override
                            public ContentEntry call(Content content) {
                                return ContentEntry.create(playTypeSelection.playType, content);
                            }
                        });
            }
        };

        Observable<ContentEntry> differentEntryObservable = contentEntryMapper.call(differentSelection);
        Observable<ContentEntry> sameRadioEntryObservable = contentEntryMapper.call(sameRadioSelection);
        Observable<ContentEntry> sameAllEntryObservable = contentEntryMapper.call(sameAllSelection);
        Observable<ContentEntry> consecutiveAllEntryObservable = contentEntryMapper.call(consecutiveAllSelection);

        // combineLatest emits only after each of the four streams has emitted once. The startWith
        // calls ensure this happens right away, so a summary is posted as soon as the view is
        // built and again on every change.
        compositeSubscription.add(Observable.combineLatest(differentEntryObservable, sameRadioEntryObservable, sameAllEntryObservable, consecutiveAllEntryObservable,
                new Func4<ContentEntry, ContentEntry, ContentEntry, ContentEntry, Summary>() {
                    @Override
                    public Summary call(ContentEntry differentEntry, ContentEntry sameRadioEntry, ContentEntry sameAllEntry, ContentEntry consecutiveAllEntry) {
                        return ThreeNumOptionsFragment.computeSummary(differentEntry, sameRadioEntry, sameAllEntry, consecutiveAllEntry);
                    }
                }).subscribe(new Action1<Summary>() {
            @Override
            public void call(Summary summary) {
                eventBus.onNext(DigitEvents.CategorySummaryEvent.of(getBettingCategory(), summary));
            }
        }));

        // When only one play type may be bet at a time, choosing options in one play type clears
        // the other three.
        if (!getDigitBettingConfig().isMultiplePlayType()) {
            for (final PlayTypeSelection playTypeSelection : selections) {
                // Only non-empty content triggers the clearing. If a clear emits empty content,
                // that emission is filtered out, so clearing the others does not in turn clear the
                // selection just made.
                compositeSubscription.add(playTypeSelection.selection.contentObservable().filter(new Func1<Content, Boolean>() {
                    @Override
                    public Boolean call(Content content) {
                        return !content.isEmpty();
                    }
                }).subscribe(new Action1<Content>() {
                    @Override
                    public void call(Content content) {
                        for (PlayTypeSelection other : selections) {
                            if (other != playTypeSelection) {
                                other.selection.clear();
                            }
                        }
                    }
                }));
            }
        }
    }

    @Nullable
    @Override
    protected ItemList<ContentEntry> getSelectedEntries() {
        // Holds one ContentEntry per play type in compound mode, or one per single bet when a play
        // type is split.
        final List<ContentEntry> list = new ArrayList<ContentEntry>(4);

        for (PlayTypeSelection playTypeSelection : selections) {
            // Play types with zero units are left out, so an empty screen yields an empty list.
            if (playTypeSelection.getUnits() == 0) continue;

            // Compound mode sends the whole selection as one entry; otherwise split breaks it into
            // separate bets, each of which becomes its own entry.
            if (playTypeSelection.playTypeConfig.isCompoundMode()) {
                list.add(playTypeSelection.toContentEntry());
            } else {
                for (Content content : playTypeSelection.playType.split(playTypeSelection.selection.getContent())) {
                    list.add(ContentEntry.create(playTypeSelection.playType, content));
                }
            }
        }

        return ItemList.of(list.toArray(new ContentEntry[list.size()]));
    }

    @NonNull
    @Override
    protected Summary getSummary() {
        // The same computation the summary stream runs, here applied to the current contents on
        // demand.
        return computeSummary(differentSelection.toContentEntry(),
                sameRadioSelection.toContentEntry(),
                sameAllSelection.toContentEntry(),
                consecutiveAllSelection.toContentEntry());
    }

    /**
     * Clears every play type's selection; the option views and the summary stream then follow the
     * changed contents.
     */
    @Override
    protected void clearSelection() {
        for (PlayTypeSelection playTypeSelection : selections) {
            playTypeSelection.selection.clear();
        }
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmPageClass() {
        return Fast3PlayFragment.class;
    }

    /**
     * Reverses getRandomNumbers: a lone 0 picks an all-pick play type, a triple picks the single
     * pick, and anything else is three-different. Numbers map to zero-based option indices in
     * section 0, so 4 becomes IndexPath(0, 3).
     */
    @Override
    protected void applyRandomNumbers(@NonNull ItemList<Integer> numbers) {
        if (numbers.get(0) == 0) {
            // Each of the two all-pick play types is chosen with equal chance; both have their
            // only option at (0, 0).
            final int index = new Random().nextInt(2);
            if (index == 0) {
                applyEntry(ContentEntry.create(K3PlayType.THREE_SAME_ALL, new Content(ItemList.of(IndexPath.create(0, 0)))));
            } else {
                applyEntry(ContentEntry.create(K3PlayType.THREE_CONSECUTIVE_ALL, new Content(ItemList.of(IndexPath.create(0, 0)))));
            }
        } else {
            // 三不同号
            if (!numbers.get(0).equals(numbers.get(1)) || !numbers.get(0).equals(numbers.get(2))) {
                // If any of the three numbers differ, the pick is treated as three-different and
                // all three are selected.
                applyEntry(ContentEntry.create(K3PlayType.THREE_DIFFERENT, new Content(ItemList.of(IndexPath.create(0, numbers.get(0) - 1),
                        IndexPath.create(0, numbers.get(1) - 1), IndexPath.create(0, numbers.get(2) - 1)))));
            } else {
                // All three are equal, so one index path, the number minus one, selects that
                // triple in the single pick.
                applyEntry(ContentEntry.create(K3PlayType.THREE_SAME_RADIO, new Content(ItemList.of(IndexPath.create(0, numbers.get(0) - 1)))));
            }
        }
    }

    @NonNull
    @Override
    public K3Categories getBettingCategory() {
        return K3Categories.ThreeNum;
    }

    /**
     * Loads the entry's content into the matching play type and clears the other three, so at most
     * one play type holds a selection afterwards.
     */
    @Override
    protected void applyEntry(@NonNull ContentEntry entry) {
        for (PlayTypeSelection playTypeSelection : selections) {
            // Matching is by play type equality; if no play type matches, all four end up cleared.
            if (playTypeSelection.playType.equals(entry.getPlayType())) {
                playTypeSelection.selection.resetWithContent(entry.getContent());
            } else {
                playTypeSelection.selection.clear();
            }
        }
    }

    /**
     * Binds one K3 play type to its mutable Selection and its config. It is an inner class because
     * the constructor reads the fragment's betting config.
     */
    private class PlayTypeSelection {
        final K3PlayType playType;
        final Selection selection;
        final BasicData.DigitPlayTypeConfig playTypeConfig;

        /**
         * Units are computed by the play type from the current content on each call and are never
         * cached.
         */
        public int getUnits() {
            return playType.calcUnits(selection.getContent());
        }

        /**
         * Wraps the current content; later changes to the selection are not reflected in an entry
         * already made.
         */
        public ContentEntry toContentEntry() {
            return ContentEntry.create(playType, selection.getContent());
        }

        private PlayTypeSelection(final K3PlayType playType, Selection selection) {
            this.playType = playType;
            this.selection = selection;
            // The config is the first entry in the betting config whose play type value equals
            // this play type's value.
            this.playTypeConfig = getDigitBettingConfig().getPlayTypes().find(new Func1<BasicData.DigitPlayTypeConfig, Boolean>() {
                @Override
                public Boolean call(BasicData.DigitPlayTypeConfig digitPlayTypeConfig) {
                    return playType.getValue() == digitPlayTypeConfig.getPlayType();
                }
            });
        }
    }
}
