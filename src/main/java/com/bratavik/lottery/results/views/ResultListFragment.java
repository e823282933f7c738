/*
 * Shows the latest lottery results for one category, whose id arrives as the TYPE argument and
 * goes out with ResultsInfoListRequest. Loaded items are filtered to lottery types that
 * LotteryType resolves. Each row then shows the issue, the lottery name and one result view chosen
 * by the item's ResultType. Tapping a row opens the digit, traditional-sports or Jj results screen
 * for that lottery.
 */
package com.bratavik.lottery.results.views;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.SimpleListFragment;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;
import com.bratavik.lottery.results.R;
import com.bratavik.lottery.results.binding.ResultInfoJcDetailBinding;
import com.bratavik.lottery.results.binding.ResultListItemBinding;
import com.bratavik.lottery.results.defines.ResultType;
import com.bratavik.lottery.results.helpers.DigitBallsViews;
import com.bratavik.lottery.results.models.JcResultInfo;
import com.bratavik.lottery.results.models.ResultListItem;
import com.bratavik.lottery.results.requests.ResultsInfoListRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ResultListFragment  extends SimpleListFragment<ResultListItem[], ResultListItem, ResultListFragment.ResultItemHolder> {

    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Category id from the TYPE argument; it is null until onParseArguments finds it and is passed
     * to setType on every request.
     */
    private Integer type;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.results_main, container, false);
    }

    @Override
    public void onDestroy() {

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        super.onDestroy();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {

        super.onParseArguments(arguments, savedInstanceState);

        // Arguments win; savedInstanceState is read only when there are none, and it carries TYPE
        // because onSaveInstanceState writes it.
        Bundle args = arguments != null ? arguments : savedInstanceState;

        if (args != null) {
            if (args.containsKey("TYPE")) {
                type = args.getInt("TYPE");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // putInt unboxes type, so type must be non-null by the time state is saved.
        outState.putInt("TYPE", type);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // isLoadOnCreate returns true here, so every newly created view triggers reload().
        if (isLoadOnCreate()) {
            reload();
        }
    }

    @Override
    protected LotteryRequest<ResultListItem[]> createRequest() {
        return ResultsInfoListRequest.create().setType(type);
    }

    /**
     * 创建Fragment
     *
     * @param type 彩种分类
     * @return 彩数开奖结果列表 {@link ResultListFragment}
     */
    public static ResultListFragment newInstance(final int type) {
        ResultListFragment fragment = new ResultListFragment();
        fragment.setArguments(ResultListFragment.createArguments(type));
        return fragment;
    }

    public static Bundle createArguments(final int type) {
        final Bundle args = new Bundle();
        args.putInt("TYPE", type);
        return args;
    }

    @Override
    protected void onDataLoaded(ResultListItem[] data) {
        // Drops items whose lottery type id LotteryType cannot resolve; a null array becomes an
        // empty one. For example, 5 items with one unknown type pass 4 on to the base class.
        List<ResultListItem> list = new ArrayList<>();
        if (data != null) {
            for (ResultListItem item : data) {
                if (LotteryType.getLotteryType(item.getLotteryType()) != null) {
                    list.add(item);
                }
            }
        }
        super.onDataLoaded(list.toArray(new ResultListItem[list.size()]));
    }

    /**
     * 过滤设置
     */
    @Override
    protected List<ResultListItem> convertToItems(ResultListItem[] data) {
        // Applies the same unknown-type filter to the list form; if toList returns null, null is
        // returned.
        List<ResultListItem> list = ListUtil.toList(data);
        if (list != null) {
            Iterator<ResultListItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (LotteryType.getLotteryType(iterator.next().getLotteryType()) == null) {
                    iterator.remove();
                }
            }
        }
        return list;
    }

    @Override
    public void bind(ResultItemHolder holder, ResultListItem item, int position) {

        // Rows for null items or unresolved lottery types are left untouched.
        if (item != null && LotteryType.getLotteryType(item.getLotteryType()) != null) {

            LotteryType lotteryType = LotteryType.getLotteryType(item.getLotteryType());

            ResultType resultType = ResultType.getResultType(item.getType());

            holder.getBinding().issue.setText(item.getIssueText());
            holder.getBinding().lottery.setText(lotteryType.getName());

            //结果
            holder.getBinding().result.removeAllViews();
            // Only one result view is added per row; when the payload for the row's type is
            // missing, the container stays empty.
            LinearLayout.LayoutParams lp;

            // Each ResultType reads its own payload: DIGIT uses payload3, JC uses payload1 and ZC
            // uses payload2.
            switch (resultType) {
                case DIGIT:
                    if (item.getPayload3() != null) {
                        // Digit balls are square, core_spacing_large on each side, with 5px left
                        // and right margins.
                        lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.core_spacing_large),
                                getResources().getDimensionPixelOffset(R.dimen.core_spacing_large));
                        lp.setMargins(5, 0, 5, 0);

                        holder.getBinding().result.addView(DigitBallsViews.createDigitResultView(getActivity(), lotteryType, item.getPayload3(), lp));
                    }
                    break;

                case JC:
                    if (item.getPayload1() != null) {
                        holder.getBinding().result.addView(this.createJcView(lotteryType, item.getPayload1()));
                    }
                    break;

                case ZC:
                    if (item.getPayload2() != null) {
                        // ZC cells are 16dp wide (converted to pixels) and core_spacing_large
                        // tall, unlike the square digit balls.
                        lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 16.0F),
                                getResources().getDimensionPixelOffset(R.dimen.core_spacing_large));
                        lp.setMargins(5, 0, 5, 0);
                        holder.getBinding().result.addView(DigitBallsViews.createZcResultView(getActivity(), lotteryType, item.getPayload2(), lp));
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public ResultItemHolder create(ViewGroup parent) {
        return new ResultItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.result_list_item, parent, false));
    }


    @Override
    protected void onItemClicked(ResultListItem item, int position) {

        // Only digit, traditional-sports and Jj lotteries open a screen; other types do nothing on
        // tap. Each screen receives the lottery name and its id as arguments.
        LotteryType lotteryType = LotteryType.getLotteryType(item.getLotteryType());

        if (item != null && lotteryType != null) {
            if (lotteryType.isDigit()) {
                startFragment(lotteryType.getName(), DigitResultListFragment.class, DigitResultListFragment.createArguments(lotteryType.getId()));
            } else if (lotteryType.isTraditionSports()) {
                startFragment(lotteryType.getName(), ZcResultListFragment.class, ZcResultListFragment.createArguments(lotteryType.getId()));
            } else if (lotteryType.isJj()) {
                startFragment(lotteryType.getName(), JjResultFragment.class, JjResultFragment.createArguments(lotteryType.getId()));
            }
        }
    }

    private View createJcView(LotteryType type, JcResultInfo resultInfo) {
        // Inflated without a parent so it can be added to the row's result container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.result_info_jc_detail, null, false);

        //动态数据渲染
        ResultInfoJcDetailBinding binding = ResultInfoJcDetailBinding.bind(view);
        //bindView
        binding.score.setText(resultInfo.getScoreText());
        binding.homeName.setText(resultInfo.getHomeText());
        binding.guestName.setText(resultInfo.getGuestText());

        //set color
        DigitBallsViews.applyBackground(binding.imgContainer,
                ContextCompat.getColor(getActivity(), R.color.core_white),
                null,
                null);

        // getColor() must be a string Color.parseColor accepts, such as "#RRGGBB". Otherwise
        // the detail layout keeps its default background.
        String colorText = resultInfo.getColor();
        if (colorText != null && !colorText.isEmpty()) {
            try {
                DigitBallsViews.applyBackground(binding.detailLayout,
                        Color.parseColor(colorText),
                        null,
                        null);
            } catch (IllegalArgumentException e) {
                // Unknown colour string: keep the layout's default background.
            }
        }

        //set image
        int imgRes;
        // Bjdc and Jclq have their own icons; any other type uses the jczq icon. The chosen icon
        // serves as both the default and the error image for the logo.
        switch (type) {

            case Bjdc:
                imgRes = R.drawable.results_ic_bjdc;
                break;
            case Jclq:
                imgRes = R.drawable.results_ic_jclq;
                break;
            default:
                imgRes = R.drawable.results_ic_jczq;
                break;
        }

        binding.lotteryImage.setImageUrl(resultInfo.getLogo(), RequestManager.getInstance().getImageLoader());
        binding.lotteryImage.setDefaultImageResId(imgRes);
        binding.lotteryImage.setErrorImageResId(imgRes);

        return view;
    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadOnCreate() {
        return true;
    }

    @Override
    protected CharSequence getEmptyTips() {
        return "暂无开奖结果";
    }

    /**
     * Binds each inflated result_list_item once, so bind reuses the generated binding for every
     * position.
     */
    public static class ResultItemHolder extends ViewHolder<View> {

        private final ResultListItemBinding binding;

        public ResultItemHolder(View itemView) {

            super(itemView);

            binding = ResultListItemBinding.bind(itemView);

        }

        public ResultListItemBinding getBinding() {
            return binding;
        }
    }
}
