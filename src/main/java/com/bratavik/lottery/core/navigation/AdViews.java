/*
 * Fills a LinearLayout with tappable ad banner images, one ImageView per AdInfo, with spacer views
 * between them. The container is cleared and hidden first. It is made visible again only after the
 * loop has added at least one ad, so a null or empty list leaves it hidden. Images load through
 * ImageLoaders with a default placeholder, and each tap routes through IntentRouter to that ad's
 * target.
 */
package com.bratavik.lottery.core.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.AppConfig;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.models.AdInfo;

public final class AdViews
{
    /**
     * Default banner height in pixels, computed once from 50 dp with the application context when
     * the class loads.
     */
    private final static int adHeight = DensityUtil.dip2px(AppConfig.getContext(), 50);

    /**
     * Ignores a null container; otherwise it fills in the default height and
     * CategoryTabs.separatorWidth.
     */
    public static void show(Context context, ItemList<AdInfo> ads, LinearLayout contenLayout)
    {
        if (contenLayout == null)
        {
            return;
        }

        show(context, ads, contenLayout, adHeight, CategoryTabs.separatorWidth);
    }

    /**
     * The container must be non-null here, because it is used straight away.
     */
    public static void show(final Context context, ItemList<AdInfo> ads, LinearLayout contentLayout, int defaultHeight, int adSeparatorWidth)
    {
        contentLayout.removeAllViews();
        contentLayout.setVisibility(View.GONE);
        if (ItemList.isNullOrEmpty(ads))
        {
            return;
        }

        for (int i = 0; i < ads.size(); i++)
        {
            AdInfo ad = ads.get(i);
            if (i > 0)
            {
                // Spacers go only between ads, so n ads give n-1 spacers; adSeparatorWidth becomes
                // the spacer's height.
                contentLayout.addView(createSpacer(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adSeparatorWidth));
            }

            ImageView adImageView = new ImageView(context);
            adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoaders.loadImage(adImageView, ad.getImageUrl(), ResourceIds.Drawable2.core_list_ad_default);
            adImageView.setOnClickListener(view -> IntentRouter.startTarget(context, ad.getRouteTarget()));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ad.getHeight() == null ? defaultHeight : DensityUtil.dip2px(context, ad.getHeight()));
            contentLayout.addView(adImageView, params);
        }

        contentLayout.setVisibility(View.VISIBLE);
    }

    private static View createSpacer(Context context)
    {

        return CategoryTabs.createListSeparator(context);

    }
}
