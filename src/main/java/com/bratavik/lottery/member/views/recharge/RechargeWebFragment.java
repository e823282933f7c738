/*
 * Loads a recharge page in a WebView and closes itself when the page reports completion or when
 * the payment flow reaches a set page transition. onParseArguments reads the URL and an optional
 * Base64 payload from arguments or saved state. onViewCreated decodes that payload and loads the
 * page with it, or loads the bare URL. Scripts in the page call JsBridge.rechargeCompleted, which
 * parses the JSON into an Info and stores it in result; a subscription on the main thread then
 * sets RESULT_OK on success, shows any tips and finishes. PageFinishedClient keeps the previous
 * page URL in currentUrl to detect the closing transition.
 */
package com.bratavik.lottery.member.views.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.core.utils.DigitUtil;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.navigation.JsonHelper;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.member.MemberResources;

import java.util.ArrayList;

import app.core.rx.ValueHolder;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class RechargeWebFragment extends WebFragment implements LoginRequirement, PageMarker {
    private String url;
    /**
     * Base64 text, decoded before it is handed to load; it is not used at all when url is empty.
     */
    private String data;
    /**
     * URL of the last finished page, updated by PageFinishedClient after its check so the check
     * compares against the previous page.
     */
    String currentUrl;
    /**
     * Empty until onViewCreated, so onDestroyView can unsubscribe without a null check.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Written from the JS bridge and read by the subscription made in onViewCreated.
     */
    private ValueHolder<Info> result = ValueHolder.create();

    private static final String KEY_DATA = "WEB_DATA";

    /**
     * Wraps the fragment in SingleFragmentActivity with the same arguments buildArguments
     * produces.
     */
    public static Intent createIntent(String url, String data, boolean showRefreshButton, boolean showCurrentUrl) {
        return SingleFragmentActivity.newIntent(null, false, true, false, RechargeWebFragment.class,
                buildArguments(url, data, showRefreshButton, showCurrentUrl));
    }

    @Override
    protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
        ArrayList<JavascriptInterfaceInfo> result = super.getJavascriptInterfaces();

        // Exposes JsBridge to page scripts under the name androidListener, keeping the interfaces
        // the parent registers.
        result.add(JavascriptInterfaceInfo.create("androidListener", new JsBridge()));

        return result;
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new PageFinishedClient();
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        // Saved state is used only when no arguments were set; onSaveInstanceState writes the same
        // keys, so either source fills url and data.
        if (arguments == null) {
            arguments = savedInstanceState;
        }
        if (arguments != null) {
            url = arguments.getString(BaseWebFragment.KEY_WEB_URL);
            data = arguments.getString(KEY_DATA);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(BaseWebFragment.KEY_WEB_URL, url);
        outState.putString(KEY_DATA, data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView webView = (WebView) view.findViewById(MemberResources.Id.bratavik_ui_web_view);

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        // JavascriptInterface methods run on a WebView background thread, so results are moved to
        // the main thread before the activity is touched.
        compositeSubscription.add(result.observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Info>() {
                                            @SuppressWarnings("ConstantConditions")
                                            @Override
                                            public void call(Info result) {
                                                if (result == null) {
                                                    return;
                                                }
                                                // RESULT_OK is set only on success; the screen
                                                // finishes in either case, after showing any tips.
                                                if (result.isSuccess) {
                                                    getActivity().setResult(Activity.RESULT_OK);
                                                }
                                                if (!TextUtils.isEmpty(result.getTips())) {
                                                    RechargeWebFragment.this.showMessage(result.getTips());
                                                }
                                                finish();
                                            }
                                        }));
        if (!TextUtils.isEmpty(url)) {
            if (null != data) {
                // Debug builds log the decoded payload, and other builds skip this extra decode.
                if (AppRuntime.isDebuggable()) {
                    String content = new String(DigitUtil.Base64Decode(data));
                    Log.d(RechargeWebFragment.class.getSimpleName(), content);
                }
                load(url, DigitUtil.Base64Decode(data));
            } else {
                load(url);
            }
        }
    }

    /**
     * Adds the Base64 payload to the base web arguments under KEY_DATA; a null data makes
     * onViewCreated load the URL without it.
     */
    public static Bundle buildArguments(String url, String data, boolean showRefreshButton, boolean showCurrentUrl) {
        Bundle arguments = BaseWebFragment.createArguments(url, showRefreshButton, showCurrentUrl);
        arguments.putString(KEY_DATA, data);
        return arguments;
    }

    static class Info extends JsonModel {
        private final boolean isSuccess;
        private final String tips;

        public Info(boolean isSuccess, String tips) {
            this.isSuccess = isSuccess;
            this.tips = tips;
        }

        public String getTips() {
            return tips;
        }

        public boolean isSuccess() {
            return isSuccess;
        }
    }

    @Override
    protected boolean setWebOnStart() {
        return false;
    }

    class JsBridge {
        @android.webkit.JavascriptInterface
        public void rechargeCompleted(String param) {
            // If fromJson yields null, the subscriber ignores it and the page stays open.
            result.set(JsonHelper.fromJson(param, Info.class));
        }
    }

    protected class PageFinishedClient extends WebViewClientImpl {
        protected PageFinishedClient() {
            super();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            // Close when the payment page moves from a card-detail or error page on to its render page
            if (!TextUtils.isEmpty(currentUrl) && (currentUrl.contains("carddetail") || currentUrl.contains("error")
                    || currentUrl.contains("unsupport"))
                    && !TextUtils.isEmpty(url) && url.contains("yintong.com.cn") && url.contains("render")) {
                RechargeWebFragment.this.finish();
            }

            // Stored after the check so the next call compares against this page; for example, an
            // error page followed by a matching render page closes the screen.
            currentUrl = url;
        }
    }
}
