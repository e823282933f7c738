package com.bratavik.lottery.guess;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.LoginRequest;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** What the guess screen tests share: the stand-in with demo1 logged in, waiting, and reading the screen. */
final class GuessScreens {

    private GuessScreens() {
    }

    static void startLoggedIn() throws Exception {
        ApiTestSupport.start();
        ApiTestSupport.await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
    }

    static void pump(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return contains(root, text);
    }

    static boolean contains(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
