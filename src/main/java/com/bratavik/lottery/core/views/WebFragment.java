/*
 * Hosts a web page in a fragment and bridges it to native features: the page calls methods on the
 * object registered as androidBaseListener, and those methods start activities, change the user
 * session, or set values that the fragment's own subscriptions act on. onViewCreated puts the
 * event-bus listener (progress dialog on or off), the recharge listener and a SerialSubscription
 * for requests into one CompositeSubscription, which onDestroy releases. Each new request set on
 * that SerialSubscription replaces the one before it. Recorder results go back to the page by
 * loading javascript:RecorderState(...) in the WebView, posted through a handler. A static set of
 * page tags lets one page mark another for reload when that page next resumes.
 */
package com.bratavik.lottery.core.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.json.JsonHelper;
import app.core.rx.ValueHolder;
import app.pay.weixin.miniprogram.WeiXinMiniProgramPayer;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.core.utils.FileUtil;
import com.bratavik.android.pay.weixin.minprogram.models.WeiXinMinProgramPayOrder;
import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.media.DownloadNotifier;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.models.JavascriptInterfaceBase;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.lottery.core.RecommenderStore;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.params.WebViewParams;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.navigation.ShareHelper;
import com.bratavik.lottery.core.models.ActivateInfo;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.requests.ActivateRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.AudioPlayer;
import com.bratavik.lottery.core.AudioRecorder;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.google.gson.reflect.TypeToken;

import okhttp3.Cookie;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Extends BaseWebFragment by overriding its protected getters for cookies, the JavaScript bridge,
 * the chrome and view clients, and the URLs to open in the system browser.
 */
public class WebFragment extends BaseWebFragment {

    private static final String TAG = WebFragment.class.getSimpleName();

    /**
     * Shared by alert(), which shows the dialog under this tag, and handleDialogEvent, which
     * recognises the dialog by it.
     */
    private static final String DIALOG_TAG_ALERT = "ALERT";

    /**
     * Shared by all instances. refreshTagPage adds a tag and isRefreshPage removes it, so each
     * mark triggers one reload. Access is synchronized on the set because bridge methods run on
     * the WebView's background thread while onResume runs on the main thread.
     */
    private static final HashSet<String> RefreshTagPageList = new HashSet<>();
    /**
     * Set by the page through setPageTag. While it is null, isRefreshPage returns false and
     * resuming never reloads.
     */
    private String _pageTag;

    private ImageView _progressView;
    private WebView _webView;

    /**
     * Starts empty so that onDestroy can unsubscribe even if onViewCreated never ran.
     */
    private Subscription _subscription = Subscriptions.empty();
    /**
     * Created in onViewCreated, so activate() and the audio calls that use it must come after the
     * view exists.
     */
    private SerialSubscription _requestSubscription;
    /**
     * Subscribed in onStart and released in onStop, so login changes are only watched while the
     * fragment is started.
     */
    private Subscription _userSubscription;
    private Dialog _progressDialog;

    /**
     * Read once when the fragment is constructed. It is null when the basic data or its app config
     * is not loaded yet, and getUseSystemBrowserUrls then returns null.
     */
    private ItemList<String> _useSystemBrowserUrls =
            BaseDataManager.getInstance().getBasicData() == null || BaseDataManager.getInstance().getBasicData().getAppConfig() == null ? null :
                    BaseDataManager.getInstance().getBasicData().getAppConfig().getUseSystemBrowserUrls();

    /**
     * Holds the last recharge result reported by the page. rechargeCompleted sets it from the
     * bridge thread, and the subscription in onViewCreated handles it on the main thread.
     */
    private ValueHolder<RechargeInfo> _rechargeInfo = ValueHolder.create();

    /**
     * Each request code comes from BaseFragment.newRequestCode, and onActivityResult tells the
     * login and payment results apart by them.
     */
    private final static int REQUEST_CODE_LOGIN = BaseFragment.newRequestCode();

    private final static int REQUEST_CODE_UnionPay = BaseFragment.newRequestCode();

    /**
     * The last login state received. It stays null until the first value arrives, so that value is
     * only recorded and does not reload the page.
     */
    private UserSession.LoginState2 mLoginEvent = null;

    /**
     * Has no message handling and is used only to post runnables. It is built with the no-argument
     * constructor, so posted work runs on the looper of the thread that constructs the fragment.
     */
    final Handler _uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };


    /**
     * Emits true on the event bus to show the progress dialog, then runs the activate request
     * through _requestSubscription, which replaces any request still pending. doOnTerminate emits
     * false, so the dialog closes after both success and error. On success,
     * ActivateRequest.onActivateSuccess receives the result and the page reloads. Errors go to an
     * ErrorHandler with the activation-failure message.
     */
    private void activate() {
        if (getEventBus() != null) {
            getEventBus().onNext(BooleanTextParams.of(true));
        }
        _requestSubscription.set(LotteryRequest.ACTIVATE
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (getEventBus() != null) {
                            getEventBus().onNext(BooleanTextParams.of(false));
                        }
                    }
                })
                .subscribe(
                        new Action1<ActivateInfo>() {
                            @Override
                            public void call(ActivateInfo activateInfo) {
                                ActivateRequest.onActivateSuccess(activateInfo);
                                refresh();
                            }
                        },
                        ErrorHandler.create(getActivity(), getString(ResourceIds.StringRes.core_err_activate_failure))
                )
        );
    }

    /**
     * Opens this fragment in a SingleFragmentActivity with the back-button hook and in-page back
     * navigation both off. The five-argument overload below lets the caller choose these and the
     * navigation-bar flag.
     */
    public static Intent createIntent(CharSequence title, String url) {
        return SingleFragmentActivity.newIntent(title, false, true, false, WebFragment.class, BaseWebFragment.createArguments(url, false, false));
    }

    /**
     * Consumes a tag. It returns true only if the tag was marked, and removes it in the same
     * synchronized block. Example: if a page calls refreshTagPage("list") twice before the page
     * tagged "list" resumes, the first resume returns true and the next returns false.
     */
    private static boolean isRefreshPage(String tag) {
        synchronized (RefreshTagPageList) {
            if (tag != null && RefreshTagPageList.contains(tag)) {
                RefreshTagPageList.remove(tag);
                return true;
            }
        }
        return false;
    }

    @Override
    protected List<CookieInfo> getCookies() {
        String loginToken = UserSession.getInstance().getLoginToken2();
        List<CookieInfo> cookieInfoList = new ArrayList<>();
        HashMap<String, List<Cookie>> cookies = LotteryRequest.getCookies();
        if (cookies != null && !cookies.isEmpty()) {
            // Holds the domain of the last cookie read in the current map entry. It is reset after
            // the extra cookies are added, so an entry with an empty cookie list does not reuse
            // the previous entry's domain.
            String domain = null;
            Iterator iterator = cookies.entrySet().iterator();
            while (iterator.hasNext()) {
                HashMap.Entry<String, List<Cookie>> entry = (HashMap.Entry) iterator.next();
                List<Cookie> values = entry.getValue();
                // Every stored cookie is copied unchanged. Example: an entry with two cookies on
                // one domain produces those two infos plus the token and agent pair, four in all.
                for (Cookie cookie : values) {
                    domain = cookie.domain();
                    cookieInfoList.add(new CookieInfo(cookie.name(), cookie.value(), cookie.domain()));
                }
                // Every cookie domain also receives the login token and agent
                if (!TextUtils.isEmpty(domain)) {
                    // An empty login token is sent as a null value rather than an empty string.
                    cookieInfoList.add(new CookieInfo("CW-Login-Token", TextUtils.isEmpty(loginToken) ? null : loginToken, domain));
                    cookieInfoList.add(new CookieInfo("CW-Agent", AppRuntime.getAppInfo().getAgent(), domain));
                    domain = null;
                }
            }

        }
        return cookieInfoList;
    }

    @Override
    protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
        // The bridge is the only JavaScript interface, exposed to the page under the name
        // androidBaseListener.
        return new ArrayList<JavascriptInterfaceInfo>(Collections.singletonList(
                JavascriptInterfaceInfo.create("androidBaseListener", new JavascriptInterface())
        ));
    }

    @Override
    protected ItemList<String> getUseSystemBrowserUrls() {
        return _useSystemBrowserUrls;
    }

    @Override
    protected WebChromeClient getWebChromeClient() {
        return new ProgressWebChromeClient();
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new WebViewClientImpl();
    }

    /**
     * For the alert dialog, only a button event with id Integer.MAX_VALUE dismisses it, allowing
     * state loss. Other events and button ids are ignored. Dialogs with any other tag go to the
     * base class.
     */
    @Override
    public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent event) {
        String tag = dialogFragment.getTag();
        if (DIALOG_TAG_ALERT.equals(tag)) {
            if (!BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                return;
            }
            BaseDialogFragment.ButtonEvent buttonEvent = (BaseDialogFragment.ButtonEvent) event;
            switch (buttonEvent.getButtonId()) {
                case Integer.MAX_VALUE:
                    dialogFragment.dismissAllowingStateLoss();
                    break;
            }
        } else {
            super.handleDialogEvent(dialogFragment, event);
        }
    }

    /**
     * After the payment screen started by unionpay(), RESULT_OK closes this page and any other
     * result leaves it open. After sign-in, the page reloads only if the user is now logged in, so
     * a cancelled sign-in changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_UnionPay) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (REQUEST_CODE_LOGIN == requestCode) {
            if (UserSession.getInstance().isLoggedIn()) {
                refresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutRes.core_web, container, false);
    }

    @Override
    public void onDestroy() {
        // Releases the composite, which also ends any pending request in _requestSubscription and
        // the event-bus and recharge listeners.
        _subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another page marked this page's tag. The host activity gets RESULT_OK so that its caller
        // can see something changed, and then the page reloads.
        if (isRefreshPage(_pageTag)) {
            getActivity().setResult(Activity.RESULT_OK);
            refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mLoginEvent is kept across stop and start. So after a restart, the first state received
        // is compared with the stored one, and a login or logout that happened while stopped
        // reloads the page. A state equal to the stored one is ignored.
        _userSubscription = UserSession.getInstance().observeState().subscribe(new Action1<UserSession.LoginState2>() {
                                                                                  @Override
                                                                                  public void call(UserSession.LoginState2 loginState2) {
                                                                                      if (mLoginEvent == null) {
                                                                                          mLoginEvent = loginState2;
                                                                                          return;
                                                                                      }
                                                                                      if (mLoginEvent != loginState2) {
                                                                                          mLoginEvent = loginState2;
                                                                                          refresh();
                                                                                      }
                                                                                  }
                                                                              }
                , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public void onStop() {
        if (_userSubscription != null && !_userSubscription.isUnsubscribed()) {
            _userSubscription.unsubscribe();
        }
        super.onStop();
    }

    /**
     * Sets up the WebView settings and the listeners before calling the base onViewCreated, and
     * binds share results to the host activity after it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Observable eventBus = getEventBus();
        _progressView = (ImageView) view.findViewById(ResourceIds.IdResources.core_web_progress);
        _webView = (WebView) view.findViewById(R2.DialogButtonIds.bratavik_ui_web_view);
        WebSettings settings = _webView.getSettings();
        // DOM storage is enabled so that pages using localStorage or sessionStorage work.
        settings.setDomStorageEnabled(true);
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        _subscription = compositeSubscription;
        _requestSubscription = new SerialSubscription();
        compositeSubscription.add(_requestSubscription);
        // When showProgressDialog() returns false, or there is no event bus, BooleanTextParams
        // events are not observed here and no dialog appears.
        if (eventBus != null && showProgressDialog()) {
            compositeSubscription.add(eventBus
                    .ofType(BooleanTextParams.class)
                    .subscribe(new Action1<BooleanTextParams>() {
                        @Override
                        public void call(BooleanTextParams booleanTextParams) {
                            if (booleanTextParams.getFlag()) {
                                // A repeated true while a dialog is showing does not open a second
                                // dialog. The dialog cannot be cancelled, so only a later false
                                // closes it.
                                if (_progressDialog == null || !_progressDialog.isShowing()) {
                                    _progressDialog = ProgressDialogs.showProgressDialog(getActivity());
                                    _progressDialog.setCancelable(false);
                                }
                            } else {
                                // Exceptions from dismiss are ignored, and the reference is
                                // cleared in every case so that the next true opens a fresh
                                // dialog.
                                if (_progressDialog != null && _progressDialog.isShowing()) {
                                    try {
                                        _progressDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                                _progressDialog = null;
                            }
                        }
                    }));
        }
        compositeSubscription.add(_rechargeInfo
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((RechargeInfo rechargeInfo) -> {
                    // Null results are skipped. These include the value set when the page's JSON
                    // fails to parse.
                    if (rechargeInfo == null) {
                        return;
                    }
                    // The page finishes whatever the outcome, but only success sets RESULT_OK.
                    // Example: {isSuccess:false, tips:"t"} shows "t", finishes, and leaves the
                    // result unset.
                    if (rechargeInfo.isSuccess && getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                    if (!TextUtils.isEmpty(rechargeInfo.getTips())) {
                        showMessage(rechargeInfo.getTips());
                    }
                    finish();
                }));
        // setWebContentsDebuggingEnabled exists only from API 19. Remote debugging is turned on
        // only in debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppRuntime.isDebuggable());
        }
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host activity to be a BaseActivity.
        ShareHelper.bindActivityResult((BaseActivity) getActivity());
    }

    public static Intent createIntent(CharSequence title, String url, boolean navigationBarHidden, boolean backButtonHook, boolean webViewCanGoBack) {
        return SingleFragmentActivity.newIntent(title, false, true, false, WebFragment.class, BaseWebFragment.createArguments(url,
                backButtonHook, webViewCanGoBack), navigationBarHidden);
    }

    /**
     * Subclasses override this to return false, which stops the progress dialog from showing for
     * event-bus flags.
     */
    protected boolean showProgressDialog() {
        return true;
    }

    /**
     * Parsed by JsonHelper from the JSON string the page passes to rechargeCompleted.
     */
    static class RechargeInfo extends JsonModel {
        private final boolean isSuccess;
        private final String tips;

        public RechargeInfo(boolean isSuccess, String tips) {
            this.isSuccess = isSuccess;
            this.tips = tips;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public String getTips() {
            return tips;
        }
    }

    protected class JavascriptInterface extends JavascriptInterfaceBase {
        @Override
        protected void alert(AlertInfo alertInfo) {
            // A null alert is ignored. The dialog targets this fragment so that its button events
            // reach handleDialogEvent, and it is shown only while a fragment manager is available.
            if (alertInfo == null) {
                return;
            }
            DialogFragment dialogFragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                    .setTitle((CharSequence) alertInfo.getTitle())
                    .setMessage((CharSequence) alertInfo.getMessage())
                    .addOkButton()
                    .build();
            dialogFragment.setTargetFragment(WebFragment.this, 0);
            if (getFragmentManager() != null) {
                dialogFragment.show(getFragmentManager(), DIALOG_TAG_ALERT);
            }
        }

        @android.webkit.JavascriptInterface
        public void rechargeCompleted(String rechargeInfo) {
            // The local variable shadows the outer field. The value is set on the holder in the
            // outer fragment, whose main-thread subscriber finishes the page.
            RechargeInfo _rechargeInfo = JsonHelper.fromJson(rechargeInfo, RechargeInfo.class);
            WebFragment.this._rechargeInfo.set(_rechargeInfo);
        }

        @android.webkit.JavascriptInterface
        public String appGetRecommenderId() {
            // Returns an empty string instead of null, so the page always receives a string.
            String id = null;
            id = RecommenderStore.getInstance().getRecommenderId();
            if (id == null) {
                id = "";
            }
            return id;
        }

        @android.webkit.JavascriptInterface
        public void appDownloadApp(String downloadUrl) {
            DownloadUrlInfo downloadUrlInfo = JsonHelper.fromJson(downloadUrl, DownloadUrlInfo.class);
            // Publishes the web view and the parsed URL as WebViewParams for event-bus
            // subscribers. This fragment does not handle that event itself.
            getEventBus().onNext(WebViewParams.of(WebFragment.this._webView, downloadUrlInfo.getDownloadUrl()));
        }

        @android.webkit.JavascriptInterface
        public String isSupportUnionpay() {
            // Always returns "true" as a string.
            return String.valueOf(true);
        }

        @android.webkit.JavascriptInterface
        public void setPageTag(String tag) {
            // Tags this page so that another page can mark it for reload through refreshTagPage.
            _pageTag = tag;
        }

        @android.webkit.JavascriptInterface
        public void refreshTagPage(String tag) {
            // Marks a tag. The fragment whose page set that tag reloads when it next resumes.
            synchronized (WebFragment.RefreshTagPageList) {
                WebFragment.RefreshTagPageList.add(tag);
            }
        }


        @android.webkit.JavascriptInterface
        public void weiXinMinProgramPay(String orderInfo) {
            WeiXinMinProgramPayOrder order = JsonHelper.fromJson(orderInfo, WeiXinMinProgramPayOrder.class);
            // An order that does not parse is ignored.
            if (order == null) {
                return;
            }
            WeiXinMiniProgramPayer.launchMiniProgram(getActivity(), order);
        }


        @android.webkit.JavascriptInterface
        public void unionpay(String payInfo) {
            // Passes the raw payment string unparsed. A RESULT_OK from this activity closes the
            // page in onActivityResult.
            Intent intent = UnionPayPrestrainActivity.newIntent(payInfo);
            startActivityForResult(intent, REQUEST_CODE_UnionPay);
        }

        @Override
        @android.webkit.JavascriptInterface
        public void appOpenWebView(String webViewInfo) {
            // The local variable shadows the outer type name. A string that does not parse is
            // ignored. The intent comes from the IntentFactory in ServiceLocator, unlike
            // openWebView below, which uses this class's createIntent.
            OpenWebViewInfo _webViewInfo = JsonHelper.fromJson(webViewInfo, OpenWebViewInfo.class);
            if (_webViewInfo == null) {
                return;
            }
            Intent intent = ServiceLocator.get(IntentFactory.class)
                    .newWebIntent(_webViewInfo.getTitle(), _webViewInfo.getUrl(), (_webViewInfo.isNavigationBarHidden()),
                            (_webViewInfo.isBackButtonHook()), (_webViewInfo.isWebViewCanGoBack()));
            startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void appRefreshUserInfo(String userInfo) {
            // A null argument logs the user out. A string that does not parse to a UserInfo is
            // ignored. Either change can reload the page through the login-state listener set up
            // in onStart.
            if (userInfo == null) {
                UserSession.getInstance().logout(false);
                return;
            } else {
                UserInfo userInfoBean = JsonHelper.fromJson(userInfo, UserInfo.class);
                if (userInfoBean != null) {
                    UserSession.getInstance().login(userInfoBean);
                }
            }
        }

        // recordType: 1 start recording, 2 stop recording, 3 play, 4 stop playing, 5 upload
        @android.webkit.JavascriptInterface
        public void audioRecord(String audioRecord) {
            AudioRecordInfo record = JsonHelper.fromJson(audioRecord, AudioRecordInfo.class);
            // An amplitude of -1 is skipped. Other values are divided by 10 with integer division
            // and reported as state 1. Example: 73 gives level 7.
            Action1<Integer> mAmplitudeAction = (value) -> {
                if (value == -1) {
                    return;
                }
                int level = value / 10;
                notifyRecorderState(1, level, null, null);
            };
            // Progress is reported as state 3, divided by 10, and only once the recorder has a
            // positive duration. Example: 250 gives 25.
            Action1<Integer> mPlayingProgressAction = (value) -> {
                AudioRecorder recorder = AudioRecorder.getInstance();
                int duration = recorder.getDurationSeconds();
                if (duration > 0) {
                    int progress = value / 10;
                    notifyRecorderState(3, progress, null, null);
                }
            };
            // Sends the uploaded file's URI as state 5 and emits false on the event bus, which
            // closes the progress dialog.
            Action1<String> mFetchRecordedFileUriAction = (value) -> {
                notifyRecorderState(5, null, value, null);
                getEventBus().onNext(BooleanTextParams.of(false));
            };
            // When playback ends, the player is stopped and state 4 is reported with the
            // recording's duration in seconds.
            MediaPlayer.OnCompletionListener mPlayingCompletionListener = (mp) -> {
                AudioPlayer.getInstance().stop();
                notifyRecorderState(4, AudioRecorder.getInstance().getDurationSeconds(), null, null);
            };
            int type = record.getRecordType();
            switch (type) {
                case 1:
                    // Recording is tied to _requestSubscription. The failure callback and the
                    // permission-failure callback each report state 2 with an error text.
                    AudioRecorder.getInstance().startRecording(getActivity(), mAmplitudeAction, () -> notifyRecorderState(2, null, null, "录音失败"), () -> notifyRecorderState(2, null, null, "权限获取失败"), _requestSubscription);
                    break;
                case 2:
                    AudioRecorder.getInstance().stopRecording();
                    // Reports state 2 with the recorded length, read after stopRecording so that
                    // it covers the whole recording.
                    notifyRecorderState(2, AudioRecorder.getInstance().getDurationSeconds(), null, null);
                    break;
                case 3:
                    // Always plays the single file at AudioRecorder.RECORDED_FILE_PATH. A playback
                    // failure reports state 4 with an error text.
                    AudioPlayer.getInstance().play(AudioRecorder.RECORDED_FILE_PATH, mPlayingCompletionListener, mPlayingProgressAction, () -> notifyRecorderState(4, null, null, "播放失败"));
                    break;
                case 4:
                    AudioPlayer.getInstance().stop();
                    notifyRecorderState(4, AudioRecorder.getInstance().getDurationSeconds(), null, null);
                    break;
                case 5:
                    // Both the error callback and the empty-result callback report state 5 with
                    // the same error text. A successful merge goes to mFetchRecordedFileUriAction.
                    AudioRecorder.getInstance().mergeRecordedAudio(_requestSubscription, getEventBus(),
                            error -> notifyRecorderState(5, null, null, "上传录音失败"),
                            () -> notifyRecorderState(5, null, null, "上传录音失败"),
                            mFetchRecordedFileUriAction);
                    break;
                // Any other record type is ignored.
                default:
            }

        }

        @Override
        protected String getCurrentUserId() {
            UserInfo currentUser = UserSession.getInstance().getUserInfo();
            // Returns null when no user is logged in. Otherwise it returns the numeric id as a
            // string.
            return currentUser == null ? null : String.valueOf(currentUser.getUserId());
        }

        @Override
        protected void goBack(String content) {
            // Finishes this page and then routes, so the routed activity is started from a page
            // that is already closing.
            WebFragment.this.finish();
            route(content);
        }

        @Override
        protected void callback(CallbackInfo callbackInfo) {
            if (callbackInfo == null) {
                return;
            }
            // Code 102 activates directly. Code 201 activates only for a logged-in user and
            // otherwise opens sign-in, and a successful sign-in only reloads the page without
            // activating. Any other code shows the callback's message.
            if (callbackInfo.getCode() == 102) {
                activate();
            } else if (callbackInfo.getCode() == 201) {
                if (UserSession.getInstance().isLoggedIn()) {
                    activate();
                } else {
                    startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), REQUEST_CODE_LOGIN);
                }
            } else {
                WebFragment.this.showMessage(callbackInfo.getMessage());
            }
        }

        @Override
        protected void openWebView(JavascriptInterfaceBase.OpenWebViewInfo openWebViewInfo) {
            if (openWebViewInfo == null) {
                return;
            }
            Intent intent = createIntent(openWebViewInfo.getTitle(), openWebViewInfo.getUrl(), openWebViewInfo.isNavigationBarHidden(),
                    openWebViewInfo.isBackButtonHook(), openWebViewInfo.isWebViewCanGoBack());
            startActivity(intent);
        }


        @Override
        protected void route(String content) {
            // Content is a JSON object that IntentRouter turns into a target intent. Empty content
            // is ignored, a parse failure is logged and ignored, and a null map or an unresolved
            // target starts nothing.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            Map<String, Object> params;
            try {
                params = (Map<String, Object>) JsonHelper.fromJson(content, new TypeToken<Map<String, Object>>() {
                }.getType());
            } catch (Exception ex) {
                Log.e(TAG, "解析Content错误 - " + content);
                return;
            }
            if (params == null) {
                return;
            }
            String targetName = IntentRouter.getTargetName(params);
            Intent routeIntent = IntentRouter.resolveTargetIntent(params, targetName);
            if (routeIntent == null) {
                return;
            }
            startActivity(routeIntent);
        }

        @Override
        protected void saveImage(String url) {
            // The folder path is supplied lazily through a Func0, and the string shown during the
            // download is passed alongside it.
            DownloadNotifier.download(url, new Func0<String>() {
                @Override
                public String call() {
                    return FileUtil.getProjectPath(AppConfig.getContext(), "/Bratavik/");
                }
            }, "正在保存...", new Action1<File>() {
                @Override
                public void call(final File file) {
                    // Posting through _uiHandler shows the message on the handler's thread,
                    // whichever thread delivers the file. The media scan lets other apps see the
                    // new file.
                    _uiHandler.post(new Runnable() {
                        public void run() {
                            showMessage("成功保存到：" + file.getAbsolutePath());
                        }
                    });
                    FileUtil.mediaScannerScanFile(AppConfig.getContext(), file);
                }
            });
        }

        @Override
        protected void share(ShareInfo shareInfo) {
            // A null share is ignored. The app icon is passed only when there is no image URL. The
            // last argument joins the title and page URL directly. Example: "A" and "/p" give
            // "A/p".
            if (shareInfo == null) {
                return;
            }
            if (getFragmentManager() != null) {
                ShareHelper.share(getFragmentManager(), WebFragment.this, new com.bratavik.lottery.core.models.ShareInfo(shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getPageUrl(),
                        shareInfo.getImageUrl(), shareInfo.getImageUrl() == null ? AppConfig.getAppIcon() : null,
                        shareInfo.getTitle() + shareInfo.getPageUrl()));
            }
        }

        /**
         * Builds the JavaScript call and posts it, because WebView methods must run on the UI
         * thread. A null state or duration becomes the literal null, and uri and error are escaped
         * and quoted. Example: (2, 5, null, null) loads javascript:RecorderState(2, 5, "", "").
         */
        private void notifyRecorderState(final Integer state, final Integer duration, final String uri, final String error) {
            _uiHandler.post(() -> _webView.loadUrl("javascript:RecorderState(" + state + ", " + duration + ", \"" + escapeForJs(uri) + "\", \"" + escapeForJs(error) + "\")"));
        }

        // Escapes a value placed inside a double-quoted JavaScript string literal
        private String escapeForJs(String value) {
            if (value == null) {
                return "";
            }
            // Backslashes are escaped first. Otherwise the backslashes added for quotes and
            // newlines would be doubled again. Example: a"b becomes a\"b.
            return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
        }

        /**
         * The JSON shape read by appOpenWebView. It shadows the base class's OpenWebViewInfo
         * inside this bridge.
         */
        private class OpenWebViewInfo extends JsonModel {
            private final String title;
            private final String url;
            private final boolean navigationBarHidden;
            private final boolean backButtonHook;
            private final boolean webViewCanGoBack;

            public OpenWebViewInfo(String title, String url, boolean navigationBarHidden, boolean backButtonHook, boolean webViewCanGoBack) {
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

            public boolean isNavigationBarHidden() {
                return navigationBarHidden;
            }

            public boolean isBackButtonHook() {
                return backButtonHook;
            }

            public boolean isWebViewCanGoBack() {
                return webViewCanGoBack;
            }
        }

        /**
         * The JSON shape read by audioRecord. Its recordType selects the branch of the switch.
         */
        private class AudioRecordInfo extends JsonModel {
            private final int recordType;

            private AudioRecordInfo(int recordType) {
                this.recordType = recordType;
            }

            private int getRecordType() {
                return recordType;
            }
        }

        /**
         * The JSON shape read by appDownloadApp.
         */
        private class DownloadUrlInfo extends JsonModel {
            private final String downloadUrl;

            private DownloadUrlInfo(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            private String getDownloadUrl() {
                return downloadUrl;
            }
        }
    }

    public class ProgressWebChromeClient extends BaseWebFragment.CustomWebChromeClient {
        protected ProgressWebChromeClient() {
            super();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress 0 shows the ring and starts its rotation, and 100 hides it. Values in
            // between change nothing. Example: at 50 the ring keeps spinning.
            if (newProgress == 0) {
                _progressView.setVisibility(View.VISIBLE);
                _progressView.startAnimation(AnimationUtils.loadAnimation(_progressView.getContext(), ResourceIds.AnimIds.core_indicator_ring_rotate));
            } else if (newProgress == 100) {
                _progressView.clearAnimation();
                _progressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds no behavior of its own. getWebViewClient returns a new instance each time it is called.
     */
    public class WebViewClientImpl extends BaseWebFragment.CustomWebViewClient {
        protected WebViewClientImpl() {
            super();
        }
    }
}
