/*
 * Builds intents that open one generic activity hosting a fragment named by class, and reads back
 * the header-button flags when it starts. Every newIntent overload funnels into buildIntent.
 * populateIntent hands the title, header flag, fragment name, extras, login flag and page mark to
 * BaseFragmentActivity.putFragmentExtras and adds the back and help booleans itself. onCreate
 * reads those two booleans, and createLeftButton and createRightButton return a view only when the
 * matching flag is set.
 */
package com.bratavik.android.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.contract.StateViewFactory;
import com.bratavik.android.ui.defines.PageHeaderButtonType;
import com.bratavik.android.ui.header.PageHeaderButtonItem;
import app.core.ServiceLocator;

public class SingleFragmentActivity extends BaseFragmentActivity implements TitleBarButtons {
    private static final String TAG_PREFIX = SingleFragmentActivity.class.getSimpleName() + "_";
    private static final String KEY_SHOW_BACK_INDICATOR =
            TAG_PREFIX + "IS_SHOW_BACK_INDICATOR";
    private static final String KEY_SHOW_HELP_INDICATOR =
            TAG_PREFIX + "IS_SHOW_HELP_INDICATOR";

    /**
     * 获取 {@link com.bratavik.android.ui.views.SingleFragmentActivity} 实例的 intent
     *
     * @param fragment Fragment 的类
     *
     * @return 返回 intent
     */
    public static Intent newIntent(Class<? extends Fragment> fragment, Bundle extras) {
        // No title and no buttons, and the page is always marked; the login flag is true when the
        // fragment class implements LoginRequirement.
        return buildIntent(null, false, false, false, fragment.getName(), extras,
                           LoginRequirement.class.isAssignableFrom(
                                   fragment),
                           true);
    }

    public static Intent newIntent(CharSequence title, Class<? extends Fragment> fragment, Bundle extras) {
        // Back indicator on, header and help off; the page is marked only when the fragment class
        // implements PageMarker.
        return buildIntent(title, false, true, false, fragment.getName(), extras,
                           LoginRequirement.class.isAssignableFrom(
                                   fragment),
                           PageMarker.class.isAssignableFrom(fragment));
    }

    public static Intent newIntent(CharSequence title, boolean isShowTitle, boolean showBackButton, boolean showHelpIndicator, Class<? extends Fragment> fragment, Bundle extras) {
        return buildIntent(title, isShowTitle, showBackButton, showHelpIndicator, fragment.getName(), extras,
                           LoginRequirement.class.isAssignableFrom(
                                   fragment),
                           PageMarker.class.isAssignableFrom(fragment));
    }

    /**
     * Lets the caller set the page mark; BaseFragment.startNoHeaderFragment passes true.
     */
    public static Intent newIntent(CharSequence title, boolean isShowTitle, boolean showBackButton, boolean showHelpIndicator, Class<? extends Fragment> fragment, Bundle extras, boolean
            markPage) {
        return buildIntent(title, isShowTitle, showBackButton, showHelpIndicator, fragment.getName(), extras,
                           LoginRequirement.class.isAssignableFrom(fragment), markPage);
    }

    public static Intent buildIntent(CharSequence title, boolean isShowHeaderBar, boolean showBackButton, boolean showHelpIndicator, String fragment, Bundle extras, boolean
            loginRequired, boolean markPage) {
        Intent intent = BaseActivity.createIntent(SingleFragmentActivity.class);
        populateIntent(intent, title, isShowHeaderBar, showBackButton, showHelpIndicator, fragment, extras, loginRequired, markPage);
        return intent;
    }

    /**
     * Fills a caller-supplied intent, so it also works on an intent not created by buildIntent.
     */
    protected static void populateIntent(Intent intent, CharSequence title, boolean isShowHeaderBar, boolean showBackButton, boolean showHelpIndicator, String fragment,
                                         Bundle extras, boolean loginRequired, boolean markPage) {
        BaseFragmentActivity.putFragmentExtras(intent, title, isShowHeaderBar, fragment, extras,
                                               loginRequired,
                                               markPage);
        intent.putExtra(KEY_SHOW_BACK_INDICATOR, showBackButton);
        intent.putExtra(KEY_SHOW_HELP_INDICATOR, showHelpIndicator);
    }

    /**
     * Set in onCreate from the intent and read by createLeftButton and createRightButton.
     */
    boolean showLeftButton;
    boolean showRightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both default to false, so an intent not filled by populateIntent gets neither header
        // button.
        showLeftButton = getIntent().getBooleanExtra(KEY_SHOW_BACK_INDICATOR, false);
        showRightButton = getIntent().getBooleanExtra(KEY_SHOW_HELP_INDICATOR, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createLeftButton(Context context) {
        if(showLeftButton){
            // onBackButtonClick is given to the factory as the retry action of the created view.
            return ServiceLocator.get(StateViewFactory.class).createViewWithRetry(this,this::onBackButtonClick);
        }else{
            return null;
        }
    }

    @Override
    public View createRightButton(Context context) {

        if(showRightButton){
            View imageView=ServiceLocator.get(StateViewFactory.class).createView(this);
            // The click is not handled here; it is published on the event bus as a Right
            // PageHeaderButtonItem.
            imageView.setOnClickListener(v->getEventBus().onNext(PageHeaderButtonItem.of(PageHeaderButtonType.Right)));
            return imageView;
        }else {
            return null;
        }
    }
}
