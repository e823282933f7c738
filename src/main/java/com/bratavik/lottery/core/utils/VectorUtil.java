package com.bratavik.lottery.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * 支持Android矢量图的类
 */
public class VectorUtil {

    /**
     * 适配Android 4.x 上的矢量图资源
     * @param context 上下文
     * @param resId 矢量图资源id
     * @param color 颜色，可以对加载的矢量图进行设置
     * @return 成功获取矢量图资源，失败则返回NULL
     *
     *  使用示例：  如res/drawable/test文件
     *     <vector
     *       android:height="24dp"
     *       android:viewportHeight="24.0"
     *       android:viewportWidth="24.0"
     *       android:width="24dp">
     *
     *       <path
     *          android:fillColor="@android:color/white"
     *          android:pathData="M12, 3c-4.97, 0-9, 4.03-9, 9H0l4, 4 4-4H5c0-3.87, 3.13-7, 7-7 s 7, 3.13, 7, 7s-3.13, 7-7, 7c- 1.93, 0-3.68-.79-4.94-2.06   l-1.42, 1.42   C8.27, 19.99, 10.51, 21, 13, 21 c4.97, 0, 9-4.03, 9-9S17.97, 3, 12, 3z" />
     *     </vector>
     *
     *  代码：
     *  VectorUtil.fixesResourceReferencesColor(this,R.drawable.test,Color.RED);
     *
     *  返回的结果为一个Drawable对象，如果系统版本低于Android 5.0，则设置颜色为Color.RED
     */
    public static Drawable fixesResourceReferencesColor(Context context, @DrawableRes int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return drawable;
        }

        return tintDrawable(drawable, color);
    }

    /**
     * 适配Android 4.x 上的矢量图资源,加载后的图片会应用colorResId设置的颜色值；
     * @param context 上下文
     * @param resId 矢量图资源id
     * @param colorResId 颜色，可以对加载的矢量图进行设置
     * @return 成功获取矢量图资源，失败则返回NULL
     * <p>
     * 使用示例：  如res/drawable/test文件
     * <vector
     * android:height="24dp"
     * android:viewportHeight="24.0"
     * android:viewportWidth="24.0"
     * android:width="24dp">
     * <p>
     * <path
     * android:fillColor="@android:color/white"
     * android:pathData="M12, 3c-4.97, 0-9, 4.03-9, 9H0l4, 4 4-4H5c0-3.87, 3.13-7, 7-7 s 7, 3.13, 7, 7s-3.13, 7-7, 7c- 1.93, 0-3.68-.79-4.94-2.06   l-1.42, 1.42   C8.27, 19.99, 10.51, 21, 13, 21 c4.97, 0, 9-4.03, 9-9S17.97, 3, 12, 3z" />
     * </vector>
     * <p>
     * 代码：
     * VectorUtil.fixesResourceReferencesColorResId(this,R.drawable.test,R.color.colorAccent);
     * <p>
     * 返回的结果为一个Drawable对象，如果系统版本低于Android 5.0，则应用R.color.colorAccent定义的颜色值
     */
    public static Drawable fixesResourceReferencesColorResId(Context context, @DrawableRes int resId, @ColorRes int colorResId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return drawable;
        }

        return fixesResourceReferencesColor(context,resId,ContextCompat.getColor(context,colorResId));
    }

    /**
     * 给资源文件指定颜色值设置，并返回一个Drawable对象，跟Android 版本无关；
     * @param context：上下文，resId：资源文件id，color：颜色值
     * @return：图片资源对象
     */
    public static Drawable tintDrawable(Context context, @DrawableRes int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);

        return tintDrawable(drawable, color);
    }

    /**
     * 给资源文件指定颜色值设置，并返回一个Drawable对象，跟Android 版本无关；
     * @param context：上下文，
     * @param resId：资源文件id，
     * @param colorResId：颜色资源id，通过ContextCompat.getColor()取得颜色值
     * @return：图片资源对象
     */
    public static Drawable tintDrawableColorResId(Context context, @DrawableRes int resId, @ColorRes int colorResId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        return tintDrawable(drawable, ContextCompat.getColor(context, colorResId));
    }

    public static Drawable tintDrawable(Drawable drawable, int color){
        Drawable tinted = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            tinted = drawable.mutate();
            tinted.setTint(color);
        }else{
            tinted = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(tinted, color);
        }

        return tinted;
    }
}
