/*
 * Extends the UI library's base activity with optional side drawers and a login check on activity
 * starts. setDrawerFragments builds a CustomDrawerLayout, attaches it and fills the left and right
 * drawer containers. The drawer field it sets is read by the open, close, back-press and destroy
 * methods, which skip drawer handling while it is null. startActivityForResult refuses or
 * redirects starts while the user is logged out, using requiresLogin and the inherited
 * isLoggedRequired.
 */
package com.bratavik.lottery.core.views;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.interfaces.UnloginedTipsAware;
import com.bratavik.lottery.core.widgets.CustomDrawerLayout;

/**
 * 框架集成 activity 基类，定制框架、 UI 组件,
 * 如无特殊指定，均可使用本类
 */
public class BaseActivity extends com.bratavik.android.ui.views.BaseActivity implements BaseDialogFragment.DialogEventHandler {

    /**
     * Intent extra key holding the class name of the fragment an activity will host; requiresLogin
     * reads it.
     */
    protected static final String FRAGMENT_NAME_KEY = "FRAGMENT_NAME";

    private CustomDrawerLayout drawerLayout;

    public void setDrawerFragments(Fragment leftFragment, Fragment rightFragment) {
        // With no fragments, no drawer layout is created and the drawer field stays null.
        if (leftFragment == null && rightFragment == null) {
            return;
        }

        drawerLayout = new CustomDrawerLayout(this);
        drawerLayout.attachToActivity(this);
        // Drawer events from the event bus are subscribed here; onDestroy clears these
        // subscriptions.
        drawerLayout.subscribeEvents(getEventBus());

        // Both drawers are filled in one transaction.
        if (leftFragment != null && rightFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(ResourceIds.id.left_drawer, leftFragment);
            ft.replace(ResourceIds.id.right_drawer, rightFragment);
            ft.commit();
        } else if (leftFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(ResourceIds.id.left_drawer, leftFragment)
                    .commit();
            ViewGroup vp = (ViewGroup) getWindow().getDecorView();
            // With only a left fragment, the right drawer container is removed from the layout.
            // The right-only case keeps the left container.
            drawerLayout.removeView(vp.findViewById(ResourceIds.id.right_drawer));

        } else {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(ResourceIds.id.right_drawer, rightFragment).commit();
        }
    }

    protected void closeStartDrawer() {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        }
    }

    public CustomDrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    protected void openLeftDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openStartDrawer();
        }
    }

    protected void openRightDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openEndDrawer();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open left drawer first, then an open right one, and leaves the activity
        // only when neither is open.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (drawerLayout != null) {
            drawerLayout.clearSubscriptions();
        }
    }

    /**
     * Returns true when the intent carries the "__SHOW_UNLOGINED_TIPS__" flag. It also returns
     * true when the intent names a component and its FRAGMENT_NAME extra names a class assignable
     * to UnloginedTipsAware. A null intent gives false.
     */
    public static boolean requiresLogin(Intent intent) {
        if (intent == null) {
            return false;
        }
        if (intent.getBooleanExtra("__SHOW_UNLOGINED_TIPS__", false)) {
            return true;
        }
        ComponentName cn = intent.getComponent();
        String name = cn != null ? cn.getClassName() : null;
        if (name != null && intent.getExtras() != null) {
            String fName = intent.getExtras().getString(FRAGMENT_NAME_KEY);
            return TypeUtil.getClass(fName) != null && UnloginedTipsAware.class.isAssignableFrom(TypeUtil.getClass(fName));
        }
        return false;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Logged-in users start any intent directly.
        if (UserSession.getInstance().isLoggedIn()) {
            super.startActivityForResult(intent, requestCode);
        } else {
            // For logged-out users, intents flagged by requiresLogin are refused with a message.
            // Those that isLoggedRequired flags go to toLoginPre with the same request code, and
            // all others start normally.
            if (requiresLogin(intent)) {
                showMessage("请先登录！");
                return;
            }
            if (isLoggedRequired(intent)) {
                toLoginPre(intent, requestCode);
                return;
            }
            super.startActivityForResult(intent, requestCode);
        }
    }

    public void exitActivity() {
        finish();
    }
}
