/*
 * Configures Glide through the Volley integration module, keeping its options and then preferring
 * 32-bit ARGB_8888 decoding.
 */
package com.bratavik.lottery.core;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.integration.volley.VolleyGlideModule;

public class GlideConfiguration extends VolleyGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The parent's options are applied first, so the decode format set afterwards is the one
        // that stays.
        super.applyOptions(context, builder);
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
}
