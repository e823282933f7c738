/*
 * Checks the web page's voice upload from start to finish. A known byte array is written where
 * AudioRecorder keeps its recording, and a WebFragment page is opened on the API base. The page's
 * JavaScript bridge method audioRecord is then called by reflection. The test waits until the
 * WebView has loaded a javascript:RecorderState(5, null, "...") call, downloads the address that
 * call carries, and asserts the bytes match what was recorded. ApiTestSupport is started before
 * each test and stopped after it, so the requests have a server to reach.
 */
package com.bratavik.lottery.core.views;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bratavik.android.core.utils.InputStreamUtils;
import com.bratavik.android.ui.R;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.AudioRecorder;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.main.MainScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A web page asks the app (bridge "androidBaseListener", audioRecord type 5) to upload the voice
 * just recorded; the file goes up as an upload (90403) and the page is told its address.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentAudioTest {

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.start();
    }

    @After
    public void tearDown() {
        ApiTestSupport.stop();
    }

    @Test
    public void recordedVoiceIsUploadedAndThePageGetsItsAddress() throws Exception {
        byte[] voice = {7, 7, 1, 2, 3};
        File recorded = new File(AudioRecorder.RECORDED_FILE_PATH);
        // The parent directory may not exist in a fresh test environment, and Files.write would
        // throw without it.
        recorded.getParentFile().mkdirs();
        Files.write(recorded.toPath(), voice);
        SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class,
                WebFragment.createIntent("语音", Secrecy.getInstance().getApiBaseUrl() + "voice")).setup().get();
        WebView web = page.findViewById(R.id.bratavik_ui_web_view);

        Object bridge = shadowOf(web).getJavascriptInterface("androidBaseListener");
        // The shadow hands back the bridge only as an Object, so the method is looked up and
        // called by reflection. setAccessible lets the call through even if the bridge's class is
        // not public.
        Method audioRecord = bridge.getClass().getMethod("audioRecord", String.class);
        audioRecord.setAccessible(true);
        audioRecord.invoke(bridge, "{\"recordType\":5}");

        // The capture group takes everything from "http" up to the next quote, so group(1) is
        // exactly the URL string the page was given.
        Pattern told = Pattern.compile("javascript:RecorderState\\(5, null, \"(http[^\"]+)\"");
        // The upload finishes asynchronously, so the last loaded URL is polled until it matches
        // instead of being read once.
        MainScreens.await(() -> told.matcher(String.valueOf(shadowOf(web).getLastLoadedUrl())).find());
        // The matcher built inside the lambda is not kept, so a fresh one is made here; find()
        // must run before group(1) can be read.
        Matcher address = told.matcher(shadowOf(web).getLastLoadedUrl());
        address.find();
        assertArrayEquals(voice, InputStreamUtils.toByte(new URL(address.group(1)).openStream()));
        recorded.delete();
    }
}
