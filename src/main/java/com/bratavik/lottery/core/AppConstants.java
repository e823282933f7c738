/*
 * Holds shared app-wide constants: storage folder names, charset, the date-time pattern, a
 * 60-second timeout, the login key, a page size of 30, and a two-decimal number format. Nested
 * classes group web page addresses, intent extra keys and a recruit module name. Web page
 * addresses are built from the API base URL and runtime app flags, and many keep format
 * placeholders for String.format.
 */
package com.bratavik.lottery.core;

import java.text.DecimalFormat;

public final class AppConstants {

  public static final String ROOT_DIR = "/Bratavik/";

  public static final String DOWNLOAD_DIR = "Download/";

  public static final String CHARSET = "UTF-8";

  public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

  public static final int TIMEOUT_SECONDS = 60;

  public static final String LOGIN_KEY = "bratavik.login";

  public static final int PAGE_SIZE = 30;

  /**
   * Always shows two decimal places, so 3.5 formats as "3.50" and 2 as "2.00".
   */
  public static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");

  /**
   * Every address here is built once, when this class is first initialized, from Secrecy's base
   * URL and AppRuntime's flags and client type. Those must be ready before first access, and later
   * changes to them are not reflected.
   */
  public static final class WebUrls {

    /**
     * The recommend flag is checked before the publish flag, so when both are set the tjdeclare
     * page wins. Only when neither is set is the WebPage/Declare page used, and the client type is
     * appended in every case.
     */
    public static final String DECLARE_URL =
      Secrecy.getInstance().getApiBaseUrl() +
      (AppRuntime.isRecommend() ? "webpage/tjdeclare.html" : (AppRuntime.isPublish() ? "webpage/Declare301.html" : "WebPage/Declare.html"))
        + "?apptype=" + AppRuntime.getAppInfo().getClientType();

    public static final String HELP_CENTER_URL =
      Secrecy.getInstance().getApiBaseUrl() + "WebPage/HelpCenter.html";

    public static final String MEDAL_RECORD_DESC_URL =
      Secrecy.getInstance().getApiBaseUrl() + "WebPage/MedalRecordDesc.html";

    public static final String SHARE_BUY_COMMISSION_DESC_URL =
      Secrecy.getInstance().getApiBaseUrl() + "WebPage/BelnoLiaCommissionDesc.html";

    /**
     * Fill with String.format; for example, id 42 gives the base URL plus
     * "aspx/ArticleShow.aspx?articleid=42&version=1". The other %d and %s addresses are filled the
     * same way.
     */
    public static final String ARTICLE_URL = Secrecy.getInstance().getApiBaseUrl() + "aspx/ArticleShow.aspx?articleid=%d&version=1";

    public static final String PLAY_HELP_URL = Secrecy.getInstance().getApiBaseUrl() + "PlayHelp/%d.html";

    public static final String PRIVATE_MESSAGES_URL = Secrecy.getInstance().getApiBaseUrl() + "PrivateMessages.aspx?id=%d";

    public static final String ABOUT_URL = Secrecy.getInstance().getApiBaseUrl() + "WebPage/about.html";

    public static final String RECOMMEND_DETAIL_URL = Secrecy.getInstance().getApiBaseUrl() + "aspx/RecommendDetail.aspx?id=%d&n=1";

    public static final String RECOMMEND_REGULAR_URL = Secrecy.getInstance().getApiBaseUrl() + "WebPage/RecommendRegular.html";

    public static final String RECOMMEND21_URL = Secrecy.getInstance().getApiBaseUrl() + "WebPage/Recommend21.html";

    public static final String CHART_LIST_URL = Secrecy.getInstance().getApiBaseUrl() + "aspx/ChartList.aspx";

    public static final String ARTICLE_V2_URL = Secrecy.getInstance().getApiBaseUrl() + "aspx/ArticleShow.aspx?articleid=%d&version=2";

    public static final String GUESS_REGULAR_URL = Secrecy.getInstance().getApiBaseUrl() + "HtmlView/GuessRegular.html";

    public static final String BONUS_OPTIMIZE_URL = Secrecy.getInstance().getApiBaseUrl() + "WebPage/BonusOptimize.html";

    /**
     * The lottery id stays a %d placeholder, while the client type is fixed when the class loads.
     */
    public static final String LOTTERY_DETAIL_URL = Secrecy.getInstance().getApiBaseUrl() + "aspx/LotteryDetail.aspx?lotteryid=%d&apptype=" + AppRuntime.getAppInfo().getClientType();
    /**
     * The app type is baked in at class load, and only the t value is left as %d for the caller.
     */
    public static final String HELP_FEEDBACK_URL =
      Secrecy.getInstance().getApiBaseUrl() + "aspx/HelpFeedback.aspx?itemType=" + AppRuntime.getAppType() + "&t=%d";

    public static final String SUGGESTION_GRADE_URL = Secrecy.getInstance().getApiBaseUrl() + "aspx/suggestionGrade.aspx?tcId=%d";

    public static final String EXPERT_SEARCH_URL = Secrecy.getInstance().getApiBaseUrl() + "aspx/ExpertSearch.aspx?itemType=" + AppRuntime.getAppType();

    /**
     * Two %s placeholders are filled in order: the date first, then the match.
     */
    public static final String RECOMMEND_ART_LIST_URL = Secrecy.getInstance().getApiBaseUrl() + "aspx/RecommendArtList.aspx?date=%s&&match=%s";

    /**
     * The arguments are filled in order as date (%s), user id (%d), then match (%s).
     */
    public static final String RECOMMEND_ART_LIST_USER_URL = Secrecy.getInstance().getApiBaseUrl() + "aspx/RecommendArtList.aspx?date=%s&user=%d&&match=%s";

    public static final String WIN007_ABOUT_URL = Secrecy.getInstance().getApiBaseUrl() + "HtmlView/win007/about.html?v=%s";
    
    public static final String CUSTOMER_SERVICES_URL = Secrecy.getInstance().getApiBaseUrl() + "HtmlView/win007/CustomerServices.html?apptype=" + AppRuntime.getAppInfo().getClientType();
    
    public static final String WIN007_DECLARE_URL = Secrecy.getInstance().getApiBaseUrl() + "HtmlView/win007/Declare.html";

    public static final String TJ_ABOUT_URL = Secrecy.getInstance().getApiBaseUrl() + "WebPage/tjabout.html?v=%s";

    public static final String TJ_APP_URL = Secrecy.getInstance().getApiBaseUrl() + "WebPage/tjapp.html";

    public static final String ZX_ABOUT_URL = Secrecy.getInstance().getApiBaseUrl() + "WebPage/zxabout.html?v=%s";

    public static final String ZX_APP_URL = Secrecy.getInstance().getApiBaseUrl() + "WebPage/zxapp.html";

    /**
     * Both placeholders are %d, filled in order with the contact user id and then the app type.
     */
    public static final String CHAT_HISTORY_URL = Secrecy.getInstance().getApiBaseUrl() + "aspx/ChatHisTory.aspx?ContactUserID=%d&Apptype=%d";
    
    public static final String REG_STATION_URL =  Secrecy.getInstance().getApiBaseUrl() + "Trade/Mine/User/RegStation.aspx?apptype="+AppRuntime.getAppInfo().getClientType();
    
    public static final String PRIVATE_URL = Secrecy.getInstance().getApiBaseUrl() + "aspx/Private.aspx?apptype=" + AppRuntime.getAppInfo().getClientType();
    
    /**
     * The publish flag picks the Privacy301 page; otherwise the PrivacyDetail page is used. The
     * client type is appended either way.
     */
    public static final String PRIVACY_URL=Secrecy.getInstance().getApiBaseUrl()+ (AppRuntime.isPublish() ? "webpage/Privacy301.html" : "aspx/PrivacyDetail.aspx")+"?apptype="+AppRuntime.getAppInfo().getClientType();

    // 联赛详情 - 积分排名
    public static final String FOOTBALL_STANDINGS_URL = Secrecy.getInstance().getApiBaseUrl() + "trade/datainfo/info/Standings.aspx?sId=%d";

    public static final String BASKETBALL_STANDINGS_URL = Secrecy.getInstance().getApiBaseUrl() + "trade/datainfo/lqinfo/Standings.aspx?sId=%d";

  }

  /**
   * Keys for intent and bundle extras; each value is the same text as its constant name.
   */
  public static final class IntentKeys {

    public static final String LOTTERY_TYPE = "LOTTERY_TYPE";

    public static final String TYPE = "TYPE";

    public static final String KEY = "KEY";

    public static final String KEY_TAB_ITEM = "KEY_TAB_ITEM";

    public static final String SCHEME_ID = "SCHEME_ID";

    public static final String FRAGMENT_ARGS = "FRAGMENT_ARGS";

    public static final String INTENT = "INTENT";
    
    public static final String USER_ID = "USER_ID";
    
    public static final String ISSUE_ID = "ISSUE_ID";

    public static final String USER_NAME = "USER_NAME";
  }

  public static final class RecruitConstants {

    public static final String MODULE_RECRUIT = "recruit";
  }

  /**
   * The private constructor stops instances from being created; the class is only a holder for
   * constants.
   */
  private AppConstants() {
  }
}
