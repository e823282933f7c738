/*
 * Checks that the Gson built by AppRuntime.init maps an ItemList of DebugUrl to and from a plain
 * JSON array, keeping element order and field values, and reads JSON null as a null list.
 */
package com.bratavik.lottery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.core.AppConfig;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.DebugUrl;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Gson that AppRuntime.init builds reads and writes ItemList fields as JSON arrays.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemListJsonTest {

    @Before
    public void setUp() {
        // init must run before AppConfig.getGson, because the Gson under test is the one it
        // builds.
        AppRuntime.init(RuntimeEnvironment.getApplication(), "Lottery", 0);
    }

    @Test
    public void itemListsRoundTripAsArrays() {
        ItemList<DebugUrl> urls = AppConfig.getGson().fromJson(
                "[{\"name\":\"a\",\"url\":\"http://a/\"},{\"name\":\"b\",\"url\":\"http://b/\"}]",
                new TypeToken<ItemList<DebugUrl>>() {}.getType());

        assertEquals(2, urls.size());
        assertEquals("http://b/", urls.get(1).getUrl());
        String json = AppConfig.getGson().toJson(urls, new TypeToken<ItemList<DebugUrl>>() {}.getType());
        // Writing the list back gives exactly the input text, so element order, field order and
        // values all survive the round trip.
        assertEquals("[{\"name\":\"a\",\"url\":\"http://a/\"},{\"name\":\"b\",\"url\":\"http://b/\"}]", json);
        // JSON null reads as a null list, not an empty one.
        assertNull(AppConfig.getGson().fromJson("null", new TypeToken<ItemList<DebugUrl>>() {}.getType()));
    }
}
