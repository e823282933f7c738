/*
 * Shows a login web page and returns its result to the calling activity. createLoginIntent packs a
 * URL and optional Base64 data into arguments for a SingleFragmentActivity; onParseArguments and
 * onSaveInstanceState keep both values across recreation. onViewCreated subscribes to
 * loginSubject, registers JsBridge as "androidListener", then loads the page. The page reports
 * back by calling appCallback with JSON, and the parsed LoginCallback is handled on the main
 * thread. A result code of 100 sets RESULT_OK with the body under ALIPAY_INFO_EXTRA and closes the
 * page.
 */
package com.bratavik.lottery.core.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import android.webkit.WebView;

import app.core.rx.ValueHolder;

import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.core.utils.DigitUtil;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.navigation.JsonHelper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 支付宝登录网页
 */
public class AlipayLoginWebFragment extends WebFragment implements PageMarker {

    /**
     * 返回支付宝登录信息的 extra 键
     */
    public static final String ALIPAY_INFO_EXTRA = "ALIPAY_INFO";
    /**
     * Starts empty so onDestroyView can unsubscribe even if onViewCreated never ran; onViewCreated
     * replaces it with the real subscription.
     */
    private Subscription loginSubscription = Subscriptions.empty();
    /**
     * 网页回调的登录信息
     */
    private ValueHolder<LoginCallback> loginSubject = ValueHolder.create();

    private static final String WEB_URL_KEY = "WEB_URL";
    private static final String WEB_DATA_KEY = "WEB_DATA";

    public static Bundle createLoginArguments(String url, String data) {
        final Bundle args = new Bundle();
        args.putString(WEB_URL_KEY, url);
        args.putString(WEB_DATA_KEY, data);
        return args;
    }

    public static Intent createLoginIntent(String url, String data) {
        final Intent intent = SingleFragmentActivity.newIntent(null, false, true, false, AlipayLoginWebFragment.class,
                createLoginArguments(url, data));
        return intent;
    }

    private String url;
    private String data;

    @Override
    protected boolean setWebOnStart() {
        // 页面在 onViewCreated 中加载
        return false;
    }

    /**
     * The WebView calls JavascriptInterface methods on a background thread, not the main thread,
     * so the subscriber switches to the main thread before touching the UI.
     */
    class JsBridge {
        @android.webkit.JavascriptInterface
        public void appCallback(String json) {
            // Parses the JSON into a LoginCallback and sets it on the holder; the subscriber
            // treats a null value as a failed login.
            loginSubject.set(JsonHelper.fromJson(json, LoginCallback.class));
        }
    }

    @Override
    public void onDestroyView() {
        loginSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle args, Bundle savedInstanceState) {
        super.onParseArguments(args, savedInstanceState);
        // Uses the saved state when no arguments were given; its keys match those written by
        // onSaveInstanceState.
        if (args == null) {
            args = savedInstanceState;
        }
        if (args != null) {
            url = args.getString(WEB_URL_KEY);
            data = args.getString(WEB_DATA_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(WEB_URL_KEY, url);
        outState.putString(WEB_DATA_KEY, data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) view.findViewById(ResourceIds.id.bratavik_ui_web_view);
        CompositeSubscription subscriptions = new CompositeSubscription();
        // Stored before subscribing so that onDestroyView releases it; each new view gets a new
        // subscription.
        loginSubscription = subscriptions;
        subscriptions.add(loginSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginCallback>() {
                    @Override
                    public void call(LoginCallback loginCallback) {
                        // A null callback shows a failure message and leaves the page open.
                        if (loginCallback == null) {
                            showMessage("登录支付宝失败");
                            return;
                        }
                        // Any message is shown whatever the result code; only code 100 closes the
                        // page with a result.
                        if (!TextUtils.isEmpty(loginCallback.getMessage())) {
                            showMessage(loginCallback.getMessage());
                        }
                        if (loginCallback.getResultCode() == 100) {
                            Intent intent = new Intent();
                            intent.putExtra(ALIPAY_INFO_EXTRA, loginCallback.getBody());
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                }));
        // Registered before the URL is loaded, so the loaded page can call it.
        webView.addJavascriptInterface(new JsBridge(), "androidListener");

        try {
            if (!TextUtils.isEmpty(url)) {
                if (data != null) {
                    // With data, the page is requested by POST with the Base64-decoded bytes as
                    // the body; without data, it is a plain GET.
                    webView.postUrl(url, DigitUtil.Base64Decode(data));
                }
                else {
                    webView.loadUrl(url);
                }
            }
        }
		catch (Exception e) {
            // A decoding or loading error shows a message and closes the page instead of leaving a
            // blank view.
            showMessage("解析支付宝的登录地址错误");
            finish();
		}
    }

	/**
	 * Built from the page's JSON: resultCode 100 means success, and body carries the login info
	 * passed back to the caller.
	 */
	static class LoginCallback extends JsonModel {
		/** 返回结果码 */
		private final int resultCode;
		/** 返回的成功或失败的消息说明 */
		private final String message;
		/** 返回的结果 */
		private final MemberLoginFragment.Info body;

		public LoginCallback(int resultCode, String message, MemberLoginFragment.Info body) {
            this.resultCode = resultCode;
            this.message = message;
            this.body = body;
		}

        public MemberLoginFragment.Info getBody() {
            return this.body;
        }

        public String getMessage() {
            return message;
        }

        public int getResultCode() {
            return resultCode;
        }
	}
}
