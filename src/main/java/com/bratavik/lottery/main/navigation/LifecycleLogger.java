/*
 * Reports screen visibility to Umeng analytics through the FragmentVisibility callbacks. Activity
 * show and hide map to MobclickAgent onResume and onPause, and both activities and fragments
 * record page start and end under their simple class name. Nothing is sent for null input or in
 * debuggable builds. Start and end use the same name, so a show and its later hide form one page
 * pair.
 */
package com.bratavik.lottery.main.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bratavik.android.ui.contract.FragmentVisibility;
import com.bratavik.android.ui.views.BaseFragmentActivity;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppRuntime;
import com.umeng.analytics.MobclickAgent;

public class LifecycleLogger implements FragmentVisibility {
    /**
     * Compares exact classes, so the two generic host activities are skipped as pages while their
     * subclasses are still logged.
     */
    private boolean isLoggableActivity(Class<? extends FragmentActivity> cls){
        if(BaseFragmentActivity.class.equals(cls) || SingleFragmentActivity.class.equals(cls)){
            return false;
        }
        return true;
    }

    @Override
    public void hideActivity(FragmentActivity activity) {
        // Does nothing for a null activity or in a debuggable build, so only release builds are counted.
        if(activity==null || AppRuntime.isDebuggable()) return;
        Class<? extends FragmentActivity> activityClass = activity.getClass();
        if(isLoggableActivity(activityClass)) {
            MobclickAgent.onPageEnd(activityClass.getSimpleName());
        }
        // Runs for every activity, including the skipped host activities, so session pause and
        // resume still cover them.
        MobclickAgent.onPause(activity);
    }

    @Override
    public void showActivity(FragmentActivity activity) {
        if(activity==null || AppRuntime.isDebuggable()) return;
        Class<? extends FragmentActivity> activityClass = activity.getClass();
        if(isLoggableActivity(activityClass)) {
            MobclickAgent.onPageStart(activityClass.getSimpleName());
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void hideFragment(Fragment fragment) {
        if(fragment==null || AppRuntime.isDebuggable()) return;
        MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
    }

    @Override
    public void showFragment(Fragment fragment) {
        if(fragment==null || AppRuntime.isDebuggable()) return;
        MobclickAgent.onPageStart(fragment.getClass().getSimpleName());
    }
}
