/*
 * A titled region row built by inflating a layout into this RelativeLayout: a title, an info text
 * and a content text sit inside an inner root view, which carries the background and takes the
 * clicks. Each constructor runs initView once, which finds the child views and applies any XML
 * attributes. The text setters afterwards write straight to one of those children. setClickable
 * and setOnClickListener keep the inner root's background in step with whether it has a click
 * listener.
 */
package com.bratavik.lottery.core.widgets.region;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.ResourceIds.ColorRes;
import com.bratavik.lottery.core.ResourceIds.DimenRes;
import com.bratavik.lottery.core.ResourceIds.DrawableIds;
import com.bratavik.lottery.core.ResourceIds.IdResources;
import com.bratavik.lottery.core.ResourceIds.LayoutResources;
import com.bratavik.lottery.core.ResourceIds.StyleableIds;

/**
 * 信息展示区域。
 */
public class InfoDisplayRegionView extends RelativeLayout {

    private TextView titleText;

    private TextView infoText;

    private TextView contentText;

    /**
     * Inflated child that carries the background and, once initView has run, the click listener.
     * It is null until initView has found it, which the two click-related overrides check.
     */
    private View rootView;

    public InfoDisplayRegionView(Context context) {
        super(context);
        initView(context, null);
    }

    public InfoDisplayRegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public InfoDisplayRegionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setTitleTextSize(int unit, float size) {
        titleText.setTextSize(unit, size);
    }

    public TextView getInfoText() {
        return infoText;
    }

    /**
     * Returns the inflated inner root instead of the top of the view hierarchy that
     * View.getRootView normally gives, so any caller of getRootView on this view receives that
     * child.
     */
    @Override
    public View getRootView() {
        return this.rootView;
    }

    public CharSequence getTitle() {
        return titleText.getText();
    }

    private void initView(Context context, AttributeSet attrs) {

        LayoutInflater.from(context).inflate(LayoutResources.core_region_info_display_view, this);
        rootView = findViewById(IdResources.core_region_info_display_view_root);
        titleText = (TextView) findViewById(IdResources.core_region_info_display_view_title);
        contentText = (TextView) findViewById(IdResources.core_region_info_display_view_content);
        infoText = (TextView) findViewById(IdResources.core_region_info_display_view_info);

        // Lets the pressed and focused states of the children, including the inner root that takes
        // the clicks, show in this view's own drawable state.
        setAddStatesFromChildren(true);
        // At this point isClickable reflects only what the superclass constructor set, for example
        // from an android:clickable attribute. A clickable region keeps whatever background the
        // inflated layout gives its root.
        if (!isClickable()) {
            //默认设置区域背景色
            rootView.setBackgroundColor(getResources().getColor(ColorRes.core_region_bg));
        }

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.core_region_info_display_view);

            // The title colour falls back to the primary text colour when the attribute is absent.
            // The title text becomes null, and so shows as empty, when displayTitle is missing.
            titleText.setTextColor(typedArray.getColor(StyleableIds.core_region_info_display_view_titleColor, context.getResources()
                    .getColor(ColorRes.core_text_primary)));
            titleText.setText(typedArray.getString(StyleableIds.core_region_info_display_view_displayTitle));
            if (typedArray.hasValue(StyleableIds.core_region_info_display_view_titleIcon)) {
                titleText.setCompoundDrawablesWithIntrinsicBounds(
                        typedArray.getDrawable(StyleableIds.core_region_info_display_view_titleIcon), null, null, null);
            }
            // The size is read in pixels and applied with COMPLEX_UNIT_PX so it is not scaled a
            // second time. Without the attribute the layout's own text size stays.
            if (typedArray.hasValue(StyleableIds.core_region_info_display_view_titleSize)) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(
                        StyleableIds.core_region_info_display_view_titleSize, getResources().getDimensionPixelSize(DimenRes.core_text_large)));
            }
            infoText.setTextColor(typedArray.getColor(StyleableIds.core_region_info_display_view_infoColor, context.getResources()
                    .getColor(ColorRes.core_text_secondary)));
            infoText.setText(typedArray.getString(StyleableIds.core_region_info_display_view_displayInfo));
            // Recycled after the last read, so the array must not be used past this point.
            typedArray.recycle();
        }
    }

    /**
     * Only swaps the root background. Once the layout is inflated super is not called, so this
     * view's own clickable flag keeps its value.
     */
    @Override
    public void setClickable(boolean clickable) {
        // rootView is null until initView has found it, so any call made before then gets the
        // normal View behaviour.
        if (rootView == null) {
            super.setClickable(clickable);
            return;
        }
        // 可点击时使用 item 背景，否则使用区域背景色
        if (clickable) {
            rootView.setBackgroundResource(DrawableIds.core_item_bg);
        }
        else {
            rootView.setBackgroundColor(getResources().getColor(ColorRes.core_region_bg));
        }
    }

    /**
     * 设置内容文本，内容为空时隐藏。
     *
     * @param content 内容
     */
    public void setContent(CharSequence content) {
        // Hiding with GONE also frees the content's space in the layout. Both null and "" count as
        // empty.
        this.contentText.setText(content);
        this.contentText.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }

    public void setInfo(CharSequence info) {
        infoText.setText(info);
    }

    /**
     * 设置信息文本颜色
     *
     * @param color 颜色值
     */
    public void setInfoColor(int color){
        infoText.setTextColor(color);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {

        if (rootView == null) {
            super.setOnClickListener(l);
            return;
        }
        // A null listener turns the root back to the plain region background, and a non-null one
        // gives it the item background.
        final boolean hasClickListener = l != null;
        setClickable(hasClickListener);

        // Clicks are delivered by the inner root, so the listener receives that child as its view
        // argument, not this region view.
        rootView.setOnClickListener(l);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitleIcon(Drawable icon) {
        titleText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /**
     * 设置信息文本的字号大小
     */
    public void setInfoTextSize(int unit, float size) {
        infoText.setTextSize(unit, size);
    }

    /**
     * 设置信息文本四个方向的图片
     */
    public void setInfoDrawables(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        infoText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
