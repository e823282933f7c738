/*
 * Draws a fixed text label inside an EditText at its original left padding, and widens the left
 * padding so typed text begins after the label. Label settings come from XML attributes in the
 * constructor or later from updateLabel and setLabel. Both measure the paint's font metrics and
 * text width, which onDraw and applyLabelPadding then use.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.bratavik.lottery.core.ResourceIds;

/**
 * 带有标签的输入框
 */
public class LabelEditText extends EditText {
	/**
	 * Holds left, top, right and bottom padding as they were at construction, before the label
	 * width was added. Every later padding change starts from these values.
	 */
	private int[] basePaddings;
	private String label;
	private TextPaint labelPaint;
	private int labelSpacing;
	private int labelDescent;
	private int labelTop;
	private int labelWidth;

	public LabelEditText(Context context) {
		this(context, null);
	}

	public LabelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		basePaddings = new int[] { getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() };
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.styleable.core_label_editText);
			String label = ta.getString(ResourceIds.styleable.core_label_editText_label);
			// With no label attribute, no paint is made and the padding stays unchanged.
			if (label != null && label.length() > 0) {
				int labelStyle = ta.getInt(ResourceIds.styleable.core_label_editText_labelStyle, -1);
				float labelSize = ta.getDimension(ResourceIds.styleable.core_label_editText_labelSize, getTextSize());
				int labelColor = ta.getColor(ResourceIds.styleable.core_label_editText_labelColor, Color.BLACK);
				int labelSpacing = ta.getDimensionPixelSize(ResourceIds.styleable.core_label_editText_labelSpacing, 0);
				updateLabel(label, createLabelPaint(labelStyle, labelSize, labelColor), labelSpacing);
			}
			ta.recycle();
		}
	}

	/**
	 * A null or empty label clears the label and its left extra, so padding returns to the base
	 * values. Otherwise the label's ascent, descent and width are stored in pixels.
	 */
	public void updateLabel(String label, TextPaint labelPaint, int labelSpacing) {
		if (label != null && label.length() > 0) {
			this.label = label;
			this.labelSpacing = labelSpacing;
			this.labelPaint = labelPaint;
			Paint.FontMetrics fm = this.labelPaint.getFontMetrics();
			labelDescent = (int)Math.abs(fm.descent);
			labelTop = (int)Math.abs(fm.top);
			labelWidth = (int)labelPaint.measureText(label);
		} else {
			this.label = null;
			this.labelPaint = null;
			this.labelSpacing = 0;
			this.labelWidth = 0;
		}
		applyLabelPadding();
		requestLayout();
	}

	public int[] getBasePaddings() {
		// Returns the stored array itself, so a caller who changes it also shifts later label
		// padding and drawing.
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
		if (label == null) {
			return;
		}
		// The baseline sits the label's top-metric below the base top padding. With vertical
		// centering it also moves down by half the leftover height; height 100, top 30 and descent
		// 8 add 31.
		int x = basePaddings[0];
		int y = basePaddings[1] + labelTop;
		int vGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
		if (vGravity == Gravity.CENTER_VERTICAL) {
			y += (getHeight() - labelTop - labelDescent) / 2;
		}
		// Adding the scroll offsets keeps the label fixed in place while the text content scrolls.
		canvas.drawText(label, x + getScrollX(), y + getScrollY(), labelPaint);
	}

	public void setLabel(String label) {
		// Reuses the current paint and spacing, or a default paint matching the field when none
		// is set.
		updateLabel(label, labelPaint != null ? labelPaint : createLabelPaint(-1, getTextSize(), Color.BLACK), labelSpacing);
	}

	private TextPaint createLabelPaint(int labelStyle, float labelSize, int labelColor) {
		TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		// A style of zero or more picks the default typeface in that style, and -1 reuses the
		// field's own typeface if one is set.
		if (labelStyle >= 0) {
			paint.setTypeface(Typeface.defaultFromStyle(labelStyle));
		} else if (getTypeface() != null) {
			paint.setTypeface(getTypeface());
		}
		paint.setTextSize(labelSize);
		paint.setColor(labelColor);
		return paint;
	}

	public void applyLabelPadding() {
		// Calls the superclass directly, so the label width and spacing go only onto the left side
		// of the base padding.
		super.setPadding(basePaddings[0] + labelWidth + labelSpacing, basePaddings[1], basePaddings[2], basePaddings[3]);
	}
}
