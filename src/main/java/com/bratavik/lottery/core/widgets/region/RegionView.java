/*
 * Base class for region rows that reads a position, a title and a description from XML into
 * protected fields that subclasses display. Each constructor calls the overridable initAttributes
 * after the RelativeLayout constructor, so subclasses inflate their layouts there, before their
 * own field initializers run. buildTitleAndDesc is a shared helper that joins a title and a
 * description into one styled text. getTag and setTag keep the bound object in a private field
 * instead of the View tag.
 */
package com.bratavik.lottery.core.widgets.region;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.ResourceIds.ColorRes;
import com.bratavik.lottery.core.ResourceIds.DimenRes;
import com.bratavik.lottery.core.ResourceIds.StyleableIds;

public class RegionView extends RelativeLayout {

    public enum Position {
        /**
         * 区域在列表的头部
         */
        Top,

        /**
         * 区域在列表的中间
         */
        Center,

        /**
         * 区域在列表的尾部
         */
        Bottom,

        /**
         * 区域是整个列表，即在列表中区域为第一个且区域为最后一个
         */
        Single
    }

    /**
     * Position read from XML, or null when no attributes were given.
     */
    protected Position status;

    protected String title;

    protected String desc;

    /**
     * Holds the object for the overridden getTag and setTag. View's keyed tags, set with
     * setTag(int, Object), do not touch it.
     */
    private Object tag;

    public RegionView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RegionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 获取当前 view 绑定的对象。
     *
     * @return 绑定的对象
     */
    @Override
    public Object getTag() {
        return tag;
    }

    /**
     * 绑定一个对象。
     *
     * @param tag 任意对象
     */
    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 拼接标题和描述，描述另起一行并使用小号次要颜色文字。
     */
    public static CharSequence buildTitleAndDesc(Context context, String title, String desc) {

        // Example: title "A" and desc "Bc" give "A", a newline and "Bc", with both spans over
        // indexes 2 to 4. An empty title leaves the text starting with the newline, and when both
        // are empty the builder stays empty.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(title)) {
            builder.append(title);
        }

        if (!TextUtils.isEmpty(desc)) {

            builder.append('\n');
            int start = builder.length();
            builder.append(desc);
            int end = builder.length();

            // The small text dimension is taken in pixels and converted with DensityUtil.px2dip.
            // The span's true flag makes it read that number as dip.
            builder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(context, context.getResources()
                    .getDimensionPixelSize(DimenRes.core_text_small)), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorRes.core_text_secondary)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * 初始化属性
     *
     * @param context
     * @param attrs
     */
    protected void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.core_region);

            // The attribute's integer is used as an index into Position's declaration order, from
            // 0 for Top to 3 for Single, with Top when the attribute is absent. Any other value
            // throws ArrayIndexOutOfBoundsException.
            status = Position.values()[typedArray.getInt(StyleableIds.core_region_region_status, 0)];
            title = typedArray.getString(StyleableIds.core_region_region_title);
            desc = typedArray.getString(StyleableIds.core_region_region_desc);

            typedArray.recycle();
        }
    }
}
