/*
 * Tests the camera helpers. createCameraIntent hands a new output file to its callback and returns
 * an ACTION_IMAGE_CAPTURE intent that writes to it, or returns null with a toast when nothing can
 * handle that action. handleCameraResult accepts a result only when it is RESULT_OK and the file
 * exists. installCamera must run before createCameraIntent for the intent to resolve.
 */
package com.bratavik.android.ui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import com.bratavik.android.ui.UiServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CameraIntentsTest {

    private Activity activity;

    @Before
    public void setUp() {
        UiServices.setUp();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Registers one activity for ACTION_IMAGE_CAPTURE in the shadow package manager, so intent
     * resolution finds a camera app.
     */
    private void installCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @Test
    public void photoIsTakenIntoATemporaryFileAndAccepted() throws Exception {
        installCamera();
        AtomicReference<File> photo = new AtomicReference<>();

        // The callback gets the file before the intent is returned, so photo is already set here.
        Intent intent = CameraIntents.createCameraIntent(activity, photo::set);

        // EXTRA_OUTPUT is a file Uri pointing at the same file the callback received.
        assertEquals(Uri.fromFile(photo.get()), intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Writes one byte so the output file exists, as it would once a camera app has saved a
        // photo.
        try (FileOutputStream out = new FileOutputStream(photo.get())) {
            out.write(1);
        }
        assertTrue(CameraIntents.handleCameraResult(activity, Activity.RESULT_OK, photo.get()));
    }

    @Test
    public void noCameraAppGivesNoIntentAndSaysSo() {
        // No camera is registered in this test, so there is no intent, only the 没有可用的相机 toast.
        assertNull(CameraIntents.createCameraIntent(activity, file -> { }));
        assertEquals("没有可用的相机", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPhotoIsRefused() {
        // This file is never created.
        File missing = new File(activity.getCacheDir(), "none.jpg");
        assertFalse(CameraIntents.handleCameraResult(activity, Activity.RESULT_OK, missing));
        assertEquals("没有获取到照片", ShadowToast.getTextOfLatestToast());
        // A cancelled capture is refused as well; its toast is not checked.
        assertFalse(CameraIntents.handleCameraResult(activity, Activity.RESULT_CANCELED, missing));
    }
}
