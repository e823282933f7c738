/*
 * Registers the id-based SchemeType Gson adapter with the app's shared JSON configuration.
 */
package com.bratavik.lottery.betting;

import com.bratavik.lottery.betting.defines.SchemeType;

import app.core.AppConfig;

public class SchemeTypeRegistrar {
    public static void registerAdapters() {
        AppConfig.registerTypeAdapter(SchemeType.class, SchemeType.TypeAdapter.create());
    }
}
