/*
 * Wraps Glide image loading: pausing and resuming a RequestManager, and loading a URL into an
 * ImageView with optional placeholder and error drawables. Pause and resume print any exception
 * and swallow it instead of throwing. Every load uses DiskCacheStrategy.ALL.
 */
package com.bratavik.lottery.core.navigation;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImageLoaders
{

    public static void pauseRequests(RequestManager manager)
    {
        try
        {
            manager.pauseRequests();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void resumeRequests(RequestManager manager)
    {
        try
        {
            manager.resumeRequests();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void loadImage(ImageView imageView, String url)
    {
        loadImage(imageView, url, null, null);
    }

    public static void loadImage(ImageView imageView, String url, @DrawableRes Integer placeRes)
    {
        loadImage(imageView, url, placeRes, null);
    }

    /**
     * A null placeRes or errorRes leaves that drawable unset. When a placeholder is set and the
     * target is a CircleImageView, the request is built with dontAnimate.
     */
    public static void loadImage(ImageView imageView, String url, @DrawableRes Integer placeRes, @DrawableRes Integer errorRes)
    {
        Context context = imageView.getContext();
        DrawableRequestBuilder<String> builder = Glide.with(context)
                .load(url);
        if (placeRes != null)
        {
            builder = builder.placeholder(placeRes.intValue());
            if (imageView instanceof CircleImageView)
                builder = builder.dontAnimate();
        }

        if (errorRes != null)
        {
            builder = builder.error(errorRes.intValue());

        }
        builder.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
