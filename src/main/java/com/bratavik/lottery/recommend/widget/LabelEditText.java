/*
 * An EditText that draws a fixed text label inside the field at the left of its content and widens
 * the left padding so typed text starts after the label. The four original paddings are captured
 * once in the constructor. updateLabel measures the label with its paint, stores its width and
 * font metrics, and then sets the left padding to the base left padding plus the label width plus
 * the spacing, before requesting layout. onDraw paints the label at the base left padding and
 * picks its baseline from the field's vertical gravity. The label can come from XML attributes, or
 * later from setLabel or updateLabel.
 */
package com.bratavik.lottery.recommend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.bratavik.lottery.recommend.R;

/**
 * Label EditText.
 */
public class LabelEditText extends EditText {

    /**
     * Left, top, right and bottom padding from construction; both label drawing and updatePadding
     * measure from these rather than from the current padding, which already includes the label
     * width.
     */
    private int[] basePaddings;
    private String label;
    private int labelWidth;
    private int labelSpacing;
    private TextPaint labelPaint;
    /**
     * labelTop is the distance from the baseline up to the font's top and labelDescent the
     * distance down to its descent; together they place the label's baseline.
     */
    private int labelTop;
    private int labelDescent;

    public LabelEditText(Context context) {
        // Passing null attributes means no label is read, so the field starts with base padding.
        this(context, null);
    }

    public LabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captured before any updateLabel call changes the left padding.
        basePaddings = new int[]{getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.core_label_editText);
            String label = a.getString(R.styleable.core_label_editText_label);
            // An empty label attribute counts as no label, and no paint is created for it.
            if (label != null && label.length() > 0) {
                // -1 means no style was given; createLabelPaint then falls back to the field's own
                // typeface.
                int fontStyle = a.getInt(R.styleable.core_label_editText_labelStyle, -1);
                float textSize = a.getDimension(R.styleable.core_label_editText_labelSize, getTextSize());
                // Label size defaults to the field's text size and colour to opaque black.
                int color = a.getColor(R.styleable.core_label_editText_labelColor, 0xff000000);
                int labelSpacing = a.getDimensionPixelSize(R.styleable.core_label_editText_labelSpacing, 0);
                updateLabel(label, createLabelPaint(fontStyle, textSize, color), labelSpacing);
            }
            a.recycle();
        }
    }

    public void updateLabel(String label, TextPaint paint, int labelSpacing) {
        // A null or empty label clears the label and paint and zeroes width and spacing, so
        // updatePadding restores the base left padding.
        if (label != null && label.length() > 0) {
            this.label = label;
            this.labelSpacing = labelSpacing;
            labelPaint = paint;
            Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
            labelDescent = (int) Math.abs(fontMetrics.descent);
            // FontMetrics.top is negative (above the baseline), so abs turns it into a positive
            // distance.
            labelTop = (int) Math.abs(fontMetrics.top);
            labelWidth = (int) paint.measureText(label);
        } else {
            this.label = null;
            this.labelPaint = null;
            this.labelSpacing = 0;
            labelWidth = 0;
        }
        // Padding is set before requestLayout so the text is laid out after the label width.
        updatePadding();
        requestLayout();
    }

    public int[] getBasePaddings() {
        return basePaddings;
    }

    public String getLabel() {
        return label;
    }

    public int getLabelDescent() {
        return labelDescent;
    }

    public TextPaint getLabelPaint() {
        return labelPaint;
    }

    public int getLabelSpacing() {
        return labelSpacing;
    }

    public int getLabelTop() {
        return labelTop;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (label != null) {
            // Only the vertical bits of gravity are compared, so horizontal gravity flags do not
            // affect the cases.
            final int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            final int x = basePaddings[0];
            int y = 0;
            switch (gravity) {
                case Gravity.CENTER_VERTICAL:
                    // Example: base top 10, height 100, labelTop 20, labelDescent 5 gives 10 + (20
                    // + (100 - 20 - 5) / 2) = 10 + 20 + 37 = 67 as the baseline.
                    y = basePaddings[1] + (labelTop + (getHeight() - labelTop - labelDescent) / 2);
                    break;
                case Gravity.TOP:
                    y = basePaddings[1] + labelTop;
                    break;
                // Any other vertical gravity, such as bottom, places the baseline as for TOP:
                // labelTop below the base top padding.
                default:
                    y = basePaddings[1] + labelTop;
                    break;
            }
            // Scroll offsets are added because the canvas passed to onDraw is shifted by the
            // scroll, which keeps the label fixed while the text scrolls.
            canvas.drawText(label, getScrollX() + x, getScrollY() + y, labelPaint);
        }
    }

    /**
     * Reuses the current paint and spacing, or a default paint matching the field when none is set.
     */
    public void setLabel(String label) {
        // The default paint uses no explicit style (-1), the field's text size and opaque black.
        updateLabel(label, labelPaint != null ? labelPaint : createLabelPaint(-1, getTextSize(), 0xff000000), labelSpacing);
    }

    private TextPaint createLabelPaint(int fontStyle, float textSize, int color) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // A non-negative style such as Typeface.BOLD selects a default typeface of that style.
        if (fontStyle >= 0) {
            textPaint.setTypeface(Typeface.defaultFromStyle(fontStyle));
        } else if (getTypeface() != null) {
            textPaint.setTypeface(getTypeface());
        }
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        return textPaint;
    }

    public void updatePadding() {
        // Only the left edge grows by label width plus spacing; top, right and bottom always come
        // from basePaddings.
        super.setPadding(basePaddings[0] + labelWidth + labelSpacing, basePaddings[1], basePaddings[2], basePaddings[3]);
    }
}
