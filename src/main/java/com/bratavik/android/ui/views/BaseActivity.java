/*
 * Base activity that gives every screen built on it Rx lifecycle binding, a lazily created event
 * bus, login gating and soft-keyboard handling. Subclasses that implement LoginRequirement get a
 * login-state observer in onCreate. It starts in onStart only while a user is logged in, finishes
 * the activity otherwise, and stops in onStop. startActivityForResult diverts a logged-out launch
 * of a login-required target: it parks the intent in a ParcelableQueue and opens the login screen,
 * and onActivityResult replays the parked launch once login has succeeded. The queue and the
 * observer state are written in onSaveInstanceState and read back in onCreate.
 */
package com.bratavik.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.contract.FragmentVisibility;
import com.bratavik.android.ui.contract.LoginProvider;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.android.ui.login.LoginStateHolder;
import com.bratavik.android.ui.models.ParcelableQueue;
import com.bratavik.android.ui.models.StartActivityWrapper;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.events.Event;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action3;
import rx.functions.Func0;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends RxFragmentActivity implements ActivityHost, BaseDialogFragment.DialogEventHandler {
    static {
        // 允许从资源中引用Vector格式的Drawable
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Keys carry the class simple name as a prefix, so the queue key becomes
     * "BaseActivity_PARCELABLE_QUEUE".
     */
    private static final String PREFIX = BaseActivity.class.getSimpleName() + "_";
    private static final String KEY_NOT_LOGGED_IN_LISTENER = PREFIX + "NOT_LOGGED_IN_LISTENER";
    private static final String KEY_PARCELABLE_QUEUE = PREFIX + "PARCELABLE_QUEUE";

    private static final String PARCELABLE_QUEUE_KEY_LOGIN = PREFIX + "LOGIN";

    /**
     * One process-wide counter is shared by all subclasses. Static initialisation runs in order,
     * so the two login codes below get 1 and 2, and codes that subclasses request later continue
     * from 3.
     */
    private static final AtomicInteger REQUEST_CODE = new AtomicInteger(1);

    private static final int REQUEST_CODE_LOGIN = newRequestCode();
    private static final int REQUEST_CODE_LOGIN_PRE = newRequestCode();

    private Action3<Integer, Integer, Intent> _onActivityResult;
    private Action0 _onBackButtonClick;
    private Func0<Boolean> _onBackPressedHandle;
    private CompositeSubscription _subscriptions;
    private PublishSubject<Event> _eventBus;
    /**
     * Decided once, from whether the concrete subclass implements the LoginRequirement marker
     * interface.
     */
    private final boolean _loggedRequired;
    private ParcelableQueue _parcelableQueue;
    private LoginStateHolder.LoginStateObserver _notLoggedInListener;

    private boolean _isAutoHideSoftKeyboard;
    /**
     * Consulted in registration order by dispatchTouchEvent; the first listener that returns true
     * consumes the event.
     */
    private ArrayList<TouchListener> onTouchListeners;

    public BaseActivity() {
        super();

        _loggedRequired = LoginRequirement.class.isInstance(this);

        _isAutoHideSoftKeyboard = true;
        onTouchListeners = new ArrayList<>();
    }

    public interface TouchListener {
        boolean handleTouch(MotionEvent event);
    }

    public static Intent createIntent(Class<? extends Activity> cls) {
        // Uses the application-wide context from AppConfig instead of an activity, so it can be
        // called statically.
        return new Intent(AppConfig.getContext(), cls);
    }

    protected static int newRequestCode() {
        // AtomicInteger makes each code unique even when several threads ask for one at once.
        return REQUEST_CODE.getAndIncrement();
    }

    public static boolean isLoggedRequired(Intent intent) {
        // True when the "__LOGGED_REQUIRED__" extra is set, which putFragmentExtras writes, or
        // when the explicit component class implements LoginRequirement. An intent without a
        // component counts only through the extra.
        return intent != null && (intent.getBooleanExtra("__LOGGED_REQUIRED__", false)
            || intent.getComponent() != null && intent.getComponent().getClassName() != null
            && LoginRequirement.class.isAssignableFrom(TypeUtil.getClass(intent.getComponent().getClassName())));
    }

    @Override
    public void bindUntilDestroyView(Subscription... subscriptions) {
        // Adds to _subscriptions, which onDestroy unsubscribes. That set is created in onCreate,
        // so this must not be called before onCreate.
        for (final Subscription subscription : subscriptions) {
            _subscriptions.add(subscription);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroyView() {
        // This variant ends at the RxLifecycle DESTROY event, so both forms of binding end in
        // onDestroy.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    @NonNull
    public final PublishSubject<Event> getEventBus() {
        // Lazy creation with a second check inside the lock, so concurrent first callers all
        // receive the same subject.
        if (_eventBus == null) {
            synchronized (this) {
                if (_eventBus == null) {
                    _eventBus = PublishSubject.create();
                }
            }
        }
        return _eventBus;
    }

    protected LoginStateHolder.LoginListener createNotLoggedInSupport() {
        // Falls back to LoginRedirector when TypeUtil.getInstance returns null. Subclasses may
        // override this method to supply their own listener.
        LoginStateHolder.LoginListener compat = TypeUtil.getInstance(LoginStateHolder.LoginListener.class, this);

        return compat != null ? compat : new LoginRedirector();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _subscriptions = new CompositeSubscription();

        // The observer is built only when the class requires login and a LoginProvider is
        // registered. Later login steps all test _notLoggedInListener for null, so without a
        // provider they are skipped.
        if (_loggedRequired && ServiceLocator.get(LoginProvider.class) != null) {
            _notLoggedInListener = new LoginStateHolder.LoginStateObserver(createNotLoggedInSupport());
        }

        if (savedInstanceState != null) {
            if (_notLoggedInListener != null) {
                Bundle bundle = savedInstanceState.getBundle(KEY_NOT_LOGGED_IN_LISTENER);

                // A missing saved bundle is replaced by an empty one, so restoreState runs on
                // every recreation.
                if (bundle == null) {
                    bundle = new Bundle();
                }

                _notLoggedInListener.restoreState(bundle);
            }

            // On recreation the pending parked launch comes back from the saved state rather than
            // from a fresh queue.
            _parcelableQueue = savedInstanceState.getParcelable(KEY_PARCELABLE_QUEUE);
        } else {
            _parcelableQueue = new ParcelableQueue();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The observer's state is stored as its own nested bundle under its key.
        if (_notLoggedInListener != null) {
            Bundle bundle = new Bundle();
            _notLoggedInListener.saveState(bundle);

            outState.putBundle(KEY_NOT_LOGGED_IN_LISTENER, bundle);
        }

        outState.putParcelable(KEY_PARCELABLE_QUEUE, _parcelableQueue);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (_notLoggedInListener != null) {
            // A user who is no longer logged in when the activity becomes visible makes it finish
            // instead of starting observation.
            if (!ServiceLocator.get(LoginProvider.class).isLoggedIn()) {
                finish();
            } else {
                _notLoggedInListener.start();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume; it is paired with hideActivity in onPause.
        if (ServiceLocator.get(FragmentVisibility.class) != null) {
            ServiceLocator.get(FragmentVisibility.class).showActivity(this);
        }
    }

    public void onBackButtonClick() {
        // A registered handler replaces the default finish entirely.
        if (_onBackButtonClick != null) {
            _onBackButtonClick.call();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (_onBackPressedHandle != null) {
            Boolean result = _onBackPressedHandle.call();

            // Only a TRUE result consumes the press; null or false falls through to the default
            // back handling.
            if (result != null && result.booleanValue()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // Stops observation before super.onStop, mirroring onStart.
        if (_notLoggedInListener != null) {
            _notLoggedInListener.stop();
        }

        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (ServiceLocator.get(FragmentVisibility.class) != null) {
            ServiceLocator.get(FragmentVisibility.class).hideActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases everything added through bindUntilDestroyView.
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The custom callback sees every result, including the two internal login codes. Those
        // codes are consumed below and are never passed to super.
        if (_onActivityResult != null) {
            _onActivityResult.call(requestCode, resultCode, data);
        }

        // This result comes from the login screen opened by LoginRedirector. If the user is still
        // logged out when it returns, the pending login is cancelled.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (_notLoggedInListener != null) {
                _notLoggedInListener.clearLogging();
            }

            if (!ServiceLocator.get(LoginProvider.class).isLoggedIn()) {
                LoginStateHolder.LoginStateSource.getInstance().cancelLogin();
            }
        } else if (requestCode == REQUEST_CODE_LOGIN_PRE) {
            // This result comes from toLoginPre. The parked launch is taken from the queue and
            // replayed only if login succeeded; the replay passes the gate below because the user
            // is now logged in.
            StartActivityWrapper wrapper = (StartActivityWrapper) _parcelableQueue.pop(PARCELABLE_QUEUE_KEY_LOGIN);

            if (wrapper != null && ServiceLocator.get(LoginProvider.class).isLoggedIn()) {
                startActivityForResult(wrapper.getIntent(), wrapper.getRequestCode());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void hideSoftInput() {
        // Without a focused view there is no window token, so nothing is hidden.
        View focus = getCurrentFocus();
        if (focus != null) {
            hideSoftInput(focus.getWindowToken());
        }
    }

    private void hideSoftInput(IBinder token) {
        if (token == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open when it was shown with SHOW_FORCED.
        manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        try {
            // The keyboard check runs only on ACTION_DOWN. The listeners still receive every
            // event, whatever this setting is.
            if (_isAutoHideSoftKeyboard) {
                // 按下时若点击位置不在当前输入框内，则收起输入法
                if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
                    View v = getCurrentFocus();
                    if (v != null) {
                        if (isShouldHideInput(v, event)) {
                            hideSoftInput(v.getWindowToken());
                        }
                    }
                }
            }

            for (TouchListener listener : onTouchListeners) {
                if (listener.handleTouch(event)) {
                    return true;
                }
            }
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // rectangle in the window; the edges count as outside. Example: an EditText at (100, 200)
        // sized 300x50 covers x 100–400 and y 200–250, so a tap at (150, 300) returns true. Focus
        // on any other view type returns false, and the keyboard stays open.
        boolean isInput = false;

        if ((v != null) && (v instanceof EditText)) {
            int[] editTextLocation = { 0, 0 };
            EditText editText = (EditText) v;
            editText.getLocationInWindow(editTextLocation);
            int left = editTextLocation[0];
            int top = editTextLocation[1];
            int right = left + editText.getWidth();
            int bottom = top + editText.getHeight();
            if (event.getX() > left && event.getX() < right) {
                if (event.getY() > top && event.getY() < bottom) {
                    isInput = false;
                } else {
                    isInput = true;
                }
            } else {
                isInput = true;
            }
        }
        return isInput;
    }

    @Override
    public void showDialogFragment(DialogFragment fragment, String tag) {
        fragment.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void showMessage(int message) {
        AppUtil.showMessage(this, message);
    }

    @Override
    public void showMessage(String message) {
        AppUtil.showMessage(this, message);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A launch is diverted only when a LoginProvider exists, the user is logged out and the
        // target requires login; every other launch goes straight to the framework.
        if (ServiceLocator.get(LoginProvider.class) != null
            && !ServiceLocator.get(LoginProvider.class).isLoggedIn() && isLoggedRequired(intent)) {
            toLoginPre(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void startFragment(int titleRes, Class<? extends Fragment> fragmentClass) {
        startFragment(titleRes, fragmentClass, null);
    }

    @Override
    public void startFragmentForResult(Integer titleRes, Class<? extends Fragment> fragmentClass, int requestCode) {
        startFragmentForResult(titleRes, fragmentClass, null, requestCode);
    }

    @Override
    public void startFragment(int titleRes, Class<? extends Fragment> fragmentClass, Bundle args) {
        startFragment(getString(titleRes), fragmentClass, args);
    }

    @Override
    public void startNoHeaderFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        // Builds a host intent with a null title and all header flags false, so the fragment is
        // shown without a header.
        startActivity(SingleFragmentActivity.newIntent(null, false, false, false, fragmentClass, args, true));
    }

    @Override
    public void startFragmentForResult(Integer titleRes, Class<? extends Fragment> fragmentClass, Bundle args, int requestCode) {
        // Defaults: no header, back button shown, no help indicator. The ForResult variants all go
        // through the overridden startActivityForResult, so the login gate applies to them.
        startFragmentForResult(titleRes, false, true, false, fragmentClass, args, requestCode);
    }

    @Override
    public void startFragment(CharSequence title, Class<? extends Fragment> fragmentClass) {
        startFragment(title, fragmentClass, null);
    }

    @Override
    public void startFragmentForResult(Integer titleRes, boolean showHeader, boolean showBackButton,
        boolean showHelpIndicator, Class<? extends Fragment> fragmentClass, Bundle args, int requestCode) {
        // A null titleRes gives a null title instead of resolving a string resource.
        String title = titleRes == null ? null : getString(titleRes);
        startFragmentForResult(
            title, showHeader, showBackButton, showHelpIndicator, fragmentClass, args, requestCode
        );
    }

    @Override
    public void startFragment(CharSequence title, Class<? extends Fragment> fragmentClass, Bundle args) {
        startFragment(title, false, true, false, fragmentClass, args);
    }

    @Override
    public void startFragmentForResult(CharSequence title, boolean showHeader, boolean showBackButton,
        boolean showHelpIndicator, Class<? extends Fragment> fragmentClass, Bundle args, int requestCode) {
        startActivityForResult(
            SingleFragmentActivity.newIntent(
                title, showHeader, showBackButton, showHelpIndicator, fragmentClass, args
            ), requestCode
        );
    }

    @Override
    public void startFragment(CharSequence title, boolean showHeader, boolean showBackButton, boolean showHelpIndicator,
        Class<? extends Fragment> fragmentClass, Bundle args) {
        startActivity(
            SingleFragmentActivity.newIntent(
                title, showHeader, showBackButton, showHelpIndicator, fragmentClass, args
            )
        );
    }

    /**
     * Empty by default; subclasses override it to react to dialog events.
     */
    @Override
    public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent event) {
    }

    protected void toLoginPre(Intent intent, int requestCode) {
        // Parks the original intent and request code under a single key, then opens the login
        // screen. onActivityResult with REQUEST_CODE_LOGIN_PRE takes the parked launch back out.
        _parcelableQueue.push(PARCELABLE_QUEUE_KEY_LOGIN, new StartActivityWrapper(intent, requestCode));

        startActivityForResult(ServiceLocator.get(LoginProvider.class).createLoginIntent(), REQUEST_CODE_LOGIN_PRE);
    }

    public void setOnActivityResult(Action3<Integer, Integer, Intent> onActivityResult) {
        _onActivityResult = onActivityResult;
    }

    public void setOnBackButtonClick(Action0 onBackButtonClick) {
        _onBackButtonClick = onBackButtonClick;
    }

    public void setOnBackPressedHandle(Func0<Boolean> onBackPressedHandle) {
        _onBackPressedHandle = onBackPressedHandle;
    }

    public void registerFragmentOnTouchListener(final TouchListener onTouchListener) {
        onTouchListeners.add(onTouchListener);
    }

    public void unregisterFragmentOnTouchListener(final TouchListener removeListener) {
        // ArrayList.remove drops only the first equal entry, so a listener added twice needs two
        // removals.
        onTouchListeners.remove(removeListener);
    }

    public void setIsAutoHideSoftKeyboard(boolean autoHideSoftKeyboard) {
        // Turning this off disables only the keyboard hiding; the registered touch listeners still
        // run.
        this._isAutoHideSoftKeyboard = autoHideSoftKeyboard;
    }

    /**
     * Default login listener: when login is required it opens the login screen with
     * REQUEST_CODE_LOGIN, whose result onActivityResult handles; when the user logs out it
     * finishes the activity.
     */
    protected class LoginRedirector implements LoginStateHolder.LoginListener {
        @Override
        public void onLoginRequired() {
            startActivityForResult(ServiceLocator.get(LoginProvider.class).createLoginIntent(), REQUEST_CODE_LOGIN);
        }

        @Override
        public void onLoggedOut() {
            finish();
        }
    }
}
