package com.bratavik.lottery.guess.widgets;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A TextView that shrinks its text, and lets it wrap over more lines, so that it fits inside the view's width and
 * height.
 * <p />
 * The starting text size is the one set in the layout; if that is no larger than 20px, 32px is used instead.
 * The text is never made smaller than 20px.
 * <p />
 */
public class AutoFitTextView extends AppCompatTextView {

    private static float DEFAULT_TEXT_SIZE = 32;
    private static float DEFAULT_MIN_TEXT_SIZE = 20;

    /**
     * The text paint mapped to this object.
     */
    private TextPaint paint;

    /**
     * The text size that will be used if text does not need to be scaled.
     */
    private float textSize;

    /**
     * The minimum text size the text will be scaled to.
     */
    private float minTextSize;

    /**
     * A utility constructor that calls the parent, but also initializes the TextPaint for this object.
     *
     * @param context
     *            calling context
     * @param attrs
     *            attributes
     */
    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * A function used to determine the proper text size for a particular piece of text. Lets the text wrap over as
     * many lines as fit into the view's height and shrinks it until it fits into those lines.
     *
     * @param text
     *            the text we will scale
     * @param viewWidth
     *            the width of the text view (in px)
     * @param viewHeight
     *            the height of the text view (in px)
     */
    private void fitTextToBox(String text, int viewWidth, int viewHeight) {
        // Before the first layout, width and height are 0; skipping here leaves the text untouched
        // until onSizeChanged reports a real size.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        int availableHeight = viewHeight - getPaddingBottom() - getPaddingTop();

        // Below API 17 the spacing getters are not called and plain spacing (multiplier 1, extra
        // 0) is assumed.
        float mult = 1.0f, add = 0.0f;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mult = getLineSpacingMultiplier();
            add = getLineSpacingExtra();
        }

        int line = 1;
        // number of lines that fit at the most recently measured size
        int lines = 1;
        float size = textSize;
        paint.setTextSize(size);

        int wrapWidth = availableWidth;
        while (size > minTextSize) {
            int width = (int) paint.measureText(text);
            // Line height is the extra spacing plus the multiplier times the font's line height,
            // rounded. Example: font 40, multiplier 1.2, extra 2 gives 50.
            int height = toFixed(add + mult * paint.getFontMetricsInt(null));

            // The width budget covers all allowed lines together; word breaks are not taken into
            // account.
            if (width < wrapWidth) {
                break;
            }
            lines = availableHeight / height;

            // When more lines fit than are allowed, the budget grows first and the same size is
            // tried again. Example: height 120 and line height 50 give 2 lines, so the budget
            // becomes twice the width.
            if (lines > line) {
                line = lines;
                wrapWidth = availableWidth * lines;
                continue;
            }

            // Shrinks by 1px per pass and never goes below minTextSize.
            if ((size -= 1) <= minTextSize) {
                size = minTextSize;
                break;
            }

            // set new text size and refresh paint
            paint.setTextSize(size);
        }

        // Multi-line mode is switched on only when at least two lines fit. Otherwise the current
        // single-line setting is kept.
        if (lines >= 2) {
            setSingleLine(false);
            setMaxLines(lines);
        }

        // The size is in pixels, the same unit getTextSize returns.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Initializes the TextPaint object, and sets the starting and the minimum text size.
     */
    private void initPaint() {
        paint = new TextPaint();
        // A copy is used so that measuring at trial sizes does not change the paint the view draws
        // with.
        paint.set(this.getPaint());

        // Set the max text size based on the existing text size, falling back
        // to the default when it is too small
        textSize = this.getTextSize();
        if (textSize <= DEFAULT_MIN_TEXT_SIZE) {
            textSize = DEFAULT_TEXT_SIZE;
        }

        minTextSize = DEFAULT_MIN_TEXT_SIZE;
    }

    /**
     * Overrides the default onSizeChanged method to resize the text and fit it in the allotted view.
     *
     * @param w
     *            width
     * @param h
     *            height
     * @param oldw
     *            old width
     * @param oldh
     *            old height
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            fitTextToBox(getText().toString(), w, h);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitTextToBox(text.toString(), getWidth(), getHeight());
    }

    /**
     * Rounds a value to the nearest integer by way of 8.24 fixed-point arithmetic.
     *
     * @param value
     *            the value to round
     * @return the rounded value
     */
    public static int toFixed(float value) {
        // Adds one half (1 << 23) before shifting, so halves round up. Example: 2.5 becomes 3 and
        // 2.4 becomes 2.
        return (int) ((long) (value * (1 << 24)) + (1L << 23) >> 24);
    }
}
