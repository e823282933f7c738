/*
 * Ties a fragment's lifecycle to login state, Rx cleanup and a shared way of opening other
 * screens. When the concrete class implements LoginRequirement, onAttach builds a login observer,
 * onCreate restores its state, onStart either finishes the host activity (logged out) or starts
 * the observer, and onStop stops it. startActivity and startActivityForResult send intents that
 * need login to the login screen and park the target intent in a ParcelableQueue. The queue is
 * kept in saved state, and onActivityResult relaunches the intent after a successful login.
 * Subscriptions bound through bindUntilDestroyView live only between onViewCreated and
 * onDestroyView.
 */
package com.bratavik.android.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.contract.FragmentVisibility;
import com.bratavik.android.ui.contract.LoginProvider;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.header.TextHeaderItem;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.android.ui.login.LoginStateHolder;
import com.bratavik.android.ui.models.ParcelableQueue;
import com.bratavik.android.ui.models.StartActivityWrapper;
import app.core.ServiceLocator;
import app.core.events.Event;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends com.trello.rxlifecycle.components.support.RxFragment implements ActivityHost, BaseDialogFragment.DialogEventHandler {

    /**
     * Prefixing keys with the class name keeps these saved-state entries apart from keys a
     * subclass writes into the same Bundle.
     */
    private static final String PREFIX = BaseFragment.class.getSimpleName() + "_";
    private static final String KEY_NOT_LOGGED_IN_LISTENER = PREFIX + "NOT_LOGGED_IN_LISTENER";
    private static final String KEY_PARCELABLE_QUEUE = PREFIX + "PARCELABLE_QUEUE";
    private static final String PARCELABLE_QUEUE_KEY_LOGIN = PREFIX + "LOGIN";

    //region REQUEST CODE
    private static final AtomicInteger REQUEST_CODE = new AtomicInteger(1);
    /**
     * REQUEST_CODE must stay declared above these, since static fields initialize in order; as
     * written the login code is 1, the pre-login code is 2, and later newRequestCode calls get 3,
     * 4 and so on.
     */
    private static final int REQUEST_CODE_LOGIN = newRequestCode();
    private static final int REQUEST_CODE_LOGIN_PRE = newRequestCode();

    private final boolean _loggedRequired;
    /**
     * Null until the first view exists; replaced in onViewCreated and unsubscribed in
     * onDestroyView.
     */
    private CompositeSubscription _subscriptions;
    /**
     * Non-null only between onAttach and onDetach, and only for login-required fragments while a
     * LoginProvider is registered; every use checks for null.
     */
    private LoginStateHolder.LoginStateObserver _notLoggedInListener;
    /**
     * Intents waiting for login; set in onParseArguments and written out in onSaveInstanceState,
     * so a pending launch is kept across recreation while the login screen is up.
     */
    private ParcelableQueue _parcelableQueue;

    static {
        // allow vector drawables to be loaded from resources on older API levels
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    //endregion

    public BaseFragment() {
        super();
        // isInstance checks the runtime class, so a subclass implementing LoginRequirement sets
        // this even though this constructor runs first.
        _loggedRequired = LoginRequirement.class.isInstance(this);
    }

    /**
     * One counter is shared by every subclass, so codes taken from it never clash with the two
     * login codes.
     */
    protected static int newRequestCode() {
        return REQUEST_CODE.getAndIncrement();
    }

    @Override
    public void bindUntilDestroyView(Subscription... subscriptions) {
        // Needs onViewCreated to have run; after onDestroyView the composite is unsubscribed, and
        // in RxJava 1 anything added to it then is unsubscribed at once.
        for (Subscription subscription : subscriptions) {
            _subscriptions.add(subscription);
        }
    }

    protected LoginStateHolder.LoginListener createNotLoggedInSupport() {
        // TypeUtil gets the target fragment and the activity as candidates; on null the default
        // support below is used.
        LoginStateHolder.LoginListener listener = TypeUtil.getInstance(LoginStateHolder.LoginListener.class, getTargetFragment(), getActivity());
        return listener != null ? listener : new DefaultNotLoggedInSupport();
    }

    @Override
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public final PublishSubject<Event>  getEventBus() {
        // Null when the host is not a BaseActivity or the fragment is detached, so callers such as
        // setTitle check first.
        return BaseActivity.class.isInstance(getActivity())? ((BaseActivity)getActivity()).getEventBus() : null;
    }

    public final boolean isLoggedRequired() {
        return _loggedRequired;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return from the login screen opened by DefaultNotLoggedInSupport: clearLogging is called
        // on the observer, and if the user is still logged out the pending login is cancelled.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (_notLoggedInListener != null) {
                _notLoggedInListener.clearLogging();
            }
            if (!ServiceLocator.get(LoginProvider.class).isLoggedIn()) {
                LoginStateHolder.LoginStateSource.getInstance().cancelLogin();
            }
        } else if (requestCode == REQUEST_CODE_LOGIN_PRE) {
            // Return from toLoginForPre: the parked wrapper is taken before the login check, and
            // nothing launches if login failed; otherwise the intent restarts with its own code,
            // where -1 from startActivity means no result, as in Android.
            StartActivityWrapper wrapper = (StartActivityWrapper) _parcelableQueue.pop(PARCELABLE_QUEUE_KEY_LOGIN);
            if (wrapper == null || !ServiceLocator.get(LoginProvider.class).isLoggedIn()) {
                return;
            }
            startActivityForResult(wrapper.getIntent(), wrapper.getRequestCode());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without a registered LoginProvider no observer is built, so onStart and
        // onSaveInstanceState skip login handling.
        if (_loggedRequired && ServiceLocator.get(LoginProvider.class) != null) {
            _notLoggedInListener = new LoginStateHolder.LoginStateObserver(createNotLoggedInSupport());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so the login observer already exists when its saved state is
        // restored.
        onParseArguments(savedInstanceState, getArguments());
    }

    @Override
    public void onDestroyView() {
        if (_subscriptions != null) {
            _subscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        _notLoggedInListener = null;
        super.onDetach();
    }

    /**
     * Overrides must call super, because _parcelableQueue is assigned only here and toLoginForPre
     * and onActivityResult read it. A missing listener bundle becomes an empty one, so
     * restoreState always gets a Bundle.
     */
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        if (savedInstanceState != null) {
            if (_notLoggedInListener != null) {
                Bundle state = savedInstanceState.getBundle(KEY_NOT_LOGGED_IN_LISTENER);
                if (state == null) {
                    state = new Bundle();
                }
                _notLoggedInListener.restoreState(state);
            }
            _parcelableQueue = savedInstanceState.getParcelable(KEY_PARCELABLE_QUEUE);
        } else {
            _parcelableQueue = new ParcelableQueue();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The visibility service is optional; when registered it gets showFragment on each resume
        // and hideFragment on each pause.
        if(ServiceLocator.get(FragmentVisibility.class) != null) {
            ServiceLocator.get(FragmentVisibility.class).hideFragment(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(ServiceLocator.get(FragmentVisibility.class) != null) {
            ServiceLocator.get(FragmentVisibility.class).showFragment(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (_notLoggedInListener != null) {
            Bundle state = new Bundle();
            _notLoggedInListener.saveState(state);
            outState.putBundle(KEY_NOT_LOGGED_IN_LISTENER, state);
        }
        outState.putParcelable(KEY_PARCELABLE_QUEUE, _parcelableQueue);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (_notLoggedInListener != null) {
            // A login-required screen reached while logged out closes its host activity instead of
            // showing.
            if (!ServiceLocator.get(LoginProvider.class).isLoggedIn()) {
                finish();
            } else {
                _notLoggedInListener.start();
            }
        }
    }

    @Override
    public void onStop() {
        if (_notLoggedInListener != null) {
            _notLoggedInListener.stop();
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh composite per view, because the one unsubscribed in the previous onDestroyView
        // would unsubscribe every later addition immediately.
        _subscriptions = new CompositeSubscription();
    }

    public void setOnBackButtonClick(Action0 onBackButtonClick){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).setOnBackButtonClick(onBackButtonClick);
        }
    }
    public void setOnBackPressedHandle(Func0<Boolean> onBackPressedHandle){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).setOnBackPressedHandle(onBackPressedHandle);
        }
    }

    public void setTitle(CharSequence title){
        // The title reaches the header as a TextHeaderItem event on the host's bus and is dropped
        // without a BaseActivity host.
        if(getEventBus() != null) {
            getEventBus().onNext(TextHeaderItem.of(title));
        }
    }

    //region ActivityHost
    @Override
    public void showDialogFragment(DialogFragment fragment, String tag) {
        // Setting the target lets the dialog reach this fragment through getTargetFragment.
        fragment.setTargetFragment(this, 0);
        fragment.show(getFragmentManager(), tag);
    }

    @Override
    public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        // nothing to do
    }

    @Override
    public void showMessage(int messageId) {
        AppUtil.showMessage(getActivity(), messageId);
    }

    @Override
    public void showMessage(String message) {
        AppUtil.showMessage(getActivity(), message);
    }


    @Override
    public void startActivity(Intent intent) {
        // Any exception while starting, such as no matching activity, is printed and swallowed, so
        // callers get no error.
        try {
            // 感知登录状态，需要登录的页面未登录时，转至登录页面，并暂存目标 intent
            if (ServiceLocator.get(LoginProvider.class) != null && !ServiceLocator.get(LoginProvider.class).isLoggedIn() && BaseActivity.isLoggedRequired(intent)) {
                toLoginForPre(intent, -1);
            } else {
                super.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            // 感知登录状态，需要登录的页面未登录时，转至登录页面，并暂存目标 intent
            if (ServiceLocator.get(LoginProvider.class) != null && !ServiceLocator.get(LoginProvider.class).isLoggedIn() && BaseActivity.isLoggedRequired(intent)) {
                toLoginForPre(intent, requestCode);
            } else {
                super.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void startNoHeaderFragment(Class<? extends Fragment> fragmentClass, Bundle extras) {
        // No title, all header buttons off, and the page is marked.
        startActivity(SingleFragmentActivity.newIntent(null, false, false, false, fragmentClass, extras, true));
    }
    //endregion

    protected class DefaultNotLoggedInSupport implements LoginStateHolder.LoginListener {

        @Override
        public void onLoginRequired() {
            // The result returns under REQUEST_CODE_LOGIN and is handled at the top of
            // onActivityResult.
            startActivityForResult(ServiceLocator.get(LoginProvider.class).createLoginIntent(), REQUEST_CODE_LOGIN);
        }

        @Override
        public void onLoggedOut() {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Picked up in onActivityResult when REQUEST_CODE_LOGIN_PRE returns.
     */
    protected void toLoginForPre(Intent intent, int requestCode) {
        // 暂存目标 intent，参数中的 requestCode 是该 intent 对应的 requestCode
        _parcelableQueue.push(PARCELABLE_QUEUE_KEY_LOGIN, new StartActivityWrapper(intent, requestCode));
        // 打开登录页面
        startActivityForResult(ServiceLocator.get(LoginProvider.class).createLoginIntent(), REQUEST_CODE_LOGIN_PRE);
    }

    @Override
    public void startFragment(int titleRes, Class<? extends Fragment> fragmentClass, Bundle extras) {
        // Resource titles become strings here, so every variant ends in the CharSequence
        // overloads.
        startFragment(getString(titleRes), fragmentClass, extras);
    }

    @Override
    public void startFragmentForResult(Integer titleRes, Class<? extends Fragment> fragmentClass, Bundle extras, int requestCode) {
        // Defaults of the short overloads: header hidden, back indicator shown, help indicator
        // hidden.
        startFragmentForResult(titleRes, false, true, false, fragmentClass, extras, requestCode);
    }

    @Override
    public void startFragment(CharSequence title, Class<? extends Fragment> fragmentClass) {
        startFragment(title, fragmentClass, null);
    }

    @Override
    public void startFragmentForResult(Integer titleRes, boolean showTitle, boolean hasBackIndicator, boolean hasHelpIndicator, Class<? extends Fragment> fragmentClass, Bundle extras, int requestCode) {
        startFragmentForResult(titleRes == null ? null : getString(titleRes), showTitle, hasBackIndicator, hasHelpIndicator, fragmentClass, extras, requestCode);
    }

    @Override
    public void startFragment(CharSequence title, Class<? extends Fragment> fragmentClass, Bundle extras) {
        startFragment(title, false, true, false, fragmentClass, extras);
    }

    @Override
    public void startFragmentForResult(CharSequence title, boolean showTitle, boolean hasBackIndicator, boolean hasHelpIndicator, Class<? extends Fragment> fragmentClass, Bundle extras, int requestCode) {
        // Goes through this class's startActivityForResult, so login-required fragments are
        // diverted to login first.
        startActivityForResult(SingleFragmentActivity.newIntent(title, showTitle, hasBackIndicator, hasHelpIndicator, fragmentClass, extras), requestCode);
    }

    @Override
    public void startFragment(CharSequence title, boolean showTitle, boolean hasBackIndicator, boolean hasHelpIndicator, Class<? extends Fragment> fragmentClass, Bundle extras) {
        startActivity(SingleFragmentActivity.newIntent(title, showTitle, hasBackIndicator, hasHelpIndicator, fragmentClass, extras));
    }


    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroyView(){
        // Completes bound streams at DESTROY_VIEW, the same point where the Subscription overload
        // releases its composite.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
