/*
 * Registers a type adapter with AppConfig for each of four match-related types, RemindMatchType,
 * MatchScoreRemindType, MatchResultType and MatchEventType, each adapter built by that type's own
 * nested TypeAdapter.create().
 */
package com.bratavik.lottery.match;

import com.bratavik.lottery.match.defines.MatchResultType;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.match.models.MatchEventType;

import app.core.AppConfig;

public final class TypeAdapterRegistrar {

    public static void registerTypeAdapters() {
        AppConfig.registerTypeAdapter(RemindMatchType.class, RemindMatchType.TypeAdapter.create());
        AppConfig.registerTypeAdapter(MatchScoreRemindType.class, MatchScoreRemindType.TypeAdapter.create());
        AppConfig.registerTypeAdapter(MatchResultType.class, MatchResultType.TypeAdapter.create());
        AppConfig.registerTypeAdapter(MatchEventType.class, MatchEventType.TypeAdapter.create());
    }

}
