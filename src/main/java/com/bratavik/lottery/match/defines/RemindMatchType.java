/*
 * Scope of matches for which reminders are received, serialized by Gson as the ordinal, so All
 * must stay 0 and Attention 1 for stored values to read back.
 */
package com.bratavik.lottery.match.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 接收比赛提醒的类型
 */
public enum RemindMatchType {

    All,
    Attention;

    public final static class TypeAdapter extends com.google.gson.TypeAdapter<RemindMatchType> {

        @Override
        public RemindMatchType read(JsonReader reader) throws IOException {
            // Any int other than 0 or 1 throws ArrayIndexOutOfBoundsException.
            return RemindMatchType.values()[reader.nextInt()];
        }

        @Override
        public void write(JsonWriter writer, RemindMatchType value) throws IOException {
            writer.value(value == null ? null : value.ordinal());
        }

        private TypeAdapter() {

        }

        public static TypeAdapter create() {
            return new TypeAdapter();
        }
    }
}
