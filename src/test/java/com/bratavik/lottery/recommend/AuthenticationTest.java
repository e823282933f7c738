/*
 * Drives the expert application fragment in a tall window so its whole form is laid out. setUp
 * starts the recommend support as demo1, clears the permission helper's kept instance and grants
 * storage permissions so the picker can open, then opens the fragment. pick answers the picker's
 * started intent with PNG files written to the cache dir, handing the paths back in the
 * select_result extra. The tests then submit and read recommend.applications, or count the photo
 * tiles in the container.
 */
package com.bratavik.lottery.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bratavik.lottery.recommend.views.AuthenticationFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Applying to become an expert: introduction, record photos and ID photos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h1600dp")
public class AuthenticationTest {
    private Activity activity;
    private View root;

    @Before
    public void setUp() throws Exception {
        RecommendTestSupport.start("demo1");
        // The picker needs storage access; the permission helper keeps the first application it saw.
        java.lang.reflect.Field instance = com.tbruyelle.rxpermissions.RxPermissions.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Granting both storage permissions up front lets the picker buttons start their activity
        // straight away, which pick relies on.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = RecommendTestSupport.open(AuthenticationFragment.class, null);
        root = activity.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        RecommendTestSupport.stop();
    }

    /** Taps a picker button and answers it as the image picker does, with these pictures. */
    private void pick(int button, String... names) throws Exception {
        root.findViewById(button).performClick();
        // The picker is the activity just started by the click; its intent is passed to
        // receiveResult so the result answers the request that was made.
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(activity.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file holds a real 40×30 PNG so the fragment can decode it when building a
                // tile.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    @Test
    public void theApplicationIsUploadedAndKeptForReview() throws Exception {
        ((EditText) root.findViewById(RecommendResources.Id.auth_input)).setText("十年足彩分析经验");
        // One record photo and one ID photo are picked; after submit the stored photoUrl and
        // photoUrl2 hold paths under Files/, not the local cache paths.
        pick(RecommendResources.Id.auth_choose_pic, "record.png");
        pick(RecommendResources.Id.id_card_choose_pic, "id.png");

        root.findViewById(RecommendResources.Id.auth_submit).performClick();

        // Submitting uploads the photos and then posts the application, so the test waits for the
        // row instead of checking at once.
        RecommendTestSupport.waitFor(() -> RecommendTestSupport.store().table("recommend.applications").size() == 1);
        JsonObject application = RecommendTestSupport.store().table("recommend.applications").get(0);
        assertEquals("十年足彩分析经验", application.get("introduceMyself").getAsString());
        assertTrue(application.get("photoUrl").getAsString().contains("Files/"));
        assertTrue(application.get("photoUrl2").getAsString().contains("Files/"));
    }

    @Test
    public void deletingAPhotoRedrawsTheRemainingTilesInTheContainer() throws Exception {
        pick(RecommendResources.Id.auth_choose_pic, "a.png", "b.png");
        ViewGroup container = root.findViewById(RecommendResources.Id.images_container);
        // The container's first child is a row of tiles: two picked photos plus the add tile make
        // 3.
        assertEquals(3, ((ViewGroup) container.getChildAt(0)).getChildCount()); // two photos and the add tile

        ((ViewGroup) container.getChildAt(0)).getChildAt(0).findViewById(RecommendResources.Id.recommend_image_layout_del).performClick();

        // Deleting the first photo rebuilds the container as one row holding the remaining photo
        // and the add tile.
        assertEquals(1, container.getChildCount());
        assertEquals(2, ((ViewGroup) container.getChildAt(0)).getChildCount()); // one photo and the add tile
    }

    @Test
    public void anEmptyIntroductionIsAskedFor() throws Exception {
        // With the introduction empty, submit stops at the toast and nothing reaches the table.
        root.findViewById(RecommendResources.Id.auth_submit).performClick();

        assertEquals("请填写自我介绍", ShadowToast.getTextOfLatestToast());
        assertTrue(RecommendTestSupport.store().table("recommend.applications").isEmpty());
    }
}
