/*
 * A sliding popup dialog for choosing match filter options as toggle buttons in a four-column
 * grid, plus an optional single-choice grid of bonus filters. FilterDialogBuilder writes the
 * options, the initial selection, the bonus index and the bonus labels into the arguments bundle,
 * and readArguments reads them back into fields. onViewCreated then builds both grids and collects
 * every click subscription into one CompositeSubscription, which onDestroyView disposes. Each
 * change recounts the summary from the selected filters at the chosen bonus index and enables
 * confirm only for a positive count. The OK button dispatches a FilterResult with the selection
 * and the bonus index.
 */
package com.bratavik.lottery.betting.sports.widgets.dialog;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridLayout;
import android.widget.TextView;

import app.core.AppConfig;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.models.MatchFilterInfo;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 竞彩赛事筛选对话框。
 */
public class MatchFilterDialogFragment extends SlidingPopupDialogFragment {
    /**
     * 界面的列数
     */
    private static final int COLUMN_COUNT = 4;
    /**
     * 键值前缀。
     */
    protected static final String KEY_PREFIX = MatchFilterDialogFragment.class.getSimpleName() + "_";
    /**
     * 选项列表。
     */
    private static final String KEY_OPTIONS = KEY_PREFIX + "OPTIONS";
    /**
     * 选中选项。
     */
    private static final String KEY_SELECTED = KEY_PREFIX + "SELECTED";
    /**
     * 奖金筛选的下标
     */
    private static final String KEY_AWARD_FILTER_INDEX = KEY_PREFIX + "AWARD_FILTER_INDEX";
    /**
     * 奖金筛选的数据
     */
    private static final String KEY_AWARD_FILTER = KEY_PREFIX + "AWARD_FILTER";

    /**
     * 选项列表。
     */
    private ItemList<MatchFilterInfo> options;
    /**
     * 选中选项列表。
     */
    private ArrayList<MatchFilterInfo> selectedFilters;
    /**
     * 选项视图集合。
     */
    private ArrayList<CheckedTextView> optionViews;

    /**
     * 对话框摘要视图。
     */
    private TextView summaryView;

    /**
     * 已选选项对应的数量合计
     */
    private int selectedCount;

    /**
     * 赛事类型表格
     */
    private GridLayout matchTypesGrid;
    /**
     * 奖金筛选表格
     */
    private GridLayout bonusTypesGrid;
    /**
     * 当前选中的奖金筛选选项
     */
    private CheckedTextView selectedBonusView;
    /**
     * 当前选中的奖金筛选下标
     */
    private int selectedBonusIndex;
    /**
     * 奖金筛选的数据
     */
    private String[] bonusTypes;

    /**
     * 确认按钮
     */
    private Button confirmButton;


    /**
     * 订阅集合
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * 刷新摘要，已选数量为0时禁用确认按钮，否则启用。
     */
    private void updateConfirmButton() {
        // The summary must be recomputed first, because it sets selectedCount, which decides the
        // button state.
        updateSummary();
        confirmButton.setEnabled(selectedCount > 0);

    }
    /**
     * 更新摘要视图。
     */
    private void updateSummary() {
        // The count is rebuilt from scratch on every change, not adjusted by increments.
        selectedCount = 0;

        if (selectedFilters != null) {
            for (MatchFilterInfo item : selectedFilters) {
                if (item.getBonusCountGroup() == null) {
                    selectedCount += item.getCount();
                } else {
                    int[] bonusCountGroup = item.getBonusCountGroup();
                    // Filters with bonus groups count the entry at the chosen bonus index. For
                    // example, {10,6,3} at index 2 adds 3. The array needs an entry at that index.
                    selectedCount += bonusCountGroup[selectedBonusIndex];
                }
            }
        }
        final int color = getActivity().getResources().getColor(BettingResources.Color.core_text_remarkable);
        // Masking drops the alpha byte so the colour prints as six hex digits. For example,
        // 0xFF123456 becomes #123456.
        final String colorText = String.format("<font color='#%1$06X'>%2$d</font>", color & 0xFFFFFF, selectedCount);
        // The colored count is inserted as HTML into the string resource, and Html.fromHtml turns
        // the result into styled text.
        final Spanned msg = Html.fromHtml(String.format(getString(BettingResources.Strings.betting_sports_dialog_match_type_info), colorText));

        summaryView.setText(msg);

    }

    /**
     * 在BodyView销毁时取消所有订阅事件。
     */
    @Override
    public void onDestroyView() {
        // Disposes all click subscriptions from onViewCreated before the views are released.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * 视图创建完成后执行。
     *
     * @param view               视图。
     * @param savedInstanceState 重建数据。
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 查找视图
        summaryView = (TextView)view.findViewById(BettingResources.Id.betting_sports_dialog_summary);
        matchTypesGrid = (GridLayout)view.findViewById(BettingResources.Id.betting_sports_dialog_match_types);
        bonusTypesGrid = (GridLayout) view.findViewById(BettingResources.Id.betting_sports_dialog_bonus_types);
        View bonusOptionalView = view.findViewById(BettingResources.Id.betting_sports_dialog_bonus_optional);
        View matchTypesTitle = view.findViewById(BettingResources.Id.betting_sports_dialog_match_types_title);

        // The bonus section and the match-type title appear only when bonus labels were passed in.
        if (bonusTypes != null) {
            bonusOptionalView.setVisibility(View.VISIBLE);
            bonusTypesGrid.setVisibility(View.VISIBLE);
            matchTypesTitle.setVisibility(View.VISIBLE);
        } else {
            bonusOptionalView.setVisibility(View.GONE);
            bonusTypesGrid.setVisibility(View.GONE);
            matchTypesTitle.setVisibility(View.GONE);
        }

        // confirmButton must be set before updateConfirmButton runs below, since that method
        // enables or disables it.
        confirmButton = getPositiveButton();


        matchTypesGrid.setColumnCount(COLUMN_COUNT);
        // The new composite replaces the empty default, so onDestroyView disposes every click
        // subscription added below.
        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        // 刷新摘要
        updateConfirmButton();

        optionViews = new ArrayList<>();
        bindMatchTypeOptions(view.getContext(), compositeSubscription);

        // Spacing is applied on the first global layout only. The listener stays registered, and
        // the flag turns later callbacks into no-ops.
        matchTypesGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                if (laidOut) {
                    return;
                }

                laidOut = true;

                GridLayoutSpacing.applyDefaultSpacing(matchTypesGrid);
            }
        });

        // This visibility was set from bonusTypes above, so bonus options bind only when labels
        // exist.
        if (bonusTypesGrid.getVisibility() == View.VISIBLE) {
            bindBonusTypeOptions(view.getContext(), compositeSubscription);

            bonusTypesGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                boolean laidOut = false;

                @Override
                public void onGlobalLayout() {
                    if (laidOut) {
                        return;
                    }

                    laidOut = true;

                    GridLayoutSpacing.applyDefaultSpacing(bonusTypesGrid);
                }
            });
        }
    }

    /**
     * 填充赛事筛选选项
     *
     * @param context       上下文对象。
     * @param compositeSubscription 订阅集合
     */
    private void bindMatchTypeOptions(final Context context, final CompositeSubscription compositeSubscription) {
        // options comes from readArguments and is null if the bundle had no option list.
        final int matchTypeCount = options.size();
        final LayoutInflater inflater = LayoutInflater.from(context);

        int rowIndex = 0;
        int coIndex = 0;
        for (int i = 0; i < matchTypeCount; i++) {
            final MatchFilterInfo option = options.get(i);
            // 通过通用选项模板生成选项视图。

            final CheckedTextView view = (CheckedTextView)inflater.inflate(BettingResources.Layout.core_dialog_optional_item, matchTypesGrid, false);
            view.setPadding(0, DensityUtil.dip2px(getActivity(), 10), 0, DensityUtil.dip2px(getActivity(), 10));
            // The tag holds the option so that select-all and inverse can map each view back to
            // its filter.
            view.setTag(option);
            view.setText(option.getValue().toString());

            // 如果该选项已被选中，则需要选中该按钮
            if (!ListUtil.isEmpty(selectedFilters) && ListUtil.contains(selectedFilters, r -> r.getKey().equals(option.getKey()))) {
                view.setChecked(true);
            }

            optionViews.add(view);

            // 点击时切换该选项的选中状态
            final Subscription s = RxView.clicks(view).subscribe(n -> {
                // Toggles membership and the check mark together, so the list and the view stay in
                // step.
                if (selectedFilters.contains(option)) {
                    selectedFilters.remove(option);
                    view.setChecked(false);
                } else {
                    selectedFilters.add(option);
                    view.setChecked(true);
                }
                // 刷新摘要信息
                updateConfirmButton();
            });

            compositeSubscription.add(s);

            // 设置视图在表格中的位置。
            final GridLayout.LayoutParams lparam = new GridLayout.LayoutParams(GridLayout.spec(rowIndex), GridLayout.spec(coIndex));
            lparam.setGravity(Gravity.FILL);
            matchTypesGrid.addView(view, lparam);

            // 计算下一个视图的行号和列号。
            if (coIndex == matchTypesGrid.getColumnCount() - 1) {
                coIndex = 0;
                rowIndex++;
            } else {
                coIndex++;
            }
        }
    }

    /**
     * 从Arguments中读取对话框参数。
     *
     * @param arguments Arguments。
     */
    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);

        final ArrayList<MatchFilterInfo> items = arguments.getParcelableArrayList(KEY_OPTIONS);
        if (items != null) {
            // Copies the bundle list into an ItemList for the option grid.
            options = ItemList.of(items.toArray(new MatchFilterInfo[items.size()]));
        }

        // A missing selection becomes an empty list, so click handlers can add to it without a
        // null check.
        selectedFilters = arguments.getParcelableArrayList(KEY_SELECTED);
        if (selectedFilters == null) {
            selectedFilters = new ArrayList<>();
        }

        // getInt returns 0 when the key is absent, so the first bonus option is the default.
        selectedBonusIndex = arguments.getInt(KEY_AWARD_FILTER_INDEX);
        bonusTypes = arguments.getStringArray(KEY_AWARD_FILTER);
    }

    /**
     * 创建对话框主体内容视图。
     *
     * @param inflater  生成器。
     * @param container 父容器。
     * @return 对话框主体内容视图。
     */
    @Override
    protected View createBodyView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        return inflater.inflate(BettingResources.Layout.betting_sports_dialog_filter_option, container, false);
    }

    /**
     * 填充奖金筛选选项
     *
     * @param context       上下文对象。
     * @param compositeSubscription 订阅集合
     */
    private void bindBonusTypeOptions(final Context context, final CompositeSubscription compositeSubscription) {
        final int bonusTypeCount = bonusTypes.length;
        final LayoutInflater inflater = LayoutInflater.from(context);

        int rowIndex = 0;
        int coIndex = 0;
        for (int i = 0; i < bonusTypeCount; i++) {
            final String optionText = bonusTypes[i];
            // 使用通用选项模板生成选项视图
            final CheckedTextView view = (CheckedTextView)inflater.inflate(BettingResources.Layout.core_dialog_optional_item, bonusTypesGrid, false);
            view.setPadding(0, DensityUtil.dip2px(getActivity(), 10), 0, DensityUtil.dip2px(getActivity(), 10));
            // The tag holds the index as an Integer, and the click handler unboxes it into
            // selectedBonusIndex.
            view.setTag(i);
            view.setText(optionText);

            // 选中当前的奖金筛选项
            if (i == selectedBonusIndex) {
                view.setChecked(true);
                // Remembers the checked view so that the next click can uncheck it.
                selectedBonusView = view;
            }

            // 点击时切换选中的奖金筛选项
            final Subscription s = RxView.clicks(view).subscribe(n -> {

                // Single choice: the previous view is unchecked before the clicked one is checked
                // and becomes the current one.
                selectedBonusView.setChecked(false);
                selectedBonusView = view;
                view.setChecked(true);
                selectedBonusIndex = (int) view.getTag();

                // 刷新摘要信息
                updateConfirmButton();

            });

            compositeSubscription.add(s);

            // 设置视图在表格中的位置。
            final GridLayout.LayoutParams lparam = new GridLayout.LayoutParams(GridLayout.spec(rowIndex), GridLayout.spec(coIndex));
            lparam.setGravity(Gravity.FILL);
            bonusTypesGrid.addView(view, lparam);

            // 计算下一个视图的行号和列号。
            if (coIndex == bonusTypesGrid.getColumnCount() - 1) {
                coIndex = 0;
                rowIndex++;
            } else {
                coIndex++;
            }
        }
    }

    @Override
    protected void onButtonClicked(@NonNull BaseDialogFragment.ButtonItem buttonItem) {
        if (buttonItem.getId() == R2.DialogButtonIds.bratavik_ui_tag_sliding_popup_dialog_button_all) {
            // Select-all adds only the filters that are missing, so no duplicates enter the list.
            for (CheckedTextView view : optionViews) {
                MatchFilterInfo fo = (MatchFilterInfo) view.getTag();
                if (!selectedFilters.contains(fo)) {
                    selectedFilters.add(fo);
                }
                view.setChecked(true);
            }
            updateConfirmButton();
        } else if (buttonItem.getId() == R2.DialogButtonIds.bratavik_ui_tag_sliding_popup_dialog_button_inverse) {
            // Inverse flips each option independently and keeps the list in step with the check
            // marks.
            for (CheckedTextView view : optionViews) {
                MatchFilterInfo fo = (MatchFilterInfo) view.getTag();
                // 反选
                if (selectedFilters.contains(fo)) {
                    selectedFilters.remove(fo);
                    view.setChecked(false);
                } else {
                    selectedFilters.add(fo);
                    view.setChecked(true);
                }
            }
            updateConfirmButton();
        } else if (buttonItem.getId() == Integer.MAX_VALUE) {
            // The bonus index is sent only when bonus labels exist and is null otherwise. The
            // selection is copied into a new ItemList.
            dispatchEvent(FilterResult.create(ItemList.of(selectedFilters.toArray(new MatchFilterInfo[selectedFilters.size()])), bonusTypes == null ? null : selectedBonusIndex));
        } else {
            // Other buttons, such as close, fall through to the base dialog's handling.
            super.onButtonClicked(buttonItem);
        }
    }

    /**
     * Event carrying the chosen filters and the bonus index, which is null when the dialog had no
     * bonus options.
     */
    public static class FilterResult implements BaseDialogFragment.DialogEvent {
        /**
         * 已选筛选项。
         */
        private final ItemList<MatchFilterInfo> options;
        /**
         * 已选奖金筛选
         */
        private final Integer selectedIndex;

        public FilterResult(ItemList<MatchFilterInfo> options, Integer selectedBonusIndex) {
            this.options = options;
            this.selectedIndex = selectedBonusIndex;
        }

        public static FilterResult create(ItemList<MatchFilterInfo> options, Integer selectedBonusIndex){
            return new FilterResult(options, selectedBonusIndex);
        }

        /**
         * 获取已选的筛选项。
         *
         * @return 已选的筛选项列表。
         */
        public ItemList<MatchFilterInfo> getOptions() {
            return options;
        }

        /**
         * 获取已选的奖金筛选
         *
         * @return 已选的奖金筛选
         */
        public Integer getSelectedIndex() {
            return selectedIndex;
        }
    }

    public static final class FilterDialogBuilder extends SlidingPopupDialogFragment.SlidingPopupDialogBuilder<FilterDialogBuilder, MatchFilterDialogFragment> {

        private final ArrayList<? extends MatchFilterInfo> filterInfos;
        private final ArrayList<? extends MatchFilterInfo> selectedFilterInfos;
        private final String[] bonusTypes;
        private final int selectedBonusIndex;

        public FilterDialogBuilder(DirectionType direction, ArrayList<? extends MatchFilterInfo> filterInfos, ArrayList<? extends MatchFilterInfo> selectedFilterInfos, int selectedBonusIndex, String[] bonusTypes) {
            super(direction);
            this.filterInfos = filterInfos;
            this.selectedFilterInfos = selectedFilterInfos;
            this.selectedBonusIndex = selectedBonusIndex;
            this.bonusTypes = bonusTypes;
        }

        /**
         * Adds four buttons in order: close, select-all, inverse and OK. Their ids are the ones
         * onButtonClicked checks.
         */
        public static FilterDialogBuilder create(DirectionType directionType, ArrayList<? extends MatchFilterInfo> filterInfos, ArrayList<? extends MatchFilterInfo> selectedFilterInfos, int selectedBonusIndex, String[] bonusTypes) {
            final FilterDialogBuilder builder = new FilterDialogBuilder(directionType, filterInfos, selectedFilterInfos, selectedBonusIndex, bonusTypes);
            builder.
                    addNegativeButton(AppConfig.getContext().getString(BettingResources.Strings.bratavik_ui_close))
                    .addButton(R2.DialogButtonIds.bratavik_ui_tag_sliding_popup_dialog_button_all, AppConfig.getContext().getString(BettingResources.Strings.bratavik_ui_sliding_popup_dialog_button_all_select))
                    .addButton(R2.DialogButtonIds.bratavik_ui_tag_sliding_popup_dialog_button_inverse, AppConfig.getContext().getString(BettingResources.Strings.bratavik_ui_sliding_popup_dialog_button_inverse_select))
                    .addOkButton();
            return builder;
        }

        @Override
        protected Class<MatchFilterDialogFragment> getFragmentClass() {
            return MatchFilterDialogFragment.class;
        }

        @Override
        protected void saveToBundle(Bundle bundle) {
            super.saveToBundle(bundle);
            // These keys match the ones readArguments reads, so every value written here reaches
            // the dialog's fields.
            bundle.putParcelableArrayList(KEY_OPTIONS, filterInfos);
            bundle.putParcelableArrayList(KEY_SELECTED, selectedFilterInfos);
            bundle.putInt(KEY_AWARD_FILTER_INDEX, selectedBonusIndex);
            bundle.putStringArray(KEY_AWARD_FILTER, bonusTypes);
        }

        @Override
        protected FilterDialogBuilder self() {
            return this;
        }
    }
}
