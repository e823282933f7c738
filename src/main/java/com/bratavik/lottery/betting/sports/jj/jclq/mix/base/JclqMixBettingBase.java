/*
 * Shared base for basketball confirm pages built on SportsConfirmFragment. Subclasses supply the
 * play type and betting category. From these it answers the lottery type, whether bonus
 * optimisation and mixed play apply, how options are grouped, and how odds labels and handicap or
 * total-score figures are shown. The figures are read from the match item at bind time, so they
 * follow whatever rf and zf values the data carries.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.mix.base;

import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.constants.JclqTextConstants;
import com.bratavik.lottery.betting.sports.confirm.SportsConfirmFragment;
import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.optionviews.OptionViewHelper;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class JclqMixBettingBase<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>>
    extends SportsConfirmFragment<O, SI, S> {

    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.Jclq;
    }

    @Override
    protected CharSequence getPageTitle() {
        return Html.fromHtml(JclqTextConstants.PAGE_TITLE);
    }

    @Override
    protected boolean supportsBonusOptimize() {
        // Bonus optimisation is offered for every category except Single.
        return !getBettingCategory().equals(JclqBettingCategory.Single);
    }

    @Override
    protected boolean isMixedPlay() {
        // Mixed play applies only when the subclass play type is Mix.
        return getPlayType().equals(JclqPlayType.Mix);
    }

    @Override
    protected Map<Integer, ArrayList<Option>> getOptionsByPlayType(int playTypeId) {
        // The LinkedHashMap keeps options in the order the selection returns them.
        final Map<Integer, ArrayList<Option>> result = new LinkedHashMap<>();
        // With no options for the play type, an empty map is returned rather than null.
        if (ListUtil.isEmpty(this.selection.getOptions(playTypeId))) {
            return result;
        }

        for (Option item : this.selection.getOptions(playTypeId)) {
            // Every option is filed under this page's own play type id, not under the requested
            // playTypeId, so the map holds at most one key. For example, three selected options
            // give {page id: [o1, o2, o3]}.
            if (!result.containsKey(getPlayType().getId())) {
                result.put(getPlayType().getId(), new ArrayList<Option>());
            }
            result.get(getPlayType().getId()).add(item);
        }

        return result;
    }

    @Override
    protected SpannableStringBuilder getOddsSpan(int playTypeId, SportsBettingSalesDataItem item) {
        // Handicap win/lose shows the rf handicap in brackets.
        if (playTypeId == JclqPlayType.HWinLose.getId()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            builder.append("(");
            int startPos = builder.length();
            String rf = OptionViewHelper.rfFormat.format(item.getRf());
            int color = ContextCompat.getColor(getActivity(), R.color.core_text_primary);
            // A positive handicap gets a plus sign and the remarkable colour, a negative one gets
            // remarkable2, and zero keeps the primary colour. For example, a positive rf shows as
            // "(+", then the formatted value, then ")".
            if (item.getRf() > 0) {
                rf = "+" + rf;
                color = ContextCompat.getColor(getActivity(), R.color.core_text_remarkable);
            } else if (item.getRf() < 0) {
                color = ContextCompat.getColor(getActivity(), R.color.core_text_remarkable2);
            }
            builder.append(rf);
            // The colour span covers only the number, not the brackets.
            builder.setSpan(new ForegroundColorSpan(color), startPos, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(")");
            return builder;
        } else if (playTypeId == JclqPlayType.BigSmall.getId()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            builder.append("(");
            int startPos = builder.length();
            String zf = OptionViewHelper.zfFormat.format(item.getZf());
            int color = ContextCompat.getColor(getActivity(), R.color.betting_sports_option_zf_text);
            builder.append(zf);
            builder.setSpan(new ForegroundColorSpan(color), startPos, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(")");
            return builder;
        }

        // Any other play type gets no odds span.
        return null;
    }

    @Override
    protected String getOddsLabel(int playTypeId, int optionId) {
        // Labels come from the option names of the subclass category.
        return getBettingCategory().getOptionName(playTypeId, optionId);
    }

    @Override
    protected boolean isSingleLayout() {
        return false;
    }
}
