/*
 * Shared helpers for the guess screen tests. They sign demo1 in against the stub server, search
 * the laid-out window for visible text or for views with an id, and find a dialog however deeply
 * its fragment managers nest it, waiting for it and returning its submit button.
 */
package com.bratavik.lottery.guess;

import static com.bratavik.lottery.core.ApiTestSupport.pump;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.LoginRequest;


import java.util.List;


/** What the guess screen tests share: the stand-in with demo1 logged in, waiting, and reading the screen. */
final class GuessScreens {

    private GuessScreens() {
    }

    static void startLoggedIn() throws Exception {
        // The server starts before the login request, which is awaited to completion; callers stop
        // it with ApiTestSupport.stop.
        ApiTestSupport.start();
        ApiTestSupport.await(LoginRequest.create()
                .setParams(LoginRequest.Params.create("demo1", "demo123")).asBodyObservable());
    }


    static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // A measure and layout pass at a fixed 720x1280 runs before each search, so views that add
        // their children only during layout have them.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return contains(root, text);
    }

    static boolean contains(View view, String text) {
        // Substring match, limited to views that isShown reports visible together with all their
        // ancestors.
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

    static void collect(View view, int id, List<View> found) {
        // A preorder walk that appends every match, the root included, to found. Callers rely on
        // this order when they take get(0) as the first list item.
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The dialog of that tag, wherever the screen's fragments placed it. */
    static DialogFragment find(FragmentManager manager, String tag) {
        Fragment found = manager.findFragmentByTag(tag);
        // Searches the given manager first, then each fragment's child manager depth-first, and
        // stops at the first hit.
        for (int i = 0; found == null && i < manager.getFragments().size(); i++) {
            found = find(manager.getFragments().get(i).getChildFragmentManager(), tag);
        }
        return (DialogFragment) found;
    }

    static View dialogButton(FragmentActivity activity, String tag) throws InterruptedException {
        // The dialog and its view are both awaited, because the view exists only after the dialog
        // is created.
        pump(() -> find(activity.getSupportFragmentManager(), tag) != null
                && find(activity.getSupportFragmentManager(), tag).getView() != null);
        return find(activity.getSupportFragmentManager(), tag).getView().findViewById(R.id.lottery_guess_common_dialog_submit);
    }
}
