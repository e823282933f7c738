/*
 * Shows a match's odds-index analysis as an expandable list with one group per odds type, filtered
 * by a row of tabs. Loaded data goes through onDataLoaded to setIndexData, which rebuilds the tabs
 * and re-applies the current tab. selectTab then filters the data, rebuilds the groups and hands
 * the result to the base class, which calls back into bindGroup and the child builders. Each child
 * is a table of per-company rows whose initial and current values are parsed from "value;level"
 * strings. Tapping a row fetches that company's change history once and shows it as a trend table
 * under the row, while the shared showLy and changeImg fields close the row opened before.
 */
package com.bratavik.lottery.match.views.analysis;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AppConfig;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.GroupWithKey;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.widgets.PinnedHeaderExpandableListView;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.models.MatchIndexChangeData;
import com.bratavik.lottery.match.models.MatchIndexChangeInfo;
import com.bratavik.lottery.match.models.MatchIndexData;
import com.bratavik.lottery.match.models.MatchIndexDetails;
import com.bratavik.lottery.match.models.MatchIndexInfo;
import com.bratavik.lottery.match.requests.MatchIndexChangeDataRequest;
import com.bratavik.lottery.match.requests.MatchIndexDataRequest;
import com.bratavik.lottery.match.score.AnalysisTableBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action3;
import rx.functions.Func2;
import rx.subscriptions.SerialSubscription;

/**
 * 指数分析内容视图。
 */
public class MatchIndexFragment extends BaseExpandableAnalysisFragment<MatchIndexData, Integer> {

    private static final String LOG_TAG = "MatchIndexFragment";

    /**
     * Fixed width of the company-name column. It is also the width of the strip that holds the
     * triangle pointer above a trend table, so the pointer is centered within the first 54 dp.
     */
    private static final int NAME_COLUMN_WIDTH = DensityUtil.dip2px(AppConfig.getContext(), 54);

    private static final int CHANGE_COLUMN_WIDTH = DensityUtil.dip2px(AppConfig.getContext(), 32);

    /**
     * Width of the time column in a trend table with at most two value columns.
     */
    private static final int COLUMN_WIDTH_NARROW = DensityUtil.dip2px(AppConfig.getContext(), 86);

    /**
     * Time-column width used when a trend table has more than two value columns. It is 16 dp less
     * than the narrow case, which leaves more room for the weighted value columns.
     */
    private static final int COLUMN_WIDTH_WIDE = DensityUtil.dip2px(AppConfig.getContext(), 70);

    /**
     * Used as the height of the strip that holds the triangle pointer above a trend table.
     */
    private static final int DIVIDER_WIDTH = DensityUtil.dip2px(AppConfig.getContext(), 5);

    private static final int DIVIDER_HEIGHT = DensityUtil.dip2px(AppConfig.getContext(), 5);

    private static final int MAX_COLUMN_COUNT = 6;

    /**
     * Key of the "全部" tab, and the value of selectedCode when no single odds type is selected. It
     * works as both a tab tag and a map key alongside real odds codes.
     */
    private final int noSelection = -1;

    /**
     * Latest unfiltered data. Tab selection always filters from this, not from what the list
     * currently shows.
     */
    private MatchIndexData indexData;

    private LinearLayout headerContainer;

    /**
     * Tab views keyed by odds code, with noSelection for the all tab. Insertion order matches the
     * order the tabs are added to headerContainer, and updateTabSelection walks this map to set
     * the selected state.
     */
    private Map<Integer, TextView> tabViews = new LinkedHashMap<>();

    /**
     * Survives reloads: setIndexData re-applies it, so a refresh keeps the chosen tab.
     */
    private int selectedCode = noSelection;

    /**
     * Scratch list reused by filterIndexData to wrap the single matching entry. It is cleared on
     * each filter.
     */
    private List<MatchIndexInfo> indexInfos = new ArrayList<>();

    private PinnedHeaderExpandableListView listView;

    /**
     * Odds-type configuration from the sport config. Groups, tabs, header titles and trend tables
     * are all looked up here by code, and a null or empty list yields no groups and no tabs.
     */
    private ItemList<BasicData.MatchAnalysisOddsConfig> oddsConfigs;

    /**
     * 当前选中公司列的ImageView对象，用于切换箭头样式
     */
    private ImageView changeImg;

    /**
     * 当前显示的变化数据布局，用于隐藏
     */
    private View showLy;

    /**
     * 获取变化数据的loading对话框。
     */
    private Dialog loadingDialog;

    /**
     * 取消当前获取变化数据的请求并关闭对话框。
     */
    private Action0 pendingChangeCancel;

    /**
     * Container of the tab bar. It is made visible only once updateTabs finds at least one tab.
     */
    private View headerView;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // Without a sport config, oddsConfigs stays null and the list shows only no-data
        // views.
        if (matchSource.getSportConfig() != null) {
            oddsConfigs = matchSource.getSportConfig().getOdds();
        }

    }

    @Override
    protected Integer getTabId() {
        return 3;
    }

    public static MatchIndexFragment create() {
        return new MatchIndexFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(MatchResources.LayoutRes.match_analysis_expandable_index, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PinnedHeaderExpandableListView) view.findViewById(MatchResources.IdRes.core_list_content);
        // Starts in all-types mode with the pinned header shown; filterIndexData toggles the
        // header afterwards.
        listView.showHeader();
        headerContainer = (LinearLayout) view.findViewById(MatchResources.IdRes.lottery_match_index_header_container);
        headerView = view.findViewById(MatchResources.IdRes.lottery_match_index_header);
    }

    @Override
    public void onDestroyView() {
        // Cancels a change-data request still in flight and dismisses its dialog, so neither
        // outlives the view. Only the most recently started request is tracked here.
        if (pendingChangeCancel != null) {
            pendingChangeCancel.call();
            pendingChangeCancel = null;
        }
        super.onDestroyView();
    }

    /**
     * Main index request. The change-data request in addDetailRows reuses the same sport type and
     * schedule id, so both requests address the same match.
     */
    @Override
    protected LotteryRequest<MatchIndexData> createRequest() {

        // @formatter:off
        return MatchIndexDataRequest.create()
            .setSportType(matchSource.getSportType())
            .setScheduleId(matchSource.getDisplayLimit());
        // @formatter:on
    }


    @Override
    public Integer getChildTypeCount() {
        // Returns null rather than 0 when there is no configuration; otherwise it returns one
        // child type per configured odds type.
        return ItemList.isNullOrEmpty(oddsConfigs) ? null : oddsConfigs.size();
    }

    @Override
    public void bindGroup(final GroupViewHolder holder,
                                final GroupWithKey<Integer> group,
                                final int groupPosition,
                                boolean expanded) {

        // Group titles are shown only in all-types mode; when a single tab is selected, the tab
        // itself names the group.
        holder.getTextView().setVisibility(selectedCode == noSelection ? View.VISIBLE : View.GONE);
        holder.getTextView().setText(group.getTitle());
        // Uses the opposite pairing to the company rows, where core_rotate_arrow_up marks an
        // opened trend table.
        if (expanded) {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, MatchResources.DrawableRes.core_rotate_arrow, 0);
        } else {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, MatchResources.DrawableRes.core_rotate_arrow_up, 0);
        }
    }

    /**
     * Rebuilds the whole child table instead of recycling a view. The size arrives as the child
     * position, which ends up only in the scroll calls inside onExpand.
     */
    @Override
    public View bindChild(final MatchIndexData indexData,
                               final int groupPosition,
                               final int size,
                               boolean isLastChild) {
        return getItemView(indexData, groupPosition, size);
    }



    @Override
    public View createChildView(final MatchIndexData indexData,
                               final int groupPosition,
                               final int childPosition,
                               boolean isLastChild) {
        // Creating and rebinding share one builder. bindChild passes size in the child-position
        // argument.
        return getItemView(indexData, groupPosition, childPosition);
    }

    @Override
    protected void onDataLoaded(MatchIndexData data) {

        // Intercepts the base load path. The raw data is stored and filtered by the current tab,
        // and only the filtered result reaches super.onDataLoaded through selectTab.
        setIndexData(data);
    }

    private void buildGroups(MatchIndexData indexData) {
        // Cleared first, so an early return leaves no groups and nothing stale is listed.
        groups.clear();

        if (indexData == null || ItemList.isNullOrEmpty(oddsConfigs) || ItemList.isNullOrEmpty(indexData.getOdds())) {
            return;
        }

        // Group order follows the order of odds in the response, not the configuration. Types
        // without details or without a matching configuration get no group, but unlike in
        // updateTabs, a blank short name does not drop the group.
        for (MatchIndexInfo indexInfo : indexData.getOdds()) {

            if (ItemList.isNullOrEmpty(indexInfo.getDetails())) {
                continue;
            }

            BasicData.MatchAnalysisOddsConfig oddsConfig = oddsConfigs.find(x -> x.getCode() == indexInfo.getCode());
            if (oddsConfig != null) {
                groups.add(new GroupWithKey(oddsConfig.getCode(), oddsConfig.getName()));
            }
        }
    }

    protected void setIndexData(MatchIndexData indexData) {

        this.indexData = indexData;
        // Tabs must be rebuilt before selectTab, so that updateTabSelection marks the fresh views.
        updateTabs();
        selectTab(selectedCode);
    }

    /**
     * 构建指定位置的指数条目视图。
     * @param odds
     * @param groupPosition
     * @param childPosition
     */
    private View getItemView(MatchIndexData odds,
                             int groupPosition,
                             int childPosition) {

        // Any missing input yields the shared no-data view. Example: with 3 configurations,
        // groupPosition 3 hits the size check because 3 < 4.
        if (ItemList.isNullOrEmpty(oddsConfigs) ||
                odds == null ||
                ItemList.isNullOrEmpty(odds.getOdds()) ||
                oddsConfigs.size() < groupPosition + 1) {
            return AnalysisTableBuilder.createNoDataView(getActivity());
        }

        // The group's key is the odds code, so lookups go by code, not by position in oddsConfigs
        // or in the odds list.
        Integer code = groups.get(groupPosition).getKey();

        final BasicData.MatchAnalysisOddsConfig config = oddsConfigs.find(x -> x.getCode() == code);
        if (config == null) {
            return AnalysisTableBuilder.createNoDataView(getActivity());
        }

        final MatchIndexInfo indexInfo = odds.getOdds().find(x -> x.getCode() == config.getCode());
        if (indexInfo == null) {
            return AnalysisTableBuilder.createNoDataView(getActivity());
        }
        // White vertical column that receives one inflated row per company detail.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        addDetailRows( groupPosition,childPosition,layout, indexInfo, config);

        return layout;
    }

    /**
     * 构建表头行。
     * @param config -
     * @return -
     */
    private View buildHeaderRow(BasicData.MatchAnalysisOddsConfig config) {

        // 如果赔率配置为空或标题配置为空，不显示标题行
        if (config == null || config.getHeader() == null) {
            return null;
        }

        // Four columns: a fixed-width name, then initial and current weighted 1 each so they share
        // the remaining width equally, then a fixed change column, with dividers between them.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        TextView nameColumn = AnalysisTableBuilder.createTitleText(getActivity(), config.getHeader().getName());
        layout.addView(nameColumn, new LinearLayout.LayoutParams(NAME_COLUMN_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.addView(AnalysisTableBuilder.createDivider(getActivity()), new LinearLayout.LayoutParams(AnalysisTableBuilder.SEPARATOR_HEIGHT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView initialColumn = AnalysisTableBuilder.createTitleText(getActivity(),  config.getHeader().getInitial());
        layout.addView(initialColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        layout.addView(AnalysisTableBuilder.createDivider(getActivity()), new LinearLayout.LayoutParams(AnalysisTableBuilder.SEPARATOR_HEIGHT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView currentColumn = AnalysisTableBuilder.createTitleText(getActivity(), config.getHeader().getCurrent());
        layout.addView(currentColumn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        layout.addView(AnalysisTableBuilder.createDivider(getActivity()), new LinearLayout.LayoutParams(AnalysisTableBuilder.SEPARATOR_HEIGHT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView changeColumn = AnalysisTableBuilder.createTitleText(getActivity(), "变化");
        layout.addView(changeColumn, new LinearLayout.LayoutParams(CHANGE_COLUMN_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT));

        return layout;

    }

    private void addDetailRows(final int groupPosition, final int childPosition, LinearLayout layout, MatchIndexInfo indexInfo, BasicData.MatchAnalysisOddsConfig oddsConfig) {

        if (ItemList.isNullOrEmpty(indexInfo.getDetails())) {
            return;
        }

        // Row tap handler. v is the data container that carries the company code, b is the row's
        // arrow, and t is the change container whose Boolean tag records whether a trend table has
        // been built. Fields showLy and changeImg are shared across all rows of the fragment, so
        // opening one row resets the previous row before this one is toggled, reused or fetched.
        final Action3<View, ImageView, LinearLayout> onExpand = (v, b, t) -> {
            //收起上次显示的变化数据布局
            if (showLy != null && showLy != t) {
                showLy.setVisibility(View.GONE);
            }
            //切换箭头
            if (changeImg != null && changeImg != b) {
                changeImg.setImageResource(MatchResources.DrawableRes.core_rotate_arrow);
            }
            showLy = t;
            changeImg = b;
            // A second tap on the open row only collapses it; the built table stays inside t for
            // reuse.
            if (t.isShown()) {
                t.setVisibility(View.GONE);
                b.setImageResource(MatchResources.DrawableRes.core_rotate_arrow);
                return;
            }
            // The tag is set to false in addDetailItem and becomes true only after a load that
            // returned details. So the table is built once, and later taps just show it again.
            Boolean tag = (Boolean) t.getTag();
            if (tag) {
                t.setVisibility(View.VISIBLE);
                b.setImageResource(MatchResources.DrawableRes.core_rotate_arrow_up);
                // Scrolls the list so the reopened row is in view.
                listView.setSelectedChild(groupPosition, childPosition, true);
                return;
            }
            // Holds the request so that cancel can unsubscribe it, whether cancel is called from
            // the dialog, from doOnTerminate or from onDestroyView.
            final SerialSubscription subscription = new SerialSubscription();
            // May run more than once, for example on dialog cancel and again on termination. The
            // null and isShowing checks make repeat calls do nothing further to the dialog.
            final Action0 cancel = () -> {
                subscription.unsubscribe();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        // Ignored.
                    }
                }

                loadingDialog = null;
            };
            // Only the latest request is remembered, so onDestroyView cannot reach an earlier
            // request that is still loading.
            pendingChangeCancel = cancel;


            loadingDialog = ProgressDialogs.showProgressDialog(getActivity(), "正在获取变化数据...");
            loadingDialog.setCancelable(true);
            // Backing out of the dialog aborts the request. The tag stays false, so the next tap
            // fetches again.
            loadingDialog.setOnCancelListener(dialog -> cancel.call());

            // Company code stored on the data container by addDetailItem.
            String companyCode = String.valueOf(v.getTag());


            // doOnTerminate releases the dialog whether the stream completes or fails. Errors go
            // to the shared load-failure handler, and results go to showTrend.
            subscription.set(MatchIndexChangeDataRequest.create()
                    .setSportType(matchSource.getSportType())
                    .setScheduleId(matchSource.getDisplayLimit())
                    .setCode(oddsConfig.getCode()).setCompanyCode(companyCode)
                    .asBodyObservable().doOnTerminate(() -> cancel.call())
                    .subscribe(data -> {


                        // Marks the container as built only when the response had details. An
                        // empty result leaves the tag false, so a later tap retries the fetch.
                        if (data != null && !ItemList.isNullOrEmpty(data.getDetails())) {
                            t.setTag(true);
                        }

                        showTrend(b, t, oddsConfig.getCode(), data);
                        listView.setSelectedChild(groupPosition, childPosition, true);

                    }, ErrorHandler.createLoadFailure(getActivity())));

        };

        // Cell builder for the company rows, colored with AnalysisTableBuilder trend colors. The
        // trend table uses its own factory based on getChangeColor instead.
        final Func2<String, Integer, TextView> cellFactory = (text, level) -> {

            TextView cellView = AnalysisTableBuilder.createValueText(getActivity(), null, text);
            if (level != null) {
                cellView.setTextColor(AnalysisTableBuilder.getTrendColor(getActivity(), level));
            }
            return cellView;
        };

        int detailCount = indexInfo.getDetails().size();
        for (int i = 0; i < detailCount; i++) {

            // Adds one inflated row per detail, in response order; addDetailItem skips null
            // details.
            addDetailItem(layout, indexInfo.getDetails().get(i), cellFactory, onExpand, oddsConfig);

        }
    }

    /**
     * Builds and opens the trend table only when the response has details and the odds type has
     * trend columns configured. Otherwise a message is shown and the container stays hidden.
     */
    private void showTrend(ImageView arrowView, LinearLayout linearLayout, int code, MatchIndexChangeData data) {

        if (data != null && !ItemList.isNullOrEmpty(data.getDetails())) {
            //有数据
            if (ItemList.isNullOrEmpty(oddsConfigs)) {

                showMessage(MatchResources.StringRes.match_error_config_not_found);
            } else {
                BasicData.MatchAnalysisOddsConfig oddsConfig = this.oddsConfigs.find(x -> x.getCode() == code);
                if (oddsConfig == null || oddsConfig.getTrend() == null || ItemList.isNullOrEmpty(oddsConfig.getTrend().getColumns())) {

                    showMessage(MatchResources.StringRes.match_error_config_not_found);
                } else {
                    //展开
                    arrowView.setImageResource(MatchResources.DrawableRes.core_rotate_arrow_up);
                    buildTrendTable(linearLayout, oddsConfig.getTrend(), data);
                    linearLayout.setVisibility(View.VISIBLE);
                }

            }
        } else {
            //没有数据
            showMessage("没有变化数据");
        }

    }

    /**
     * 构建指数变化表格。
     * @param layout -
     * @param trend -
     * @param details -
     * @return -
     */
    private View buildTrendTable(LinearLayout layout, BasicData.MatchAnalysisOddsTrendConfig trend, MatchIndexChangeData details) {
        // 新增一个RelativeLayout，其中有一个三角形，水平居中并与底部对齐
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        // Pointer triangle, bottom-centered in a strip NAME_COLUMN_WIDTH wide and DIVIDER_WIDTH
        // tall, added above the table in the same container.
        ImageView imgView = new ImageView(getActivity());
        imgView.setImageResource(MatchResources.DrawableRes.match_triangle_black_up);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(imgView, lp);
        layout.addView(relativeLayout, new LinearLayout.LayoutParams(NAME_COLUMN_WIDTH, DIVIDER_WIDTH));

        // 构建表头行
        LinearLayout headerRow = new LinearLayout(getActivity());
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setBackgroundResource(MatchResources.ColorRes.match_analysis_index_change_popup_window_bg_odd);

        // Example: two value columns give an 86 dp time column, while three give 70 dp; the value
        // columns split the rest of the width by their weights.
        int columnWidth = COLUMN_WIDTH_NARROW;

        if (trend.getColumns().size() > 2) {
            columnWidth = COLUMN_WIDTH_WIDE;
        }

        TextView timeTitle = createPopupHeaderView("时间");
        headerRow.addView(timeTitle, new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));

        // Each trend column gets a divider and a header cell weighted by its configured weight.
        // The value rows use the same weights, so header and cells line up.
        for (final BasicData.MatchAnalysisOddsTrendColumnsConfig column : trend.getColumns()) {
            headerRow.addView(createDividerView(), new LinearLayout.LayoutParams(AnalysisTableBuilder.SEPARATOR_HEIGHT, LinearLayout.LayoutParams.MATCH_PARENT));
            TextView titleView = createPopupHeaderView(column.getName());
            headerRow.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, column.getWeight()));

        }

        layout.addView(headerRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AnalysisTableBuilder.TABLE_TITLE_ROW_HEIGHT));

        // Popup cells are colored with getChangeColor(level, false), so level 0 keeps the plain
        // popup text color, while 1 and -1 use the rise and fall colors.
        final Func2<String, Integer, TextView> cellFactory = (text, level) -> {
            TextView cellView = createPopupCellView(text);
            if (level != null) {
                cellView.setTextColor(getChangeColor(level, false));
            }
            return cellView;
        };


        layout.addView(createDividerView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AnalysisTableBuilder.SEPARATOR_HEIGHT));

        LinearLayout valueLayout = new LinearLayout(getActivity());
        valueLayout.setOrientation(LinearLayout.VERTICAL);


        // One row per time point, in response order.
        int timeCount = details.getDetails().size();
        for (int i = 0; i < timeCount; i++) {

            MatchIndexChangeInfo timeDetail = details.getDetails().get(i);
            //日期行
            LinearLayout  dateLayout = new LinearLayout(getActivity());
            dateLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Rows alternate backgrounds, starting with the even color at i = 0, while the header
            // row uses the odd color.
            if (i % 2 == 0) {
                dateLayout.setBackgroundResource(MatchResources.ColorRes.match_analysis_index_change_popup_window_bg_even);
            } else {
                dateLayout.setBackgroundResource(MatchResources.ColorRes.match_analysis_index_change_popup_window_bg_odd);
            }

            TextView dateView = createPopupCellView(timeDetail.getDateText());
            dateLayout.addView(dateView, new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            for (int j = 0; j < trend.getColumns().size(); j++) {
                BasicData.MatchAnalysisOddsTrendColumnsConfig column = trend.getColumns().get(j);
                // A time point with fewer values than configured columns stops early. For example,
                // 3 columns and 2 values leave the third column out of that row entirely instead
                // of showing it blank.
                if (timeDetail.getDetails().size() < j + 1) {
                    break;
                }
                //值行
                dateLayout.addView(createDividerView(), new LinearLayout.LayoutParams(AnalysisTableBuilder.SEPARATOR_HEIGHT, LinearLayout.LayoutParams.MATCH_PARENT));

                LinearLayout valueRow = buildValueRow(timeDetail.getDetails().get(j), cellFactory);
                dateLayout.addView(valueRow, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, column.getWeight()));
            }

            // Dividers go only between rows, never before the first row.
            if (i > 0) {
                valueLayout.addView(createDividerView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AnalysisTableBuilder.SEPARATOR_HEIGHT));
            }

            valueLayout.addView(dateLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AnalysisTableBuilder.TABLE_ROW_HEIGHT));

        }

        layout.addView(valueLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        // Returns the same container it was given, now holding the triangle strip, header, divider
        // and rows.
        return layout;
    }

    /**
     * 创建弹出窗口表头单元格。
     * @param title -
     * @return -
     */
    public TextView createPopupHeaderView(CharSequence title) {

        TextView titleView = AnalysisTableBuilder.createTitleText(getActivity(), title);
        titleView.setTextColor(ContextCompat.getColor(getActivity(), MatchResources.ColorRes.match_analysis_index_change_popup_window_text));
        return titleView;
    }

    /**
     * 创建弹出窗口值单元格。
     * @param value -
     * @return -
     */
    public TextView createPopupCellView(CharSequence value)
    {
        TextView cellView = AnalysisTableBuilder.createValueText(getActivity(), null, value);
        cellView.setTextColor(ContextCompat.getColor(getActivity(), MatchResources.ColorRes.match_analysis_index_change_popup_window_text));
        return cellView;
    }

    /**
     * 创建横线。
     * @return -
     */
    public View createDividerView()
    {
        View dividerView = AnalysisTableBuilder.createDivider(getActivity());
        dividerView.setBackgroundResource(MatchResources.ColorRes.match_analysis_index_change_popup_window_border);
        return dividerView;
    }

    /**
     * 构建指数值列表。
     * <p>
     * 指数值列表包括上升下降信息。
     * </p>
     * @param items -
     * @param factory -
     * @return -
     */
    private LinearLayout buildValueRow(ItemList<String> items,
                                       Func2<String, Integer, TextView> factory) {

        LinearLayout valueLayout = new LinearLayout(getActivity());
        valueLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Null or empty input returns an empty row, so the cell shows blank instead of being
        // missing from its parent.
        if (ItemList.isNullOrEmpty(items)) {
            return valueLayout;
        }

        for (String item : items) {
            String valueText;
            Integer level = null;
            // Each item is either "value" or "value;level" (char 59 is ';'). Example: "1.85;1"
            // gives text 1.85 and level 1. "1.85;x" fails number parsing, and "1.85;" splits to a
            // single element so array[1] throws; both are logged and the cell stays uncolored.
            int index = item.indexOf((char) 59);
            if (index > -1) {
                String[] array = item.split(";");
                valueText = array[0];
                try {
                    level = Integer.valueOf(array[1]);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "指数字符串：" + item + "，错误消息：" + e.getMessage());
                }
            } else {
                valueText = item;
            }

            View valueView = factory.call(valueText, level);

            // Equal weights split the row evenly among the values.
            valueLayout.addView(valueView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        return valueLayout;
    }

    /**
     * 填充指数数据行。
     * @param layout - 目标布局
     * @param insteadItems - 指数值列表
     * @param factory - 单元格创建工厂，为null时只清空布局
     * @param header - 行标题
     * @return -
     */
    private View fillHeaderRow(LinearLayout layout, ItemList<String> insteadItems, Func2<String, Integer, TextView> factory, String header) {
        // Cleared first because a row container may be refilled. A null factory leaves the
        // container empty.
        layout.removeAllViews();
        if (factory == null) {
            return layout;
        }

        // Label cell at weight 1.5. Code -2 matches none of getChangeColor's branches, so the
        // label gets the default popup text color.
        addCell(layout, -2, header, 1.5f);


        // With no values, a blank spacer of weight 3 is added, so the label keeps the same share
        // of width as in a row with three values.
        if (ItemList.isNullOrEmpty(insteadItems)) {
            layout.addView(new View(getActivity()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3));
        }
        if (!ItemList.isNullOrEmpty(insteadItems)) {
            for (String x : insteadItems) {

                String valueText;
                Integer level = null;
                // Same "value;level" parsing as buildValueRow. A bad level is logged, and the cell
                // keeps the factory's default color.
                int index = x.indexOf((char) 59);
                if (index > -1) {
                    String[] array = x.split(";");
                    valueText = array[0];
                    try {
                        level = Integer.valueOf(array[1]);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "指数字符串：" + x + "，错误消息：" + e.getMessage());
                    }
                } else {
                    valueText = x;
                }

                View valueView = factory.call(valueText, level);

                layout.addView(valueView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }

        return layout;

    }

    /**
     * Adds a weighted text cell. A non-null code is treated as a level and colored through
     * getChangeColor using the single-text rules.
     */
    private void addCell(LinearLayout layout, Integer code, String key, float weight) {
        TextView titleView = AnalysisTableBuilder.createValueText(getActivity(), null, key);
        if (code != null) {
            titleView.setTextColor(getChangeColor(code, true));
        }
        layout.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight));
    }

    /**
     * Maps a level to a color: 1 is a rise and -1 a fall. 0 gets the primary text color only for
     * single-text cells, and anything else falls back to the popup text color. Both arguments are
     * unboxed, so neither may be null.
     */
    public int getChangeColor(Integer level, Boolean isSingleText) {
        if (isSingleText && level == 0) {
            return ContextCompat.getColor(getActivity(), MatchResources.ColorRes.core_text_primary);
        } else if (level == 1) {
            return ContextCompat.getColor(getActivity(), MatchResources.ColorRes.match_analysis_data_rises);
        } else if (level == -1) {
            return ContextCompat.getColor(getActivity(), MatchResources.ColorRes.match_analysis_data_reduce);
        }
        return ContextCompat.getColor(getActivity(), MatchResources.ColorRes.match_analysis_index_change_popup_window_text);
    }


    /**
     * 添加指数明细条目。
     *
     * @param layout - 父布局。
     * @param indexDetails - 指数明细对象。
     * @param factory - 单元格创建工厂。
     * @param onExpand - 点击展开事件处理器。
     */
    private void addDetailItem(LinearLayout layout,
                               MatchIndexDetails indexDetails,
                               Func2<String, Integer, TextView> factory,
                               Action3<View, ImageView, LinearLayout> onExpand,
                               BasicData.MatchAnalysisOddsConfig config) {

        if (indexDetails == null) {
            return;
        }

        // Inflated without a parent; the caller's layout receives it through addView below.
        View itemView = LayoutInflater.from(getActivity())
                .inflate(MatchResources.LayoutRes.match_index_item,null, false);

        ItemHolder holder = new ItemHolder(itemView);
        //记录公司编码，供获取变化数据时使用
        holder.getDataContainer().setTag(indexDetails.getCompanyCode());
        holder.getNameView().setText(indexDetails.getName());

        /**
         * 填充初始、即时数据。
         */
        fillHeaderRow(holder.getInitialContainer(), indexDetails.getInitial(), factory, config.getHeader().getInitial());
        // Both calls read config.getHeader() without a null check, so any odds type that reaches
        // here needs a header. The header's initial and current titles label the two rows.
        fillHeaderRow(holder.getCurrentContainer(), indexDetails.getCurrent(), factory, config.getHeader().getCurrent());

        /**
         * 默认无变化数据
         */
        holder.getChangeContainer().setTag(false);
        // Rows flagged as average get neither the arrow nor a click handler, so they never load
        // change data. A null flag counts as not average.
        if (indexDetails.getAverage() == null || !indexDetails.getAverage()) {
            holder.getChangeIndicator().setImageResource(MatchResources.MipmapRes.core_rotate_arrow);
            holder.getDataContainer().setOnClickListener(view -> {
                try {

                    // Exceptions thrown while expanding, including a missing or non-Boolean tag,
                    // are printed and swallowed so they do not propagate out of the click.
                    onExpand.call(view, holder.getChangeIndicator(), holder.getChangeContainer());
                } catch (Exception e) {

                    e.printStackTrace();
                }
            });
        }

        layout.addView(itemView);

    }


    /**
     * Caches a row's child views from match_index_item once, so addDetailItem and onExpand reach
     * them without further lookups.
     */
    public static class ItemHolder {
        private final TextView nameView;

        private final LinearLayout initialContainer, currentContainer;

        private final ImageView changeIndicator;

        private final LinearLayout dataContainer, changeContainer;

        public ImageView getChangeIndicator() {
            return changeIndicator;
        }

        public LinearLayout getChangeContainer() {
            return changeContainer;
        }

        public LinearLayout getCurrentContainer() {
            return currentContainer;
        }

        public LinearLayout getDataContainer() {
            return dataContainer;
        }

        public LinearLayout getInitialContainer() {
            return initialContainer;
        }

        public TextView getNameView () {
            return nameView;
        }


        private ItemHolder(View view) {
            nameView = (TextView) view.findViewById(MatchResources.IdRes.match_index_item_name);
            initialContainer = (LinearLayout) view.findViewById(MatchResources.IdRes.match_index_item_data_initial_container);
            currentContainer = (LinearLayout) view.findViewById(MatchResources.IdRes.match_index_item_data_current_container);
            changeIndicator = (ImageView) view.findViewById(MatchResources.IdRes.match_index_item_changeIndicator);
            dataContainer = (LinearLayout) view.findViewById(MatchResources.IdRes.match_index_item_data_container);
            changeContainer = (LinearLayout) view.findViewById(MatchResources.IdRes.match_index_item_data_change);
        }

    }

    /**
     * 创建Tab按钮。
     *
     * @return -
     */
    private TextView createTabView() {

        // Fixed 56 x 30 dp tab. Its background and color state list respond to setSelected, which
        // updateTabSelection toggles.
        TextView view = new TextView(getActivity());
        view.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 56), DensityUtil.dip2px(getActivity(), 30)));

        view.setBackgroundResource(MatchResources.DrawableRes.match_analysis_index_tab_bg);
        view.setTextColor(ContextCompat.getColorStateList(getActivity(), MatchResources.ColorRes.match_analysis_index_tab_text));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);

        return view;

    }

    /**
     * 更新Tab信息。
     */
    private void updateTabs() {

        // Tabs are collected first, so the tab bar is rebuilt only when there is at least one tab
        // to show.
        List<GroupWithKey> items = new ArrayList<>();

        // @formatter:off
        if (indexData == null || ItemList.isNullOrEmpty(oddsConfigs) || ItemList.isNullOrEmpty(indexData.getOdds())) {
            return;
        }

        for (MatchIndexInfo indexInfo : indexData.getOdds()) {

            if (ItemList.isNullOrEmpty(indexInfo.getDetails())) {
                continue;
            }

            BasicData.MatchAnalysisOddsConfig oddsConfig
                = oddsConfigs.find(x -> x.getCode() == indexInfo.getCode());
            // Types without a short name get no tab, although buildGroups still gives them a
            // group.
            if (oddsConfig == null || TextUtils.isEmpty(oddsConfig.getShortName())) {
                continue;
            }

            items.add(new GroupWithKey(oddsConfig.getCode(), oddsConfig.getShortName()));
        }
        // @formatter:on

        if (items.isEmpty()) {
            return;
        }

        // Existing tab views and map entries are replaced wholesale on each successful build.
        headerView.setVisibility(View.VISIBLE);
        headerContainer.removeAllViews();
        tabViews.clear();

        //添加全部
        TextView tabView = createTabView();
        // The all tab comes first and carries noSelection as both its tag and its map key.
        tabView.setText("全部");
        tabView.setTag(noSelection);
        tabView.setOnClickListener(v -> {
            // The click reads the code back from the view's tag, so the listener needs no captured
            // state.
            selectTab((int) v.getTag());
        });
        tabViews.put(noSelection, tabView);
        headerContainer.addView(tabView);

        for (GroupWithKey item : items) {

            tabView = createTabView();

            Integer id = (Integer) item.getKey();
            tabView.setText(item.getTitle());
            tabView.setTag(id);
            tabView.setOnClickListener(v -> {
                selectTab((int) v.getTag());
            });

            tabViews.put(id, tabView);
            headerContainer.addView(tabView);

        }
    }

    /**
     * 选择Tab项。
     *
     * @param code -
     */
    private void selectTab(final int code) {

        // Order matters. selectedCode must be updated before filterIndexData reads it, and groups
        // must be rebuilt from the filtered data before the base class renders it.
        updateTabSelection(code);
        clearItems();
        MatchIndexData odds = filterIndexData();
        buildGroups(odds);
        super.onDataLoaded(odds);

    }

    /**
     * 按选中的Tab过滤指数数据
     */
    private MatchIndexData filterIndexData() {

        // Returns null when there is nothing to show; header clickability and visibility are then
        // left as they were.
        if (indexData == null || ItemList.isNullOrEmpty(indexData.getOdds())) {
            return null;
        }

        // Group headers can be tapped only in all-types mode.
        listView.setHeaderGroupClickable(selectedCode == noSelection);

        if (selectedCode == noSelection) {
            listView.showHeader();
            return indexData;
        }

        indexInfos.clear();
        // A selected code that is missing from fresh data, such as after a reload, yields null.
        // The list then shows nothing while that tab stays selected.
        MatchIndexInfo indexInfo = indexData.getOdds().find(x -> x.getCode() == selectedCode);
        if (indexInfo != null) {
            listView.hideHeader();
            indexInfos.add(indexInfo);
            // Wraps the single entry in a new MatchIndexData with the original match info, so
            // downstream code sees the same shape as unfiltered data.
            ItemList<MatchIndexInfo> indexInfoItemList = ItemList.of(indexInfos.toArray(new MatchIndexInfo[indexInfos.size()]));
            return new MatchIndexData(indexData.getMatchInfo(), indexInfoItemList);
        }
        return null;
    }
    /**
     * 更新Tab按钮选中效果。
     *
     * @param code -
     */
    private void updateTabSelection(int code) {

        selectedCode = code;

        for (Map.Entry<Integer, TextView> entry : tabViews.entrySet()) {
            // Both sides unbox to int, so codes compare by value rather than by Integer identity.
            entry.getValue().setSelected(entry.getKey() == code);
        }

    }

}
