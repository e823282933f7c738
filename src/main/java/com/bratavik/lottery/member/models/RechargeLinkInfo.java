/*
 * Immutable description of where a recharge action leads: a target url with an accompanying data
 * string, whether to open an external browser, whether the WebView allows going back, and the
 * noActivityTips text. It contains no logic.
 */
package com.bratavik.lottery.member.models;

public class RechargeLinkInfo {

  /**
   * 点击充值的跳转url
   */
  private final String url;

  /**
   * Opaque string carried with the url; this class does not read it.
   */
  private final String data;

  /**
   * 是否直接打开浏览器
   */
  private final boolean useBrowser;

  /**
   * webview是否可回退
   */
  private final boolean webViewCanGoBack;

  /**
   * Text kept for display; this class does not use it.
   */
  private final String noActivityTips;

  public RechargeLinkInfo(String url, String data, boolean useBrowser, boolean webViewCanGoBack, String noActivityTips) {
    this.url = url;
    this.data = data;
    this.useBrowser = useBrowser;
    this.webViewCanGoBack = webViewCanGoBack;
    this.noActivityTips = noActivityTips;
  }

  public String getData() {
    return data;
  }

  public String getNoActivityTips() {
    return noActivityTips;
  }

  public String getUrl() {
    return url;
  }

  public boolean isUseBrowser() {
    return useBrowser;
  }

  public boolean isWebViewCanGoBack() {
    return webViewCanGoBack;
  }
}
