package com.bratavik.lottery.recommend;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.LoginRequest;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import stubs.api.ApiServer;
import stubs.api.Store;

/**
 * Test helper: the runtime pointed at a fresh API stand-in, services registered as the app registers
 * them (the navigation IntentFactory answers an Intent whose action is the method's name and whose
 * "args" extra lists its arguments), a signed-in user, screens opened in the fragment host the app
 * uses, and waits that keep the main looper turning while a request is out.
 */
final class RecommendTestSupport {
    private RecommendTestSupport() {
    }

    static void start(String userName) throws Exception {
        ApiTestSupport.start(ApiTestSupport::recordingIntents);
        if (userName != null) {
            // A first list call seeds the experts (expert1, expert2, station1) as users.
            await(com.bratavik.lottery.recommend.requests.RecommendRequest.create(null).asBodyObservable());
            await(LoginRequest.create().setParams(LoginRequest.Params.create(userName, "demo123")).asBodyObservable());
        }
    }

    static void stop() {
        ApiTestSupport.stop();
    }

    static Store store() throws Exception {
        Field field = ApiServer.class.getDeclaredField("store");
        field.setAccessible(true);
        return (Store) field.get(null);
    }

    /** Opens the fragment as getHost().startFragment does: in a SingleFragmentActivity. */
    static SingleFragmentActivity open(Class<? extends Fragment> fragment, Bundle arguments) {
        SingleFragmentActivity activity = Robolectric.buildActivity(SingleFragmentActivity.class,
                SingleFragmentActivity.newIntent("recommend", fragment, arguments)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Every text shown under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The titles of the seeded recommendations the screen shows, in order. */
    static List<String> titles(View root) {
        List<String> titles = new ArrayList<>(texts(root));
        titles.retainAll(Arrays.asList("二串一稳健", "巴萨稳胆", "阿森纳主场不败", "默西塞德德比看平", "站长冷门", "湖人主胜"));
        return titles;
    }

    /** The first visible view showing exactly this text. */
    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Spaces compared collapsed: how rich text keeps a run of spaces varies.
        if (view instanceof TextView && text.replaceAll("\\s+", " ").equals(((TextView) view).getText().toString().replaceAll("\\s+", " "))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text, or its nearest clickable parent. */
    static void tap(View root, String text) throws Exception {
        View view = waitForText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for a shown dialog to show the text, then taps it. */
    static void tapInDialog(String text) throws Exception {
        AtomicReference<View> found = new AtomicReference<>();
        try {
            waitFor(() -> {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null) {
                    found.set(dialog.getWindow().getDecorView());
                }
            }
            return found.get() != null;
            });
        } catch (AssertionError e) {
            List<String> shown = new ArrayList<>();
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                shown.add(dialog.isShowing() + " " + texts(dialog.getWindow().getDecorView()));
            }
            throw new AssertionError("\"" + text + "\" in no dialog; dialogs " + shown);
        }
        tap(found.get(), text);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached within 10 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /** Waits until the screen shows the text. */
    static View waitForText(View root, String text) throws Exception {
        try {
            waitFor(() -> withText(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; the screen shows " + texts(root));
        }
        return withText(root, text);
    }

    static <T> T await(Observable<T> observable) {
        return ApiTestSupport.await(observable);
    }
}
