/*
 * Round-trips a five-byte photo through PhotoUploads.uploadPhoto against the ApiTestSupport
 * server. The call gives back one path per photo, and opening that path as a URL must return the
 * same bytes.
 */
package com.bratavik.lottery.core.navigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bratavik.android.core.utils.InputStreamUtils;
import com.bratavik.lottery.core.ApiTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Collections;

/**
 * A photo goes up as a signed multipart POST and comes back under the path the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadsTest {

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void uploadedPhotoIsServedBack() throws Exception {
        byte[] photo = {1, 2, 3, 4, 5};

        // uploadPhoto takes a list of byte arrays, and await blocks until it delivers its single
        // String[] result.
        String[] paths = ApiTestSupport.await(PhotoUploads.uploadPhoto(Collections.singletonList(photo)));

        assertEquals(1, paths.length);
        // The path is a full URL that the server serves, so reading it back compares the stored
        // bytes one by one.
        assertArrayEquals(photo, InputStreamUtils.toByte(new URL(paths[0]).openStream()));
    }
}
