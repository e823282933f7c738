/*
 * Contract for the object that owns an activity, used by helpers that need to navigate, show
 * messages or tie Rx work to a screen's lifetime. It groups fragment navigation overloads that
 * differ in how the title is given (string resource id or text) and in whether a header, back
 * button and help indicator are shown. It also covers activity start calls, an Event bus and
 * lifecycle binding. LifecycleBinder forwards its three binding calls straight to an
 * implementation of this interface.
 */
package com.bratavik.android.ui.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import app.core.events.Event;

import com.trello.rxlifecycle.LifecycleTransformer;

import rx.Subscription;
import rx.subjects.PublishSubject;

/**
 * activity 所有者接口
 */
public interface ActivityHost {
    Activity getActivity();

    /**
     * A PublishSubject, so a subscriber only receives Events emitted after it subscribes.
     */
    PublishSubject<Event> getEventBus();

    void finish();

    void startFragment(CharSequence title, boolean showHeader, boolean showBackButton, boolean showHelpIndicator, Class<? extends Fragment> type, Bundle arguments);

    void startNoHeaderFragment(Class<? extends Fragment> type, Bundle arguments);

    void startFragmentForResult(Integer titleId, boolean showHeader, boolean showBackButton, boolean showHelpIndicator, Class<? extends Fragment> type, Bundle arguments, int requestCode);

    void startFragmentForResult(CharSequence title, boolean showHeader, boolean showBackButton, boolean showHelpIndicator, Class<? extends Fragment> type, Bundle arguments, int requestCode);

    String getString(@StringRes int resid);

    void startFragment(int title, Class<? extends Fragment> fragmentType);

    void startFragment(CharSequence title, Class<? extends Fragment> fragmentType);

    void startFragment(int title, Class<? extends Fragment> fragmentType, Bundle arguments);

    void startFragment(CharSequence title, Class<? extends Fragment> fragmentType, Bundle arguments);

    void startFragmentForResult(Integer title, Class<? extends Fragment> fragmentType, Bundle arguments, int requestCode);

    void startFragmentForResult(Integer title, Class<? extends Fragment> fragmentType, int requestCode);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    void showMessage(String message);

    void showMessage(int message);

    /**
     * This variadic form takes Subscriptions that already exist. The no-argument generic forms
     * below instead return a transformer to compose into an Observable chain.
     */
    void bindUntilDestroyView(Subscription... subscriptions);

    <T> LifecycleTransformer<T> bindUntilDestroyView();

    <T> LifecycleTransformer<T> bindToLifecycle();

    void showDialogFragment(DialogFragment dialogFragment, String tag);
}
