/*
 * Base screen for picking the options of one digit-lottery play type. It restores the category,
 * play type and selection from saved state or from arguments, and builds one grid of options per
 * section. Each time the selection's content changes, it posts a summary event. onParseArguments
 * has to run before onViewCreated, because the grids, the intro text and the summary stream all
 * read playType, selection and mPlayTypeConfig. The subscriptions opened in onViewCreated are
 * released in onDestroyView. Selected entries come out as one compound entry or as one entry per
 * split content, depending on the matched play type config.
 */
package com.bratavik.lottery.betting.digit.views;

import app.core.events.Event;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.DigitResources;
import com.bratavik.lottery.betting.digit.adapters.DigitOptionAdapter;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.betting.digit.models.Summary;
import com.bratavik.lottery.core.models.BasicData;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class BaseDigitOptionsFragment extends DigitBettingBaseFragment {
    /**
     * First section index used when building a multi-section layout.
     */
    private static final int DEFAULT_INDEX = 0;

    /**
     * The same keys are used by createArguments, onParseArguments and onSaveInstanceState, so a
     * fragment reads back exactly what it wrote.
     */
    private static final String CATEGORY_KEY = "CATEGORY";
    private static final String PLAY_TYPE_KEY = "PLAY_TYPE";
    private static final String SELECTION_KEY = "SELECTION";

    protected IDigitPlayType playType;
    protected Selection selection;

    /**
     * Starts empty so that onDestroyView can unsubscribe even when onViewCreated returned early.
     * onViewCreated then replaces it with a CompositeSubscription that collects one subscription
     * per grid.
     */
    protected Subscription gridSubscription = Subscriptions.empty();
    private Subscription mContentSubscription = Subscriptions.empty();

    private IDigitBettingCategory mCategory;
    private BasicData.DigitPlayTypeConfig mPlayTypeConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(DigitResources.Layouts.betting_digit_options, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stops grid updates and summary events before the view hierarchy is torn down.
        gridSubscription.unsubscribe();
        mContentSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);

        // Without a betting config the screen closes and the fields stay unset. onViewCreated
        // checks the same condition so it never touches them.
        final BasicData.DigitBettingConfig basicData = getDigitBettingConfig();
        if (basicData == null) {
            finish();
            return;
        }

        // Saved state takes priority over arguments, so a recreated fragment keeps the category
        // and play type it had before.
        final Bundle bundle = savedInstanceState != null ? savedInstanceState : arguments;

        mCategory = bundle.getParcelable(CATEGORY_KEY);
        playType = bundle.getParcelable(PLAY_TYPE_KEY);

        // A selection is only ever restored from saved state; arguments never carry one.
        if (savedInstanceState != null) {
            selection = savedInstanceState.getParcelable(SELECTION_KEY);
        }

        // Covers both a fresh start and saved state that held no selection.
        if (null == selection) {
            selection = createSelection(playType);
        }

        // Picks the play type config whose play type matches this play type's id. Its
        // compound-mode flag later decides how entries are built.
        mPlayTypeConfig = basicData.getPlayTypes().find(new Func1<BasicData.DigitPlayTypeConfig, Boolean>() {
            @Override
            public Boolean call(BasicData.DigitPlayTypeConfig config) {
                return playType.getId() == config.getPlayType();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CATEGORY_KEY, mCategory);
        outState.putParcelable(PLAY_TYPE_KEY, playType);
        outState.putParcelable(SELECTION_KEY, selection);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getDigitBettingConfig() == null) {
            return;
        }

        final PublishSubject<Event> eventBus = getEventBus();

        ScrollView scrollView = (ScrollView)view.findViewById(DigitResources.Ids.betting_digit_selection_scroll_view);

        // Subclasses can override openBettingConfirm to return false and leave the intro text
        // unset.
        if (openBettingConfirm()) {
            final TextView intro = (TextView)view.findViewById(DigitResources.Ids.betting_digit_play_type_intro);
            intro.setText(Html.fromHtml(formatDescription(mPlayTypeConfig)));
        }

        // This must be a CompositeSubscription before addSections runs, because createSectionView
        // casts this field and adds each grid's subscription to it.
        gridSubscription = new CompositeSubscription();
        addSections(scrollView);

        // startWith posts a summary for the current content straight away, then one more for every
        // change to the content.
        mContentSubscription = new CompositeSubscription();
        ((CompositeSubscription)mContentSubscription).add(selection.contentObservable()
            .startWith(selection.getContent())
            .subscribe(new Action1<Content>() {
                @Override
                public void call(Content content) {
                    eventBus.onNext(DigitEvents.CategorySummaryEvent.of(getBettingCategory(), createSummary(content)));
                }
            }));
    }

    @Override
    @Nullable
    protected ItemList<ContentEntry> getSelectedEntries() {
        // Zero units means nothing can be placed yet, so null is returned instead of an empty
        // list.
        if (0 == playType.calcUnits(selection.getContent())) {
            return null;
        }

        // Compound mode keeps the whole content as one entry. Otherwise playType.split breaks it
        // into separate contents; for example, a split into 3 contents yields 3 entries.
        if (mPlayTypeConfig.isCompoundMode()) {
            return ItemList.of(ContentEntry.create(playType, selection.getContent()));
        } else {
            ItemList<Content> contents = playType.split(selection.getContent());
            ContentEntry[] entries = new ContentEntry[contents.size()];
            for (int i = 0, size = contents.size(); i < size; i++) {
                entries[i] = ContentEntry.create(playType, contents.get(i));
            }

            return ItemList.of(entries);
        }
    }

    @Override
    @NonNull
    protected Summary getSummary() {
        return createSummary(selection.getContent());
    }

    @Override
    protected void clearSelection() {
        selection.clear();
    }

    @Override
    @NonNull
    public IDigitBettingCategory getBettingCategory() {
        return mCategory;
    }

    /**
     * Category and play type are added on top of the entry bundle, under the keys that
     * onParseArguments reads.
     */
    protected static Bundle createArguments(IDigitBettingCategory category, IDigitPlayType playType, ContentEntry entry) {
        final Bundle bundle = createEntryArguments(entry);
        bundle.putParcelable(CATEGORY_KEY, category);
        bundle.putParcelable(PLAY_TYPE_KEY, playType);
        return bundle;
    }

    /**
     * The selection's capacity comes from the play type's required max count. Subclasses may
     * override this to build a different Selection.
     */
    protected Selection createSelection(IDigitPlayType playType) {
        return new Selection(playType.getRequiredMaxCount());
    }

    /**
     * A single section gets an 8-column grid placed straight into the scroll view with no title.
     * For example, 3 sections give three titled 7-column grids for indices 0, 1 and 2, stacked in
     * one vertical LinearLayout, since a ScrollView holds one direct child.
     */
    protected void addSections(ScrollView scrollView) {
        int sectionCount = playType.getOptions().getSectionCount();

        if (sectionCount == 1) {
            scrollView.addView(createSectionView(scrollView, 8, 0, false));
        } else {
            LinearLayout container = new LinearLayout(getActivity());
            container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            container.setOrientation(LinearLayout.VERTICAL);
            for (int sectionIndex = DEFAULT_INDEX; sectionIndex < sectionCount; sectionIndex++) {
                container.addView(createSectionView(container, 7, sectionIndex, true));
            }
            scrollView.addView(container);
        }
    }

    /**
     * Each grid gets its own CompositeSubscription, registered in the fragment-wide one, and hands
     * it to its adapter so that onDestroyView releases it.
     */
    private View createSectionView(ViewGroup parent, int columns, int index, boolean hasSectionTitle) {
        final View nodeView = LayoutInflater.from(getActivity()).inflate(DigitResources.Layouts.betting_digit_options_selection, parent, false);

        final GridView gridView = (GridView)nodeView.findViewById(DigitResources.Ids.betting_digit_options_selection_area);

        // The title row appears only for multi-section layouts, and its text is set only when the
        // play type names that line.
        if (hasSectionTitle) {
            nodeView.findViewById(DigitResources.Ids.betting_digit_options_selection_container).setVisibility(View.VISIBLE);
            String name = playType.getLineName(index);
            if (null != name) {
                ((TextView)nodeView.findViewById(DigitResources.Ids.betting_digit_options_selection_title)).setText(name);
            }
        }

        final CompositeSubscription gridSubscription = new CompositeSubscription();
        ((CompositeSubscription)this.gridSubscription).add(gridSubscription);

        gridView.setNumColumns(columns);

        gridView.setAdapter(new DigitOptionAdapter(getActivity(), selection, playType, index, getSalesModel(), gridSubscription));

        return nodeView;
    }

    protected boolean openBettingConfirm() {
        return true;
    }

    /**
     * The numbers argument is ignored: the selection is replaced with the play type's own random
     * content.
     */
    @Override
    protected void applyRandomNumbers(@NonNull ItemList<Integer> numbers) {
        selection.resetWithContent(playType.random());
    }

    @Override
    protected void applyEntry(@NonNull ContentEntry entry) {
        // Replaces the current content with the entry's, which fires the content stream and so a
        // new summary event.
        selection.resetWithContent(entry.getContent());
    }

    /**
     * Unit count and prize range are both worked out by the play type from the same content.
     */
    @NonNull
    private Summary createSummary(@NonNull Content content) {
        return new Summary(playType.calcUnits(content), playType.calcPrizeRange(content));
    }

    /**
     * No numbers are supplied here; random picks instead come through applyRandomNumbers and
     * playType.random().
     */
    @Override
    @NonNull
    protected ItemList<Integer> getRandomNumbers() {
        // 使用玩法随机机选
        return null;
    }

}
