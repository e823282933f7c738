/*
 * Turns a map of values parsed from JSON, which names a target screen, into Android intents. There
 * are two ways to use it. resolveIntent and resolveTargetIntent map each target name to one
 * IntentFactory call and open that screen on its own. buildIntent, buildLaunchIntent and
 * buildPendingIntent instead build a launcher intent and attach the target to it.
 * applyTargetExtras decides how the target rides on that launcher: a home tab becomes a
 * KEY_TAB_ITEM id, and any other screen travels as a nested INTENT extra with USER_ID. Every value
 * is read through typed getters that return null when a key is missing or has the wrong type, and
 * several routes produce no intent when a required id is null.
 */
package com.bratavik.lottery.core.navigation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppConfig;
import app.core.ServiceLocator;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.RecommendSortSettings;
import com.bratavik.lottery.core.defines.ChannelType;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Intent分发器
 */
public final class IntentRouter {
    private static final String LOG_TAG = IntentRouter.class.getSimpleName();

    /**
     * 竞猜比赛
     */
    public static final String GUESS_MATCH = "GuessMatch";

    /**
     * 充值
     */
    public static final String RECHARGE = "Recharge";

    /**
     * 购彩大厅
     */
    public static final String LOTTERY_MAIN = "LotteryMain";

    /**
     * 实名认证
     */
    public static final String AUTHENTICATION = "Authentication";

    /**
     * 竞猜
     */
    public static final String GUESS_MAIN = "GuessMain";

    /**
     * 首页推荐
     */
    public static final String RECOMMEND_MAIN = "RecommendMain";

    /**
     * 专家推荐
     */
    public static final String RECOMMEND_PASS_MAIN = "RecommendPassMain";

    /**
     * 公告
     */
    public static final String NOTICE = "Notice";

    /**
     * 添加银行卡
     */
    public static final String BINDING_BANK_CARD = "BindingBankCard";

    /**
     * 比赛分析
     */
    public static final String MATCH_ANALYSIS = "MatchAnalysis";

    /**
     * 设置
     */
    public static final String SETTING = "Setting";

    /**
     * 推荐排行
     */
    public static final String RECOMMEND_RANKING = "RecommendRanking";

    /**
     * 取款记录
     */
    public static final String DRAWING_RECORD = "DrawingRecord";

    /**
     * 开奖结果
     */
    public static final String LOTTERY_RESULT = "LotteryResult";
    /**
     * 帮助
     */
    public static final String HELP = "Help";
    /**
     * 彩种玩法说明
     */
    public static final String LOTTERY_PLAY_HELP = "LotteryPlayHelp";
    /**
     * 用户资料
     */
    public static final String MY_PROFILES = "MyProfiles";
    /**
     * 公告详情
     */
    public static final String NOTICE_DETAIL = "NoticeDetail";

    /**
     * 消息详情
     */
    public static final String MESSAGE_DETAILS = "MessageDetails";

    /**
     * 订单详情
     */
    public static final String ORDER_DETAIL = "OrderDetail";
    /**
     * 退款记录
     */
    public static final String REFUND_RECORD = "RefundRecord";
    /**
     * 比分直播
     */
    public static final String LIVE_SCORE = "LiveScore";
    /**
     * 电话客服
     */
    public static final String PHONE_SERVICE = "PhoneService";
    /**
     * 注册界面
     */
    public static final String SIGN_UP = "SignUp";
    /**
     * 我的推单
     */
    public static final String MINE_RECOMMEND = "MineRecommend";
    /**
     * 我的
     */
    public static final String MINE = "Mine";
    /**
     * 用户个人资料页
     */
    public static final String USER_PROFILES = "UserProfiles";
    /**
     * 新闻
     */
    public static final String NEWS = "News";
    /**
     * 安全中心
     */
    public static final String SECURITY_CENTER = "SecurityCenter";
    /**
     * 我的订单
     */
    public static final String MY_ORDERS = "MyOrders";
    /**
     * 意见反馈
     */
    public static final String SUGGESTION = "Suggestion";
    /**
     * 资金明细
     */
    public static final String MY_FUND_DETAILS = "MyFundDetails";
    /**
     * 消息
     */
    public static final String MESSAGES = "Messages";
    /**
     * 竞猜玩法说明
     */
    public static final String GUESS_PLAY_HELP = "GuessPlayHelp";
    /**
     * 专家列表
     */
    public static final String STORE_EXPERT_LIST = "StoreExpertList";
    /**
     * 作者主页
     */
    public static final String AUTHOR_HOMEPAGE = "AuthorHomepage";
    /**
     * 我的钻石界面
     */
    public static final String MINE_DIAMOND = "MineDiamond";
    /**
     * 主菜单
     */
    public static final String MAIN_MENU = "MainMenu";
    /**
     * 登录
     */
    public static final String SIGN_IN = "SignIn";
    /**
     * 调试链接设置
     */
    public static final String DEBUG_LINK_SETTING = "DebugLinkSetting";
    /**
     * 推送信息
     */
    public static final String DEBUG_PUSH_INFO = "DebugPushInfo";
    /**
     * 发布推单
     */
    public static final String PUBLISH_RECOMMEND = "PublishRecommend";
    /**
     * 竞猜道具
     */
    public static final String GUESS_PROPS = "GuessProps";
    /**
     * 奖品商城
     */
    public static final String GUESS_PRIZES = "GuessPrizes";
    /**
     * 我的竞猜
     */
    public static final String MINE_GUESS = "MineGuess";
    /**
     * 竞猜积分记录
     */
    public static final String GUESS_POINTS_RECORDS = "GuessPointsRecords";
    /**
     * 我的竞猜奖品
     */
    public static final String MINE_GUESS_PRIZES = "MineGuessPrizes";
    /**
     * 推荐付费推广
     */
    public static final String RECOMMEND_PAID_PROMOTION = "RecommendPaidPromotion";
    /**
     * 专家主页
     */
    public static final String EXPERT_PAGE = "ExpertPage";

    /**
     * 文章详情
     */
    public static final String ARTICLE_DETAIL = "ArticleDetail";

    /**
     * 会话
     */
    public static final String CONVERSATION = "Conversation";

    /**
     * 追号记录
     */
    public static final String MY_CHASE = "MyChase";

    /**
     * 追号详情
     */
    public static final String CHASE_DETAIL = "ChaseDetail";

    /**
     * WEB
     */
    public static final String URL = "URL";

    /**
     * Public map key read by the Conversation route; unlike the other keys it is exposed as a
     * constant rather than through a getter.
     */
    public static final String FROM_USER_ID = "fromUserId";

    /**
     * Next request code for buildPendingIntent, incremented on every call. Seeded from the clock
     * so codes from a new process do not repeat those of notifications still shown.
     */
    private static int pendingRequestCode = (int) System.currentTimeMillis();

    //region Json属性名称

    /**
     * 要启动的页面的名称
     */
    public static String getTargetName(Map<String, Object> json) {
        // Route key read first by every entry point. When it is null or empty, resolveIntent
        // returns null and both branches of applyTargetExtras leave the intent untouched.
        return getString(json, "targetName");
    }

    /**
     * 当前用户编号
     */
    private static Integer getCurrentUserId(Map<String, Object> json) {
        // Forwarded as the USER_ID extra next to a nested target intent; it plays no part in
        // choosing the route.
        return getInteger(json, "currentUserId");
    }

    /**
     * 类型
     */
    public static Integer getTopicType(Map<String, Object> json) {
        return getInteger(json, "topicType");
    }

    /**
     * 话题ID
     */
    private static Integer getTopicId(Map<String, Object> json) {
        return getInteger(json, "topicId");
    }

    /**
     * 类型编号
     */
    private static Integer getType(Map<String, Object> json) {
        return getInteger(json, "type");
    }

    /**
     * 彩种类型.<br/>
     * 对应{@link com.bratavik.lottery.core.LotteryType}中定义的彩种类型.
     */
    public static Integer getLotteryType(Map<String, Object> json) {
        return getInteger(json, "lotteryType");
    }

    /**
     * 获取请求跳转的目的url.
     */
    private static String getLink(Map<String, Object> json) {
        return getString(json, "link");
    }

    /**
     * 运动类型
     */
    private static Integer getSportsType(Map<String, Object> json) {
        return getInteger(json, "sportsType");
    }

    /**
     * 过关数
     */
    private static Integer getPassNumber(Map<String, Object> json) {
        return getInteger(json, "passNumber");
    }

    /**
     * 用户编号
     */
    private static Integer getUserId(Map<String, Object> json) {
        return getInteger(json, "userId");
    }

    /**
     * 彩种期号
     */
    private static Integer getIssueId(Map<String, Object> json) {
        return getInteger(json, "issueId");
    }

    /**
     * article编号
     */
    private static Integer getArticleId(Map<String, Object> json) {
        return getInteger(json, "articleId");
    }

    /**
     * 彩种名称
     */
    private static String getLotteryName(Map<String, Object> json) {
        return getString(json, "lotteryName");
    }

    /**
     * 追号id
     */
    private static Integer getChaseId(Map<String, Object> json) {
        return getInteger(json, "chaseId");
    }

    /**
     * 主方案编号
     */
    private static Integer getSchemeId(Map<String, Object> json) {
        return getInteger(json, "schemeId");
    }

    /**
     * 比赛编号
     */
    private static Integer getScheduleId(Map<String, Object> json) {
        return getInteger(json, "scheduleId");
    }

    /**
     * 订单编号
     */
    private static Integer getOrderId(Map<String, Object> json) {
        return getInteger(json, "orderId");
    }

    /**
     * 是否隐藏头部
     */
    private static Boolean isPageNoHeader(Map<String, Object> json) {
        return getBoolean(json, "isPageNoHeader");
    }

    /**
     * 是否有返回按钮
     */
    private static Boolean isHasBack(Map<String, Object> json) {
        return getBoolean(json, "isHasBack");
    }

    /**
     * 获取 标题.
     */
    private static String getTitle(Map<String, Object> json) {
        return getString(json, "title");
    }

    /**
     * 获取 Web Url.
     */
    private static String getUrlString(Map<String, Object> json) {
        return getString(json, "urlString");
    }

    /**
     * 分类编号
     */
    private static Integer getCategoryCode(Map<String, Object> json) {
        return getInteger(json, "categoryCode");
    }

    /**
     * 新闻或公告编号
     */
    private static Integer getNoticeId(Map<String, Object> json) {
        return getInteger(json, "noticeId");
    }

    /**
     * 编号
     */
    protected static Integer getCode(Map<String, Object> json) {
        return getInteger(json, "code");
    }

    /**
     * 作者编号
     */
    private static Integer getAuthorId(Map<String, Object> json) {
        return getInteger(json, "authorId");
    }

    /**
     * 是否使用浏览器打开Url.
     */
    private static Boolean getUseBrowser(Map<String, Object> json) {
        return getBoolean(json, "useBrowser");
    }

    /**
     * 用户类型
     */
    private static Integer getUserType(Map<String, Object> json) {
        return getInteger(json, "userType");
    }

    private static Integer getId(Map<String, Object> json) {
        return getInteger(json, "id");
    }


    private static Boolean getBoolean(Map<String, Object> json, String key) {
        // A null map, an empty map and a missing key all give null, the same result as a malformed
        // value. Callers therefore cannot tell "absent" from "wrong type".
        if (null == json || json.isEmpty()
                || !json.containsKey(key)) {
            return null;
        }
        Boolean value = null;
        try {
            // A present value that is not a Boolean, for example the string "true", fails the
            // cast, is logged and yields null.
            value = (Boolean) json.get(key);
        } catch (Exception e) {
            Log.e(LOG_TAG, String.format("\u53d6%s\u9519\u8bef", key));
        }
        return value;
    }

    private static Integer getInteger(Map<String, Object> json, String key) {
        if (null == json || json.isEmpty()
                || !json.containsKey(key)) {
            return null;
        }
        Integer value = null;
        try {
            // The cast assumes numbers are stored as Double, as Gson produces for Object-typed map
            // values. intValue truncates, so 12.9 becomes 12, and huge values saturate at
            // Integer.MAX_VALUE. A value stored as an Integer or a numeric string fails the cast
            // and gives null.
            value = ((Double) json.get(key)).intValue();
        } catch (Exception e) {
            Log.e(LOG_TAG, String.format("\u53d6%s\u9519\u8bef", key));
        }
        return value;
    }

    private static String getString(Map<String, Object> json, String key) {
        if (null == json || json.isEmpty()
                || !json.containsKey(key)) {
            return null;
        }
        String value = null;
        try {
            // A number stored under a string key, for example link: 5, fails the cast, is logged
            // and yields null.
            value = (String) json.get(key);
        } catch (Exception e) {
            Log.e(LOG_TAG, String.format("\u53d6%s\u9519\u8bef", key));
        }
        return value;
    }

    //endregion

    /**
     * JSON转换成Map
     */
    public static Map<String, Object> parseParams(String jsonString) {
        //noinspection unchecked
        return (Map<String, Object>) JsonHelper.fromJson(jsonString, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * 为Activity更新{@link Intent}
     */
    public static void applyExtras(Intent intent, Map<String, Object> extras) {
        // Reads the target name and the current user id from the same map that supplies the
        // route's parameters.
        applyTargetExtras(intent, extras, getTargetName(extras), getCurrentUserId(extras));
    }

    /**
     * Adds routing extras to a launcher intent without changing its component, and returns
     * silently when the intent is null. In the new-app layout, tab targets set KEY_TAB_ITEM to a
     * ChannelType id and other targets are nested. In the older layout, only LOTTERY_MAIN and
     * MAIN_MENU get dedicated extras.
     */
    private static void applyTargetExtras(Intent intent, Map<String, Object> extras, String targetName, Integer currentUserId) {
        if (intent == null) {
            return;
        }

        if (AppRuntime.isNewApp()) {
            if (TextUtils.isEmpty(targetName)) {
                return;
            }
            // 首页标签页直接切换，其余页面作为附带的Intent传递
            switch (targetName) {
                case IntentRouter.RECOMMEND_MAIN:
                    // RecommendLotteryType.get combines the lottery type and the sports type. The
                    // result is written into the shared RecommendSortSettings singleton when the
                    // intent is built, not when it is opened. A null result keeps whatever
                    // selection was stored before.
                    RecommendLotteryType recommendLotteryType = RecommendLotteryType.get(getLotteryType(extras), getSportsType(extras));
                    if (recommendLotteryType != null)
                        RecommendSortSettings.getInstance().setLotteryType(recommendLotteryType);
                    intent.putExtra("KEY_TAB_ITEM", ChannelType.Recommend.getId());
                    break;
                case IntentRouter.LIVE_SCORE:
                    Integer scoreLotteryTypeId = getLotteryType(extras);
                    intent.putExtra("KEY_TAB_ITEM", ChannelType.Score.getId());
                    // LOTTERY_TYPE is left out entirely when no lotteryType key is present, rather
                    // than being set to a default.
                    if (scoreLotteryTypeId != null)
                        intent.putExtra("LOTTERY_TYPE", scoreLotteryTypeId);
                    break;
                case IntentRouter.LOTTERY_MAIN:
                    Integer lotteryTypeId = getLotteryType(extras);
                    intent.putExtra("KEY_TAB_ITEM", ChannelType.Lottery.getId());
                    if (lotteryTypeId != null)
                        intent.putExtra("LOTTERY_TYPE", lotteryTypeId);
                    break;
                case IntentRouter.MINE:
                    intent.putExtra("KEY_TAB_ITEM", ChannelType.Mine.getId());
                    break;
                case IntentRouter.GUESS_MAIN:
                    intent.putExtra("KEY_TAB_ITEM", ChannelType.Guess.getId());
                    break;
                case IntentRouter.LOTTERY_RESULT:
                    // The break sits inside the if, so LOTTERY_RESULT falls through to default
                    // only outside the alternate edition.
                    if (AppRuntime.isAlternateEdition()) {
                        intent.putExtra("KEY_TAB_ITEM", ChannelType.Result.getId());
                        break;
                    }
                    // 没有开奖结果标签页时按普通页面处理
                default:
                    // Under the recommend runtime, the ranking page is reached as a tab, with its
                    // required type index stored in TYPE. If the index is missing, the method
                    // returns early and the intent gets no extras at all, not even a nested
                    // intent.
                    if (AppRuntime.isRecommend() && IntentRouter.RECOMMEND_RANKING.equals(targetName)) {
                        Integer index = getType(extras);
                        if (index == null) {
                            return;
                        }

                        RecommendLotteryType rankingLotteryType = RecommendLotteryType.get(getLotteryType(extras), getSportsType(extras));
                        if (rankingLotteryType != null)
                            RecommendSortSettings.getInstance().setLotteryType(rankingLotteryType);
                        intent.putExtra("KEY_TAB_ITEM", ChannelType.Ranking.getId());
                        intent.putExtra("TYPE", index);
                    } else {
                        // All other names, unknown ones included, go through resolveTargetIntent.
                        // A null result adds neither INTENT nor USER_ID, so the intent stays as it
                        // was.
                        Intent target = resolveTargetIntent(extras, targetName);
                        if (target != null) {
                            intent.putExtra("INTENT", target);
                            // currentUserId is an Integer, so this call binds to the Serializable
                            // overload of putExtra. A null id is stored as a null extra instead of
                            // being unboxed.
                            intent.putExtra("USER_ID", currentUserId);
                        }
                    }
                    break;
            }
        } else {
            if (TextUtils.equals(targetName, IntentRouter.LOTTERY_MAIN)) {
                Integer lotteryType = getLotteryType(extras);
                // In the older layout, LOTTERY_MAIN gets no tab id, only the lottery type, and
                // only when that type is present.
                if (lotteryType != null)
                    intent.putExtra("LOTTERY_TYPE", lotteryType.intValue());
            } else if (TextUtils.equals(targetName, IntentRouter.MAIN_MENU)) {
                // Only MAIN_MENU sets KEY, and always to 1.
                intent.putExtra("KEY", 1);
            } else {
                Intent target = resolveTargetIntent(extras, targetName);
                if (target != null) {
                    intent.putExtra("INTENT", target);
                    intent.putExtra("USER_ID", currentUserId);
                }
            }
        }
    }

    /**
     * 打开指定的Intent
     */
    public static void startTarget(Context context, Map<String, Object> extras) {
        // Starts the resolved screen directly from the given context, with no launcher and no
        // added flags. A null map, a missing name or an unresolvable route starts nothing.
        Intent target = resolveIntent(extras);
        if (target != null)
            context.startActivity(target);
    }

    public static Intent buildIntentFromJson(Context context, String jsonString) {
        Map<String, Object> json = parseParams(jsonString);
        return buildIntent(context, json);
    }

    public static Intent buildIntent(Context context, Map<String, Object> json) {
        // Takes the target name and the user id from the same map before delegating.
        return buildLaunchIntent(context, json, getTargetName(json), getCurrentUserId(json));
    }

    public static Intent buildLaunchIntent(Context context, Map<String, Object> json, String targetName, Integer currentUserId) {
        Intent intent;
        // The foreground check uses the application context, not the passed context. In the
        // foreground the intent from IntentFactory.newMainIntent carries the extras; otherwise the
        // package's launch intent does. Both paths get the same extras from applyTargetExtras.
        if (AppUtil.isAppOnForeground(AppConfig.getContext())) {
            intent = ServiceLocator.get(IntentFactory.class).newMainIntent();
            applyTargetExtras(intent, json, targetName, currentUserId);
        } else {
            intent = buildIntentForApp(context, json, targetName, currentUserId);
        }

        if (intent != null) {
            // NEW_TASK together with CLEAR_TASK replaces the app's existing task with a new one
            // rooted at this intent. This also allows starting from a non-activity context such as
            // a notification.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        return intent;
    }

    public static Intent buildIntentForApp(Context context, Map<String, Object> json, String targetName, Integer currentUserId) {
        // The caller's context is passed along, but the package name always comes from the
        // application context.
        Intent intent = SystemUtil.getIntent(context, AppConfig.getContext().getPackageName());
        applyTargetExtras(intent, json, targetName, currentUserId);
        return intent;
    }

    public static PendingIntent buildPendingIntent(Context context, Map<String, Object> json, String targetName, Integer currentUserId) {
        // PendingIntents that differ only in extras count as the same when their request code
        // matches. A fresh code on each call therefore keeps FLAG_UPDATE_CURRENT from overwriting
        // an earlier notification's extras. The counter wraps silently on int overflow.
        return PendingIntent.getActivity(context, pendingRequestCode++, buildLaunchIntent(context, json, targetName, currentUserId), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 解析要启动的Intent
     */
    public static Intent resolveIntent(Map<String, Object> json) {
        // The null and empty map checks come before the name lookup, so resolveTargetIntent is
        // reached only with a non-empty name.
        if (json == null || json.isEmpty())
            return null;

        String intentName = getTargetName(json);

        if (TextUtils.isEmpty(intentName))
            return null;

        return resolveTargetIntent(json, intentName);
    }

    /**
     * 解析要启动的Intent
     */
    public static Intent resolveTargetIntent(Map<String, Object> json, String intentName) {
        if (TextUtils.isEmpty(intentName))
            return null;

        // IntentFactory is looked up on every call. Names not listed below leave intent null.
        // Routes with a required id break before calling the factory when that id is missing:
        // notice, order, conversation, URL, play help, match analysis, chase, ranking, user or
        // expert, and article.
        IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
        Intent intent = null;
        switch (intentName) {
            // Mine
            case IntentRouter.NOTICE: //公告
                // The null is cast to String to fix which factory overload is called. The map is
                // not read for this route.
                intent = intentFactory.newNoticeIntent((String) null);
                break;
            case IntentRouter.NOTICE_DETAIL: { //公告详情
                Integer noticeId = getNoticeId(json);
                if (noticeId == null)
                    break;
                intent = intentFactory.newNoticeDetailIntent(noticeId);
            }
            break;
            case IntentRouter.SUGGESTION: //意见反馈
                intent = intentFactory.newSuggestionIntent(2);
                break;
            case IntentRouter.HELP: // 帮助
                intent = intentFactory.newHelpIntent();
                break;
            case IntentRouter.MY_FUND_DETAILS: // 我的资金明细
                intent = intentFactory.newFundDetailsIntent();
                break;
            case IntentRouter.RECHARGE: // 充值
                intent = intentFactory.newRechargeIntent();
                break;
            case IntentRouter.DRAWING_RECORD: //我的取款记录
                intent = intentFactory.newDrawingRecordIntent();
                break;
            case IntentRouter.REFUND_RECORD: //充值未到账退款记录
                intent = intentFactory.newRefundRecordIntent();
                break;
            case IntentRouter.MY_ORDERS: // 我的订单
                intent = intentFactory.newMyOrdersIntent();
                break;
            case IntentRouter.BINDING_BANK_CARD: // 添加银行卡
                intent = intentFactory.newBindingBankCardIntent();
                break;
            case IntentRouter.MESSAGES: // 消息
                intent = intentFactory.newMessagesIntent();
                break;
            case IntentRouter.AUTHENTICATION: // 实名认证
                intent = intentFactory.newAuthenticationIntent();
                break;
            case IntentRouter.SECURITY_CENTER: // 安全中心
                intent = intentFactory.newSecurityCenterIntent();
                break;
            case IntentRouter.PHONE_SERVICE: // 电话客服
                intent = intentFactory.newPhoneServiceIntent();
                break;
            case IntentRouter.SETTING: // 设置
                intent = intentFactory.newSettingIntent();
                break;
            case IntentRouter.MY_PROFILES: // 用户资料
                intent = intentFactory.newMyProfilesIntent();
                break;
            case IntentRouter.SIGN_UP: // 注册界面
                intent = intentFactory.newSignUpIntent();
                break;
            case IntentRouter.SIGN_IN: // 登录
                intent = intentFactory.newSignInIntent();
                break;
            case IntentRouter.MINE: // 我的
                intent = intentFactory.newMineIntent();
                break;
            case IntentRouter.STORE_EXPERT_LIST: // 专家列表
                intent = intentFactory.newStoreExpertListIntent();
                break;
            case IntentRouter.AUTHOR_HOMEPAGE: // 作者主页
                // No null check here: a missing authorId reaches the factory as null.
                Integer authorId = getAuthorId(json);
                intent = intentFactory.newAuthorHomepageIntent(authorId);
                break;
            case IntentRouter.NEWS: { // 新闻
                // The code is optional and is passed on as null when absent.
                Integer code = getCode(json);
                intent = intentFactory.newNewsIntent(code);
                break;
            }
            case IntentRouter.ORDER_DETAIL: { // 订单详情
                Integer orderId = getOrderId(json);
                if (orderId == null)
                    break;
                intent = intentFactory.newOrderDetailIntent(orderId);
            }
            break;
            case IntentRouter.CONVERSATION: { // 会话 (chat notification: the sender's id)
                // The sender id is read through the FROM_USER_ID constant rather than a dedicated
                // getter.
                Integer fromUserId = getInteger(json, FROM_USER_ID);
                if (fromUserId == null)
                    break;
                intent = intentFactory.newConversationIntent(fromUserId);
            }
            break;
            case IntentRouter.URL: {
                String url = getUrlString(json);
                // A missing or empty urlString yields no intent, whatever the other flags say.
                if (TextUtils.isEmpty(url))
                    break;
                Boolean useBrowser = getUseBrowser(json);
                // Only an explicit Boolean true opens the system viewer via ACTION_VIEW. A missing
                // value or false opens the in-app web page.
                if (useBrowser != null && useBrowser) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                } else {
                    // A missing title or header flag is passed as null, and the last argument is
                    // always false on this path.
                    intent = intentFactory.newWebIntent(
                            getTitle(json),
                            url,
                            isPageNoHeader(json),
                            isHasBack(json),
                            false);
                }
            }
            break;

            // Lottery
            case IntentRouter.LOTTERY_MAIN: { // 购彩大厅或彩种
                Integer lotteryType = getLotteryType(json);
                // A missing lottery type is passed on as null.
                intent = intentFactory.newLotteryMainIntent(lotteryType);
            }
            break;
            case IntentRouter.LOTTERY_RESULT: {
                Integer lotteryType = getLotteryType(json);
                Integer issueId = getIssueId(json);
                intent = intentFactory.newLotteryResultIntent(lotteryType);
            }
            break;
            case IntentRouter.LOTTERY_PLAY_HELP: //彩种玩法说明
                // LotteryType.getLotteryType converts the numeric id, and this route needs a
                // non-null result. LIVE_SCORE, by contrast, passes whatever comes back, null
                // included.
                LotteryType lotteryType = LotteryType.getLotteryType(getLotteryType(json));
                if (lotteryType == null)
                    break;
                intent = intentFactory.newLotteryPlayHelpIntent(lotteryType);
                break;
            case IntentRouter.LIVE_SCORE: {
                LotteryType scoreLotteryType = LotteryType.getLotteryType(getLotteryType(json));
                Integer type = getType(json);
                intent = intentFactory.newLiveScoreIntent(scoreLotteryType, type);
            }
            break;
            case IntentRouter.MATCH_ANALYSIS: {
                LotteryType analysisLotteryType = LotteryType.getLotteryType(getLotteryType(json));
                Integer scheduleId = getScheduleId(json);
                // Both the lottery type and the schedule id are required. The sport type and the
                // id sent to the factory come from the resolved LotteryType, not from a sportsType
                // key. matchInfoUrl and code are optional.
                if (analysisLotteryType == null || scheduleId == null)
                    break;
                Integer code = getCode(json);
                String matchInfoUrl = getString(json, "matchInfoUrl");
                intent = intentFactory.newMatchAnalysisIntent(analysisLotteryType.getSportType(), analysisLotteryType.getId(), scheduleId, matchInfoUrl, code);
            }
            break;
            case IntentRouter.CHASE_DETAIL: { // 追号详情
                Integer chaseId = getChaseId(json);
                if (chaseId == null)
                    break;
                // The lottery name is optional; only the chase id is required.
                String lotteryName = getLotteryName(json);
                intent = intentFactory.newChaseDetailIntent(chaseId, lotteryName);
            }
            break;
            case IntentRouter.MY_CHASE: //我的追号
                intent = intentFactory.newMyChaseIntent();
                break;

            // Guess
            case IntentRouter.GUESS_MAIN: //竞猜
                intent = intentFactory.newGuessMainIntent();
                break;
            case IntentRouter.GUESS_MATCH: //比赛详情
                break;
            case IntentRouter.GUESS_PLAY_HELP: //竞猜玩法说明
                // Uses a fixed title and the fixed rules URL from AppConstants; the map is not
                // read.
                intent = intentFactory.newTextDetailIntent("\u73a9\u6cd5\u8bf4\u660e", AppConstants.WebUrls.GUESS_REGULAR_URL);
                break;

            // Recommend
            case IntentRouter.RECOMMEND_PAID_PROMOTION: {
                RecommendLotteryType recommendLotteryType = RecommendLotteryType.get(getLotteryType(json), getSportsType(json));
                // The recommend lottery type is passed on without a null check.
                intent = intentFactory.newPaidPromotionIntent(recommendLotteryType);
            }
            break;
            case IntentRouter.RECOMMEND_RANKING: {
                Integer index = getType(json);
                // The type index is required here, while the lottery and sports types are
                // optional.
                if (index == null)
                    break;
                RecommendLotteryType recommendLotteryType = RecommendLotteryType.get(getLotteryType(json), getSportsType(json));
                intent = intentFactory.newRecommendRankingIntent(recommendLotteryType, index);
            }
            break;
            case IntentRouter.RECOMMEND_MAIN: //首页推荐
                intent = intentFactory.newRecommendMainIntent();
                break;

            case IntentRouter.RECOMMEND_PASS_MAIN: //专家推荐
                // categoryCode is optional and is passed as null when absent.
                Integer categoryCode = getCategoryCode(json);
                intent = intentFactory.newRecommendPassMainIntent(categoryCode);
                break;

            case IntentRouter.MINE_RECOMMEND: {
                Integer type = getType(json);
                Integer passNumber = getPassNumber(json);
                RecommendLotteryType recommendLotteryType = RecommendLotteryType.get(getLotteryType(json), getSportsType(json));
                // Type, pass number and recommend lottery type are all optional and are passed on
                // as read.
                intent = intentFactory.newMineRecommendIntent(recommendLotteryType, passNumber, type);
            }
            break;
            case IntentRouter.USER_PROFILES:
            // USER_PROFILES and EXPERT_PAGE build the same user-profile intent, and userId is
            // required for both.
            case IntentRouter.EXPERT_PAGE: {
                Integer userId = getUserId(json);
                if (userId == null)
                    break;
                Integer passNumber = getPassNumber(json);
                RecommendLotteryType recommendLotteryType = RecommendLotteryType.get(getLotteryType(json), getSportsType(json));
                intent = intentFactory.newUserProfilesIntent(recommendLotteryType, passNumber, userId);
            }
            break;
            case IntentRouter.ARTICLE_DETAIL: { // 文章详情
                Integer articleId = getArticleId(json);
                if (articleId == null)
                    break;
                String title = getTitle(json);
                // An empty title is turned into null, so the factory receives either a non-empty
                // title or null.
                intent = intentFactory.newArticleDetailIntent(!TextUtils.isEmpty(title) ? title : null, articleId);
            }
            break;

            case IntentRouter.PUBLISH_RECOMMEND: { // 发布推单
                RecommendLotteryType recommendLotteryType = RecommendLotteryType.get(getLotteryType(json), getSportsType(json));
                intent = intentFactory.newPublishRecommendIntent(recommendLotteryType);
                break;
            }

            // Guess Prizes
            case IntentRouter.GUESS_PROPS: //竞猜道具
                // GUESS_PROPS and GUESS_PRIZES open the same shop intent and differ only in the
                // argument, 0 or 1.
                intent = intentFactory.newGuessShopIntent(0);
                break;

            case IntentRouter.GUESS_PRIZES: //奖品商城
                intent = intentFactory.newGuessShopIntent(1);
                break;
            case IntentRouter.GUESS_POINTS_RECORDS: //竞猜积分记录
                intent = intentFactory.newGuessPointsRecordsIntent();
                break;
            case IntentRouter.MINE_DIAMOND: { // 我的钻石
                intent = intentFactory.newMineDiamondIntent();
            }
            break;
            case IntentRouter.MINE_GUESS_PRIZES: //我的竞猜奖品
                intent = intentFactory.newMineGuessPrizesIntent();
                break;
            case IntentRouter.MINE_GUESS: { // 我的竞猜
                // The null is typed as Integer so that the call binds to one factory overload.
                intent = intentFactory.newMineGuessIntent((Integer) null);
                break;
            }

            // debug
            case IntentRouter.DEBUG_LINK_SETTING: // 调试链接设置
                intent = intentFactory.newDebugLinkSettingIntent();
                break;
            case IntentRouter.DEBUG_PUSH_INFO:
                intent = intentFactory.newDebugPushInfoIntent();
                break;
        }
        // Null tells resolveIntent callers to open nothing, and tells applyTargetExtras to add no
        // nested intent.
        return intent;
    }
}
