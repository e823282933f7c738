/*
 * Fragment base for the lottery screens that puts a login check in front of every activity launch
 * and opens fragments inside single-fragment host activities. Both startActivity and
 * startActivityForResult consult UserSession and BaseActivity.requiresLogin before delegating to
 * the superclass. Both startFragmentForResult variants build their intent with
 * SingleFragmentActivity.newIntent and route it through the overridden startActivityForResult, so
 * fragment launches pass the same login gate. getMenu reaches the drawer only when the host
 * activity is a BaseActivity.
 */
package com.bratavik.lottery.core.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.widgets.CustomDrawerLayout;

/**
 * 彩票投注应用的Fragment基类
 */
public abstract class BaseFragment extends com.bratavik.android.ui.views.BaseFragment implements BaseDialogFragment.DialogEventHandler {
    public BaseFragment() {
    }

    /**
     * 获得导航菜单所在Drawer左侧布局视图。
     *
     * @return 导航菜单所在Drawer左侧布局视图
     */
    public CustomDrawerLayout getMenu() {
        final FragmentActivity activity = getActivity();
        // isInstance is false for a null activity as well, so a detached fragment or a
        // non-BaseActivity host gets null and callers must handle it.
        if (!BaseActivity.class.isInstance(activity)) {
            return null;
        }

        return ((BaseActivity) activity).getDrawerLayout();
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // A signed-out user asking for a login-only target gets a "please log in first"
            // message instead of a launch. Any exception from the check or the launch is printed
            // and not rethrown.
            if (!UserSession.getInstance().isLoggedIn() && BaseActivity.requiresLogin(intent)) {
                showMessage("请先登录！");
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
            // Same gate as startActivity, applied to launches that expect a result.
            if (!UserSession.getInstance().isLoggedIn() && BaseActivity.requiresLogin(intent)) {
                showMessage("请先登录！");
            } else {
                super.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startFragment(int title, boolean showBackNavigation, boolean showHomeNavigation, boolean singleTask, Class<? extends Fragment> fragmentClass, Bundle args) {
        // Resolves the string resource and hands off to the CharSequence overload of
        // startFragment.
        startFragment(getString(title), showBackNavigation, showHomeNavigation, singleTask, fragmentClass, args);
    }

    @Override
    public void startFragmentForResult(CharSequence title, boolean showBackNavigation, boolean showHomeNavigation, boolean singleTask, Class<? extends Fragment> fragmentClass, Bundle args, int requestCode) {
        // Going through this class's startActivityForResult, not the superclass's, makes the
        // hosted fragment subject to the login check.
        final Intent intent = SingleFragmentActivity.newIntent(title, showBackNavigation, showHomeNavigation, singleTask, fragmentClass, args);
        startActivityForResult(intent, requestCode);
    }


    public void startFragmentForResult(int title, boolean showBackNavigation, boolean showHomeNavigation, boolean singleTask, Class<? extends Fragment> fragmentClass, Bundle args, int requestCode) {
        final Intent intent = SingleFragmentActivity.newIntent(getString(title), showBackNavigation, showHomeNavigation, singleTask, fragmentClass, args);
        startActivityForResult(intent, requestCode);
    }

}
