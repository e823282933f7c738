/*
 * Hosts a WebView in a fragment and loads a URL taken from the arguments or from saved state.
 * onViewCreated builds the WebView with JavaScript enabled. It then adds the clients, JavaScript
 * interfaces and cookies that subclasses supply through abstract hooks, and loads the URL. Every
 * URL load first re-syncs cookies and, by default, adds a timestamp query parameter. A page's
 * upload request goes from CustomWebChromeClient through a storage-permission request to a chooser
 * that offers both gallery picking and camera capture. onActivityResult turns the chosen Uri into
 * a file path and gives it to the stored callback. CustomWebViewClient sends chosen URLs to the
 * system browser, sends .apk links to a download, and sends telephony and messaging schemes to
 * other apps.
 */
package com.bratavik.android.ui.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.json.PermissionHelper;
import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.FileUtil;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.core.utils.NetworkUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.android.ui.utils.CameraUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Fragment基类，提供显示网页的功能
 *
 */
public abstract class BaseWebFragment extends BaseFragment {

    private static final String TAG = BaseWebFragment.class.getSimpleName();
    /**
     * Every bundle key starts with the class name, so the URL key becomes
     * "BaseWebFragment_WEB_URL".
     */
    private static final String PREFIX = BaseWebFragment.class.getSimpleName() + "_";

    protected static final String KEY_WEB_URL = PREFIX + "WEB_URL";
    private static final String KEY_IS_HAS_BACK_BUTTON_HOOK = PREFIX + "IS_HAS_BACK_BUTTON_HOOK";
    private static final String KEY_IS_WEB_VIEW_CAN_GO_BACK = PREFIX + "IS_WEB_VIEW_CAN_GO_BACK";
    /**
     * Lets onActivityResult pick out the chooser's result; any other request code is passed to
     * super.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = newRequestCode();

    private String _url;
    /**
     * Pending single-Uri upload callback from the openFileChooser variants; it is cleared once a
     * value has been delivered.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending array callback from onShowFileChooser; while it or uploadMessage is set, new chooser
     * requests are ignored.
     */
    private ValueCallback<Uri[]> uploadMessageAry;
    private WebView _webView;
    /**
     * Shows the back button, whose click finishes the fragment; when false the button is hidden.
     */
    private boolean _isHasBackButtonHook;
    /**
     * When true, back press and the back-button handler step back through the WebView history
     * before finishing.
     */
    private boolean _isWebViewCanGoBack;
    /**
     * Starts out empty, so onViewCreated and onDestroy can call unsubscribe before any real
     * subscription exists.
     */
    private Subscription _subscription = Subscriptions.empty();
    /**
     * Target file of the camera intent, set by the callback in createCameraIntent and read in
     * onActivityResult when no picked Uri comes back.
     */
    private File _photoFile = null;

    /**
     * 创建参数
     *
     * @param url 地址
     * @return 参数
     */
    public static Bundle createArguments(String url) {
        // Both flags are false: the back button is hidden and back press is not routed into the
        // web history.
        return createArguments(url, false, false);
    }

    /**
     * 创建拍照intent
     *
     * @return 拍照Intent
     */
    private Intent createCameraIntent() {
        // Records the file the camera will write to, so the result handler can fall back to it.
        return getShowCameraIntent(getActivity(), new Action1<File>() {
            @Override
            public void call(File file) {
                _photoFile = file;
            }
        });
    }

    /**
     * 创建選擇Intent
     *
     * @param intents      初始
     * @return 選擇Intent
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // The camera intent is offered as an extra choice next to the main pick intent.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        // Sets the chooser title; the title text is given as Unicode escapes.
        chooser.putExtra(Intent.EXTRA_TITLE, "\u8bf7\u9009\u62e9\u8981\u4e0a\u4f20\u7684\u56fe\u7247");
        return chooser;
    }

    /**
     * 创建打开文件Intent
     *
     * @return 打开文件Intent
     */
    private Intent createDefaultOpenableIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*"); // 设置文件类型：

        // The GET_CONTENT image picker becomes the chooser's main intent and the camera is added
        // as an initial intent, so the user sees both options.
        Intent chooser = createChooserIntent(createCameraIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, intent);

        return chooser;
    }

    private void doStartFileChooser(ValueCallback<Uri> filePathCallback, ValueCallback<Uri[]> filePathCallbackAry) {
        // Cleared so that a photo from an earlier attempt cannot be returned for this one.
        _photoFile = null;
        // Only one request is kept at a time; a second request while a callback is pending returns
        // without storing anything or starting an activity.
        if (uploadMessage != null || uploadMessageAry != null) {
            return;
        } else {
            uploadMessage = filePathCallback;
            uploadMessageAry = filePathCallbackAry;
            startActivityForResult(createDefaultOpenableIntent(), REQUEST_CODE_FILE_CHOOSER);
        }
    }

    /**
     * 拍照获取文件
     *
     * @param context 上下文
     * @param onFileReady 文件创建准备好回调
     * @return 调用相机的Intent
     */
    public static Intent getShowCameraIntent(final Activity context, final Action1<File> onFileReady) {
        // The two Action0 handlers passed to CameraUtil both show the same no-camera message.
        return CameraUtil.getShowCameraIntent(context, onFileReady, new Action0() {
            @Override
            public void call() {
                AppUtil.showMessage(context, R2.StringResources.bratavik_ui_err_no_camera);
            }
        }, new Action0() {
            @Override
            public void call() {
                AppUtil.showMessage(context, R2.StringResources.bratavik_ui_err_no_camera);
            }
        });
    }

    /**
     * 拍照返回结果
     *
     * @param context 上下文
     * @param resultCode 结果
     * @param photoFile 照片文件
     * @return 是否成功取得照片
     */
    public static boolean onCameraResult(Context context, int resultCode, File photoFile) {
        // Returns CameraUtil's verdict on the photo file; its handler shows an image-file-null
        // message.
        return CameraUtil.onCameraResult(context, resultCode, photoFile, new Action0() {
            @Override
            public void call() {
                AppUtil.showMessage(context, R2.StringResources.bratavik_ui_err_image_file_null);
            }
        });
    }

    /**
     * 开始打开選擇器
     *
     * @param filePathCallback 返回的Callback
     */
    private void startFileChooser(final ValueCallback<Uri> filePathCallback, final ValueCallback<Uri[]> filePathCallbackAry) {
        // The chooser is started only from the action PermissionHelper runs, so no callback is
        // stored until that action runs.
        PermissionHelper.requestExternalStorage(new Action0() {
            @Override
            public void call() {
                doStartFileChooser(filePathCallback, filePathCallbackAry);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            // Nothing is waiting, for example after a second result for the same request, so the
            // result is ignored.
            if (uploadMessage == null && uploadMessageAry == null) {
                return;
            }
            // A Uri is read from data only when the result is RESULT_OK; a camera capture can
            // return no data Uri, which leads to the photo-file fallback below.
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            // The camera file is tried only when nothing was picked, and only if onCameraResult
            // accepts it.
            if (result==null&&onCameraResult(getActivity(), resultCode, _photoFile)) {
                result = Uri.fromFile(_photoFile);
            }
            // A content Uri is looked up in the MediaStore DATA column to get a real file path; if
            // that column is empty, the content Uri is kept.
            if (result != null && result.toString().startsWith("content:")) {
                String[] proj = { MediaStore.Images.Media.DATA };
                Cursor cursor = getActivity().managedQuery(result, proj, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String originPath = cursor.getString(columnIndex);
                    if (!TextUtils.isEmpty(originPath)) {
                        result = Uri.fromFile(new File(originPath));
                    }
                }
            }
            // FileUtil turns the Uri into a path; an empty path means the callback receives null
            // instead of a file Uri.
            String path = FileUtil.getPath(getActivity(), result);
            Uri uri = null;
            if (TextUtils.isEmpty(path)) {
                result = null;
            } else {
                uri = Uri.fromFile(new File(path));
            }
            // The array callback takes priority and gets a one-element array, or null when no file
            // was found; resetting the field allows the next chooser request.
            if (uploadMessageAry != null) {
                uploadMessageAry.onReceiveValue(uri == null ? null : new Uri[]{ uri });
                uploadMessageAry = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Frees the WebView and ends the back-button click subscription before the fragment goes
        // away.
        if (_webView != null) {
            _webView.removeAllViews();
            _webView.destroy();
        }
        _subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state takes priority over arguments, so values written by onSaveInstanceState
        // survive recreation; missing flags default to false.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : arguments;
        if (bundle != null) {
            _url = bundle.getString(KEY_WEB_URL);
            _isHasBackButtonHook = bundle.getBoolean(KEY_IS_HAS_BACK_BUTTON_HOOK, false);
            _isWebViewCanGoBack = bundle.getBoolean(KEY_IS_WEB_VIEW_CAN_GO_BACK, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same three keys that createArguments writes and onParseArguments reads.
        outState.putString(KEY_WEB_URL, _url);
        outState.putBoolean(KEY_IS_HAS_BACK_BUTTON_HOOK, _isHasBackButtonHook);
        outState.putBoolean(KEY_IS_WEB_VIEW_CAN_GO_BACK, _isWebViewCanGoBack);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be created again for the same fragment instance, so the previous
        // subscriptions and WebView are released first.
        _subscription.unsubscribe();
        if (_webView != null) {
            _webView.removeAllViews();
            _webView.destroy();
        }
        View backButton = view.findViewById(R2.DialogButtonIds.bratavik_ui_web_view_back);
        _webView = (WebView) view.findViewById(R2.DialogButtonIds.bratavik_ui_web_view);
        CompositeSubscription subscription = new CompositeSubscription();
        _subscription = subscription;

        if (_isWebViewCanGoBack) {
            // Goes back in history and returns true while the WebView can go back; at the first
            // page it returns false.
            setOnBackPressedHandle(() -> {
                if (_webView != null && _webView.canGoBack()) {
                    _webView.goBack();
                    return true;
                }
                return false;
            });
            // The back-button handler goes back in history when possible, otherwise it finishes
            // the fragment.
            setOnBackButtonClick(() -> {
                if (_webView != null && _webView.canGoBack()) {
                    _webView.goBack();
                } else {
                    finish();
                }
            });
        }

        if (backButton != null) {

            // The click subscription exists only while the button is shown, and a click finishes
            // the fragment whatever the history.
            backButton.setVisibility(_isHasBackButtonHook ? View.VISIBLE : View.GONE);
            if (_isHasBackButtonHook) {
                subscription.add(RxView.clicks(backButton).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                }));
            }
        }

        // If enabling JavaScript fails, the error is only logged and the rest of the setup
        // continues.
        try {
            WebSettings settings = _webView.getSettings();
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            Log.e(TAG, "setJavaScriptEnabled error", e);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, compatibility mode lets secure pages load some insecure
            // sub-resources.
            _webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        _webView.setWebViewClient(getWebViewClient());
        _webView.setWebChromeClient(getWebChromeClient());
        // By default the long-click listener consumes the event, which blocks the WebView's own
        // long-press handling; override isCanLongClick to allow it.
        if (!isCanLongClick()) {
            _webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        List<JavascriptInterfaceInfo> list = getJavascriptInterfaces();
        if (!ListUtil.isEmpty(list)) {
            for (JavascriptInterfaceInfo info : list) {
                // Each object is exposed to page JavaScript as a global under its given name.
                _webView.addJavascriptInterface(info.getObject(), info.getName());
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // WebView remote debugging is turned on only when AppUtil reports a debug build.
            WebView.setWebContentsDebuggingEnabled(AppUtil.isDebug());
        }

        syncCookie();
        // The first load needs setWebOnStart and a non-empty URL; load itself syncs cookies again.
        if (setWebOnStart() && !TextUtils.isEmpty(getUrl())) {
            load();
        }
    }

    /**
     * 刷新页面
     */
    protected void refresh() {
        // Cookies are pushed again so the reload sends the current values.
        syncCookie();
        _webView.reload();
    }

    /**
     * 同步Cookie
     */
    protected void syncCookie() {
        // Cookies are set against the page URL, so nothing is synced when there is no URL.
        if (!TextUtils.isEmpty(getUrl())) {
            // createInstance must come before the getInstance call used for sync below.
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            List<CookieInfo> cookieInfos = getCookies();
            if (cookieInfos != null && !cookieInfos.isEmpty()) {
                for (CookieInfo cookieInfo : cookieInfos) {
                    // Cookie name "sid", value "abc" and domain ".example.com" give "sid=abc;
                    // domain=.example.com".
                    String content = cookieInfo.getName() + "=" + cookieInfo.getValue() + "; domain=" + cookieInfo.getDomain();
                    cookieManager.setCookie(getUrl(), content);
                }
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 是否检查使用手机自带浏览器打开url
     *
     * @param url 链接
     * @return true 使用，否则不使用
     */
    protected boolean checkUseSystemBrowserUrl(String url) {
        // Uses a substring match, so an entry "pay" matches any URL containing it; empty entries
        // are skipped, and a null or empty URL returns false.
        ItemList<String> urls = getUseSystemBrowserUrls();
        if (!TextUtils.isEmpty(url)
                && !ItemList.isNullOrEmpty(urls)) {
            for (String item : urls) {
                if (!TextUtils.isEmpty(item)
                        && url.contains(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 给URL带上时间戳
     *
     * @param url 链接
     * @return 带上时间戳的链接
     */
    protected String urlAddTimestamp(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String result = null;
        // The timestamp goes before any fragment: "a.html?x=1#top" becomes
        // "a.html?x=1&timestamp=<ms>#top", and "a.html" becomes "a.html?timestamp=<ms>".
        if (url.contains("#")) {
            int index = url.indexOf("#");
            String before = url.substring(0, index);
            String after = url.substring(index, url.length());
            result = before + (before.contains("?") ? "&" : "?") + "timestamp=" + System.currentTimeMillis();
            result += after;
        } else {
            result = url + (url.contains("?") ? "&" : "?") + "timestamp=" + System.currentTimeMillis();
        }
        return result;
    }

    /**
     * 清除WEBVIEW中的所有内容
     */
    protected void clearWebView() {
        _webView.clearView();
    }

    /**
     * 返回路径
     *
     * @return 路径
     */
    protected String getUrl() {
        return _url;
    }

    /**
     * 读取页面
     */
    protected void load() {
        load(getUrl());
    }

    /**
     * 创建参数
     *
     * @param url                 链接
     * @param isHasBackButtonHook 是否带返回键
     * @param isWebViewCanGoBack  是否webview可返回
     * @return 创建参数
     */
    public static Bundle createArguments(String url, boolean isHasBackButtonHook, boolean isWebViewCanGoBack) {
        final Bundle args = new Bundle();
        args.putString(KEY_WEB_URL, url);
        args.putBoolean(KEY_IS_HAS_BACK_BUTTON_HOOK, isHasBackButtonHook);
        args.putBoolean(KEY_IS_WEB_VIEW_CAN_GO_BACK, isWebViewCanGoBack);
        return args;
    }

    /**
     * @param url 链接
     */
    protected void load(String url) {
        // A null buffer makes the three-argument load issue a GET.
        load(url, null);
    }

    /**
     * @param url    链接
     * @param buffer 附加的内容
     */
    protected void load(String url, byte[] buffer) {
        // The URL is logged even when it is empty and nothing is loaded.
        Log.d(TAG, "loadUrl : " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        syncCookie();
        // A non-null buffer is sent as a POST body without a timestamp; otherwise a GET is sent,
        // with a timestamp when isUrlAddTimestamp returns true.
        if (buffer != null) {
            _webView.postUrl(url, buffer);
        } else {
            _webView.loadUrl(isUrlAddTimestamp() ? urlAddTimestamp(url) : url);
        }
    }

    /**
     * 获取JS Interface
     *
     * @return JS Interface
     */
    protected abstract ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces();

    /**
     * 获取Cookie信息
     *
     * @return Cookie 信息
     */
    protected abstract List<CookieInfo> getCookies();

    /**
     * 获取Web View Client
     *
     * @return Web View Client
     */
    protected abstract WebViewClient getWebViewClient();

    /**
     * 获取Web View Chrome Client
     *
     * @return Web View Chrome
     */
    protected abstract WebChromeClient getWebChromeClient();

    /**
     * 获取被设置成使用系统自带浏览器路径
     *
     * @return 路径
     */
    protected abstract ItemList<String> getUseSystemBrowserUrls();

    /**
     * 是否允许长按
     *
     * @return 是否允许长按
     */
    protected boolean isCanLongClick() {
        // The default false makes onViewCreated block long clicks.
        return false;
    }

    /**
     * 是否添加时间戳
     *
     * @return 是否添加时间戳
     */
    protected boolean isUrlAddTimestamp() {
        // The default true makes load add a fresh timestamp parameter to each GET.
        return true;
    }

    /**
     * 初始化时，是否load Url
     *
     * @return 是否load Url
     */
    protected boolean setWebOnStart() {
        // The default true makes onViewCreated load the URL at once when it is non-empty.
        return true;
    }

    /**
     * An inner class bound to the fragment; its protected constructor lets subclasses create it
     * and return it from getWebViewClient.
     */
    public class CustomWebViewClient extends WebViewClient {

        protected CustomWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //判断是否是使用浏览器打开的路径，是，则使用浏览器打开。
            if (checkUseSystemBrowserUrl(url)) {
                // The browser is opened and the fragment finished only when some app can handle
                // the intent; in every case the WebView does not load the URL.
                Intent intent = SystemUtil.getBrowserIntent(url);
                if (null != intent.resolveActivity(getActivity().getPackageManager())) {
                    startActivity(intent);
                    finish();
                }
            } else {
                if (!TextUtils.isEmpty(url)) {
                    // .apk links go to NetworkUtil.browserDownload instead of the WebView.
                    if (url.endsWith(".apk")) {
                        NetworkUtil.browserDownload(getActivity(), url);
                        return true;
                    } else if (url.startsWith("tel:")
                            || url.startsWith("sms:")
                            || url.startsWith("smsto:")
                            || url.startsWith("mms:")
                            || url.startsWith("mmsto:")) {
                        // Telephony and messaging schemes are handed to another app; if no app
                        // handles them the error is logged, and true stops the WebView from
                        // loading them.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e(TAG, "no activity for " + url, e);
                        }
                        return true;
                    }
                }
                // Every other URL is loaded in this same WebView, so the true returned below only
                // says the load was handled here.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "onPageFinished : " + url);
        }
    }

    public class CustomWebChromeClient extends WebChromeClient {

        protected CustomWebChromeClient() {
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Passes the array callback, and returning true tells the WebView it will be answered.
            startFileChooser(null, filePathCallback);
            return true;
        }

        /**
         * Not an override; this method and the two below take the single-Uri callback, and they
         * ignore acceptType and capture, so the image chooser is always shown.
         */
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
            startFileChooser(filePathCallback, null);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            startFileChooser(filePathCallback, null);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            startFileChooser(filePathCallback, null);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the alert text through the fragment and confirms at once, so the page script
            // does not wait for a dialog.
            showMessage(message);
            result.confirm();
            return true;
        }
    }

    /**
     * An unchanging name, value and domain set that syncCookie joins into a cookie string for the
     * page URL.
     */
    public static class CookieInfo {
        private final String name;
        private final String value;
        private final String domain;

        /**
         * 构造方法
         *
         * @param name   名称
         * @param value  值
         * @param domain 域名
         */
        public CookieInfo(String name, String value, String domain) {
            this.name = name;
            this.value = value;
            this.domain = domain;
        }

        public String getDomain() {
            return domain;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
