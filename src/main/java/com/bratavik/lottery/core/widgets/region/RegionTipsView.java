/*
 * A region row with a label built from the inherited title and description, plus a separate tips
 * text whose wording and colour come from XML or from setters. initAttributes extends the base
 * version. After the base has read status, title and description, it reads the tips attributes,
 * inflates its layout and applies each value it was given. Each setter stores its value and
 * updates the matching text view at once.
 */
package com.bratavik.lottery.core.widgets.region;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bratavik.lottery.core.ResourceIds.IdResources;
import com.bratavik.lottery.core.ResourceIds.LayoutResources;
import com.bratavik.lottery.core.ResourceIds.StyleableIds;

/**
 * 带提示语的描述区域 view
 *
 */
public class RegionTipsView extends RegionView {

    /**
     * Assigned inside initAttributes, which runs from the superclass constructor before this
     * class's field initializers would.
     */
    private TextView labelText;

    private TextView tipsText;

    private String tips;

    private int tipsColor = -1;

    public RegionTipsView(Context context) {
        super(context);
    }

    public RegionTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置状态。
     *
     * @param status 状态
     */
    public void setStatus(Position status) {
        this.status = status;
        refreshStatus();
    }

    public void setTips(String tips) {
        this.tips = tips;
        updateTips();
    }

    public void setTipsColor(int tipsColor) {
        this.tipsColor = tipsColor;
        updateTipsColor();
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {

        super.initAttributes(context, attrs);

        // Set whenever any attributes are passed, even when the tips colour attribute is absent;
        // in that case the colour defaults to black.
        boolean tipsColorGiven = false;

        if (attrs != null) {

            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.core_region_tips);

            // Null when the attribute is missing, which the later null check uses to leave the
            // tips text as laid out.
            this.tips = typedArray.getString(StyleableIds.core_region_tips_region_tips);

            this.tipsColor = typedArray.getColor(StyleableIds.core_region_tips_region_tips_color, Color.BLACK);
            tipsColorGiven = true;

            typedArray.recycle();
        }

        // Inflation comes after the attributes are read but before any value is applied, since the
        // text views exist only from here on.
        LayoutInflater.from(context).inflate(LayoutResources.core_view_region_tips, this);
        labelText = (TextView) findViewById(IdResources.core_view_region_tips_label_text);
        tipsText = (TextView) findViewById(IdResources.core_view_region_tips_text);

        if (status != null) {
            refreshStatus();
        }

        // Filled only when the title or description came from XML; otherwise the layout's label
        // text stays.
        if (title != null || desc != null) {
            updateTitle();
        }

        if (this.tips != null) {
            updateTips();
        }

        // Without attributes no colour is given, and the text keeps its layout colour.
        if (tipsColorGiven) {
            updateTipsColor();
        }
    }

    protected void updateTipsColor() {
        this.tipsText.setTextColor(this.tipsColor);
    }

    protected void updateTips() {
        this.tipsText.setText(this.tips);
    }

    private void refreshStatus() {

    }

    protected void updateTitle() {
        this.labelText.setText(buildTitleAndDesc(getContext(), title, desc));
    }

    /**
     * 设置标题和描述。
     *
     * @param title 标题
     * @param desc 描述
     */
    public void setTitleAndDesc(String title, String desc) {
        this.title = title;
        this.desc = desc;
        updateTitle();
    }
}
