/*
 * Shows a sliding dialog of filter choices for the query, laid out as one GridLayout per filter
 * from the BelnoLiaConfig in the base data. The current BelnoLiaQueryParams come in through the
 * arguments, either from newInstance or from the builder. While the dialog is open, clicks only
 * toggle the checked state of the CheckedTextViews under the single-choice or multi-choice rule.
 * When the button whose id is Integer.MAX_VALUE is pressed, buildFilterParams reads the checked
 * indexes of every grid into a new filter map and sends the result as a BelnoLiaParamsDialogEvent.
 */
package com.bratavik.lottery.belnolia.views;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.belnolia.models.BelnoLiaQueryParams;

import app.belnolia.ResourceIds;
import app.belnolia.ui.BelnoLiaViews;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 合买筛选条件对话框
 */
public class BelnoLiaFilterFragment extends SlidingPopupDialogFragment {

    private final static String PREFIX = "BelnoLiaFilterFragment_";

    /**
     * Both newInstance and the builder write the params under this key, so readArguments works for
     * either path.
     */
    private final static String KEY_SHARE_BUY_PARAMS = PREFIX + "KEY_SHARE_BUY_PARAMS";

    public final static String TAG = PREFIX + "TAG";

    /**
     * Empty until onViewCreated, so onDestroyView can unsubscribe without a null check.
     */
    private Subscription subscription = Subscriptions.empty();

    private BelnoLiaQueryParams queryParams;

    /**
     * Kept after onViewCreated so buildFilterParams can walk the grids when a button is pressed.
     */
    private LinearLayout filterContainer;

    /**
     * Stores only the params, without the builder's direction settings.
     */
    public static BelnoLiaFilterFragment newInstance(BelnoLiaQueryParams queryParams) {

        BelnoLiaFilterFragment fragment = new BelnoLiaFilterFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_SHARE_BUY_PARAMS, queryParams);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDestroyView() {
        // 退订事件
        subscription.unsubscribe();

        super.onDestroyView();

    }

    /**
     * Same sizing as the category dialog: the window is the display height minus status bar and
     * header, and starts just below them.
     */
    @Override
    public void onStart() {
        super.onStart();

        // 标题栏高度
        int sheetHeight = 0;

        Rect rect = new Rect();
        // 获取屏幕的可视范围
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // 获取标题栏高度
        sheetHeight += rect.top;

        // 获取主界面资源定义的toolbar高度
        sheetHeight += getActivity().getResources().getDimensionPixelSize(ResourceIds.DimenIds.core_header);

        //窗口高度大小
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels - sheetHeight);

        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.y = sheetHeight;

        getDialog().getWindow().setAttributes(wlp);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.filterContainer = (LinearLayout) view.findViewById(ResourceIds.IdIds.belnolia_filter_container);

        // 创建事件管理
        final CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        // The clicked view must be a direct child of a GridLayout whose tag is its BelnoLiaFilter.
        final Action1<CheckedTextView> onFilterClick = new Action1<CheckedTextView>() {
            // The counter is only used in the multi-choice branch.
            @Override
            public void call(CheckedTextView selectedText) {

                int count = 0;

                // Each grid's tag is its BasicData.BelnoLiaFilter, so the filter's choice mode is
                // read from the parent of the clicked view.
                GridLayout parent = (GridLayout) selectedText.getParent();

                BasicData.BelnoLiaFilter filter = (BasicData.BelnoLiaFilter) parent.getTag();

                if (filter.isMultipleChoice()) {

                    // In a multi-choice grid, child 0 is a special option that excludes all
                    // others, and it is matched by comparing tags.
                    CheckedTextView builtIn = (CheckedTextView) parent.getChildAt(0);

                    // 选它
                    if (builtIn.getTag().equals(selectedText.getTag())) {

                        // Clicking child 0 again when it is already checked changes nothing.
                        if (builtIn.isChecked()) {
                            return;
                        }

                        builtIn.setChecked(true);

                        // Checking child 0 clears every other option in the grid.
                        for (int i = 0; i < parent.getChildCount(); i++) {

                            if (i != 0) {
                                CheckedTextView option = (CheckedTextView) parent.getChildAt(i);

                                option.setChecked(false);

                            }
                        }
                    }
                    // 选其他
                    else {

                        // Counts how many children are checked before the toggle, including child
                        // 0.
                        for (int i = 0; i < parent.getChildCount(); i++) {

                            CheckedTextView checkedTextView = (CheckedTextView) parent.getChildAt(i);

                            if (checkedTextView.isChecked()) {
                                count++;
                            }
                        }

                        // 至少选一个
                        if (count < 2) {
                            // With fewer than two checked, the click can only check, never
                            // uncheck. So the last checked option stays on, and if only child 0
                            // was on, the clicked option turns on while child 0 turns off below.
                            selectedText.setChecked(true);
                        } else {
                            // With two or more checked, the option flips. For example, options 1
                            // and 2 checked, clicking 2 unchecks it.
                            selectedText.setChecked(!selectedText.isChecked());
                        }

                        // Any pick other than child 0 clears child 0, so it never stays checked
                        // next to other options.
                        builtIn.setChecked(false);
                    }
                } else {

                    // Single choice: clicking the checked option does nothing, so exactly one
                    // option remains checked.
                    if (selectedText.isChecked()) {
                        return;
                    }

                    // Unchecks all children, then checks only the clicked one.
                    for (int j = 0; j < parent.getChildCount(); j++) {
                        CheckedTextView checkedTextView = (CheckedTextView) parent.getChildAt(j);
                        checkedTextView.setChecked(false);
                    }

                    selectedText.setChecked(true);
                }

            }
        };

        // The same config that BelnoLiaSchemeFragment uses for its order bar; its filters become
        // the grids.
        final BasicData.BelnoLiaConfig config = BaseDataManager.getInstance().getBasicData().getBelnoLiaConfig();

        // Four columns per grid. Each grid gets its filter as the tag, which onFilterClick and
        // buildFilterParams both cast.
        BelnoLiaViews.addFilterSections(getActivity(), filterContainer, subscription, 4, config, queryParams, onFilterClick);
    }

    /**
     * Used by BelnoLiaSchemeFragment, which adds cancel and ok buttons before building.
     */
    public static final class BelnoLiaFilterFragmentBuilder extends SlidingPopupDialogFragment.SlidingPopupDialogBuilder<BelnoLiaFilterFragmentBuilder, BelnoLiaFilterFragment> {

        private final BelnoLiaQueryParams queryParams;

        BelnoLiaFilterFragmentBuilder(DirectionType directionType, BelnoLiaQueryParams queryParams) {
            super(directionType);
            this.queryParams = queryParams;
        }

        public static BelnoLiaFilterFragmentBuilder create(DirectionType directionType, BelnoLiaQueryParams params) {

            return new BelnoLiaFilterFragmentBuilder(directionType, params);

        }

        @Override
        protected Class<BelnoLiaFilterFragment> getFragmentClass() {
            return BelnoLiaFilterFragment.class;
        }

        @Override
        protected void saveToBundle(Bundle bundle) {
            super.saveToBundle(bundle);

            bundle.putParcelable(KEY_SHARE_BUY_PARAMS, queryParams == null ? null : queryParams);

        }

        @Override
        protected BelnoLiaFilterFragmentBuilder self() {
            return this;
        }
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);

        // With no arguments, queryParams stays null instead of falling back to the defaults.
        if (args == null) {
            return;
        }

        final BelnoLiaQueryParams params = (BelnoLiaQueryParams) args.getParcelable(KEY_SHARE_BUY_PARAMS);
        queryParams = params == null ? BelnoLiaQueryParams.getDefaultBelnoLiaQueryParams() : params;

    }

    @Override
    protected View createBodyView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutIds.belnolia_filter_fragment, parent, false);
    }

    @Override
    protected void onButtonClicked(@NonNull BaseDialogFragment.ButtonItem buttonItem) {

        // Only the button with id Integer.MAX_VALUE builds and dispatches the new params; every
        // other button goes to the base class.
        if (buttonItem.getId() == Integer.MAX_VALUE) {

            // Builds from the views' current checked states, not from queryParams, which only
            // provides the fields left unchanged.
            final BelnoLiaQueryParams params = buildFilterParams(filterContainer, queryParams);

            // 触发事件
            dispatchEvent(BelnoLiaSchemeFragment.BelnoLiaParamsDialogEvent.of(params));

        } else {
            super.onButtonClicked(buttonItem);
        }

    }

    /**
     * Turns the checked state of each filter grid into a map from the filter's key to the
     * selection.
     */
    private BelnoLiaQueryParams buildFilterParams(ViewGroup container, BelnoLiaQueryParams queryParams) {

        List<GridLayout> gridLayouts = new ArrayList<>();

        // Only direct GridLayout children count; any other views in the container are skipped.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof GridLayout) {

                gridLayouts.add((GridLayout) container.getChildAt(i));
            }
        }

        WeakHashMap<String, Object> newParamsMap = new WeakHashMap<>();

        // 遍历新的参数
        for (int i = 0; i < gridLayouts.size(); i++) {

            // Each grid's values go under the key of its own filter (the grid's tag).
            BasicData.BelnoLiaFilter filter = (BasicData.BelnoLiaFilter) gridLayouts.get(i).getTag();

            List<Integer> indexList = new ArrayList<>();

            for (int j = 0; j < gridLayouts.get(i).getChildCount(); j++) {
                CheckedTextView checkedTextView = (CheckedTextView) gridLayouts.get(i).getChildAt(j);

                // Single choice records only the first checked index and stops scanning.
                if (!filter.isMultipleChoice()) {
                    if (checkedTextView.isChecked()) {

                        indexList.add(j);
                        break;
                    }
                } else {
                    if (checkedTextView.isChecked()) {

                        indexList.add(j);
                    }
                }
            }

            if (!filter.isMultipleChoice()) {

                // Requires at least one checked child, because the first index is read without a
                // size check. The click rule above keeps one checked in single-choice grids.
                newParamsMap.put(filter.getKey(), indexList.get(0));
            } else {

                // Multi-choice stores every checked index. For example, children 0 and 2 checked
                // gives [0, 2].
                newParamsMap.put(filter.getKey(), ItemList.of(indexList.toArray()));
            }

        }

        // Keeps recommend mode, lottery type, play type, order type and reverse flag, and replaces
        // only the filter values.
        return new BelnoLiaQueryParams(queryParams.isRecommend(), queryParams.getLotteryType(), queryParams.getPlayType(),
                queryParams.getOrderType(), queryParams.isReverse(), newParamsMap);

    }
}
