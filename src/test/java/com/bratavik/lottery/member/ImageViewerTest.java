/*
 * Tests ImageDisplayActivity against the stubbed API as a guest. The first test puts two PNGs into
 * ApiServer's private static files map by reflection. It builds their URLs from the base of the
 * default aspx URL plus "Files/" and opens the viewer on index 1. It then checks the pager page
 * and the indicator, waits for a bitmap to load, and taps it to close. The second test opens on
 * index 0 with no files seeded and checks only the indicator.
 */
package com.bratavik.lottery.member;

import com.bratavik.lottery.core.ApiTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.member.views.ImageDisplayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import stubs.api.ApiServer;

/** The image viewer opened on the second of two pictures the server holds; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageViewerTest {

    @Before
    public void setUp() throws Exception {
        // A guest session, since the viewer needs no login.
        MemberTestSupport.start(null, null);
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void chosenPictureIsShownAndATapCloses() throws Exception {
        // Two pictures on the server, as uploads leave them under Files/.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // files is a private static map from path to bytes; the keys "1/a.png" and "1/b.png" match
        // the URL paths after "Files/".
        Field files = ApiServer.class.getDeclaredField("files");
        files.setAccessible(true);
        ((Map<String, byte[]>) files.get(null)).put("1/a.png", png.toByteArray());
        ((Map<String, byte[]>) files.get(null)).put("1/b.png", png.toByteArray());
        // Dropping "Default.aspx" leaves the server base, so base + "Files/1/a.png" addresses the
        // first seeded entry.
        String base = com.bratavik.lottery.core.Secrecy.getInstance().getDefaultAspxUrl().replace("Default.aspx", "");

        ImageDisplayActivity activity = MemberTestSupport.launch(ImageDisplayActivity.class,
                ImageDisplayActivity.buildIntent(new String[]{base + "Files/1/a.png", base + "Files/1/b.png"}, 1));
        ViewPager pager = activity.findViewById(R.id.core_activity_image_display_pager);

        // Index 1 opens the second page, and the indicator shows position plus one over the count:
        // "2/2".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.core_activity_image_display_indicator)).getText().toString());
        // Images load asynchronously, so the wait runs until an ImageView in the pager holds a
        // BitmapDrawable.
        MemberTestSupport.waitFor(() -> ApiTestSupport.find(pager, v -> v instanceof ImageView
                && ((ImageView) v).getDrawable() instanceof BitmapDrawable) != null);
        ApiTestSupport.find(pager, v -> v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable).performClick();
        // Finishing is asserted right after the click, with no looper wait.
        assertTrue(activity.isFinishing());
    }

    /** Opened on the first picture, the indicator shows its place before any swipe. */
    @Test
    public void indicatorShowsTheFirstPicture() throws Exception {
        // No files are seeded here; the indicator is set from the index before any picture loads.
        String base = com.bratavik.lottery.core.Secrecy.getInstance().getDefaultAspxUrl().replace("Default.aspx", "");
        ImageDisplayActivity activity = MemberTestSupport.launch(ImageDisplayActivity.class,
                ImageDisplayActivity.buildIntent(new String[]{base + "Files/1/a.png", base + "Files/1/b.png"}, 0));
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.core_activity_image_display_indicator)).getText().toString());
    }
}
