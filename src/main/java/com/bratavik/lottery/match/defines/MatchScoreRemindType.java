/*
 * Ways a score reminder can be delivered, with a Gson adapter that stores each one as its ordinal,
 * so the declaration order of Sound, Vibrate and Popups is part of the stored format.
 */
package com.bratavik.lottery.match.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public enum MatchScoreRemindType {

    Sound,
    Vibrate,
    Popups;

    public static final class TypeAdapter extends com.google.gson.TypeAdapter<MatchScoreRemindType> {

        @Override
        public MatchScoreRemindType read(JsonReader reader) throws IOException {
            // An int outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            return MatchScoreRemindType.values()[reader.nextInt()];
        }

        @Override
        public void write(JsonWriter writer, MatchScoreRemindType value) throws IOException {
            writer.value(value == null ? null : value.ordinal());
        }

        private TypeAdapter() {

        }

        public static TypeAdapter create() {
            return new TypeAdapter();
        }
    }
}
