/*
 * Serves as the base for paged lists of group-buy schemes, turning each BelnoLiaDataItem into a
 * row with a progress ring, lottery name, organizer with level icons, secrecy label and three
 * two-line amount texts. Subclasses choose the request parameter type T and its default.
 * onParseArguments takes the current parameters from arguments or saved state, onSaveInstanceState
 * writes them back, and setRequestParams swaps them and reloads the list. The paging base calls
 * create to build a row holder and bind to fill it. A tap on a row opens the order detail screen
 * for that scheme, using the IntentFactory found in ServiceLocator.
 */
package com.bratavik.lottery.belnolia.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.belnolia.ResourceIds;
import app.belnolia.ui.BelnoLiaViews;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.PagedListFragment;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar;
import com.bratavik.lottery.belnolia.models.BelnoLiaData;
import com.bratavik.lottery.belnolia.models.BelnoLiaDataItem;

/**
 * 合买列表显示的Fragment
 * 
 * @param <T>
 *            请求合买方案列表的参数类型
 */
public abstract class BelnoLiaSchemeListFragment<T extends Parcelable> extends PagedListFragment<BelnoLiaSchemeListFragment.SchemeViewHolder, BelnoLiaDataItem, BelnoLiaData> {
    /**
     * Holds each row's child views, looked up once in create, so bind only sets values on them and
     * never searches the view tree again.
     */
    protected static class SchemeViewHolder extends BaseHolderAdapter.SimpleHolder<View> {
        private RoundProgressBar progressBar;
        private TextView lotteryNameView;
        private TextView organizerView;
        private ViewGroup organizerLevelContainer;
        private TextView secrecyTypeView;
        private TextView totalCostView;
        private TextView guaranteeView;
        private TextView surplusView;

        /**
         * 带参数的构造函数
         * 
         * @param itemView
         *            与holder关联的view对象
         * @param progressBar
         *            方案进度的图表
         * @param lotteryNameView
         *            彩票名称显示的view
         * @param organizerView
         *            发起人的昵称显示的view
         * @param organizerLevelContainer
         *            发起人等级显示的view
         * @param secrecyTypeView
         *            方案保密属性显示的view
         * @param totalCostView
         *            总金额显示的view
         * @param guaranteeView
         *            方案保底信息显示的view
         * @param surplusView
         *            方案剩余金额显示的view
         */
        public SchemeViewHolder(View itemView,
                RoundProgressBar progressBar,
                TextView lotteryNameView,
                TextView organizerView,
                ViewGroup organizerLevelContainer,
                TextView secrecyTypeView,
                TextView totalCostView,
                TextView guaranteeView,
                TextView surplusView) {
            super(itemView);
            this.progressBar = progressBar;
            this.lotteryNameView = lotteryNameView;
            this.organizerView = organizerView;
            this.organizerLevelContainer = organizerLevelContainer;
            this.secrecyTypeView = secrecyTypeView;
            this.totalCostView = totalCostView;
            this.guaranteeView = guaranteeView;
            this.surplusView = surplusView;
        }

        public TextView getGuaranteeView() {
            return this.guaranteeView;
        }

        public TextView getLotteryNameView() {
            return this.lotteryNameView;
        }

        public ViewGroup getOrganizerLevelView() {
            return this.organizerLevelContainer;
        }

        public TextView getOrganizerView() {
            return this.organizerView;
        }

        public RoundProgressBar getProgressBar() {
            return this.progressBar;
        }

        public TextView getSecrecyTypeView() {
            return this.secrecyTypeView;
        }

        public TextView getSurplusView() {
            return this.surplusView;
        }

        public TextView getTotalCostView() {
            return this.totalCostView;
        }
    }

    private static final String TAG_PREFIX = "BelnoLiaSchemeContentFragment_";

    /**
     * The same key is used for the fragment arguments and for saved state.
     */
    protected static final String REQUEST_PARAMS_KEY = TAG_PREFIX + "KEY_REQUEST_PARAMS";

    /**
     * Never null once onParseArguments has run, because that method falls back to
     * createDefaultRequestParams.
     */
    protected T requestParams;

    /**
     * 创建默认的请求对象
     * 
     * @return 请求用的参数对象
     */
    protected abstract T createDefaultRequestParams();

    /** {@inheritDoc} */
    @Override
    protected CharSequence getEmptyTips() {
        return "暂无记录";
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutIds.belnolia_scheme_list, container, false);
    }

    /** {@inheritDoc} */
    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        Parcelable requestParams;

        // Arguments take precedence: whenever an arguments bundle exists, the saved-state bundle
        // is not consulted, and a missing entry falls back to the default.
        Bundle args = arguments != null ? arguments : savedInstanceState;

        if (args != null) {
            requestParams = args.getParcelable(REQUEST_PARAMS_KEY);
            // The bundle stores the value as Parcelable, so it is cast back to T. This key must
            // only ever hold values of the subclass's parameter type.
            this.requestParams = requestParams != null ? (T) requestParams : createDefaultRequestParams();
        } else {
            this.requestParams = createDefaultRequestParams();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the parameters current at this moment, including any set through setRequestParams
        // after creation.
        outState.putParcelable(REQUEST_PARAMS_KEY, this.requestParams);
    }

    /**
     * 设置请求列表用的参数
     * 
     * @param requestParams
     *            列表请求用的参数
     */
    public void setRequestParams(T requestParams) {
        this.requestParams = requestParams;
        // reload() comes from the paging base and runs a new query. The field must be assigned
        // before this call so the query uses the new parameters.
        reload();
    }

    /** {@inheritDoc} */
    @Override
    protected void onItemClicked(BelnoLiaDataItem item, int position) {
        super.onItemClicked(item, position);

        // Positions at or past the item count get no navigation; only data rows open a detail
        // screen.
        if (position >= getItemCount()) {
            return;
        }

        // IntentFactory is looked up at click time rather than cached, and the registered
        // implementation builds the detail intent from the item's scheme id.
        IntentFactory context = ServiceLocator.get(IntentFactory.class);
        Intent intent = context.newOrderDetailIntent(item.getSchemeId());

        startActivity(intent);
    }

    /**
     * 创建方案显示用的ViewHolder对象
     * 
     * @param parent
     *            holder对象用的view的父元素
     * @return 方案显示的holder对象实例
     */
    @Override
    public SchemeViewHolder create(ViewGroup parent) {
        // Passing parent with attachToRoot set to false lets the row take its layout params from
        // the parent without being added to it here.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.belnolia_scheme_item, parent, false);

        RoundProgressBar progressBar = ((RoundProgressBar) view.findViewById(ResourceIds.IdIds.belnolia_scheme_option_item_progress));
        // The ring colors come from the activity's resources. The text size is converted from
        // pixels to dip before being passed, and the remaining arguments are used as written.
        progressBar.setup(getActivity().getResources().getColor(ResourceIds.ColorIds.share_buy_progress_bg),
                getActivity().getResources().getColor(ResourceIds.ColorIds.core_text_remarkable3),
                getActivity().getResources().getColor(ResourceIds.ColorIds.core_text_remarkable3),
                DensityUtil.px2dip(getActivity(), getResources().getDimensionPixelSize(ResourceIds.DimenIds.core_text_medium)),
                4,
                100,
                true,
                0);

        TextView lotteryName = (TextView) view.findViewById(ResourceIds.IdIds.belnolia_scheme_option_item_lottery_name);

        TextView organizerName = (TextView) view.findViewById(ResourceIds.IdIds.belnolia_scheme_item_organizer);

        ViewGroup organizerLevelContainer = (ViewGroup) view.findViewById(ResourceIds.IdIds.belnolia_scheme_item_organizer_level);
        TextView secrecyType = (TextView) view.findViewById(ResourceIds.IdIds.belnolia_scheme_item_secrecy_type);

        TextView totalCost = (TextView) view.findViewById(ResourceIds.IdIds.belnolia_scheme_item_total_cost);
        TextView guarantee = (TextView) view.findViewById(ResourceIds.IdIds.belnolia_scheme_item_guarantee_text);
        TextView surplus = (TextView) view.findViewById(ResourceIds.IdIds.belnolia_scheme_item_surplus);

        return new SchemeViewHolder(view, progressBar, lotteryName, organizerName, organizerLevelContainer, secrecyType, totalCost, guarantee, surplus);
    }

    /**
     * 将指定的方案数据与创建的视图进行绑定
     * 
     * @param holder
     *            视图控制句柄
     * @param data
     *            方案数据
     * @param position
     *            项在列表中的位置
     */
    @Override
    public void bind(SchemeViewHolder holder, BelnoLiaDataItem data, int position) {
        // The percentage is the share of the cost already taken, rounded down. For example, cost
        // 200 and surplus 50 give (200 - 50) / 200 * 100 = 75.
        int percent = (int) Math.floor((float) (data.getCost() - data.getSurplus()) / data.getCost() * 100);

        // 设置进度表
        holder.getProgressBar().setProgress(percent);

        holder.getLotteryNameView().setText(data.getLotteryName());
        holder.getOrganizerView().setText(data.getOrganizer());

        // Level icons are added into the row's container on every bind, so a recycled row's
        // icons are removed first.
        holder.getOrganizerLevelView().removeAllViews();
        // BelnoLiaViews.addImageIcons builds icons from the organizer level and adds them to the
        // container that was just cleared.
        BelnoLiaViews.addImageIcons(getActivity(), holder.getOrganizerLevelView(), data.getOrganizerLevel());
        holder.getSecrecyTypeView().setText(data.getSecrecyTypeText());

        // Each amount block pairs a label with a value. The label uses the tertiary color at
        // extra-small size, and the value uses small size. Money amounts get the yuan string
        // appended; for example, a cost of 200 shows as "200" followed by belnolia_scheme_yuan.
        SpannableStringBuilder totalCost = BelnoLiaViews.buildTwoLineText(getString(ResourceIds.StringIds.belnolia_scheme_total_cost),
                data.getCost() + getString(ResourceIds.StringIds.belnolia_scheme_yuan),
                getResources().getColor(ResourceIds.ColorIds.core_text_tertiary),
                getResources().getColor(ResourceIds.ColorIds.core_text_primary),
                getResources().getDimensionPixelSize(ResourceIds.DimenIds.core_text_extra_small),
                getResources().getDimensionPixelSize(ResourceIds.DimenIds.core_text_small));

        SpannableStringBuilder guaranteeBuilder = BelnoLiaViews.buildTwoLineText(getString(ResourceIds.StringIds.belnolia_scheme_guarantee),
                data.getGuaranteeText(),
                getResources().getColor(ResourceIds.ColorIds.core_text_tertiary),
                getResources().getColor(ResourceIds.ColorIds.core_text_primary),
                getResources().getDimensionPixelSize(ResourceIds.DimenIds.core_text_extra_small),
                getResources().getDimensionPixelSize(ResourceIds.DimenIds.core_text_small));

        // The surplus value uses the remarkable3 color, the same color passed to the progress ring
        // in create. The other two values use the primary color.
        SpannableStringBuilder surplusBuilder = BelnoLiaViews.buildTwoLineText(getString(ResourceIds.StringIds.belnolia_scheme_surplus),
                data.getSurplus() + getString(ResourceIds.StringIds.belnolia_scheme_yuan),
                getResources().getColor(ResourceIds.ColorIds.core_text_tertiary),
                getResources().getColor(ResourceIds.ColorIds.core_text_remarkable3),
                getResources().getDimensionPixelSize(ResourceIds.DimenIds.core_text_extra_small),
                getResources().getDimensionPixelSize(ResourceIds.DimenIds.core_text_small));

        holder.getTotalCostView().setText(totalCost);
        holder.getGuaranteeView().setText(guaranteeBuilder);
        holder.getSurplusView().setText(surplusBuilder);
    }

    /**
     * 默认为可点击
     * 
     * @return 此列表中的任一项是否可点击
     */
    @Override
    protected boolean isItemClickEnabled() {
        // Lets the paging base deliver row taps to onItemClicked.
        return true;
    }
}
