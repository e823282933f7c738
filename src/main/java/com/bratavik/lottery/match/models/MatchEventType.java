/*
 * Lists match events, each with a numeric id, a display name and a drawable resource id, and
 * supplies a Gson adapter that writes an event as its bare id.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.lottery.match.MatchResources;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Ids do not follow declaration order (1, 7, 8, 3, 9, 2, 11), so code must map by getId, never by
 * ordinal.
 */
public enum MatchEventType {
    Goal(1, "入球", MatchResources.DrawableRes.match_goal),
    PenaltyKick(7, "点球", MatchResources.DrawableRes.match_penalty_kick),
    OwnGoal(8, "乌龙", MatchResources.DrawableRes.match_own_goal),
    YellowCard(3, "黄牌", MatchResources.DrawableRes.match_yellow_card),
    Yellow2Red(9, "两黄变红", MatchResources.DrawableRes.match_yellow_2_red),
    RedCard(2, "红牌", MatchResources.DrawableRes.match_red_card),
    ChangePlayer(11, "换人", MatchResources.DrawableRes.match_change_player);

    public static final class TypeAdapter extends com.google.gson.TypeAdapter<MatchEventType> {
        public static TypeAdapter create() {
            return new TypeAdapter();
        }

        @Override
        public MatchEventType read(JsonReader in) throws IOException {
            // Reads a bare number, then scans values() in declaration order for a matching id. For
            // 3 the scan passes Goal, PenaltyKick and OwnGoal and returns YellowCard; an id with
            // no match, such as 5, returns null.
            int id = in.nextInt();
            for (MatchEventType type : MatchEventType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
            return null;
        }

        @Override
        public void write(JsonWriter out, MatchEventType value) throws IOException {
            // A null event is written as JSON null; any other event is written as its boxed id.
            out.value(value == null ? null : value.getId());
        }
    }

    private final int id;
    private final String Name;
    private final int logoResId;

    private MatchEventType(int id, String name, int logoResId) {
        this.id = id;
        Name = name;
        this.logoResId = logoResId;
    }

    public int getId() {
        return id;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public String getName() {
        return Name;
    }
}
