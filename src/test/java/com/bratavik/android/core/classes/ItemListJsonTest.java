/*
 * Checks that ItemList fields parsed by Gson through ItemList.TypeAdapter keep their element type,
 * so toArray() gives a correctly typed array even when empty, and that find returns a match or
 * null.
 */
package com.bratavik.android.core.classes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ItemListJsonTest {

    static class Pair {
        int code;
        String name;
    }

    static class Body {
        ItemList<Pair> records;
        ItemList<Integer> ids;
    }

    /**
     * The adapter is registered for the raw ItemList class; each field's generic declaration in
     * Body supplies its element type.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(ItemList.class, ItemList.TypeAdapter.create()).create();

    @Test
    public void parsedListsHandBackArraysOfTheDeclaredType() {
        Body body = gson.fromJson("{\"records\":[{\"code\":1,\"name\":\"a\"},{\"code\":2,\"name\":\"b\"}],\"ids\":[]}", Body.class);

        // callers cast toArray() to the element array type (Parcel.writeTypedArray)
        Pair[] records = body.records.toArray();
        assertEquals(2, records.length);
        assertEquals("b", body.records.find(p -> p.code == 2).name);
        assertNull(body.records.find(p -> p.code == 3));
        // An empty JSON array must still yield Integer[]; a plain Object[] would fail this
        // assignment with ClassCastException.
        Integer[] ids = body.ids.toArray();
        assertEquals(0, ids.length);
    }
}
