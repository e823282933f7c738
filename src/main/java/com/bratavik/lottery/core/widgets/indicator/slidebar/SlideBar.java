/*
 * Interface for a moving indicator bar: it reports its size for a given container size, receives
 * ViewPager scroll progress, and exposes its view together with a placement gravity.
 */
package com.bratavik.lottery.core.widgets.indicator.slidebar;

import android.view.View;

/**
 * 移动游标处理接口
 * 
 * 
 */
public interface SlideBar {
    public enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, /*
                                                        * Float类型可以比标签还要更窄， 只在BOTTOM和TOP类型使用
                                                        */
        CENTENT_BACKGROUND /* 游标在标签的背面,只在画笔类型的游标中使用 */
    }

    /**
     * 指示器布局已经改变，bar应该重新布局
     */
    public int measureWidth(int containerWidth);

    /**
     * 指示器布局已经改变，bar应该重新布局
     */
    public int measureHeight(int containerHeight);

    /**
     * 获取指示器移动位置，该移动位置绑定ViewPager的滚动
     */
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels);

    /**
     * SpringBar always returns CENTENT_BACKGROUND; the other bars here default to BOTTOM.
     */
    public Gravity getGravity();

    public View getSlideView();

}
