/*
 * Builds a row of filter buttons from the QueryFilterItems found in basic data for a key, each
 * labelled with its current selection. Tapping one opens a popup of that item's options, limited
 * to the codes in the parent's retain list when one exists. A pick replaces the item's value in
 * params, notifies the parent listener and relabels every button. The listener is the parent
 * fragment, set in onAttach and cleared in onDetach. params comes from the arguments on first
 * creation and from saved state later, falling back to the default params.
 */
package com.bratavik.lottery.core.views;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ArrayUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.QueryFilterRetain;
import com.bratavik.lottery.core.navigation.FilterPopups;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.functions.Func1;

/**
 * 查询条件项
 */
public class QueryFilterFragment extends BaseFragment {
    private PopupWindow optionPopup;
    /**
     * Obtained from the parent fragment by type in onAttach and set to null in onDetach, so the
     * selection callback checks it first.
     */
    private QueryParamsListener listener;
    private static final String QUERY_FILTER_ITEMS_KEY = "QUERY_FILTER_ITEMS";
    private static final String QUERY_PARAMS_KEY = "QUERY_PARAMS";
    private ItemList<BasicData.QueryFilterItem> queryFilterItems;
    private BasicData.QueryParams params;
    private BasicData.QueryParams defaultParams;
    /**
     * Holds every label created by createFilterView, so a selection can refresh all of them.
     */
    private List<TextView> filterViews = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = TypeUtil.getInstance(QueryParamsListener.class, getParentFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutResources.core_query_filter, container, false);
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    protected void onParseArguments(Bundle savedState, Bundle arguments) {
        super.onParseArguments(savedState, arguments);
        if (arguments != null) {
            // In the arguments this name holds a filter key, while in saved state the same name
            // holds the item list itself.
            BasicData.QueryFilter.Key key = arguments.getParcelable(QUERY_FILTER_ITEMS_KEY);
            if (key != null) {
                BasicData basicData = BaseDataManager.getInstance().getBasicData();
                if (basicData != null && basicData.getQueryFilter() != null) {
                    queryFilterItems = basicData.getQueryFilter().getQueryFilterItems(key);
                    defaultParams = basicData.getQueryFilter().getDefaultQueryParams(key);
                }
            }
            // Argument params are taken only on first creation; saved state replaces them below.
            if (savedState == null) {
                params = arguments.getParcelable(QUERY_PARAMS_KEY);
            }
        }
        // Restored items override the ones looked up from basic data, and restored params are
        // taken as they are.
        if (savedState != null) {
            ArrayList<BasicData.QueryFilterItem> list = savedState.getParcelableArrayList(QUERY_FILTER_ITEMS_KEY);
            if (list != null) {
                queryFilterItems = ItemList.of(list.toArray(new BasicData.QueryFilterItem[list.size()]));
            }
            params = savedState.getParcelable(QUERY_PARAMS_KEY);
        }
        // Without defaults from basic data an empty QueryParams is used. Null params then point at
        // the defaults object itself.
        if (defaultParams == null) {
            defaultParams = BasicData.QueryParams.create();
        }
        if (params == null) {
            params = defaultParams;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Items are saved only when known, but params are always saved.
        if (queryFilterItems != null) {
            outState.putParcelableArrayList(QUERY_FILTER_ITEMS_KEY, new ArrayList<>(queryFilterItems.toList()));
        }
        outState.putParcelable(QUERY_PARAMS_KEY, params);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        addFilterItems((LinearLayout) v.findViewById(ResourceIds.IdResources.core_query_filter_root));
    }

    public static Bundle createArguments(BasicData.QueryFilter.Key key, BasicData.QueryParams params) {
        Bundle arguments = new Bundle(1);
        arguments.putParcelable(QUERY_FILTER_ITEMS_KEY, key);
        arguments.putParcelable(QUERY_PARAMS_KEY, params);
        return arguments;
    }

    public static QueryFilterFragment newInstance(BasicData.QueryFilter.Key key, BasicData.QueryParams params) {
        QueryFilterFragment fragment = new QueryFilterFragment();
        fragment.setArguments(createArguments(key, params));
        return fragment;
    }

    private String getSelectedText(BasicData.QueryFilterItem item) {
        if (item == null) {
            return null;
        }
        // A multiple-choice value is a Set of codes (as QueryParams stores it), a single choice an
        // Integer. For example, codes {1, 3} give "name1,name3". No value gives null.
        Object code = params.getValue(item.getKey());
        if (code == null) {
            return null;
        }
        if (item.isMultipleChoice()) {
            @SuppressWarnings("unchecked")
            Set<Integer> values = (Set<Integer>) code;
            StringBuilder builder = new StringBuilder();
            for (int value : values) {
                if (builder.length() != 0) {
                    builder.append(",");
                }
                builder.append(item.getQueryFilterName(value));
            }
            return builder.toString();
        } else {
            return item.getQueryFilterName((Integer) code);
        }
    }

    //加载筛选条件
    private void addFilterItems(LinearLayout rootContainer) {
        // With no items the row stays empty.
        if (queryFilterItems == null) {
            return;
        }
        for (int i = 0; i < queryFilterItems.size(); i++) {
            // A one-pixel separator with 8dp top and bottom margins precedes every item but the
            // first, so three items add five children.
            if (i != 0) {
                //添加分隔
                View view = new View(getActivity());
                view.setBackgroundColor(getResources().getColor(ResourceIds.ColorRes.core_separator));
                LinearLayout.LayoutParams splitLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                splitLayoutParams.setMargins(0, DensityUtil.dip2px(getActivity(), 8.0F), 0, DensityUtil.dip2px(getActivity(), 8.0F));
                rootContainer.addView(view, splitLayoutParams);
            }
            {
                //内容控件
                View filterView = createFilterView(queryFilterItems.get(i));
                // Zero width with weight 1 gives every filter an equal share of the row.
                LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                rootContainer.addView(filterView, contentLayoutParams);
            }
        }

    }

    private View createFilterView(BasicData.QueryFilterItem item) {
        RelativeLayout container = new RelativeLayout(getActivity());
        TextView textView = new TextView(getActivity());
        textView.setText(getSelectedText(item));
        // The item's key is stored as the tag so each label can later be matched back to its item.
        textView.setTag(item.getKey());
        textView.setTextColor(getActivity().getResources().getColor(ResourceIds.ColorRes.core_text_primary));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(ResourceIds.DimenRes.core_text_medium));
        textView.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity(), 2f));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.DrawableIds.core_rotate_arrow, 0);
        textView.setGravity(Gravity.CENTER);
        filterViews.add(textView);
        {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(textView, layoutParams);
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] codes = null;
                // A retain entry whose key matches this item limits the options to its codes; with
                // no list or no match, all options are offered.
                if (!ItemList.isNullOrEmpty(listener.getQueryFilterRetain())) {
                    //检测哪些条目可见
                    QueryFilterRetain itemRetain = listener.getQueryFilterRetain().find(new Func1<QueryFilterRetain, Boolean>() {
                        @Override
                        public Boolean call(QueryFilterRetain querySubject) {
                            return item.getKey().equals(querySubject.getKey());
                        }
                    });
                    if (itemRetain != null) {
                        codes = itemRetain.getCodes();
                    }
                }
                OptionInfo selectedOption = null;
                List<OptionInfo> options = new ArrayList<>();
                for (int index = 0; index < item.getValues().size(); index++) {
                    CodeNamePair option = item.getValues().get(index);
                    // index is the option's position in the full values list, so filtered-out
                    // options leave gaps in the indexes.
                    if (codes == null || ArrayUtil.contains(codes, option.getCode())) {
                        // If several shown options are set in params, the last one found is marked
                        // as selected.
                        if (params.has(item, option.getCode())) {
                            selectedOption = new OptionInfo(index, option.getName());
                        }
                        options.add(new OptionInfo(index, option.getName()));
                    }
                }
                optionPopup = FilterPopups.showPopup(getActivity(), options, selectedOption, 3, (info) -> {
                    if (optionPopup != null && optionPopup.isShowing()) {
                        optionPopup.dismiss();
                    }
                    // The chosen OptionInfo's key is read back as the selection.
                    int selection = (Integer) info.getKey();
                    // Removing the item's value first makes the pick replace the previous one
                    // instead of joining it.
                    params.remove(item);
                    params.add(item, selection);
                    // Skipped after detach, when the listener has been cleared.
                    if (listener != null) {
                        listener.onQueryParamsChanged(params);
                    }
                    // Every label is rebuilt from params, each matched to its item through its
                    // tag.
                    for (TextView textView : filterViews) {
                        final BasicData.QueryFilterItem currentItem = queryFilterItems.find(new TagMatchFilter(this, textView));
                        textView.setText(getSelectedText(currentItem));
                    }
                });
                PopupHelper.showPopup(optionPopup, container);
            }
        });
        return container;
    }


    /**
     * 筛选条件改变回调
     */
    public interface QueryParamsListener {
        /**
         * 筛选条件改变回调
         *
         * @param queryParams
         */
        void onQueryParamsChanged(BasicData.QueryParams queryParams);

        /**
         * 返回 QueryFilterRetain
         */
        ItemList<QueryFilterRetain> getQueryFilterRetain();
    }
}
