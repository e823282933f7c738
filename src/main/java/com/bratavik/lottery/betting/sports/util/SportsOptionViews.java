/*
 * Builds and binds the two-option row used for one sports play type. buildMixOptionLayout lays out
 * a horizontal row of the first option, an extra text view, the second option and a hidden hint
 * view. It tags each option view with the Option built for it and passes the row and a
 * BettingOptionViewHolder to the caller's layoutInitializer. bindOdds then takes such a holder and
 * either shows both options with the match's odds for the play type and binds their selected
 * state, or hides them and shows only the hint view.
 */
package com.bratavik.lottery.betting.sports.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.holder.BettingOptionViewHolder;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

public class SportsOptionViews {
    /**
     * 创建混合型选项布局
     * 
     * @param context Context实例
     * @param playType 玩法
     * @param miniTagView 右上角提示视图
     * @param styleInitializer 样式初始化回调
     * @param layoutInitializer 布局初始化回调
     */
    public static <O extends Option> void buildMixOptionLayout(Context context, ISportsPlayType playType, Func2<ISportsPlayType, ISportsOption, O> optionBuilder, TextView miniTagView,
            Action1<View> styleInitializer, Action1<TextView> extraInitializer, Action2<View, BettingOptionViewHolder> layoutInitializer) {
        LinearLayout parent = new LinearLayout(context);
        // 选项水平排列
        parent.setOrientation(LinearLayout.HORIZONTAL);
        // 边框宽度
        int strokeWidth = context.getResources().getDimensionPixelSize(BettingResources.Dimen.betting_sports_option_stroke_width);
        // 选项列表
        final ItemList<? extends ISportsOption> options = playType.getOptionTypes();
        // 添加第一个选项
        SportsBettingOptionView optionView = OptionViewFactory.createOptionView(context, styleInitializer);
        // Only the first two option types are used, so the play type must have at least two or
        // get(1) fails.
        optionView.setOption(options.get(0).getName());
        // The default tag holds the object optionBuilder returns for this play type and option,
        // while the mini tag view is stored under a separate keyed tag so both can coexist on the
        // view.
        optionView.setTag(optionBuilder.call(playType, options.get(0)));
        // 这里将右上角提示视图保存到选项视图的标签中
        if (miniTagView != null) {
            optionView.setTag(BettingResources.Id.betting_sports_option_mix_mini_tags, miniTagView);
        }
        // Both option views use width 0 and weight 1, so they split equally the space left beside
        // the fixed-width extra view.
        parent.addView(optionView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        // 添加第一个扩展内容
        TextView starView = OptionViewFactory.createExtraView(context);
        // 扩展内容的布局参数
        LinearLayout.LayoutParams strokeLayoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(
                BettingResources.Dimen.betting_sports_option_extra_width), ViewGroup.LayoutParams.MATCH_PARENT);
        // A negative left margin of one stroke width pulls the extra view left so its border
        // overlaps the first option's border.
        strokeLayoutParams.setMargins(-strokeWidth, 0, 0, 0);
        // 让调用方决定样式
        if (extraInitializer != null) {
            extraInitializer.call(starView);
        }
        parent.addView(starView, strokeLayoutParams);
        // 添加第二个选项
        SportsBettingOptionView secondOptionContentView = OptionViewFactory.createOptionView(context, styleInitializer);
        secondOptionContentView.setOption(options.get(1).getName());
        secondOptionContentView.setTag(optionBuilder.call(playType, options.get(1)));
        // 这里将右上角提示视图保存到选项视图的标签中
        if (miniTagView != null) {
            secondOptionContentView.setTag(BettingResources.Id.betting_sports_option_mix_mini_tags, miniTagView);
        }
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        // The same one-stroke overlap is applied between the extra view and the second option.
        lp2.setMargins(-strokeWidth, 0, 0, 0);
        parent.addView(secondOptionContentView, lp2);
        // 第二个扩展内容,默认隐藏,没有赔率信息时显示
        TextView secondStarView = OptionViewFactory.createHintView(context);
        secondStarView.setVisibility(View.GONE);
        // Weight 1 lets the hint fill the row when bindOdds hides the two options and the extra
        // view.
        parent.addView(secondStarView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        // 通知布局初始化完成
        if (layoutInitializer != null) {
            // The row is not returned, so the caller gets it only through this callback; with a
            // null layoutInitializer the built views are not handed anywhere.
            layoutInitializer.call(parent,
                    new BettingOptionViewHolder(parent, optionView, starView, secondOptionContentView, secondStarView));
        }
    }

    public static <O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> void bindOdds(Context context, final S selection, LotteryType lotteryType,
            final ISportsPlayType playType, BettingOptionViewHolder viewHolder, SportsBettingSalesDataItem matchInfo, Action1<TextView> initializer) {
        // 根据玩法类型查询相应的赔率信息
        OddsInfo oddsInfo = matchInfo.getOddsList().find(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == playType.getId();
            }
        });
        // With odds present, the hint is hidden and both options and the extra view are shown. The
        // first two odds values go to the two options, so the odds array needs at least two
        // entries.
        if (oddsInfo != null) {
            viewHolder.getSecondText().setVisibility(View.GONE);
            viewHolder.getFirstOption().setVisibility(View.VISIBLE);
            viewHolder.getFirstText().setVisibility(View.VISIBLE);
            viewHolder.getSecondOption().setVisibility(View.VISIBLE);
            viewHolder.getFirstOption().setOdds(oddsInfo.getOdds()[0]);
            viewHolder.getSecondOption().setOdds(oddsInfo.getOdds()[1]);
            if (initializer != null) {
                // The initializer runs on the extra view on every bind, after its visibility has
                // been restored.
                initializer.call(viewHolder.getFirstText());
            }
            // Both option views have their selected state bound against this match id and lottery
            // type.
            OptionViewFactory.bindSelectionState(selection, lotteryType, viewHolder.getFirstOption(), matchInfo.getMatchId());
            OptionViewFactory.bindSelectionState(selection, lotteryType, viewHolder.getSecondOption(), matchInfo.getMatchId());
        } else {
            // Without odds for this play type only the hint view is visible, and selection state
            // is not rebound on this path.
            viewHolder.getSecondText().setVisibility(View.VISIBLE);
            viewHolder.getFirstOption().setVisibility(View.GONE);
            viewHolder.getFirstText().setVisibility(View.GONE);
            viewHolder.getSecondOption().setVisibility(View.GONE);
        }
    }
}
