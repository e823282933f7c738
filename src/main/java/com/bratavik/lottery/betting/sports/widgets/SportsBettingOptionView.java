/*
 * A CheckedTextView that shows option text and odds text together as one spannable string. The
 * odds follow the option either on a new line or after two spaces. refreshText rebuilds the string
 * whenever the text, the odds or the line mode changes, and on every drawable state change, so the
 * odds colour follows the checked and enabled states. The odds size and colour setters do not
 * rebuild, so their values apply at the next refresh. setState maps a CheckedState onto enabled
 * and checked.
 */
package com.bratavik.lottery.betting.sports.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.bratavik.lottery.betting.sports.OddsFormat;
import com.bratavik.lottery.core.models.CheckedState;

/**
 * 竞彩投注选项视图。
 */
public class SportsBettingOptionView extends CheckedTextView {
    /**
     * 竞彩选项文本。
     */
    private CharSequence optionText;
    /**
     * 赔率文本。
     */
    private CharSequence oddsText;
    /**
     * 赔率是否从下方换行显示。
     */
    private boolean oddsBelow = false;
    /**
     * 赔率文本字号。单位dp。
     */
    private int oddsTextSize;
    /**
     * 赔率文本颜色列表。
     */
    private ColorStateList oddsTextColor;

    /**
     * 创建一个 {@link SportsBettingOptionView} 对象。
     *
     * @param context 上下文。
     */
    public SportsBettingOptionView(Context context) {
        super(context);
    }

    /**
     * 创建一个 {@link SportsBettingOptionView} 对象。
     *
     * @param context 上下文。
     * @param attrs   属性。
     */
    public SportsBettingOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 创建一个 {@link SportsBettingOptionView} 对象。
     *
     * @param context  上下文。
     * @param attrs    属性。
     * @param defStyle 样式。
     */
    public SportsBettingOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置竞彩选项文本及对应的赔率字符串。
     *
     * @param optionText 竞彩选项文本。
     * @param oddsText    赔率字符串。
     */
    public void setOptionAndOddsText(CharSequence optionText, CharSequence oddsText) {
        this.optionText = optionText;
        this.oddsText = oddsText;
        refreshText();
    }

    /**
     * 可绘制状态变更时刷新文本，赔率文本颜色随状态变化。
     */
    @Override
    protected void drawableStateChanged() {
        // super runs first so that getDrawableState, read in refreshText, already holds the new
        // state when the odds colour is chosen.
        super.drawableStateChanged();
        refreshText();
    }

    /**
     * 设置赔率是否从下方换行显示。
     *
     * @param oddsBelow true表示竞彩选项文本和赔率文本将以换行方式展示；否则赔率文本将紧跟着竞彩选项文本展示。<br/>
     *                  注意：默认值为false，即占一行展示。
     */
    public void setIsOddsBelow(boolean oddsBelow) {
        this.oddsBelow = oddsBelow;
        refreshText();
    }

    /**
     * 设置赔率。
     *
     * @param odds 赔率。
     */
    public void setOdds(Float odds) {
        // A null value removes the odds part and its separator. Otherwise the value is formatted
        // with OddsFormat.DEFAULT.
        this.oddsText = odds == null ? null : OddsFormat.DEFAULT.format(odds);
        refreshText();
    }

    /**
     * 设置赔率文本颜色。
     *
     * @param odds 赔率文本颜色。
     */
    public void setOddsTextColor(ColorStateList odds) {
        // No refresh happens here, so the colour shows only after the next text change or state
        // change.
        this.oddsTextColor = odds;
    }

    /**
     * 设置赔率文本字号。
     * @param sp 赔率文本字号。单位dp。
     */
    public void setOddsTextSize(int sp) {
        // Also has no refresh. The value is later passed to AbsoluteSizeSpan with dip=true, so it
        // is read as dip. Zero or less means no size span.
        this.oddsTextSize = sp;
    }

    /**
     * 设置竞彩选项文本。
     *
     * @param optionText 竞彩选项文本。
     */
    public void setOption(CharSequence optionText) {
        this.optionText = optionText;
        refreshText();
    }

    /**
     * 设置视图的选中状态。
     *
     * @param state 选中状态。
     */
    public void setState(CheckedState state) {
        // Disabled also unchecks the view. A CheckedState value not listed here leaves the view
        // unchanged.
        switch (state) {
            case Disabled:
                setEnabled(false);
                setChecked(false);
                break;
            case Unchecked:
                setEnabled(true);
                setChecked(false);
                break;
            case Checked:
                setEnabled(true);
                setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * 设置竞彩选项文本及对应的赔率数字。
     *
     * @param optionText 竞彩选项文本。
     * @param odds        赔率。
     * @param oddsBelow   赔率是否从下方换行显示。
     */
    public void setOptionAndOdds(CharSequence optionText, float odds, boolean oddsBelow) {
        this.optionText = optionText;
        // Unlike setOdds, this takes a primitive float, so the odds are always present after this
        // call.
        this.oddsText = OddsFormat.DEFAULT.format(odds);
        this.oddsBelow = oddsBelow;
        refreshText();
    }

    /**
     * 更新控件文本。
     */
    private void refreshText() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // When optionText is null but odds exist, the result still starts with the separator.
        if (optionText != null) {
            sb.append(optionText);
        }

        if (oddsText != null) {
            if (oddsBelow) {
                sb.append('\n');
            } else {
                // For example, option "A" with odds "1.85" inline gives "A  1.85", and the spans
                // cover indexes 3 to 7.
                sb.append("  ");
            }

            // The start and end indexes cover only the odds part, so the size and colour spans
            // never reach the option text.
            int iStartIndex = sb.length();
            sb.append(oddsText);
            int iEndIndex = sb.length();

            if (oddsTextSize > 0) {
                final AbsoluteSizeSpan oddsTextSizeSpan = new AbsoluteSizeSpan(oddsTextSize, true);
                sb.setSpan(oddsTextSizeSpan, iStartIndex, iEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (oddsTextColor != null) {
                // Picks the colour for the current drawable state. If no state matches, it falls
                // back to 0.
                final int color = oddsTextColor.getColorForState(getDrawableState(), 0);
                sb.setSpan(new ForegroundColorSpan(color), iStartIndex, iEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        setText(sb);
    }
}
