/*
 * Turns a user's guess selections into bet data. Each option holds, per play type, a list of
 * selected items. The methods filter options to those with selections, check single-pass
 * eligibility and the minimum option count, count units, encode submit strings and price the bet.
 * A typical caller runs filterSelectedOptions, supportsSinglePass or minOptionCount,
 * calculateUnits, limitMultiple and then calculateAmount, and uses describePassMode for the label.
 * Amounts are units × multiple × 100, and limitMultiple keeps that product at or below 100000.
 */
package com.bratavik.lottery.guess.helpers;

import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.betting.sports.utils.SportsUnitsCountUtil;
import com.bratavik.lottery.guess.models.GuessBettingOption;
import com.bratavik.lottery.guess.models.GuessSubmitContents;

import java.util.ArrayList;
import java.util.List;

public class GuessBettingUtil {

    /**
     * Builds a label from each pass type in order, joined by " , ". A match count of 1 becomes
     * "单关"; any other count becomes count, "串", units, so types (1,1) and (3,4) give "单关 , 3串4". A
     * null mode yields an empty string.
     */
    public static String describePassMode(PassModeSelected passMode) {

        if (passMode == null) {

            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < passMode.getPassTypeCount(); i++) {

            PassType passType = passMode.getPassType(i);

            if (stringBuilder.length() > 0) {

                stringBuilder.append(" , ");
            }

            if (passType.getMatchCount() == 1) {

                stringBuilder.append("单关");
            } else {

                stringBuilder.append(passType.getMatchCount());
                stringBuilder.append("串");
                stringBuilder.append(passType.getUnits());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * True only when at least one item is selected across all options and every play type that has
     * items supports single pass. An empty list, or one with no selections, gives false.
     */
    public static boolean supportsSinglePass(List<GuessBettingOption> options) {

        boolean supported = false;


        int count = 0;

        for (GuessBettingOption option : options) {

            for (int i = 0; i < option.getPlayTypeOption().size(); i++) {

                // Items are counted before the empty check, but an empty play type adds zero, so
                // the total is the number of selected items.
                count += option.getPlayTypeOption().valueAt(i).getItems().size();

                if (option.getPlayTypeOption().valueAt(i).getItems().isEmpty()) {
                    continue;
                }

                if (!option.getPlayTypeOption().valueAt(i).isSupportSinglePass()) {

                    // One non-empty play type without single-pass support makes the whole
                    // selection ineligible, so the scan stops at the first one.
                    return supported;
                }
            }
        }

        if (count > 0) {

            supported = true;
        }

        return supported;
    }

    /**
     * Adds one entry per option, even one with no selections, whose content is then empty. Codes
     * of one play type are joined by "," and followed by "#" and the play-type key, and play types
     * are joined by "_": codes 3,1 under key 2 plus code 0 under key 5 give "3,1#2_0#5".
     */
    public static List<GuessSubmitContents> buildSubmitContents(List<GuessBettingOption> options) {


        List<GuessSubmitContents> submitPlays = new ArrayList<>();

        for (int i = 0; i < options.size(); i++) {

            GuessBettingOption contentOption = options.get(i);

            StringBuilder sb = new StringBuilder();

            for (int j = 0; j < contentOption.getPlayTypeOption().size(); j++) {

                if (contentOption.getPlayTypeOption().valueAt(j).getItems().isEmpty()) {
                    continue;
                }

                if (sb.length() > 0) {
                    sb.append("_");
                }

                StringBuilder codes = new StringBuilder();

                for (int k = 0; k < contentOption.getPlayTypeOption().valueAt(j).getItems().size(); k++) {

                    if (codes.length() > 0) {
                        codes.append(",");
                    }

                    codes.append(contentOption.getPlayTypeOption().valueAt(j).getItems().get(k).getCode());
                }
                sb.append(codes.append("#").append(contentOption.getPlayTypeOption().keyAt(j)));
            }

            submitPlays.add(new GuessSubmitContents(contentOption.getMatchId(), sb.toString(), null));
        }
        return submitPlays;
    }

    /**
     * Raises a multiple below 1 to 1, then caps it so unit × multiple × 100 stays within 100000.
     * Both branches compute 100000 / (unit × 100) rounded down. With unit 3 and multiple 500,
     * 150000 exceeds the cap and 100000 % 300 = 100, so the result is 99900 / 300 = 333.
     */
    public static int limitMultiple(int unit, int multiple) {

        if (multiple < 1) multiple = 1;

        if (unit * multiple * 100 > 100000) {

            if (100000 % (unit * 100) == 0) {
                multiple = 100000 / (unit * 100);
            } else {
                multiple = (100000 - 100000 % (unit * 100)) / (unit * 100);
            }
        }

        return multiple;
    }

    /**
     * Total number of selected items across all play types of one option.
     */
    private static int countSelectedItems(GuessBettingOption option) {

        int count = 0;

        for (int i = 0; i < option.getPlayTypeOption().size(); i++) {

            if (option.getPlayTypeOption().valueAt(i).getItems().isEmpty()) {
                continue;
            }

            count += option.getPlayTypeOption().valueAt(i).getItems().size();
        }

        return count;
    }

    public static List<GuessBettingOption> filterSelectedOptions(List<GuessBettingOption> optionList) {

        List<GuessBettingOption> selectedOptions = new ArrayList<>();

        for (int i = 0; i < optionList.size(); i++) {

            GuessBettingOption option = optionList.get(i);

            if (countSelectedItems(option) == 0) continue;

            selectedOptions.add(option);
        }

        return selectedOptions;
    }

    /**
     * Passes each option's selected-item count, with every let-ball flag set to false, and the
     * mode's pass types to SportsUnitsCountUtil, which returns the unit count.
     */
    private static int countUnitsFor(List<GuessBettingOption> options, PassModeSelected passMode) {

        int[] selectedCounts = new int[options.size()];
        boolean[] letBalls = new boolean[options.size()];

        for (int i = 0; i < options.size(); i++) {

            selectedCounts[i] = countSelectedItems(options.get(i));
            letBalls[i] = false;
        }

        return SportsUnitsCountUtil.countUnits(selectedCounts, letBalls, passMode.getPassTypes());
    }

    public static int calculateUnits(List<GuessBettingOption> options, boolean isSinglePass, PassModeSelected passMode) {

        // Fewer options than the pass minimum (1 for single pass, 2 otherwise) cannot form a bet,
        // so the result is 0 units.
        if (options.size() < minOptionCount(isSinglePass)) {
            return 0;
        }

        // More than three options also yield 0 units, whatever the pass mode.
        if (options.size() > 3) {

            return 0;
        }

        return countUnitsFor(options, passMode);
    }

    public static int calculateAmount(int units, int multiple) {

        // Zero or negative units price at 0 whatever the multiple. Otherwise, 3 units × multiple
        // 333 × 100 gives 99900.
        if (units < 1) return 0;

        return units * multiple * 100;
    }

    public static int minOptionCount(boolean isSinglePass) {

        if (isSinglePass)
            return 1;

        return 2;
    }
}
