/*
 * Checks the JSON forms that the registrar's adapters give the app's Gson: MatchResultType is read
 * and written by its id, remind types by ordinal, and MatchEventType by its server id. setUp runs
 * MatchTestSupport.start, which clears the cached Gson in AppConfig and registers the adapters
 * before that Gson is built again.
 */
package com.bratavik.lottery.match.defines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.match.MatchTestSupport;
import com.bratavik.lottery.match.models.MatchEventType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.core.AppConfig;

/**
 * The JSON forms of the remind settings and match results, as the registrar installs them.
 */
@RunWith(RobolectricTestRunner.class)
public class EnumTypeAdaptersTest {

    private Gson gson;

    @Before
    public void setUp() throws Exception {
        // The app's Gson, with the adapters that the registrar installs at the application's start.
        MatchTestSupport.start();
        // Read after start. A Gson built before the registration would lack these adapters.
        gson = AppConfig.getGson();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void matchResultIsWrittenAndReadByItsId() {
        assertEquals("-1", gson.toJson(MatchResultType.Lose));
        assertEquals(MatchResultType.Draw, gson.fromJson("0", MatchResultType.class));
        assertEquals(MatchResultType.Win, gson.fromJson("1", MatchResultType.class));
        // An id that matches no result reads as null rather than throwing, and a null id also
        // gives null.
        assertNull(gson.fromJson("5", MatchResultType.class));
        assertNull(MatchResultType.getMatchResultType(null));
    }

    @Test
    public void remindTypesAreStoredByOrdinal() {
        // Sound is read from ordinal 0 and Popups from 2. Vibrate is written as 1.
        List<MatchScoreRemindType> types = gson.fromJson("[0,2]", new TypeToken<List<MatchScoreRemindType>>() {
        }.getType());
        assertEquals(Arrays.asList(MatchScoreRemindType.Sound, MatchScoreRemindType.Popups), types);
        assertEquals("[1]", gson.toJson(Arrays.asList(MatchScoreRemindType.Vibrate)));
        // A round trip through the adapter must return the same value.
        assertEquals(RemindMatchType.Attention, gson.fromJson(gson.toJson(RemindMatchType.Attention), RemindMatchType.class));
    }

    @Test
    public void matchEventIsReadByServerIdNotOrder() {
        // Ids are not in declaration order: 9 is the second yellow, 2 the red card.
        assertEquals(MatchEventType.Yellow2Red, gson.fromJson("9", MatchEventType.class));
        assertEquals(MatchEventType.RedCard, gson.fromJson("2", MatchEventType.class));
        // 4 matches no event id, so it reads as null.
        assertNull(gson.fromJson("4", MatchEventType.class));
        assertEquals("11", gson.toJson(MatchEventType.ChangePlayer));
    }
}
