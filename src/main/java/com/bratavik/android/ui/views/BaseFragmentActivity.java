/*
 * Hosts the single fragment named in its launch intent under an optional header that the fragment
 * can drive. The static builders write the title, fragment class name, arguments and flags into
 * the intent, including the "__LOGGED_REQUIRED__" extra that BaseActivity.isLoggedRequired reads
 * to gate the launch. onCreate reads them back: it resolves the fragment, builds the header unless
 * the page flag hides it, and ties the title to TextHeaderItem events on the inherited event bus.
 * It commits the fragment last, and onDestroy ends the header subscriptions.
 */
package com.bratavik.android.ui.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.contract.StateViewFactory;
import com.bratavik.android.ui.defines.PageHeaderButtonType;
import com.bratavik.android.ui.header.PageHeaderButtonItem;
import com.bratavik.android.ui.header.TextHeaderItem;

import app.core.ServiceLocator;
import app.core.events.Event;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 单Fragment页面基类，提供和Fragment的交互，只支持一个Fragment
 */
public class BaseFragmentActivity extends BaseActivity {

    private static final String PREFIX = BaseFragmentActivity.class.getSimpleName() + "_";
    private static final String KEY_TITLE = PREFIX + "TITLE";
    private static final String KEY_IS_TITLE_OPTIONAL = PREFIX + "IS_TITLE_OPTIONAL";
    private static final String KEY_FRAGMENT_NAME = PREFIX + "FRAGMENT_NAME";
    private static final String KEY_FRAGMENT_ARGS = PREFIX + "FRAGMENT_ARGS";
    private static final String KEY_IS_PAGE_NO_HEADER = PREFIX + "IS_PAGE_NO_HEADER";

    /**
     * Starts as an empty subscription, so onDestroy can unsubscribe even if onCreate never
     * replaced it.
     */
    private Subscription headerSubscription = Subscriptions.empty();

    protected Fragment instantiateFragment() {
        // Returns null when the intent names no fragment, and then onCreate adds none. The
        // arguments may be null.
        String fragmentName = getIntent().getStringExtra(KEY_FRAGMENT_NAME);
        Bundle fragmentArgs = getIntent().getBundleExtra(KEY_FRAGMENT_ARGS);
        if (TextUtils.isEmpty(fragmentName)) {
            return null;
        }
        return Fragment.instantiate(this, fragmentName, fragmentArgs);
    }

    /**
     * 构造启动BaseFragmentActivity的Intent
     */
    public static Intent createFragmentIntent(CharSequence title, boolean isTitleOptional,
                                              Class<? extends Fragment> fragmentClass,
                                              Bundle args) {
        // The login and page flags come from the marker interfaces the fragment class implements.
        // A fragment implementing LoginRequirement yields "__LOGGED_REQUIRED__" = true.
        return buildFragmentIntent(title, isTitleOptional, fragmentClass.getName(), args,
                LoginRequirement.class.isAssignableFrom(fragmentClass),
                PageMarker.class.isAssignableFrom(fragmentClass));
    }

    public static Intent buildFragmentIntent(CharSequence title, boolean isTitleOptional,
                                             String fragmentName, Bundle args, boolean loggedRequired, boolean isPage) {
        // Targets BaseFragmentActivity itself and is built with the application context.
        Intent intent = BaseActivity.createIntent(BaseFragmentActivity.class);

        putFragmentExtras(intent, title, isTitleOptional, fragmentName, args, loggedRequired, isPage);

        return intent;
    }

    /**
     * 填充启动BaseFragmentActivity的Intent
     */
    public static void populateFragmentIntent(Intent intent, CharSequence title, boolean isTitleOptional,
                                              Class<? extends Fragment> fragmentClass,
                                              Bundle args) {
        // Writes the same extras into an intent the caller supplies, so the caller chooses the
        // target class.
        putFragmentExtras(intent, title, isTitleOptional, fragmentClass.getName(), args,
                LoginRequirement.class.isAssignableFrom(fragmentClass),
                PageMarker.class.isAssignableFrom(fragmentClass));
    }

    protected static void putFragmentExtras(Intent intent, CharSequence title, boolean isTitleOptional,
                                            String fragmentName, Bundle args, boolean loggedRequired, boolean isPage) {
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IS_TITLE_OPTIONAL, isTitleOptional);
        intent.putExtra(KEY_FRAGMENT_NAME, fragmentName);
        intent.putExtra(KEY_FRAGMENT_ARGS, args);
        // This literal key must stay identical to the one BaseActivity.isLoggedRequired reads.
        intent.putExtra("__LOGGED_REQUIRED__", loggedRequired);
        // The PageMarker flag is stored as the no-header flag, so PageMarker fragments get a
        // hidden header.
        intent.putExtra(KEY_IS_PAGE_NO_HEADER, isPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the header container and the fragment container that are looked
        // up by id below.
        setContentView(R2.layout.bratavik_ui_fragment_activity);
        final Observable<Event> eventBus = getEventBus();
        final RelativeLayout header = (RelativeLayout) findViewById(R2.DialogButtonIds.bratavik_ui_page_header_container);
        CompositeSubscription subscription = new CompositeSubscription();
        // Assigned to the field at once, so onDestroy releases every subscription added below.
        headerSubscription = subscription;
        // The fragment is built before the header so that it can supply the title bar buttons. On
        // recreation the fragment the system restored in the container supplies them instead.
        final Fragment restored = getSupportFragmentManager().findFragmentById(R2.DialogButtonIds.bratavik_ui_fragment_activity_container);
        final Fragment fragment = restored != null ? restored : instantiateFragment();
        boolean isPageNoHeader = getIntent().getBooleanExtra(KEY_IS_PAGE_NO_HEADER, false);
        // When the page flag is set, the header is hidden and the rest of the header setup is
        // skipped.
        header.setVisibility(isPageNoHeader ? View.GONE : View.VISIBLE);
        if (!isPageNoHeader) {
            boolean isTitleOptional = getIntent().getBooleanExtra(KEY_IS_TITLE_OPTIONAL, false);
            // The title layout comes from the StateViewFactory found through ServiceLocator. The
            // title view is looked up by id and may be absent, which is why it is null-checked.
            View layout = ServiceLocator.get(StateViewFactory.class).createLoadingView(this, isTitleOptional);
            final TextView titleView = (TextView) layout.findViewById(R2.DialogButtonIds.bratavik_ui_page_header_title);
            //设置标题栏内容
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            header.addView(layout, params);
            CharSequence title = getIntent().getCharSequenceExtra(KEY_TITLE);
            // An empty title leaves the layout's existing text in place.
            if (!TextUtils.isEmpty(title) && titleView != null) {
                titleView.setText(title);
            }
            // Only pages with an optional title make the header clickable. A click posts a Title
            // button item onto the same event bus, where the fragment can observe it.
            if (isTitleOptional) {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击标题时发送标题按钮事件
                        getEventBus().onNext(PageHeaderButtonItem.of(PageHeaderButtonType.Title));
                    }
                });
            }
            // A later TextHeaderItem with non-empty text replaces the title; empty text is
            // ignored.
            subscription.add(eventBus.ofType(TextHeaderItem.class).subscribe(new Action1<TextHeaderItem>() {
                @Override
                public void call(TextHeaderItem item) {
                    final CharSequence title = item.getText();
                    if (!TextUtils.isEmpty(title) && titleView != null) {
                        titleView.setText(title);
                    }
                }
            }));
            //追加标题栏左右两侧的button
            TitleBarButtons titleBarButtons = TypeUtil.getInstance(TitleBarButtons.class, fragment, this);
            if (titleBarButtons != null) {
                if (titleBarButtons.createLeftButton(this) != null) {
                    RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    bParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    header.addView(titleBarButtons.createLeftButton(this), bParams);
                }
                View rightButtonView = titleBarButtons.createRightButton(this);
                if (rightButtonView != null) {
                    RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    bParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    bParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    header.addView(rightButtonView, bParams);
                }
            }
        }

        // commitAllowingStateLoss lets the commit go ahead without an exception even after the
        // state has been saved.
        if (fragment != null && fragment != restored) {
            // This runs only when no fragment was restored; on recreation the restored one is kept.
            getSupportFragmentManager().beginTransaction()
                    .replace(R2.DialogButtonIds.bratavik_ui_fragment_activity_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the header listeners before the base class releases its own subscriptions.
        headerSubscription.unsubscribe();
        super.onDestroy();
    }
}
