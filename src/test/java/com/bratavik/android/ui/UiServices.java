/*
 * Builds the ServiceRegistry that the ui kit resolves through ServiceLocator, with small
 * implementations for the title-bar factory, progress dialog, login, fragment visibility, empty
 * state and intent creation. setUp() must run before any screen or dialog is built: it initialises
 * AppConfig, installs the registry's resolver and clears BaseDialogFragment's static showing flag.
 * Login reads the static loggedIn flag and the shared loginStates subject, so tests steer login by
 * changing those. DialogHost records every dialog event, and button() finds a dialog button by its
 * text.
 */
package com.bratavik.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bratavik.android.ui.contract.DialogProvider;
import com.bratavik.android.ui.contract.EmptyStateInfo;
import com.bratavik.android.ui.contract.FragmentVisibility;
import com.bratavik.android.ui.contract.IntentCreator;
import com.bratavik.android.ui.contract.LoginProvider;
import com.bratavik.android.ui.contract.StateViewFactory;
import com.bratavik.android.ui.defines.LoginState;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.inject.ServiceRegistry;
import app.rx.retry.RetryWhenOperator;
import rx.Observable;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

/**
 * The services the ui kit looks up, registered the way the app's ServiceRegistry.setup does, with
 * small test implementations.
 */
public final class UiServices {

    /**
     * Read by Login.isLoggedIn; setUp() puts it back to true each time it runs.
     */
    public static boolean loggedIn = true;
    /** The provider's login states; it starts logged in, as the app does after a saved login. */
    public static final BehaviorSubject<LoginState> loginStates = BehaviorSubject.create(LoginState.LOGIN);

    /** The login screen the gate opens. */
    public static class LoginActivity extends Activity {
    }

    /** A screen with the ui theme that collects its dialogs' events, as the app's screens do. */
    public static class DialogHost extends com.bratavik.android.ui.views.BaseFragmentActivity {
        /**
         * Every event handleDialogEvent receives, in arrival order; tests read them by index.
         */
        public final java.util.List<com.bratavik.android.ui.dialogs.BaseDialogFragment.DialogEvent> events = new java.util.ArrayList<>();
        /**
         * Optional hook called after the event is recorded; its Boolean result is not used.
         */
        public rx.functions.Func2<android.support.v4.app.DialogFragment, com.bratavik.android.ui.dialogs.BaseDialogFragment.DialogEvent, Boolean> forward;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the screen's views are created with the ui
            // kit's attributes.
            setTheme(R.style.Bratavik_UI_Theme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void handleDialogEvent(android.support.v4.app.DialogFragment dialog, com.bratavik.android.ui.dialogs.BaseDialogFragment.DialogEvent event) {
            events.add(event);
            if (forward != null) {
                forward.call(dialog, event);
            }
        }
    }

    /** The button with this text in a view tree, or null. */
    public static Button button(View root, String text) {
        // Searches depth-first in child order and returns the first match. contentEquals compares
        // against the label as a CharSequence. A view that is neither a matching Button nor a
        // group yields null.
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = button(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only static members; no instances.
     */
    private UiServices() {
    }

    /**
     * Uses the test Header as the title-bar factory.
     */
    public static ServiceRegistry setUp() {
        return setUp(new Header());
    }

    /** As setUp(), with the given title-bar factory (the app's own HeaderConfig, say). */
    public static ServiceRegistry setUp(StateViewFactory header) {
        // Reset here so a test that turned login off does not carry that into the next setUp.
        loggedIn = true;
        Context app = RuntimeEnvironment.getApplication();
        // AppConfig is initialised before anything registered can be used.
        AppConfig.init(app, "test", android.R.drawable.sym_def_app_icon, null);
        ServiceRegistry registry = new ServiceRegistry();
        registry.register(StateViewFactory.class, header);
        registry.register(DialogProvider.class, new Progress());
        registry.register(LoginProvider.class, new Login());
        registry.register(FragmentVisibility.class, new FragmentVisibility() {
            @Override public void showFragment(Fragment fragment) { }
            @Override public void showActivity(FragmentActivity activity) { }
            @Override public void hideFragment(Fragment fragment) { }
            @Override public void hideActivity(FragmentActivity activity) { }
        });
        registry.register(EmptyStateInfo.class, new EmptyStateInfo() {
            @Override public int getEmptyImageRes() { return 0; }
            @Override public CharSequence getEmptyTips() { return "nothing here"; }
        });
        // The intent creator returns null for any data.
        registry.register(IntentCreator.class, (Map<String, Object> data) -> null);
        // From here on, ServiceLocator resolves from this registry; a later setUp() call replaces
        // it.
        ServiceLocator.setResolver(registry.getResolver());
        // A dialog left open by an earlier test would keep the "one dialog at a time" flag set.
        try {
            // getDeclaredField throws if the static field is absent, which surfaces as an
            // AssertionError at setup.
            java.lang.reflect.Field showing = com.bratavik.android.ui.dialogs.BaseDialogFragment.class.getDeclaredField("showing");
            showing.setAccessible(true);
            showing.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return registry;
    }

    /**
     * createView yields a "help" button, and createViewWithRetry yields a "back" button whose
     * click calls the retry handler. createLoadingView yields a TextView carrying the page-header
     * title id, so code looking up that id finds it.
     */
    static class Header implements StateViewFactory {
        @Override
        public View createView(Context context) {
            Button help = new Button(context);
            help.setText("help");
            return help;
        }

        @Override
        public View createViewWithRetry(Context context, Action0 retryHandler) {
            Button back = new Button(context);
            back.setText("back");
            back.setOnClickListener(v -> retryHandler.call());
            return back;
        }

        @Override
        public View createLoadingView(Context context, boolean withMessage) {
            TextView title = new TextView(context);
            title.setId(R.id.bratavik_ui_page_header_title);
            return title;
        }

        @Override
        public CharSequence formatErrorMessage(String action, Throwable throwable) {
            // With an action, the result is "action: message": "Load" and a throwable whose
            // message is "timeout" give "Load: timeout". With a null action, only the message is
            // returned.
            return action != null ? action + ": " + throwable.getMessage() : throwable.getMessage();
        }

        @Override
        public int getIconRes() {
            return 0;
        }
    }

    /**
     * The dialog's only content is a TextView with the progress-message id, which is what code
     * looking up that id finds; the other getters return existing ui resource ids.
     */
    static class Progress implements DialogProvider {
        @Override
        public Dialog createDialog(Context context) {
            Dialog dialog = new Dialog(context);
            TextView message = new TextView(context);
            message.setId(R.id.bratavik_ui_progress_dialog_message);
            dialog.setContentView(message);
            return dialog;
        }

        @Override
        public int getLayoutRes() {
            return R.drawable.bratavik_ui_dialog_button;
        }

        @Override
        public int getTitleRes() {
            return R.color.bratavik_ui_text;
        }

        @Override
        public int getMessageRes() {
            return R.color.bratavik_ui_text;
        }
    }

    static class Login implements LoginProvider {
        @Override
        public boolean isLoggedIn() {
            // Reads the static flag on each call, so changing it takes effect at once.
            return loggedIn;
        }

        @Override
        public Intent createLoginIntent() {
            // Targets the empty LoginActivity, so a test can check where the login gate sends the
            // user.
            return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        }

        @Override
        public <T> RetryWhenOperator<T> createLoginRequest() {
            // The predicate returns false for every throwable.
            return RetryWhenOperator.of((throwable, subscriber, retry) -> false);
        }

        @Override
        public Observable<LoginState> getLoginStateChanges() {
            // A BehaviorSubject replays its latest state to each new subscriber. setUp() does not
            // reset it, so a state pushed by one test stays for later ones.
            return loginStates;
        }
    }
}
