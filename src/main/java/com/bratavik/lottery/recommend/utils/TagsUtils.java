/*
 * Turns lists of TagInfo into rows of small centred TextView labels, either in a new horizontal
 * LinearLayout or added to a LinearLayout the caller passes in. There are two styles. In the flat
 * style, the label is filled with the tag's color string, or with a red color resource when that
 * string is empty. In the drawable style, a copy of a drawable resource is recoloured: an empty
 * bgColor gives a 1px border and text in the tag color on white, and a set bgColor gives a filled
 * background with white text. Every label comes from createTagView, so all methods share the same
 * size, margins, padding and text size.
 */
package com.bratavik.lottery.recommend.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.lottery.core.models.TagInfo;
import com.bratavik.lottery.recommend.RecommendResources;

import java.util.List;

public class TagsUtils {

    /**
     * Returns a new horizontal row with one flat-filled label per tag, in list order; a null or
     * empty list gives an empty row.
     */
    public static View getTagContainer(Context context, List<TagInfo> tagInfos) {
        LinearLayout tagsContainer = new LinearLayout(context);
        tagsContainer.setOrientation(LinearLayout.HORIZONTAL);
        if (!ListUtil.isEmpty(tagInfos)) {
            for (TagInfo tagInfo : tagInfos) {
                TextView tagView = createTagView(context);
                tagView.setText(tagInfo.getName());
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so a non-empty but malformed color stops the whole call.
                tagView.setBackgroundColor(TextUtils.isEmpty(tagInfo.getColor()) ? ContextCompat.getColor(context, RecommendResources.ColorRes.core_text_bg_red) : Color.parseColor(tagInfo.getColor()));
                tagsContainer.addView(tagView);
            }
        }
        return tagsContainer;
    }

    /**
     * Builds the same row as getTagContainer but in the drawable style. The color string sets the
     * border, and in the outlined case also the text color, while bgColor decides which branch
     * applies.
     */
    public static View getTagViewContainer(Context context, List<TagInfo> tagInfos) {
        LinearLayout tagsContainer = new LinearLayout(context);
        tagsContainer.setOrientation(LinearLayout.HORIZONTAL);
        if (!ListUtil.isEmpty(tagInfos)) {
            for (TagInfo tagInfo : tagInfos) {
                int borderColor = TextUtils.isEmpty(tagInfo.getColor()) ? ContextCompat.getColor(context, RecommendResources.ColorRes.core_text_bg_red) : Color.parseColor(tagInfo.getColor());
                TextView tagView = createTagView(context);
                tagView.setText(tagInfo.getName());
                tagView.setBackgroundResource(RecommendResources.Drawable2.recommend_tag_button_bg);
                // mutate() gives this label its own drawable state, so changing stroke and fill
                // does not recolour other views built from the same resource. The cast requires
                // the resource to inflate to a GradientDrawable.
                GradientDrawable myGrad = (GradientDrawable) tagView.getBackground().mutate();
                if (TextUtils.isEmpty(tagInfo.getBgColor())) {
                    myGrad.setStroke(1, borderColor);// 需要在代码里面设置边框的宽度和颜色
                    tagView.setTextColor(borderColor);
                    myGrad.setColor(ContextCompat.getColor(context, RecommendResources.ColorRes.core_white));
                } else {
                    // A stroke width of 0 draws no border, so the filled variant shows none even
                    // though a border color is passed.
                    myGrad.setStroke(0, borderColor);// 需要在代码里面设置边框的宽度和颜色
                    tagView.setTextColor(ContextCompat.getColor(context, RecommendResources.ColorRes.core_white));
                    myGrad.setColor(Color.parseColor(tagInfo.getBgColor()));
                }
                tagsContainer.addView(tagView);
            }
        }
        return tagsContainer;
    }

    /**
     * Appends flat-filled labels to the given layout without clearing it first, so calling it
     * twice shows each tag twice; a null layout is ignored.
     */
    public static void setTagContainer(Context context, LinearLayout verifyStatusTagLl, List<TagInfo> tagInfos) {
        if (verifyStatusTagLl == null) {
            return;
        }

        if (!ListUtil.isEmpty(tagInfos)) {
            for (TagInfo tagInfo : tagInfos) {
                TextView tagView = createTagView(context);
                tagView.setText(tagInfo.getName());
                tagView.setBackgroundColor(TextUtils.isEmpty(tagInfo.getColor()) ? ContextCompat.getColor(context, RecommendResources.ColorRes.core_text_bg_red) : Color.parseColor(tagInfo.getColor()));
                verifyStatusTagLl.addView(tagView);
            }
        }
    }

    /**
     * Clears the layout first, so repeated calls replace the tags instead of stacking them; the
     * styling matches getTagViewContainer.
     */
    public static void setTagContainer(Context context, LinearLayout verifyStatusTagLl, ItemList<TagInfo> tagInfos) {
        if (verifyStatusTagLl == null) {
            return;
        }

        verifyStatusTagLl.removeAllViews();
        if (!ItemList.isNullOrEmpty(tagInfos)) {
            for (TagInfo tagInfo : tagInfos) {
                int borderColor = TextUtils.isEmpty(tagInfo.getColor()) ? ContextCompat.getColor(context, RecommendResources.ColorRes.core_text_bg_red) : Color.parseColor(tagInfo.getColor());
                TextView tagView = createTagView(context);
                tagView.setText(tagInfo.getName());
                tagView.setBackgroundResource(RecommendResources.Drawable2.recommend_tag_button_bg);
                GradientDrawable myGrad = (GradientDrawable) tagView.getBackground().mutate();
                if (TextUtils.isEmpty(tagInfo.getBgColor())) {
                    myGrad.setStroke(1, borderColor);// 需要在代码里面设置边框的宽度和颜色
                    tagView.setTextColor(borderColor);
                    myGrad.setColor(ContextCompat.getColor(context, RecommendResources.ColorRes.core_white));
                } else {
                    myGrad.setStroke(0, borderColor);// 需要在代码里面设置边框的宽度和颜色
                    tagView.setTextColor(ContextCompat.getColor(context, RecommendResources.ColorRes.core_white));
                    myGrad.setColor(Color.parseColor(tagInfo.getBgColor()));
                }
                verifyStatusTagLl.addView(tagView);
            }
        }
    }

    /**
     * Height comes from a dimension resource and width wraps the text. A left margin separates
     * each label from the previous one. Text size is applied in raw pixels because getDimension
     * already returns pixels.
     */
    private static TextView createTagView(Context context) {

        TextView tagView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                context.getResources().getDimensionPixelOffset(RecommendResources.DimenRes.recommend_tag_height)
        );
        params.setMargins(context.getResources().getDimensionPixelOffset(RecommendResources.DimenRes.core_spa_small), 0, 0, 0);
        tagView.setGravity(Gravity.CENTER);
        tagView.setLayoutParams(params);
        tagView.setPadding(context.getResources().getDimensionPixelOffset(RecommendResources.DimenRes.core_spa_extra_small), 0, context.getResources().getDimensionPixelOffset(RecommendResources.DimenRes.core_spa_extra_small), 0);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(RecommendResources.DimenRes.recommend_tag_text_size));
        tagView.setTextColor(ContextCompat.getColor(context, RecommendResources.ColorRes.core_white));
        return tagView;
    }
}
