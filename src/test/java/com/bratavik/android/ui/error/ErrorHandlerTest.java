package com.bratavik.android.ui.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bratavik.android.ui.UiServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    private Context context;

    @Before
    public void setUp() {
        UiServices.setUp();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void failedRequestShowsItsErrorAsAToastThenRunsTheCallback() {
        AtomicBoolean called = new AtomicBoolean();
        Observable.error(new RuntimeException("timed out"))
            .subscribe(value -> { }, ErrorHandler.create(context, "Loading", () -> called.set(true)));

        assertEquals("Loading: timed out", ShadowToast.getTextOfLatestToast());
        assertTrue(called.get());
    }

    @Test
    public void loadFailureCarriesTheDefaultText() {
        ErrorHandler.createLoadFailure(context).call(new RuntimeException("404"));
        assertEquals("加载失败: 404", ShadowToast.getTextOfLatestToast());
    }
}
