package com.bratavik.lottery.match;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.VersionRequest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the stand-in with basic data loaded, screens opened in the app's fragment host, and view lookups. */
public final class MatchTestSupport {
    private MatchTestSupport() {
    }

    public static void start() throws Exception {
        // As at the application's start: the part's Gson adapters are registered before the runtime
        // builds its Gson (a fresh process has none built yet; earlier tests in this JVM did build one).
        java.lang.reflect.Field gson = app.core.AppConfig.class.getDeclaredField("gson");
        gson.setAccessible(true);
        gson.set(null, null);
        com.bratavik.lottery.match.TypeAdapterRegistrar.registerTypeAdapters();
        ApiTestSupport.start();
        // Basic data names the stand-in's address, which differs per test: start without any, as a fresh install.
        java.lang.reflect.Field basicData = com.bratavik.lottery.core.BaseDataManager.class.getDeclaredField("instance");
        basicData.setAccessible(true);
        basicData.set(null, null);
        // The app loads its basic data (feed links, analysis, database and push config) with the first answer.
        ApiTestSupport.await(VersionRequest.create().asBodyObservable());
    }

    /** Changes a match on the server, as its live feed and score lists then show it ("footballChanges" or "basketballChanges"). */
    public static void change(String table, int scheduleId, String field, int value) {
        for (com.google.gson.JsonObject row : stubs.api.ApiServer.store().table(table)) {
            if (row.get("scheduleId").getAsInt() == scheduleId) {
                row.addProperty(field, value);
            }
        }
    }

    public static SingleFragmentActivity open(String title, Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = SingleFragmentActivity.newIntent(title, fragment, args);
        return open(SingleFragmentActivity.class, intent);
    }

    /** The screen that one of the calculator tab's buttons (draw results, data home) opens. */
    public static Activity openFromCalculator(int button) {
        Activity calculator = open("", com.bratavik.lottery.main.views.CalculatorFragment.class, null);
        calculator.findViewById(button).performClick();
        return open(SingleFragmentActivity.class, org.robolectric.Shadows.shadowOf(calculator).getNextStartedActivity());
    }

    public static <T extends Activity> T open(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent);
        controller.get().setTheme(com.bratavik.lottery.core.R.style.Core_Theme);
        return controller.setup().get();
    }


    /** The texts of the visible TextViews under the activity's window, laid out on a phone screen. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible TextViews under a root (a popup's content), laid out on a phone screen. */
    public static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static boolean shows(Activity activity, String text) {
        return texts(activity).contains(text);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the text as a user would: the nearest view around it that reacts to taps gets the click. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    public static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first visible view showing the text. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
