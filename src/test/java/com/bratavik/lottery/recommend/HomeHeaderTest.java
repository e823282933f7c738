/*
 * Checks that the main screens' home page shows a betting-station entry and that tapping it starts
 * the expert profile activity; setUp starts the shared MainScreens, the test sets an empty app
 * config before opening the screen, and tearDown stops it.
 */
package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratavik.lottery.main.MainScreens;
import com.bratavik.lottery.recommend.views.UserProfilePrestrainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The home page's feed brings the header's betting stations, each opening its expert page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2600dp")
public class HomeHeaderTest {
    /**
     * One instance per test: setUp starts it and tearDown stops it, so every test opens screens on
     * a started instance.
     */
    private final MainScreens screens = new MainScreens();

    @Before
    public void setUp() throws Exception {
        screens.start();
    }

    @After
    public void tearDown() throws Exception {
        screens.stop();
    }

    @Test
    public void bettingStationsShowAndOpenTheirExpertPage() throws Exception {
        MainScreens.appConfig("{}"); // no server channels: the built-in tabs, home first
        Activity home = screens.open(new Intent()).get();
        View root = home.getWindow().getDecorView();

        // The tap searches the whole decor view for that text, so it finds the entry wherever the
        // header places it.
        RecommendTestSupport.tap(root, "社区投注站"); // station1's introduction

        // This takes the intent the tap asked to start and removes it from the queue; if nothing
        // was started it is null and the next line fails there.
        Intent expertPage = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(UserProfilePrestrainActivity.class.getName(), expertPage.getComponent().getClassName());
    }
}
