/*
 * Enumerates scheme kinds, each with a numeric id and display name; the nested TypeAdapter writes
 * a value as its id and reads an id back by scanning values(), so JSON holds 0, 1 or 2 rather than
 * the constant name.
 */
package com.bratavik.lottery.betting.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 方案类型
 */
public enum SchemeType {
    /**
     * Ids must stay unique, since read returns the first constant whose id matches.
     */
    General(0, "常规"),
    BonusOptimize(1, "奖金优化"),
    Filter(2, "过滤"),;

    private final int id;
    private final String Name;

    SchemeType(int id, String name) {
        this.id = id;
        Name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public final static class TypeAdapter extends com.google.gson.TypeAdapter<SchemeType> {
        public static TypeAdapter create() {
            return new TypeAdapter();
        }

        @Override
        public void write(JsonWriter out, SchemeType value) throws IOException {
            // A null value is written as JSON null instead of failing on getId.
            out.value(value == null ? null : value.getId());
        }

        @Override
        public SchemeType read(JsonReader in) throws IOException {
            // A JSON null reads back as null; nextInt fails on a non-number. An unknown id such as 5
            // reads back as null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            final int id = in.nextInt();
            // Example: id 1 returns BonusOptimize.
            for (SchemeType type : SchemeType.values()) {
                if (type.getId() == id) {
                    return type;
                }
            }

            return null;
        }
    }
}
