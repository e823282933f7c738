package com.bratavik.lottery.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.requests.LoginRequest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import rx.Observable;
import stubs.api.ApiServer;
import stubs.api.Store;

/**
 * Test helper: the app's runtime pointed at a fresh API stand-in, its services registered as the
 * app registers them (the navigation IntentFactory answers an Intent whose action is the method's
 * name), a signed-in user, member screens opened in the fragment host the app uses, and waits that
 * keep the main looper turning while a request is out.
 */
final class MemberTestSupport {
    private MemberTestSupport() {
    }

    static void start(String userName, String password) throws Exception {
        // The scheme adapters LotteryApplication.onCreate registers, before the runtime builds its Gson.
        Field gson = app.core.AppConfig.class.getDeclaredField("gson");
        gson.setAccessible(true);
        gson.set(null, null);
        com.bratavik.lottery.betting.SchemeTypeRegistrar.registerAdapters();
        com.bratavik.lottery.betting.digit.DigitTypeAdapterRegistrar.registerTypeAdapterFactory();
        ApiTestSupport.start(ApiTestSupport::recordingIntents);
        if (userName != null) {
            await(LoginRequest.create().setParams(LoginRequest.Params.create(userName, password)).asBodyObservable());
        }
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPENED = new java.util.ArrayList<>();

    static void stop() {
        // Screens left open would stay subscribed to the process-wide session and see later tests' users.
        for (org.robolectric.android.controller.ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed
            }
        }
        OPENED.clear();
        UserSession.getInstance().logout(false); // the session is process-wide: later tests start as guests
        ApiTestSupport.stop();
    }

    /** The stand-in's state. */
    static Store store() throws Exception {
        Field field = ApiServer.class.getDeclaredField("store");
        field.setAccessible(true);
        return (Store) field.get(null);
    }

    /** The member data the stand-in keeps for a user (real name, ID, cards, pay password range ...). */
    static com.google.gson.JsonObject memberFields(Store.User user) throws Exception {
        java.lang.reflect.Method fields = Class.forName("stubs.api.MemberApi").getDeclaredMethod("fields", Store.User.class);
        fields.setAccessible(true);
        return (com.google.gson.JsonObject) fields.invoke(null, user);
    }

    /** Opens the fragment as getHost().startFragment does: in a SingleFragmentActivity. */
    static SingleFragmentActivity open(Class<? extends Fragment> fragment, Bundle arguments) {
        return launch(SingleFragmentActivity.class, SingleFragmentActivity.newIntent("member", fragment, arguments));
    }

    /** Starts the activity the intent names, as the system would. */
    static <T extends android.app.Activity> T launch(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPENED.add(controller);
        T activity = controller.setup().get();
        // Bindings apply their values on the next frame.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return activity;
    }

    /** The shown text view whose text is exactly this (null when none). */
    static View text(android.app.Activity activity, String text) {
        return ApiTestSupport.find(activity.getWindow().getDecorView(), v -> v instanceof android.widget.TextView
                && v.isShown() && text.contentEquals(((android.widget.TextView) v).getText()));
    }

    static String dump(View view) {
        StringBuilder out = new StringBuilder();
        ApiTestSupport.find(view, v -> {
            if (v instanceof android.widget.TextView) out.append(v.getClass().getSimpleName()).append(v.isShown() ? "+" : "-").append('[').append(((android.widget.TextView) v).getText()).append("] ");
            else if (v instanceof android.view.ViewGroup) out.append(v.getClass().getSimpleName()).append('(').append(((android.view.ViewGroup) v).getChildCount()).append(") ");
            return false;
        });
        return out.toString();
    }

    /** Waits until the activity shows the text, then taps it (or the clickable row around it). */
    static void tap(android.app.Activity activity, String text) throws Exception {
        try {
            waitFor(() -> text(activity, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shown: " + dump(activity.getWindow().getDecorView()));
        }
        View view = text(activity, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) { // a list row: the list's item click
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                ShadowLooper.idleMainLooper();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the OK button of the dialog the screen shows. */
    static void confirm(android.support.v4.app.FragmentActivity activity) throws Exception {
        waitFor(() -> dialog(activity) != null);
        String ok = activity.getString(com.bratavik.android.lottery.R.string.bratavik_ui_ok);
        ApiTestSupport.find(dialog(activity).getDialog().getWindow().getDecorView(), v -> v instanceof android.widget.TextView
                && ok.contentEquals(((android.widget.TextView) v).getText())).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the text into the shown dialog's input and taps its OK button. */
    static void enter(android.support.v4.app.FragmentActivity activity, String text) throws Exception {
        waitFor(() -> dialog(activity) != null);
        ((EditText) ApiTestSupport.find(dialog(activity).getDialog().getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        confirm(activity);
    }

    private static android.support.v4.app.DialogFragment dialog(android.support.v4.app.FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof android.support.v4.app.DialogFragment
                    && ((android.support.v4.app.DialogFragment) fragment).getDialog() != null) {
                return (android.support.v4.app.DialogFragment) fragment;
            }
        }
        return null;
    }

    /** Gives the user a bank card on the stand-in and waits until the app's user info has it. */
    static void addCard(Store.User user, int id, String name, String account) throws Exception {
        com.google.gson.JsonObject card = new com.google.gson.JsonObject();
        card.addProperty("id", id);
        card.addProperty("type", 1);
        card.addProperty("name", name);
        card.addProperty("account", account);
        card.addProperty("maskedAccount", "**** " + account.substring(account.length() - 4));
        card.addProperty("endNoText", "尾号" + account.substring(account.length() - 4));
        memberFields(user).getAsJsonArray("banks").add(card);
        int cards = memberFields(user).getAsJsonArray("banks").size();
        UserSession.getInstance().refreshUserInfo(false);
        waitFor(() -> UserSession.getInstance().getUserInfo().getBanks() != null
                && UserSession.getInstance().getUserInfo().getBanks().length == cards);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** Turns the main looper until the condition holds, at most 10 seconds. */
    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached within 10 s; last message: "
                        + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    static <T> T await(Observable<T> observable) {
        return ApiTestSupport.await(observable);
    }
}
