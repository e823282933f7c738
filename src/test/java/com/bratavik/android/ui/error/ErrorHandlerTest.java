/*
 * Tests how errors reach the user. ErrorHandler used as an Rx error callback shows a toast with
 * the given text and then runs its callback. DialogErrorHandler shows the exception message in a
 * dialog that can be closed. createLoadFailure prefers the server message carried by a
 * LotteryRequestError over its default text.
 */
package com.bratavik.android.ui.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.bratavik.android.ui.R;

import com.bratavik.android.ui.UiServices;
import com.bratavik.lottery.core.adapters.HeaderConfig;
import com.bratavik.lottery.core.requests.LotteryRequestError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {

    private Context context;

    @Before
    public void setUp() {
        // the app's own message rules (HeaderConfig.formatErrorMessage)
        UiServices.setUp(new HeaderConfig());
        // The application context is enough for toasts, so no activity is built for the toast
        // tests.
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void failedRequestShowsItsErrorAsAToastThenRunsTheCallback() {
        AtomicBoolean called = new AtomicBoolean();
        // Observable.error calls onError during subscribe, so the toast and the callback have both
        // happened before the asserts, with no looper idle. The toast shows the caller's text
        // "Loading", not the exception message.
        Observable.error(new RuntimeException("timed out"))
            .subscribe(value -> { }, ErrorHandler.create(context, "Loading", () -> called.set(true)));

        assertEquals("Loading", ShadowToast.getTextOfLatestToast());
        assertTrue(called.get());
    }

    @Test
    public void dialogHandlerShowsTheErrorInAClosableDialog() {
        UiServices.DialogHost host = Robolectric.buildActivity(UiServices.DialogHost.class).setup().get();
        // The dialog is added through a fragment transaction, so the idle commits it before it is
        // looked up. It is the only fragment on this host, hence get(0).
        DialogErrorHandler.create(host, host.getSupportFragmentManager()).call(new RuntimeException("offline"));
        ShadowLooper.idleMainLooper();

        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().getFragments().get(0);
        // Here the exception's own message becomes the dialog text.
        assertEquals("offline", ((TextView) dialog.getView().findViewById(R.id.bratavik_ui_message_dialog_message_text_view)).getText().toString());
        // The dialog's 关闭 button closes it, and after the idle the fragment is gone.
        UiServices.button(dialog.getView(), "关闭").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void serverMessageReplacesTheDefaultTextAndOtherErrorsKeepIt() {
        // A LotteryRequestError's message replaces the default. A plain RuntimeException keeps the
        // default 加载失败, and its message "404" is not shown.
        ErrorHandler.createLoadFailure(context).call(new LotteryRequestError("余额不足"));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        ErrorHandler.createLoadFailure(context).call(new RuntimeException("404"));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }
}
