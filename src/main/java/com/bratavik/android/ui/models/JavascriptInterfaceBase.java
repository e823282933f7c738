/*
 * Base for an object exposed to WebView JavaScript: each @JavascriptInterface method takes a
 * string from the page and either handles it here or hands it to an abstract hook that a subclass
 * implements. JSON payloads are parsed with JsonHelper into the nested info classes before the
 * hook runs. Phone calls, clipboard copies and toasts are handled directly through SystemUtil and
 * AppUtil. goBack, route and saveImage receive the raw string unparsed, and appGetCurrentUserId
 * returns the subclass's value to the script.
 */
package com.bratavik.android.ui.models;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.core.json.JsonHelper;

import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.SystemUtil;

public abstract class JavascriptInterfaceBase {

  protected abstract void alert(AlertInfo alertInfo);

  protected abstract void callback(CallbackInfo callbackInfo);

  protected abstract String getCurrentUserId();

  protected abstract void goBack(String param);

  protected abstract void openWebView(OpenWebViewInfo webViewInfo);

  protected abstract void route(String param);

  protected abstract void saveImage(String param);

  protected abstract void share(ShareInfo shareInfo);

  /**
   * WebView runs these bridge methods on a background thread rather than the main thread, so hooks
   * that touch views must switch threads themselves.
   */
  @JavascriptInterface public void appAlert(String param) {
    // The hook receives whatever fromJson returns; unlike appCallPhone and appToast, nothing here
    // checks for null.
    alert(JsonHelper.fromJson(param, AlertInfo.class));
  }

  @JavascriptInterface public void appCallPhone(String param) {
    CallPhoneInfo callPhoneInfo = JsonHelper.fromJson(param, CallPhoneInfo.class);

    // Do nothing if parsing gives null or the number is null or empty; TextUtils.isEmpty covers
    // both of those cases.
    if (callPhoneInfo == null || TextUtils.isEmpty(callPhoneInfo.getPhoneNumber())) {
      return;
    }

    SystemUtil.phoneCall(callPhoneInfo.getPhoneNumber());
  }

  @JavascriptInterface public void appCallback(String param) {
    callback(JsonHelper.fromJson(param, CallbackInfo.class));
  }

  @JavascriptInterface public void appCopyToClipboard(String param) {
    // The raw string is copied without parsing, and the success message is shown once
    // copyToClipboard returns.
    SystemUtil.copyToClipboard(param);
    AppUtil.showMessage("复制成功");
  }

  @JavascriptInterface public String appGetCurrentUserId() {
    return getCurrentUserId();
  }

  @JavascriptInterface public void appGoBack(String param) {
    goBack(param);
  }

  @JavascriptInterface public void appOpenWebView(String param) {
    openWebView(JsonHelper.fromJson(param, OpenWebViewInfo.class));
  }

  @JavascriptInterface public void appRoute(String url) {
    route(url);
  }

  @JavascriptInterface public void appSaveImage(String param) {
    saveImage(param);
  }

  @JavascriptInterface public void appShare(String param) {
    share(JsonHelper.fromJson(param, ShareInfo.class));
  }

  @JavascriptInterface public void appToast(String param) {
    ToastInfo toastInfo = JsonHelper.fromJson(param, ToastInfo.class);

    // A null parse result is ignored, but a null message inside a parsed object is still passed to
    // showMessage.
    if (toastInfo == null) return;

    AppUtil.showMessage(toastInfo.getMessage());
  }

  /**
   * Payload for appAlert. Like every payload here, it is a non-static inner class, so each
   * instance holds a reference to an enclosing JavascriptInterfaceBase.
   */
  public class AlertInfo extends JsonModel {

    private final String title;
    private final String message;

    public AlertInfo(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public String getMessage() {
      return message;
    }

    public String getTitle() {
      return title;
    }
  }

  /**
   * Payload for appCallback: an int code plus a message.
   */
  public class CallbackInfo extends JsonModel {

    private final int code;
    private final String message;

    public CallbackInfo(int code, String message) {
      this.code = code;
      this.message = message;
    }

    public int getCode() {
      return code;
    }

    public String getMessage() {
      return message;
    }
  }

  /**
   * Payload for appCallPhone; it is protected because only this class and its subclasses read it.
   */
  protected class CallPhoneInfo extends JsonModel {

    private final String phoneNumber;

    public CallPhoneInfo(String phoneNumber) {
      this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
      return phoneNumber;
    }
  }

  /**
   * Payload for appOpenWebView: a page title and url plus three booleans whose meaning is left to
   * the openWebView implementation.
   */
  public class OpenWebViewInfo extends JsonModel {

    private final String title;
    private final String url;
    private final boolean navigationBarHidden;
    private final boolean backButtonHook;
    private final boolean webViewCanGoBack;

    public OpenWebViewInfo(String title, String url, boolean navigationBarHidden,
      boolean backButtonHook, boolean webViewCanGoBack) {
      this.title = title;
      this.url = url;
      this.navigationBarHidden = navigationBarHidden;
      this.backButtonHook = backButtonHook;
      this.webViewCanGoBack = webViewCanGoBack;
    }

    public String getTitle() {
      return title;
    }

    public String getUrl() {
      return url;
    }

    public boolean isBackButtonHook() {
      return backButtonHook;
    }

    public boolean isNavigationBarHidden() {
      return navigationBarHidden;
    }

    public boolean isWebViewCanGoBack() {
      return webViewCanGoBack;
    }
  }

  public class ShareInfo extends JsonModel {

    private final String content;
    private final String imageUrl;
    private final String pageUrl;
    /**
     * The int array is stored and returned without being copied, so writing through
     * getPlatformList changes this object.
     */
    private final int[] platformList;
    private final String smsContent;
    private final String title;

    public ShareInfo(String title, String content, String pageUrl, String imageUrl,
      int[] platformList, String smsContent) {
      this.title = title;
      this.content = content;
      this.pageUrl = pageUrl;
      this.imageUrl = imageUrl;
      this.platformList = platformList;
      this.smsContent = smsContent;
    }

    public String getContent() {
      return content;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public String getPageUrl() {
      return pageUrl;
    }

    public int[] getPlatformList() {
      return platformList;
    }

    public String getSmsContent() {
      return smsContent;
    }

    public String getTitle() {
      return title;
    }
  }

  /**
   * Payload for appToast, holding only the message text.
   */
  protected class ToastInfo extends JsonModel {

    private final String message;

    public ToastInfo(String message) {
      this.message = message;
    }

    public String getMessage() {
      return message;
    }
  }
}
