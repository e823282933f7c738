package com.bumptech.glide.integration.volley;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

/**
 * Stand-in for Glide's Volley integration module (volley-integration is not served by the
 * registry). It keeps Glide's own URL loader, so images are still fetched over HTTP.
 */
public class VolleyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
