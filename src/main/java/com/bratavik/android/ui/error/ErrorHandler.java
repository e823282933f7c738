/*
 * Turns a Throwable into a user-visible message, so an instance can be passed directly as an Rx
 * error action. `call` picks the text, showing a message formatter found through ServiceLocator
 * first, then the fixed message, then the throwable's message, shows it with `showMessage` and
 * then runs the optional callback. Subclasses change only how the message is displayed by
 * overriding `showMessage`.
 */
package com.bratavik.android.ui.error;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bratavik.android.ui.R;
import com.bratavik.android.ui.contract.StateViewFactory;

import app.core.ServiceLocator;
import rx.functions.Action0;
import rx.functions.Action1;

public class ErrorHandler implements Action1<Throwable> {

    private final Context context;
    private final String message;
    /**
     * Optional; runs after the message is shown, for example to retry or close a screen.
     */
    private final Action0 callback;

    protected ErrorHandler(Context context, String message, Action0 callback) {
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    public static ErrorHandler create(Context context) {
        return new ErrorHandler(context, null, null);
    }

    public static ErrorHandler createLoadFailure(Context context) {
        // Reads the fixed text from string resources once, when the handler is created.
        return create(context, context.getString(R.string.bratavik_ui_err_load_failure));
    }

    public static ErrorHandler create(Context context, String message) {
        return new ErrorHandler(context, message, null);
    }

    public String getMessage() {
        return message;
    }

    public static ErrorHandler create(Context context, String defaultMessage, Action0 callback) {
        return new ErrorHandler(context, defaultMessage, callback);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void call(Throwable throwable) {
        // A registered StateViewFactory may format the message; otherwise use the fixed message or the throwable's own.
        StateViewFactory stateViewFactory = ServiceLocator.get(StateViewFactory.class);
        // When no StateViewFactory is registered, or it returns null, the fallback below is used.
        CharSequence errMessage = stateViewFactory != null ? stateViewFactory.formatErrorMessage(this.message, throwable) : null;

        if (errMessage == null) {
            // An empty fixed message counts as missing: with message "" and a throwable whose
            // message is "timeout", "timeout" is shown.
            errMessage = !TextUtils.isEmpty(this.message) ? this.message : throwable.getMessage();
        }

        // The message is shown before the callback runs, so a callback that leaves the screen
        // still lets the message appear first.
        showMessage(errMessage);

        if (callback != null) {
            callback.call();
        }
    }

    /**
     * Uses the context given at creation; subclasses override this to display the message another
     * way.
     */
    protected void showMessage(CharSequence errMessage) {
        Toast.makeText(this.context, errMessage, Toast.LENGTH_SHORT).show();
    }
}
