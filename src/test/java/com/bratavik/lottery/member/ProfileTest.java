/*
 * Tests the profile page against the stub server: the user name and avatar it shows, a number and
 * a bio typed into its dialogs and saved as member fields, and an avatar chosen, cropped and
 * uploaded. Each test opens MineFilesFragment in a SingleFragmentActivity and drives it by tapping
 * labels or clicking views. It then reads the stub store's demo user to see what reached the
 * server. The avatar test plays the picker and crop activities itself, answering their intents
 * through Robolectric's receiveResult.
 */
package com.bratavik.lottery.member;

import com.bratavik.lottery.core.ApiTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.member.views.MineFilesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.api.Store;

/** The profile page: entering the QQ number saves it on the server and shows it on the page; a new avatar is uploaded and set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        MemberTestSupport.start("demo1", "demo123");
    }

    @After
    public void tearDown() {
        MemberTestSupport.stop();
    }

    @Test
    public void showsTheUserNameAndAvatar() throws Exception {
        Store.User user = MemberTestSupport.store().findUser("demo1");
        // The avatar is set in the store and the session refreshed and awaited, so the page reads
        // this URL when it opens.
        user.avatar = "http://127.0.0.1/Files/demo1.png";
        com.bratavik.lottery.core.UserSession.getInstance().refreshUserInfo(false);
        MemberTestSupport.waitFor(() -> user.avatar.equals(com.bratavik.lottery.core.UserSession.getInstance().getUserInfo().getAvatar()));

        SingleFragmentActivity activity = MemberTestSupport.open(MineFilesFragment.class, null);

        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "demo1") != null);
        // The avatar view's image request (Glide keeps it in the view's tag) is for the user's avatar.
        android.view.View avatar = ApiTestSupport.find(activity.getWindow().getDecorView(), v -> v instanceof de.hdodenhof.circleimageview.CircleImageView);
        // The tag's class is not visible here, so its model field is read by reflection;
        // setAccessible lets the field be read whatever its access.
        java.lang.reflect.Field model = avatar.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(user.avatar, model.get(avatar.getTag()));
    }

    @Test
    public void qqNumberIsSavedAndShown() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(MineFilesFragment.class, null);
        MemberTestSupport.tap(activity, "QQ");

        MemberTestSupport.enter(activity, "12345678");

        // The saved value is looked for under the qq key of the user's member fields, and then on
        // the page once it shows there.
        MemberTestSupport.waitFor(() -> MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1")).has("qq"));
        assertEquals("12345678", MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1")).get("qq").getAsString());
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "12345678") != null);
    }

    /** The avatar: a picture chosen in the picker, cropped, decoded and uploaded, then set on the server. */
    @Test
    public void avatarIsCroppedUploadedAndSet() throws Exception {
        // Both storage permissions are granted up front so the page can start the picker without
        // asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SingleFragmentActivity activity = MemberTestSupport.open(MineFilesFragment.class, null);
        MemberTestSupport.waitFor(() -> MemberTestSupport.text(activity, "demo1") != null);
        View avatar = ApiTestSupport.find(activity.getWindow().getDecorView(), v -> v instanceof de.hdodenhof.circleimageview.CircleImageView);
        // Walks up from the image until it finds a clickable ancestor, since the tap is handled by
        // the row and not by the image.
        while (!avatar.isClickable()) { // the image's row takes the tap
            avatar = (View) avatar.getParent();
        }
        avatar.performClick();
        // Idling the main looper lets the source dialog tagged AVATAR be added before it is looked
        // up.
        ShadowLooper.idleMainLooper();
        DialogFragment sources = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AVATAR");
        View gallery = ApiTestSupport.find(sources.getView(), v -> v instanceof TextView && "从相册选择".contentEquals(((TextView) v).getText()));
        while (!gallery.isClickable()) {
            gallery = (View) gallery.getParent();
        }
        gallery.performClick();
        ShadowLooper.idleMainLooper();

        // An empty temp file gives the picker's result a real path.
        File picture = File.createTempFile("avatar", ".png");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // The picker is answered with the chosen path in the select_result list extra, and the
        // page then starts the crop activity.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop's output URI is where the page reads the result from, so a 40 by 40 PNG is
        // written there before the crop result is delivered.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A null data intent is used because the cropped image is taken from the output file.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

        MemberTestSupport.waitFor(() -> MemberTestSupport.store().findUser("demo1").avatar != null);
        // The stored avatar now holds a Files/ path, showing the upload's result was set on the
        // user.
        assertTrue(MemberTestSupport.store().findUser("demo1").avatar.contains("Files/"));
    }

    @Test
    public void bioIsCutAtTheMostTheBasicDataAllows() throws Exception {
        SingleFragmentActivity activity = MemberTestSupport.open(MineFilesFragment.class, null);
        MemberTestSupport.tap(activity, "个人简介");

        // new char[201] is filled with NUL characters, and replace turns each one into the same
        // character, giving a string 201 long.
        MemberTestSupport.enter(activity, new String(new char[201]).replace('\0', '彩')); // basic data: at most 200

        MemberTestSupport.waitFor(() -> MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1")).has("bio"));
        // 201 characters in, 200 saved: the text is cut to the limit rather than refused.
        assertEquals(200, MemberTestSupport.memberFields(MemberTestSupport.store().findUser("demo1")).get("bio").getAsString().length());
    }
}
