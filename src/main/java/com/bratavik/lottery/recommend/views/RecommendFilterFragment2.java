/*
 * Builds a filter screen for recommendations from the filter options in the shared BasicData, plus
 * an optional list of match names. For each category that has options, it adds one titled grid of
 * checkable options, with separators between categories, and the options' click handlers add or
 * remove keys in the matching list of a RecommendFilter. Resetting works by simulating clicks, so
 * the filter lists and the checked states stay in step. Confirming checks that each shown category
 * except expert record has at least one selection, then returns the filter in the activity result
 * under FILTER_KEY. onParseArguments must have set filterType, or the view setup stops early.
 */
package com.bratavik.lottery.recommend.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.GridLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.databinding.RecommendFilterBinding;
import com.bratavik.lottery.recommend.models.RecommendFilter;

import java.util.ArrayList;
import java.util.List;

public class RecommendFilterFragment2 extends BaseFragment {

    public static final String MATCH_NAMES_KEY = "KEY_MATCH_NAMES";

    public static final String FILTER_KEY = "KEY_FILTER";

    private RecommendFilterBinding binding;

    private ItemList<String> matchNames;

    private BasicData.FilterType filterType;

    /**
     * Set when no filter came in through the arguments or the saved state, so onViewCreated
     * applies the default selections once the rows exist.
     */
    boolean useDefaultFilter;
    private RecommendFilter filter;

    /**
     * Each list holds the option views of one category, filled by fillOptions, so resetSelections
     * and setAllChecked can change a whole category at once.
     */
    private ArrayList<CheckedTextView> feeTypeViews = new ArrayList<>();

    private ArrayList<CheckedTextView> matchViews = new ArrayList<>();

    private ArrayList<CheckedTextView> contentTypeViews = new ArrayList<>();

    private ArrayList<CheckedTextView> expertLevelViews = new ArrayList<>();

    private ArrayList<CheckedTextView> expertRecordViews = new ArrayList<>();

    private ArrayList<CheckedTextView> expertTagViews = new ArrayList<>();

    public static RecommendFilterFragment2 newInstance(ItemList<String> matchNames, RecommendFilter filter) {
        RecommendFilterFragment2 fragment = new RecommendFilterFragment2();
        fragment.setArguments(createArguments(matchNames, filter));
        return fragment;
    }

    public static Bundle createArguments(ItemList<String> matchNames, RecommendFilter filter) {
        Bundle bundle = new Bundle();
        // Empty or null match names are left out of the bundle, so onParseArguments then leaves
        // matchNames null and no match row is built.
        if (!ItemList.isNullOrEmpty(matchNames)) {
            bundle.putStringArrayList(MATCH_NAMES_KEY, matchNames.toList());
        }
        if (filter != null) {
            bundle.putParcelable(FILTER_KEY, filter);
        }
        return bundle;
    }
    /**
     * Reads the filter that the confirm handler placed in the result intent under FILTER_KEY.
     */
    public static RecommendFilter getFilterFromIntent(Intent intent) {
        return (RecommendFilter) intent.getParcelableExtra(FILTER_KEY);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(RecommendResources.layout.recommend_filter, container, false);
        binding = RecommendFilterBinding.bind(root);
        return root;
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        Bundle args = arguments;
        // Arguments take priority, and the saved state is read only when no arguments were set.
        if (args == null) args = savedInstanceState;

        if (args != null) {
            ArrayList<String> matchNameList = args.getStringArrayList(MATCH_NAMES_KEY);
            if (matchNameList != null) {
                // The bundle keeps a plain ArrayList, so it is turned back into an ItemList
                // through an array of the same size.
                matchNames = ItemList.of(matchNameList.toArray(new String[matchNameList.size()]));
            }
            filter = args.getParcelable(FILTER_KEY);
        }
        if (filter == null) {
            // A fresh filter starts with empty selections, and the flag makes onViewCreated check
            // every default option afterwards through resetSelections.
            useDefaultFilter = true;
            filter = RecommendFilter.create();
        }
        // Without recommend filter options in the basic data there is nothing to show, so the
        // fragment finishes, and onViewCreated returns before touching filterType.
        filterType = BaseDataManager.getInstance().getBasicData().getRecommend() != null ? BaseDataManager.getInstance().getBasicData().getRecommend().getFilter() : null;
        if (filterType == null) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!ItemList.isNullOrEmpty(matchNames)) {
            outState.putStringArrayList(MATCH_NAMES_KEY, matchNames.toList());
        }
        if (filter != null)
            outState.putParcelable(FILTER_KEY, filter);
    }

    private Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putExtra(FILTER_KEY, filter);
        return intent;
    }

    public static ItemList<KeyValueInfo> toKeyValues(ItemList<BasicData.RecommendFilterValues> values) {
        return values.map(x -> new KeyValueInfo(x.getCode(), x.getName()), KeyValueInfo.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (filterType == null) {
            return;
        }

        // The filterValue view acts as the reset control and checks the default options again.
        binding.filterValue.setOnClickListener(v -> {
            //恢复默认设置
            resetSelections();
        });

        // The filterTitle view acts as the confirm control and validates the current filter before
        // returning it.
        binding.filterTitle.setOnClickListener(v -> {
            // Each category that has options needs at least one selection, while expert record may
            // stay empty.
            if (!ItemList.isNullOrEmpty(filterType.getFeeType()) && ListUtil.isEmpty(filter.getPayType())) {
                showMessage("请至少选择1种方案类型");
                return;
            }
            if (!ItemList.isNullOrEmpty(filterType.getContentType()) && ListUtil.isEmpty(filter.getContentType())) {
                showMessage("请至少选择1种内容类型");
                return;
            }
            if (!ItemList.isNullOrEmpty(matchNames) && ListUtil.isEmpty(filter.getMatchNames())) {
                showMessage("请至少选择1个赛事");
                return;
            }
            if (!ItemList.isNullOrEmpty(filterType.getExpertLevel()) && ListUtil.isEmpty(filter.getExpertLevel())) {
                showMessage("请至少选择1个专家等级");
                return;
            }
            if (!ItemList.isNullOrEmpty(filterType.getTagType()) && ListUtil.isEmpty(filter.getExpertTag())) {
                showMessage("请至少选择1个专家称号");
                return;
            }
            // -1 is Activity.RESULT_OK, and the intent carries the filter object with every
            // selection made by the option clicks.
            getActivity().setResult(-1, buildResultIntent());
            finish();
        });

        //初始化

        int filterCount = 0;
        // The number of categories added so far decides whether a separator goes before the next
        // row, so no separator ever comes before the first row.
        if (!ItemList.isNullOrEmpty(filterType.getFeeType())) {
            binding.filterRoot.addView(createFilterRow(binding.filterRoot, 4, "方案类型", toKeyValues(filterType.getFeeType()), filter.getPayType(), feeTypeViews));
            filterCount++;
        }

        if (!ItemList.isNullOrEmpty(filterType.getContentType())) {
            if (filterCount > 0)
                binding.filterRoot.addView(RecommendFilterFragment3.createSeparatorView(getActivity()), RecommendFilterFragment3.createSeparatorParams(getActivity()));
            binding.filterRoot.addView(createFilterRow(binding.filterRoot, 4, "内容类型", toKeyValues(filterType.getContentType()), filter.getContentType(), contentTypeViews));
            filterCount++;
        }

        if (!ItemList.isNullOrEmpty(filterType.getExpertLevel())) {
            if (filterCount > 0)
                binding.filterRoot.addView(RecommendFilterFragment3.createSeparatorView(getActivity()), RecommendFilterFragment3.createSeparatorParams(getActivity()));
            binding.filterRoot.addView(createFilterRow(binding.filterRoot, 4, "专家等级", toKeyValues(filterType.getExpertLevel()), filter.getExpertLevel(), expertLevelViews));
            filterCount++;
        }

        if (!ItemList.isNullOrEmpty(filterType.getTagType())) {
            if (filterCount > 0)
                binding.filterRoot.addView(RecommendFilterFragment3.createSeparatorView(getActivity()), RecommendFilterFragment3.createSeparatorParams(getActivity()));
            binding.filterRoot.addView(createFilterRow(binding.filterRoot, 4, "专家称号", toKeyValues(filterType.getTagType()), filter.getExpertTag(), expertTagViews));
            filterCount++;
        }

        if (!ItemList.isNullOrEmpty(filterType.getAchievement())) {
            if (filterCount > 0)
                binding.filterRoot.addView(RecommendFilterFragment3.createSeparatorView(getActivity()), RecommendFilterFragment3.createSeparatorParams(getActivity()));
            // Expert record uses two columns, where the other rows use four, and it is the only
            // category that confirm does not require to have a selection.
            binding.filterRoot.addView(createFilterRow(binding.filterRoot, 2, "专家战绩", toKeyValues(filterType.getAchievement()), filter.getExpertRecord(), expertRecordViews));
            filterCount++;
        }

        if (!ItemList.isNullOrEmpty(matchNames)) {
            if (filterCount > 0)
                binding.filterRoot.addView(RecommendFilterFragment3.createSeparatorView(getActivity()), RecommendFilterFragment3.createSeparatorParams(getActivity()));
            // Match names have no separate code, so each name serves as both the key stored in the
            // filter and the label shown.
            binding.filterRoot.addView(createFilterRow(binding.filterRoot, 4, "赛事筛选", matchNames.map(m -> new KeyValueInfo(m, m), KeyValueInfo.class), filter.getMatchNames(), matchViews));
        }

        // Runs after every row is built, because resetSelections only reaches options that already
        // have views.
        if (useDefaultFilter) {
            resetSelections();
        }
    }

    /**
     * Each category is checked in full except expert record, which is cleared; because
     * setAllChecked clicks the views, the filter lists are changed by the same click handlers.
     */
    void resetSelections() {
        setAllChecked(feeTypeViews, true);
        setAllChecked(matchViews, true);
        setAllChecked(contentTypeViews, true);
        setAllChecked(expertLevelViews, true);

        //专家战绩默认是清除的
        setAllChecked(expertRecordViews, false);

        setAllChecked(expertTagViews, true);
    }


    /**
     * 创建过滤器行
     *
     * @param parent   父元素
     * @param columns  列数
     * @param title    标题
     * @param options  值
     * @param selected 已选中的
     * @return View
     */
    public static <T> View createFilterRow(ViewGroup parent, int columns, String title, ItemList<KeyValueInfo> options, ArrayList<T> selected, ArrayList<CheckedTextView> views) {
        // Inflates one category row, sets its title, fills its grid with options, and applies 12dp
        // of grid spacing after the first layout.
        View row = LayoutInflater.from(parent.getContext()).inflate(RecommendResources.layout.recommend_filter_page_item, parent, false);
        TextView titleText = (TextView) row.findViewById(RecommendResources.Id.recommend_filter_item_title);
        GridLayout container = (GridLayout) row.findViewById(RecommendResources.Id.recommend_filter_item_content);

        titleText.setText(title);
        container.setColumnCount(columns);
        fillOptions(container, options, selected, views);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                // The global layout listener is never removed, so the flag makes sure the spacing
                // is applied only on the first callback.
                if (laidOut) return;
                laidOut = true;
                GridLayoutSpacing.applySpacing(container, DensityUtil.dip2px(parent.getContext(), 12.0F));
            }
        });
        return row;
    }

    public static <T> void fillOptions(GridLayout container, ItemList<KeyValueInfo> options, ArrayList<T> selected, ArrayList<CheckedTextView> views) {
        int row = 0;
        int column = 0;

        // Options are placed from left to right and wrap after the last column; with 4 columns and
        // 6 options they land at (0,0), (0,1), (0,2), (0,3), (1,0) and (1,1).
        for (int i = 0, size = options.size(); i < size; i++) {
            final KeyValueInfo info = options.get(i);

            final CheckedTextView view = (CheckedTextView) LayoutInflater.from(container.getContext()).inflate(RecommendResources.layout.recommend_filter_option_item, container, false);
            view.setTag(info);
            view.setText(info.getValue().toString());

            // The initial checked state comes from whether the option's key is already in the
            // selected list.
            if (!ListUtil.isEmpty(selected) && ListUtil.contains(selected, item -> item.equals(info.getKey()))) {
                view.setChecked(true);
            }

            views.add(view);

            // Each click toggles the key in the shared selected list and the checked state
            // together, which keeps the view and the filter matching.
            view.setOnClickListener(v -> {
                if (selected.contains(info.getKey())) {
                    selected.remove(info.getKey());
                    view.setChecked(false);
                } else {
                    // The key is stored as the list's element type, so contains and remove later
                    // match only if the keys are of the same type as the list's elements.
                    selected.add((T) info.getKey());
                    view.setChecked(true);
                }
            });

            // Each option gets its own row and column spec, and FILL gravity stretches it across
            // its cell.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(row),
                    GridLayout.spec(column));

            params.setGravity(Gravity.FILL);
            container.addView(view, params);

            // Column indices run from 0 to columnCount - 1, and reaching the last one moves the
            // next option to the start of a new row.
            if (column == container.getColumnCount() - 1) {
                row++;
                column = 0;
            } else {
                column++;
            }
        }
    }

    /**
     * Only views whose state differs are clicked, so a view already in the wanted state is not
     * toggled back.
     */
    static void setAllChecked(List<CheckedTextView> views, boolean checked) {
        for (CheckedTextView view : views) {
            if (view.isChecked() != checked)
                view.callOnClick();
        }
    }
}
