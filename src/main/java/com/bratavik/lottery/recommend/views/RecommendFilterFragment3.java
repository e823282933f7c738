/*
 * Builds a filter page of checkable option grids in one of two modes, chosen by the int type in
 * the arguments: football shows pay, content and match groups, and expert shows level, tag and
 * record groups. The option lists and their selected lists are packed by createArguments, read
 * back in onParseArguments and written again in onSaveInstanceState, all under the same keys.
 * onViewCreated builds one titled grid for each non-empty list and records every option view in a
 * per-group list. Single taps, the all button and the inverse button all change the shared
 * selected lists in place, then call notifyFilterChanged, which posts the current selections to
 * the event bus.
 */
package com.bratavik.lottery.recommend.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.FilterPageBinding;
import com.bratavik.lottery.recommend.databinding.RecommendFilterPageItemBinding;
import com.bratavik.lottery.recommend.params.OptionListParams;
import com.bratavik.lottery.recommend.params.StringListParams;

import java.util.ArrayList;

import rx.functions.Action0;

/**
 * The public static builders below take all their state as parameters and read no field of this
 * class.
 */
public class RecommendFilterFragment3 extends BaseFragment {
    /**
     * These are the only two values of type that do anything; any other value builds no groups,
     * and notifyFilterChanged then posts nothing.
     */
    private static final int TYPE_FOOTBALL = 0;
    private static final int TYPE_EXPERT = 1;

    /**
     * Every Bundle key starts with the simple class name and an underscore, which keeps these
     * entries apart from unprefixed keys in the same Bundle; it is protected, so subclasses can
     * build keys the same way.
     */
    protected static final String KEY_PREFIX = RecommendFilterFragment3.class.getSimpleName() + "_";
    private static final String TYPE_KEY = KEY_PREFIX + "TYPE";
    private static final String PAY_KEY = KEY_PREFIX + "PAY";
    private static final String PAY_SELECTED_KEY = KEY_PREFIX + "PAY_SELECTED";
    private static final String MATCH_KEY = KEY_PREFIX + "MATCH";
    private static final String MATCH_SELECTED_KEY = KEY_PREFIX + "MATCH_SELECTED";
    private static final String CONTENT_KEY = KEY_PREFIX + "CONTENT";
    private static final String CONTENT_SELECTED_KEY = KEY_PREFIX + "CONTENT_SELECTED";

    private static final String EXPERT_LEVEL_KEY = KEY_PREFIX + "EXPERT_LEVEL";
    private static final String EXPERT_LEVEL_SELECTED_KEY = KEY_PREFIX + "EXPERT_LEVEL_SELECTED";
    private static final String EXPERT_RECORD_KEY = KEY_PREFIX + "EXPERT_RECORD";
    private static final String EXPERT_RECORD_SELECTED_KEY = KEY_PREFIX + "EXPERT_RECORD_SELECTED";
    private static final String EXPERT_TAG_KEY = KEY_PREFIX + "EXPERT_TAG";
    private static final String EXPERT_TAG_SELECTED_KEY = KEY_PREFIX + "EXPERT_TAG_SELECTED";

    /**
     * Set in onParseArguments, where a missing key gives TYPE_FOOTBALL.
     */
    private int type;
    private ArrayList<String> payOptions;
    /**
     * Each selected list is the live selection for its group: option clicks, selectAll and
     * toggleAll change it in place, and that same list is what gets saved and posted.
     */
    private ArrayList<String> selectedPayOptions;
    private ArrayList<String> matchOptions;
    private ArrayList<String> selectedMatchOptions;
    private ArrayList<String> contentOptions;
    private ArrayList<String> selectedContentOptions;

    private ArrayList<String> expertLevelOptions;
    private ArrayList<String> selectedExpertLevelOptions;
    private ArrayList<String> expertRecordOptions;
    private ArrayList<String> selectedExpertRecordOptions;
    private ArrayList<String> expertTagOptions;
    private ArrayList<String> selectedExpertTagOptions;
    /**
     * Set in onCreateView and used by onViewCreated to fill binding.container and wire the all and
     * inverse buttons.
     */
    private FilterPageBinding binding;

    /**
     * Only packs the arguments; all six list pairs are stored whatever the type, but onViewCreated
     * shows only the three pairs that belong to that type.
     */
    public static RecommendFilterFragment3 newInstance(int type
            , ArrayList<String> payOptions
            , ArrayList<String> selectedPayOptions
            , ArrayList<String> matchOptions
            , ArrayList<String> selectedMatchOptions
            , ArrayList<String> contentOptions
            , ArrayList<String> selectedContentOptions
            , ArrayList<String> expertLevelOptions
            , ArrayList<String> selectedExpertLevelOptions
            , ArrayList<String> expertRecordOptions
            , ArrayList<String> selectedExpertRecordOptions
            , ArrayList<String> expertTagOptions
            , ArrayList<String> selectedExpertTagOptions) {
        RecommendFilterFragment3 fragment = new RecommendFilterFragment3();
        fragment.setArguments(createArguments(type, payOptions, selectedPayOptions
                , matchOptions, selectedMatchOptions, contentOptions, selectedContentOptions
                , expertLevelOptions, selectedExpertLevelOptions
                , expertRecordOptions, selectedExpertRecordOptions
                , expertTagOptions, selectedExpertTagOptions));
        return fragment;
    }

    /**
     * Any key added here must also be read in onParseArguments and written in onSaveInstanceState,
     * because all three use the same key set.
     */
    protected static Bundle createArguments(int type
            , ArrayList<String> payOptions
            , ArrayList<String> selectedPayOptions
            , ArrayList<String> matchOptions
            , ArrayList<String> selectedMatchOptions
            , ArrayList<String> contentOptions
            , ArrayList<String> selectedContentOptions
            , ArrayList<String> expertLevelOptions
            , ArrayList<String> selectedExpertLevelOptions
            , ArrayList<String> expertRecordOptions
            , ArrayList<String> selectedExpertRecordOptions
            , ArrayList<String> expertTagOptions
            , ArrayList<String> selectedExpertTagOptions) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        bundle.putStringArrayList(PAY_KEY, payOptions);
        bundle.putStringArrayList(PAY_SELECTED_KEY, selectedPayOptions);
        bundle.putStringArrayList(MATCH_KEY, matchOptions);
        bundle.putStringArrayList(MATCH_SELECTED_KEY, selectedMatchOptions);
        bundle.putStringArrayList(CONTENT_KEY, contentOptions);
        bundle.putStringArrayList(CONTENT_SELECTED_KEY, selectedContentOptions);
        bundle.putStringArrayList(EXPERT_LEVEL_KEY, expertLevelOptions);
        bundle.putStringArrayList(EXPERT_LEVEL_SELECTED_KEY, selectedExpertLevelOptions);
        bundle.putStringArrayList(EXPERT_RECORD_KEY, expertRecordOptions);
        bundle.putStringArrayList(EXPERT_RECORD_SELECTED_KEY, selectedExpertRecordOptions);
        bundle.putStringArrayList(EXPERT_TAG_KEY, expertTagOptions);
        bundle.putStringArrayList(EXPERT_TAG_SELECTED_KEY, selectedExpertTagOptions);
        return bundle;
    }

    /**
     * Walks the built option views rather than the option lists, so only groups that were actually
     * shown are affected. A tag is added only when it is missing, which keeps repeated calls free
     * of duplicates; for example, pay selection ["A"] with views A, B, C becomes ["A", "B", "C"].
     * A single notification is sent after all groups are updated.
     */
    private void selectAll() {
        if (type == TYPE_FOOTBALL) {
            for (CheckedTextView view : payOptionViews) {
                String value = (String) view.getTag();
                if (!selectedPayOptions.contains(value)) {
                    selectedPayOptions.add(value);
                }
                view.setChecked(true);
            }
            for (CheckedTextView view : matchOptionViews) {
                String value = (String) view.getTag();
                if (!selectedMatchOptions.contains(value)) {
                    selectedMatchOptions.add(value);
                }
                view.setChecked(true);
            }
            for (CheckedTextView view : contentOptionViews) {
                String value = (String) view.getTag();
                if (!selectedContentOptions.contains(value)) {
                    selectedContentOptions.add(value);
                }
                view.setChecked(true);
            }
        } else if (type == TYPE_EXPERT) {
            for (CheckedTextView view : expertLevelOptionViews) {
                String value = (String) view.getTag();
                if (!selectedExpertLevelOptions.contains(value)) {
                    selectedExpertLevelOptions.add(value);
                }
                view.setChecked(true);
            }
            for (CheckedTextView view : expertTagOptionViews) {
                String value = (String) view.getTag();
                if (!selectedExpertTagOptions.contains(value)) {
                    selectedExpertTagOptions.add(value);
                }
                view.setChecked(true);
            }
            for (CheckedTextView view : expertRecordOptionViews) {
                String value = (String) view.getTag();
                if (!selectedExpertRecordOptions.contains(value)) {
                    selectedExpertRecordOptions.add(value);
                }
                view.setChecked(true);
            }
        }
        notifyFilterChanged();
    }

    /**
     * Flips every built option: a tag found in its selected list is removed and unchecked, and a
     * missing one is appended and checked. For example, options A, B, C with only A selected end
     * with B and C selected. The flip is applied per view, so selected values that have no view
     * are left in the list as they are.
     */
    private void toggleAll() {
        if (type == TYPE_FOOTBALL) {
            for (CheckedTextView view : payOptionViews) {
                String value = (String) view.getTag();
                if (selectedPayOptions.contains(value)) {
                    selectedPayOptions.remove(value);
                    view.setChecked(false);
                } else {
                    selectedPayOptions.add(value);
                    view.setChecked(true);
                }
            }
            for (CheckedTextView view : matchOptionViews) {
                String value = (String) view.getTag();
                if (selectedMatchOptions.contains(value)) {
                    selectedMatchOptions.remove(value);
                    view.setChecked(false);
                } else {
                    selectedMatchOptions.add(value);
                    view.setChecked(true);
                }
            }
            for (CheckedTextView view : contentOptionViews) {
                String value = (String) view.getTag();
                if (selectedContentOptions.contains(value)) {
                    selectedContentOptions.remove(value);
                    view.setChecked(false);
                } else {
                    selectedContentOptions.add(value);
                    view.setChecked(true);
                }
            }
        } else if (type == TYPE_EXPERT) {
            for (CheckedTextView view : expertLevelOptionViews) {
                String value = (String) view.getTag();
                if (selectedExpertLevelOptions.contains(value)) {
                    selectedExpertLevelOptions.remove(value);
                    view.setChecked(false);
                } else {
                    selectedExpertLevelOptions.add(value);
                    view.setChecked(true);
                }
            }
            for (CheckedTextView view : expertTagOptionViews) {
                String value = (String) view.getTag();
                if (selectedExpertTagOptions.contains(value)) {
                    selectedExpertTagOptions.remove(value);
                    view.setChecked(false);
                } else {
                    selectedExpertTagOptions.add(value);
                    view.setChecked(true);
                }
            }
            for (CheckedTextView view : expertRecordOptionViews) {
                String value = (String) view.getTag();
                if (selectedExpertRecordOptions.contains(value)) {
                    selectedExpertRecordOptions.remove(value);
                    view.setChecked(false);
                } else {
                    selectedExpertRecordOptions.add(value);
                    view.setChecked(true);
                }
            }
        }
        notifyFilterChanged();
    }

    /**
     * Football posts pay, then content, then match, which is not the order the fields are declared
     * in; expert posts level, record, tag. The selected list fields themselves are handed to the
     * params factories.
     */
    private void notifyFilterChanged() {
        if (type == TYPE_FOOTBALL) {
            getEventBus().onNext(OptionListParams.of(selectedPayOptions, selectedContentOptions, selectedMatchOptions));
        } else if (type == TYPE_EXPERT) {
            getEventBus().onNext(StringListParams.of(selectedExpertLevelOptions, selectedExpertRecordOptions, selectedExpertTagOptions));
        }
    }

    /**
     * Only inflates and keeps the binding; groups and button listeners are added in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(RecommendResources.layout.recommend_filter_page, container, false);
        binding = FilterPageBinding.bind(view);
        return view;
    }

    /**
     * Only the second Bundle is read. When it is null, every field keeps its default: type 0
     * (TYPE_FOOTBALL) and null lists.
     */
    @Override
    protected void onParseArguments(Bundle args, Bundle bundle) {
        super.onParseArguments(args, bundle);
        if (bundle != null) {
            type = bundle.getInt(TYPE_KEY, TYPE_FOOTBALL);
            payOptions = bundle.getStringArrayList(PAY_KEY);
            selectedPayOptions = bundle.getStringArrayList(PAY_SELECTED_KEY);
            matchOptions = bundle.getStringArrayList(MATCH_KEY);
            selectedMatchOptions = bundle.getStringArrayList(MATCH_SELECTED_KEY);
            contentOptions = bundle.getStringArrayList(CONTENT_KEY);
            selectedContentOptions = bundle.getStringArrayList(CONTENT_SELECTED_KEY);
            expertLevelOptions = bundle.getStringArrayList(EXPERT_LEVEL_KEY);
            selectedExpertLevelOptions = bundle.getStringArrayList(EXPERT_LEVEL_SELECTED_KEY);
            expertRecordOptions = bundle.getStringArrayList(EXPERT_RECORD_KEY);
            selectedExpertRecordOptions = bundle.getStringArrayList(EXPERT_RECORD_SELECTED_KEY);
            expertTagOptions = bundle.getStringArrayList(EXPERT_TAG_KEY);
            selectedExpertTagOptions = bundle.getStringArrayList(EXPERT_TAG_SELECTED_KEY);
        }
    }

    /**
     * Writes the same keys as createArguments, selected lists included, so the saved Bundle has
     * the layout that onParseArguments reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TYPE_KEY, type);
        outState.putStringArrayList(PAY_KEY, payOptions);
        outState.putStringArrayList(PAY_SELECTED_KEY, selectedPayOptions);
        outState.putStringArrayList(MATCH_KEY, matchOptions);
        outState.putStringArrayList(MATCH_SELECTED_KEY, selectedMatchOptions);
        outState.putStringArrayList(CONTENT_KEY, contentOptions);
        outState.putStringArrayList(CONTENT_SELECTED_KEY, selectedContentOptions);
        outState.putStringArrayList(EXPERT_LEVEL_KEY, expertLevelOptions);
        outState.putStringArrayList(EXPERT_LEVEL_SELECTED_KEY, selectedExpertLevelOptions);
        outState.putStringArrayList(EXPERT_RECORD_KEY, expertRecordOptions);
        outState.putStringArrayList(EXPERT_RECORD_SELECTED_KEY, selectedExpertRecordOptions);
        outState.putStringArrayList(EXPERT_TAG_KEY, expertTagOptions);
        outState.putStringArrayList(EXPERT_TAG_SELECTED_KEY, selectedExpertTagOptions);
    }

    /**
     * Views built for each group. fillOptionGrid appends to these lists, and selectAll and
     * toggleAll iterate them.
     */
    private ArrayList<CheckedTextView> payOptionViews = new ArrayList<>();
    private ArrayList<CheckedTextView> matchOptionViews = new ArrayList<>();
    private ArrayList<CheckedTextView> contentOptionViews = new ArrayList<>();

    private ArrayList<CheckedTextView> expertLevelOptionViews = new ArrayList<>();
    private ArrayList<CheckedTextView> expertRecordOptionViews = new ArrayList<>();
    private ArrayList<CheckedTextView> expertTagOptionViews = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first, because these lists outlive the view; a rebuilt view would otherwise
        // leave views from the old hierarchy in them, and selectAll and toggleAll would flip those
        // too.
        payOptionViews.clear();
        matchOptionViews.clear();
        contentOptionViews.clear();
        expertLevelOptionViews.clear();
        expertRecordOptionViews.clear();
        expertTagOptionViews.clear();
        if (type == TYPE_FOOTBALL) {
            if (!ListUtil.isEmpty(payOptions)) {
                // Football groups use four columns, and each option tap reposts the selections.
                binding.container.addView(createOptionGroupWithAction(binding.container
                        , 4, "\u4ed8\u8d39\u9009\u62e9", payOptions, selectedPayOptions, payOptionViews
                        , () -> notifyFilterChanged()));
            }
            // A separator goes in front of the content and match groups whenever they are added,
            // whether or not an earlier group was shown.
            if (!ListUtil.isEmpty(contentOptions)) {
                binding.container.addView(createSeparatorView(getActivity()), createSeparatorParams(getActivity()));
                binding.container.addView(createOptionGroupWithAction(binding.container
                        , 4, "\u63a8\u8350\u7c7b\u578b", contentOptions, selectedContentOptions, contentOptionViews
                        , () -> notifyFilterChanged()));
            }
            if (!ListUtil.isEmpty(matchOptions)) {
                binding.container.addView(createSeparatorView(getActivity()), createSeparatorParams(getActivity()));
                binding.container.addView(createOptionGroupWithAction(binding.container
                        , 4, "\u8d5b\u4e8b\u9009\u62e9", matchOptions, selectedMatchOptions, matchOptionViews
                        , () -> notifyFilterChanged()));
            }
        } else if (type == TYPE_EXPERT) {
            if (!ListUtil.isEmpty(expertLevelOptions)) {
                binding.container.addView(createOptionGroupWithAction(binding.container, 4, "\u4e13\u5bb6\u7b49\u7ea7", expertLevelOptions, selectedExpertLevelOptions, expertLevelOptionViews, () -> notifyFilterChanged()));
            }
            if (!ListUtil.isEmpty(expertTagOptions)) {
                binding.container.addView(createSeparatorView(getActivity()), createSeparatorParams(getActivity()));
                binding.container.addView(createOptionGroupWithAction(binding.container, 4, "\u4e13\u5bb6\u79f0\u53f7", expertTagOptions, selectedExpertTagOptions, expertTagOptionViews, () -> notifyFilterChanged()));
            }
            if (!ListUtil.isEmpty(expertRecordOptions)) {
                binding.container.addView(createSeparatorView(getActivity()), createSeparatorParams(getActivity()));
                // The record group uses two columns, unlike the four used by every other group.
                binding.container.addView(createOptionGroupWithAction(binding.container, 2, "\u4e13\u5bb6\u6218\u7ee9", expertRecordOptions, selectedExpertRecordOptions, expertRecordOptionViews, () -> notifyFilterChanged()));
            }
        }

        // Both buttons act on the views the groups above recorded, so with no groups built they
        // only post the unchanged selections.
        binding.allButton.setOnClickListener(v -> selectAll());
        binding.inverseButton.setOnClickListener(v -> toggleAll());


    }

    /**
     * Full width, height from the separator dimension resource, and a 15dp left margin converted
     * to pixels for the current density.
     */
    public static LinearLayout.LayoutParams createSeparatorParams(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , context.getResources().getDimensionPixelSize(RecommendResources.DimenRes.core_separator));
        params.leftMargin = DensityUtil.dip2px(context, 15.0F);
        return params;
    }


    /**
     * With no action, option taps still change the selected list and the check marks but notify no
     * one.
     */
    public static View createOptionGroup(final ViewGroup parent, int columnCount, String title
            , ArrayList<String> all, final ArrayList<String> selected, final ArrayList<CheckedTextView> optionViews) {
        return createOptionGroupWithAction(parent, columnCount, title, all, selected, optionViews, null);
    }

    /**
     * The column count must be set before fillOptionGrid runs, because that method reads
     * getColumnCount to decide where each row wraps.
     */
    public static View createOptionGroupWithAction(final ViewGroup parent, int columnCount, String title
            , ArrayList<String> all, final ArrayList<String> selected, final ArrayList<CheckedTextView> optionViews
            , final Action0 action) {
        View view = LayoutInflater.from(parent.getContext()).inflate(RecommendResources.layout.recommend_filter_page_item, parent, false);
        final RecommendFilterPageItemBinding binding = RecommendFilterPageItemBinding.bind(view);
        binding.titleText.setText(title);
        binding.filterGrid.setColumnCount(columnCount);

        fillOptionGrid(binding.filterGrid, all, selected, optionViews, action);

        // 12dp spacing is applied on the first global layout pass only; the laidOut flag makes
        // every later pass return at once, even though the listener stays registered.
        binding.filterGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                if (laidOut) return;
                laidOut = true;
                GridLayoutSpacing.applySpacing(binding.filterGrid, DensityUtil.dip2px(parent.getContext(), 12.0F));
            }
        });
        return view;
    }

    /**
     * Places options row by row: column grows until the last column, then resets to 0 while row
     * goes up by one. With 4 columns and 6 options the cells are (0,0) to (0,3), then (1,0) and
     * (1,1). The value is used both as the text and as the tag, and the tag is how selectAll and
     * toggleAll get the value back. The all list is dereferenced, so it must be non-null.
     */
    public static void fillOptionGrid(GridLayout grid, ArrayList<String> all, final ArrayList<String> selected, final ArrayList<CheckedTextView> optionViews, final Action0 action) {
        int row = 0;
        int column = 0;
        int itemCount = all.size();
        for (int i = 0; i < itemCount; i++) {
            final String value = all.get(i);
            final CheckedTextView view = (CheckedTextView) LayoutInflater.from(grid.getContext()).inflate(RecommendResources.layout.recommend_filter_option_item, grid, false);
            view.setTag(value);
            view.setText(value);
            // An option starts checked only when an equal string is in selected; selected entries
            // that match no option are kept but never shown.
            if (!ListUtil.isEmpty(selected) && ListUtil.contains(selected, input -> input.equals(value))) {
                view.setChecked(true);
            }
            optionViews.add(view);
            // The listener captures the shared selected list, so each tap changes membership and
            // the check mark together and the change is visible to every other holder of that list
            // before action runs.
            view.setOnClickListener(v -> {
                if (selected.contains(value)) {
                    //反选
                    selected.remove(value);
                    view.setChecked(false);
                } else {
                    selected.add(value);
                    view.setChecked(true);
                }
                if (action != null) {
                    action.call();
                }
            });

            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column));
            params.setGravity(Gravity.FILL);
            grid.addView(view, params);
            //处理行列分配
            if (column == grid.getColumnCount() - 1) {
                column = 0;
                row += 1;
            } else {
                column += 1;
            }
        }
    }

    /**
     * A plain View that only carries the separator color; its size comes from
     * createSeparatorParams when it is added.
     */
    public static View createSeparatorView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(ContextCompat.getColor(context, RecommendResources.ColorRes.core_separator));
        return view;
    }
}
