/*
 * Match outcome as win, draw or lose with ids 1, 0 and -1, plus a Gson adapter that stores each
 * outcome as its id rather than its name.
 */
package com.bratavik.lottery.match.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 赛果
 */
public enum MatchResultType {
    Win(1, "胜"),
    Draw(0, "平"),
    Lose(-1, "负");

    private final int id;
    private final String Name;

    private MatchResultType(int id, String name) {
        this.id = id;
        Name = name;
    }

    /**
     * Null and any id other than 1, 0 or -1 both give null; the Integer is unboxed for each
     * comparison.
     */
    public static MatchResultType getMatchResultType(Integer id) {
        if (id == null)
            return null;

        for (MatchResultType matchResultType : values())
            if (matchResultType.getId() == id)
                return matchResultType;

        return null;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public static final class TypeAdapter extends com.google.gson.TypeAdapter<MatchResultType> {

        @Override
        public void write(JsonWriter out, MatchResultType values) throws IOException {
            // A null outcome is written as a JSON null.
            out.value(values == null ? null : values.getId());
        }

        @Override
        public MatchResultType read(JsonReader in) throws IOException {
            // Expects a numeric token; an integer that matches no outcome reads back as null.
            final int id = in.nextInt();
            for (final MatchResultType it : MatchResultType.values()) {
                if (it.getId() == id) {
                    return it;
                }
            }

            return null;
        }

        /**
         * Private constructor; instances come from create().
         */
        private TypeAdapter() {
        }

        public static TypeAdapter create() {
            return new TypeAdapter();
        }
    }
}
