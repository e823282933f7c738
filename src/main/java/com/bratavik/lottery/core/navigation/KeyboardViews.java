/*
 * Builds a six-column custom keyboard grid backed by KeyboardAdapter, and slides a container open
 * or closed with a HeightAnimation. createKeyboard wires key taps: the confirm key runs
 * confirmAction and any other key sends its label to textAction. After layout it also re-centers
 * the grid through adjustColumns. createGrid builds the same grid without listeners. show and hide
 * animate between zero and one shared height: the padding constant in dp plus two header heights.
 */
package com.bratavik.lottery.core.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.defines.CustomKeyboardType;
import com.bratavik.lottery.core.popup.KeyboardAdapter;
import com.bratavik.lottery.core.view.HeightAnimation;
import com.bratavik.lottery.core.widgets.NoScrollGridView;

import rx.functions.Action0;
import rx.functions.Action1;

public final class KeyboardViews
{
    /**
     * Shared by both grid builders and by adjustColumns.
     */
    private static final int columnCount = 6;

    /**
     * Gap between cells in raw pixels, used both horizontally and vertically.
     */
    private static final int spacing = 2;

    /**
     * In dp; part of the expanded height in show and hide.
     */
    private static final int padding = 9;

    public static GridView createKeyboard(final Context context, Action1<String> textAction, Action0 confirmAction)
    {
        final NoScrollGridView gridView = new NoScrollGridView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // A negative 1 dp top margin pulls the grid up over the view above it.
        layoutParams.setMargins(0, -DensityUtil.dip2px(context, 1), 0, 0);

        gridView.setLayoutParams(layoutParams);

        gridView.setAdapter(new KeyboardAdapter(context));
        gridView.setNumColumns(columnCount);
        gridView.setGravity(Gravity.CENTER);
        gridView.setSelector(android.R.color.transparent);
        gridView.setVerticalSpacing(spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setBackgroundColor(context.getResources().getColor(ResourceIds.ColorRes.core_white));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The confirm key is matched by its label text, not its position. Every other key
                // sends its label to textAction.
                if(TextUtils.equals(CustomKeyboardType.COMFIRM.getText(), CustomKeyboardType.getCustomKeyboardText(position)))
                {
                    confirmAction.call();
                }
                else
                {
                    textAction.call(CustomKeyboardType.getCustomKeyboardText(position));
                }
            }
        });

        // Runs on every global layout pass; the width check skips passes that come before the grid
        // is laid out.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @Override
            public void onGlobalLayout()
            {
                if (gridView.getWidth() > 0)
                {
                    adjustColumns(gridView);
                }
            }
        });

        return gridView;
    }

    public static void show(Context context, final View contenLayout)
    {
        HeightAnimation heightAnimation = HeightAnimation.create(contenLayout);
        // Expanded height: padding converted to pixels plus twice the truncated core_header
        // dimension. For example, 18 px of padding and a 48 px header give 18 + 96 = 114 px.
        heightAnimation.setHeightRange(0,
                DensityUtil.dip2px(context, padding) + (int) context.getResources().getDimension(ResourceIds.DimenRes.core_header) * 2);
        heightAnimation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        heightAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                contenLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        contenLayout.startAnimation(heightAnimation);
        // Made visible both here and at animation start, so the view shows even before the first
        // animation frame.
        contenLayout.setVisibility(View.VISIBLE);
    }

    public static GridView createGrid(final Context context)
    {
        GridView gridView = new NoScrollGridView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, -DensityUtil.dip2px(context, 1), 0, 0);

        gridView.setLayoutParams(layoutParams);

        gridView.setAdapter(new KeyboardAdapter(context));
        gridView.setNumColumns(columnCount);
        gridView.setGravity(Gravity.CENTER);
        gridView.setSelector(android.R.color.transparent);
        gridView.setVerticalSpacing(spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setBackgroundColor(context.getResources().getColor(ResourceIds.ColorRes.core_white));


        return gridView;
    }

    /**
     * Splits leftover pixels that do not divide evenly among the six columns into equal side
     * margins. A 1003 px width gives (1003 - 10) % 6 = 3 and padding 1, so there is a 1 px margin
     * on each side. A 1000 px width gives remainder 0, and a remainder of 1 rounds down to 0, so
     * neither changes anything.
     */
    public static void adjustColumns(GridView gridView)
    {
        int spaceWidth = (gridView.getMeasuredWidth() - 10) % columnCount;
        int padding = spaceWidth / 2;
        if (padding > 0)
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Replaces the params entirely, so the -1 dp top margin set by the builders is
            // repeated here.
            layoutParams.setMargins(padding, -DensityUtil.dip2px(gridView.getContext(), 1), padding, 0);

            gridView.setLayoutParams(layoutParams);
        }
    }

    public static void hide(Context context, final View contenLayout)
    {
        HeightAnimation heightAnimation = HeightAnimation.create(contenLayout);
        // Runs show's height range in reverse.
        heightAnimation.setHeightRange(DensityUtil.dip2px(context, padding) + (int) context.getResources().getDimension(ResourceIds.DimenRes.core_header) * 2, 0);
        heightAnimation.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        heightAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Set to GONE only once the collapse has finished, so the shrinking view stays
                // visible while it animates.
                contenLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        contenLayout.startAnimation(heightAnimation);
    }

}
