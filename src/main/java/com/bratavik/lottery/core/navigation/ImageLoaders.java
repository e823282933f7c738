package com.bratavik.lottery.core.navigation;

import android.content.Context;
import android.widget.ImageView;

import c.b.a.u.i.c_2;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImageLoaders
{

    /**
     * Any exception here is printed and swallowed, so callers never see a failure. resumeRequests
     * behaves the same way.
     */
    public static void pauseRequests(c.b.a.q manager)
    {
        try
        {
            manager.l();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void resumeRequests(c.b.a.q manager)
    {
        try
        {
            manager.n();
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

    public static void loadImage(ImageView imageView, String url, @android.support.annotation.p Integer placeRes)
    {
        loadImage(imageView, url, placeRes, null);
    }

    /**
     * Placeholder and error resources are applied only when non-null. The extra builder call for a
     * CircleImageView happens only when a placeholder is set.
     */
    public static void loadImage(ImageView imageView, String url, @android.support.annotation.p Integer placeRes, @android.support.annotation.p Integer errorRes)
    {
        Context context = imageView.getContext();
        c.b.a.f_2 builder = c.b.a.l.d(context)
                .a(url);
        if (placeRes != null)
        {
            builder = builder.e(placeRes.intValue());
            if (imageView instanceof CircleImageView)
                builder = builder.j();
        }

        if (errorRes != null)
        {
            builder = builder.c(errorRes.intValue());

        }
        builder.a(c_2.ALL).a(imageView);
    }
}
