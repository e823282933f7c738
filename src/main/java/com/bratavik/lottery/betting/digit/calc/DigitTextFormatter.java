/*
 * Formats digit-lottery data as text: it looks up a miss value for a play type and option
 * position, zero-pads number ranges into labels, and renders a content entry's selections as a
 * styled character sequence. The methods are static and keep no state. buildSelectionText reads
 * the options from the entry's play type and each option's state from the entry's content. It lays
 * out parts differently for SuperLotto and DcBall than for other lotteries.
 */
package com.bratavik.lottery.betting.digit.calc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.DigitResources;
import com.bratavik.lottery.betting.digit.defines.OptionState;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.MissItemValue;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

/**
 * 数字彩文本辅助函数集合。
 * <p/>
 */
public final class DigitTextFormatter {
    private DigitTextFormatter() {
        //No implementation required.
    }

    /**
     * Returns null when the list is absent, when no miss item matches playType, when that item has
     * no details, or when no detail carries the given path. Otherwise it returns the matching
     * detail's value as a decimal string.
     */
    public static CharSequence getMissValueText(ItemList<MissItem> missItems, final int playType, final IndexPath path) {
        if (missItems == null) {
            return null;
        }

        final MissItem item = missItems.find(new Func1<MissItem, Boolean>() {
            @Override
            public Boolean call(MissItem item) {
                return playType == item.getPlayType();
            }
        });


        //It's ok if the item has no details data.
        if (item == null || ItemList.isNullOrEmpty(item.getDetails())) {
            return null;
        }

        final MissItemValue value = item.getDetails().find(new Func1<MissItemValue, Boolean>() {
            @Override
            public Boolean call(MissItemValue value) {
                return path.equals(value.getIndexPath());
            }
        });

        if (value == null) {
            return null;
        }

        return String.valueOf(value.getValue());
    }

    /**
     * Example: formatRange(1, 3) gives {"01", "02", "03"}.
     */
    public static String[] formatRange(int min, int max) {
        return formatRange(min, max, "%02d");
    }

    public static String[] formatRange(int min, int max, String format) {
        // The array holds one entry per value from min to max inclusive. A max equal to min - 1
        // yields an empty array, and a smaller max makes the size negative, which throws
        // NegativeArraySizeException.
        final String[] values = new String[max - min + 1];
        final int length = values.length;

        for (int i = 0; i < length; i++) {
            values[i] = String.format(format, min + i);
        }

        return values;
    }

    /**
     * Only selected options are written, separated by single spaces, with required ones wrapped in
     * parentheses. Example: part 0 with 01 required and 03 optional, and part 1 with 05, gives
     * "(01) 03，05" for most lotteries. For SuperLotto or DcBall it gives "(01) 03\n05", with
     * "\n05" colored.
     */
    public static CharSequence buildSelectionText(Context context, LotteryType type, @NonNull ContentEntry entry) {
        final IDigitOptions options = entry.getPlayType().getOptions();
        final SpannableStringBuilder builder = new SpannableStringBuilder();

        final boolean isTwoSelectionGame = type.equals(LotteryType.SuperLotto) || type.equals(LotteryType.DcBall);

        for (int part = 0; part < options.getSectionCount(); part++) {
            // Recorded before any separator is added, so the color span of part 1 also covers its
            // leading line break.
            final int partStartIndex = builder.length();

            // In the two games only part 1 gets a separator, a line break. Elsewhere a full-width
            // comma goes before a later part only once some text exists, so an empty part 0 adds
            // no leading comma.
            if (isTwoSelectionGame) {
                if (part == 1) {
                    builder.append('\n');
                }

            } else if (builder.length() > 0 && part > 0) {
                //Add section separator.
                builder.append('，');
            }

            // length counts the options written in this part, so the first option after a part
            // separator gets no extra space.
            for (int index = 0, length = 0; index < options.getOptionCount(part); index++) {
                final IndexPath path = IndexPath.create(part, index);
                final OptionState state = entry.getContent().getState(path);

                if (OptionState.NORMAL.equals(state)) {
                    //Do not render unselected numbers.
                    continue;
                }

                if (builder.length() > 0 && length > 0) {
                    builder.append(' ');
                }


                final String text = options.getOption(path);
                if (OptionState.REQUIRED.equals(state)) {
                    builder.append('(').append(text).append(')');
                } else {
                    builder.append(text);
                }

                length++;
            }

            if (isTwoSelectionGame && part == 1) {
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(DigitResources.Colors.betting_digit_two_selection_second_selection_text)), partStartIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return builder;
    }

    /**
     * Has no effect; the class holds no state to clear.
     */
    public static void reset() {
        //Do nothing here.
    }
}
