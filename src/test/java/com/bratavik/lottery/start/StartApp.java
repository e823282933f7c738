package com.bratavik.lottery.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command, not a test: surefire's default includes (names ending in Test)
 * leave it out, and the command names it:
 * <pre>mvn -q -B test -Dtest=StartApp [-Dstart.route=Mine|'{"targetName":"LiveScore"}'] [-Dstart.tap=同意,...] [-Dstart.png=file]</pre>
 * It starts the stand-in servers, boots the application the manifest names, opens the manifest's
 * launcher as a user would (with a route: as the deep link {@code ...?route=<json>} that the
 * launcher reads; a bare name stands for {@code {"targetName":"<name>"}}), follows each activity
 * it starts to the screen it leads to, prints the visible texts of the windows and writes a PNG
 * of the screen. {@code start.tap} lists texts that a user taps, in order, each once it shows in
 * a window (the agreement dialog's 同意 lets a route go on).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /** Stand-in servers started when present: classes with static start(int), stop() and DEFAULT_PORT. */
    private static final String SERVERS = "stubs.api.ApiServer,stubs.im.ImServer";
    private static final int MAX_SCREENS = 6;

    private final List<Class<?>> startedServers = new ArrayList<>();

    @Before
    public void startServers() throws Exception {
        for (String name : System.getProperty("start.servers", SERVERS).split(",")) {
            Class<?> server;
            try {
                server = Class.forName(name.trim());
            } catch (ClassNotFoundException notBuilt) {
                continue;
            }
            server.getMethod("start", int.class).invoke(null, server.getField("DEFAULT_PORT").getInt(null));
            startedServers.add(server);
            System.out.println("started stand-in " + server.getName());
        }
    }

    @After
    public void stopServers() throws Exception {
        for (Class<?> server : startedServers) {
            server.getMethod("stop").invoke(null);
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        String route = System.getProperty("start.route", "");
        if (!route.isEmpty()) {
            String json = route.startsWith("{") ? route : "{\"targetName\":\"" + route + "\"}";
            intent.setAction(Intent.ACTION_VIEW)
                    .setData(Uri.parse("app://start?route=" + URLEncoder.encode(json, "UTF-8")));
        }
        long settleMillis = Long.parseLong(System.getProperty("start.wait", "5000"));
        List<String> taps = new ArrayList<>();
        for (String tap : System.getProperty("start.tap", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                taps.add(tap.trim());
            }
        }

        List<ActivityController<? extends Activity>> opened = new ArrayList<>();
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            ComponentName target = resolve(app, intent);
            System.out.println("opens " + target.getClassName());
            if (!opened.isEmpty()) {
                // the screen left behind stops, and goes away if it finished
                ActivityController<? extends Activity> previous = opened.get(opened.size() - 1);
                previous.pause().stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            opened.add(Robolectric.buildActivity(
                    Class.forName(target.getClassName()).asSubclass(Activity.class), intent).setup());
            intent = awaitNextActivity(app, settleMillis, taps, opened.get(opened.size() - 1).get());
            while (intent == null && opened.size() > 1 && opened.get(opened.size() - 1).get().isFinishing()
                    && !opened.get(opened.size() - 2).get().isFinishing()) {
                // a screen that closed hands its result to the screen below, which shows again
                ActivityController<? extends Activity> closed = opened.remove(opened.size() - 1);
                System.out.println("closes " + closed.get().getClass().getName());
                try {
                    shadowOf(opened.get(opened.size() - 1).get()).receiveResult(closed.get().getIntent(),
                            shadowOf(closed.get()).getResultCode(), shadowOf(closed.get()).getResultIntent());
                } catch (NullPointerException e) {
                    if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) {
                        throw e; // else it was opened for no result
                    }
                }
                closed.pause().stop().destroy();
                opened.get(opened.size() - 1).resume();
                intent = awaitNextActivity(app, settleMillis, taps, opened.get(opened.size() - 1).get());
            }
        }
        List<View> activityWindows = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : opened) {
            activityWindows.add(controller.get().getWindow().getDecorView());
        }
        show(opened.get(opened.size() - 1).get(), activityWindows);
    }

    private static ComponentName resolve(Application app, Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalStateException("no activity for " + intent);
        }
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Runs the main looper (its clock and real time, for timers on other threads) until an activity is started. */
    private static Intent awaitNextActivity(Application app, long settleMillis, List<String> taps, Activity top) throws InterruptedException {
        long end = System.currentTimeMillis() + settleMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!taps.isEmpty() && tap(taps.get(0), top.getWindow().getDecorView())) {
                System.out.println("tapped " + taps.remove(0));
                end = System.currentTimeMillis() + settleMillis;
                continue;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null || System.currentTimeMillis() > end) {
                return next;
            }
            Thread.sleep(100);
        }
    }

    /** Taps the first shown view, in the top screen or a window above it, whose text is the given one; a list row through its list. */
    private static boolean tap(String text, View screen) {
        String[] typed = text.split("=", 2); // 用户名=demo1 types demo1 into the empty field of that hint
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<String> names = new ArrayList<>(java.util.Arrays.asList(global.getViewRootNames()));
        java.util.Collections.reverse(names);
        for (String name : names) {
            View root = global.getRootView(name);
            if (root != screen && root != null && ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type
                    == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                continue; // the top screen covers the screens below it
            }
            View view = root == null ? null : find(root, typed[0]);
            if (view instanceof EditText && typed.length == 2) {
                ((EditText) view).setText(typed[1]);
                return true;
            }
            if (view != null && !view.isClickable()) {
                // a list row: its list takes the tap
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                return list.performItemClick(view, position, list.getItemIdAtPosition(position));
            }
            if (view != null) {
                view.performClick();
                return true;
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString().trim())
                || view instanceof EditText && ((EditText) view).length() == 0 && text.equals(String.valueOf(((EditText) view).getHint())))) {
            // as a finger does, the tap lands on the clickable view around the text; a text that takes no tap is passed over
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View
                    && !(target.getParent() instanceof android.widget.AdapterView)) {
                target = (View) target.getParent();
            }
            if (target.isClickable() || target.getParent() instanceof android.widget.AdapterView) {
                return target;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void show(Activity screen, List<View> activityWindows) throws Exception {
        List<View> windows = new ArrayList<>();
        View decor = screen.getWindow().getDecorView();
        windows.add(decor);
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && !activityWindows.contains(root) && root.isShown()) {
                windows.add(root);
            }
        }
        System.out.println("screen: " + screen.getClass().getName());
        for (View window : windows) {
            System.out.println("window " + (window == decor ? "activity" : "dialog or pop-up") + ":");
            printTexts(window);
        }

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (View window : windows.subList(1, windows.size())) {
            // dialogs and pop-ups: dimmed behind, centred as their windows are by default
            canvas.drawColor(0x99000000);
            int save = canvas.save();
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        File png = new File(System.getProperty("start.png",
                System.getProperty("buildDir", "target") + "/start.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
