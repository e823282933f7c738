/*
 * Hosts a web page inside a fragment with an optional header bar and lets the page call back into
 * the app through a JavaScript bridge. Each bridge method parses the page's JSON into a small
 * model and stores it in a ValueHolder. Subscriptions made in onViewCreated, and bound until the
 * view is destroyed, react to those holders: they open the image viewer, show or hide the share
 * button, and open a recommendation's detail page or start its payment flow. Payment requests
 * share one SerialSubscription, and each emits BooleanTextParams true on the event bus before
 * starting and false from its completion callback.
 */
package com.bratavik.lottery.main.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.json.JsonHelper;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.navigation.ShareHelper;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.main.MainResources;
import com.bratavik.lottery.recommend.pay.RecommendDialogHelper;

import java.util.ArrayList;

import rx.functions.Action1;
import rx.functions.Action6;
import rx.subscriptions.SerialSubscription;

public class HeaderWebFragment extends WebFragment {

    /**
     * Key prefix built from the class's simple name, so these keys do not collide with keys the
     * parent classes put in the same bundle.
     */
    private static final String keyPrefix = HeaderWebFragment.class.getSimpleName() + "_";

    /**
     * 页面标题
     */
    private final static String titleKey = keyPrefix + "KEY_TITLE";

    /**
     * 是否隐藏标题栏
     */
    private final static String noHeaderKey = keyPrefix + "KEY_NO_HEADER";

    /**
     * 页面标题
     */
    private String title;

    /**
     * 加载订阅
     */
    private SerialSubscription loadSubscription = new SerialSubscription();

    /**
     * Payment callback handed to RecommendDialogHelper when dialog results come back. It stays
     * null until onViewCreated assigns it.
     */
    private Action6<Integer, String, Integer, Integer, Integer, String> pageLoader;

    /**
     * 分享配置
     */
    private ValueHolder<ShareInfo> shareInfoSubject = ValueHolder.create();

    /**
     * 显示图片
     */
    private ValueHolder<ShowImagesInfo> showImagesSubject = ValueHolder.create();

    /**
     * 显示方案
     */
    private ValueHolder<RecommendInfo> recommendSubject = ValueHolder.create();

    /**
     * Defaults to hidden, so arguments without the header flag produce a page with no header bar.
     * MainWebActivity builds arguments this way.
     */
    private boolean headerHidden = true;

    /**
     * Builds the intent with every flag false, so the header is shown.
     */
    public static Intent createIntent(CharSequence title, String url) {

        return createIntent(title, url, false, false, false);
    }

    public static Intent createIntent(CharSequence title, String url,
                                      boolean noHeader,
                                      boolean hasRealNameAuth,
                                      boolean hasPaymentPassword) {

        return SingleFragmentActivity.newIntent(
                title,
                false,
                true,
                false,
                HeaderWebFragment.class,
                buildArguments(title, url, noHeader, hasRealNameAuth, hasPaymentPassword),
                true
        );
    }

    /**
     * Starts from the parent's web arguments. The title is stored only when it is non-empty;
     * otherwise the key is absent and the title field stays null.
     */
    public static Bundle buildArguments(CharSequence title, String url,
                                        boolean noHeader,
                                        boolean hasRealNameAuth,
                                        boolean hasPaymentPassword) {

        Bundle bundle = BaseWebFragment.createArguments(url, hasRealNameAuth, hasPaymentPassword);
        bundle.putBoolean(noHeaderKey, noHeader);

        if (!TextUtils.isEmpty(title)) {
            bundle.putString(titleKey, title.toString());
        }

        return bundle;
    }

    @Override
    protected boolean showProgressDialog() {

        return true;
    }

    @Override
    protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {

        ArrayList<JavascriptInterfaceInfo> javascriptInterfaceInfos = super.getJavascriptInterfaces();
        // Adds the bridge under the JavaScript name "androidListener" to whatever interfaces the
        // parent already registers.
        javascriptInterfaceInfos.add(JavascriptInterfaceInfo.create("androidListener", new JavascriptBridge()));
        return javascriptInterfaceInfos;
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {

        // The helper receives pageLoader so it can start a payment from the dialog's result. The
        // lambda falls back to the parent's dialog handling. If a dialog event arrives before
        // onViewCreated, pageLoader is passed as null.
        RecommendDialogHelper.handleDialogResult(this, dialog, event, pageLoader, () -> HeaderWebFragment.super.handleDialogEvent(dialog, event));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(MainResources.Layout.main_header_web_fragment, container, false);
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {

        super.onParseArguments(savedInstanceState, arguments);
        // After recreation the saved state is read instead of the arguments when it holds the
        // header flag. A key that is absent keeps the field's default.
        Bundle bundle = savedInstanceState == null || !savedInstanceState.containsKey(noHeaderKey) ? arguments : savedInstanceState;

        if (bundle != null) {
            if (bundle.containsKey(titleKey)) {
                title = bundle.getString(titleKey);
            }

            if (bundle.containsKey(noHeaderKey)) {
                headerHidden = bundle.getBoolean(noHeaderKey);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Forwards the six values to payRecommend in the helper's own argument order and unboxes
        // recommendId. Setting a new request into loadSubscription unsubscribes any request still
        // running.
        pageLoader = (recommendId, token, type, position, playType, detailUrl) -> {
            getEventBus().onNext(BooleanTextParams.of(true));
            loadSubscription.set(RecommendDialogHelper.payRecommend(getActivity(), recommendId.intValue(), detailUrl, playType, token, type, position, () -> getEventBus().onNext(BooleanTextParams.of(false))));
        };

        final View header = view.findViewById(MainResources.Id.header);
        final TextView titleText = (TextView) view.findViewById(MainResources.Id.bratavik_ui_page_header_title);
        final ImageButton button = (ImageButton) view.findViewById(MainResources.Id.core_header_button_right);

        // Applied once from the parsed flag. Later argument changes do not affect an existing
        // view.
        header.setVisibility(headerHidden ? View.GONE : View.VISIBLE);
        titleText.setText(title);
        view.findViewById(MainResources.Id.core_header_button_left).setOnClickListener(v -> finish());

        button.setOnClickListener(v -> {
            // The button can be clicked before the page has sent any share configuration, or after
            // the page has sent JSON that parsed to null.
            if (null == shareInfoSubject.get()) {
                showMessage("没有找到分享配置");
                return;
            }

            // Converts the bridge model into the core share model. The app icon is supplied only
            // when the page gave no image URL. The last argument joins title and page URL, so
            // title "A" and URL "u" give "Au".
            final com.bratavik.lottery.core.models.ShareInfo shareInfo =
                    new com.bratavik.lottery.core.models.ShareInfo(
                            shareInfoSubject.get().getTitle(),
                            shareInfoSubject.get().getContent(),
                            shareInfoSubject.get().getPageUrl(),
                            shareInfoSubject.get().getImageUrl(),
                            shareInfoSubject.get().getImageUrl() == null ? AppConfig.getAppIcon() : null,
                            shareInfoSubject.get().getTitle() + shareInfoSubject.get().getPageUrl());
            // getFragmentManager can be null once the fragment is detached, and then the click
            // does nothing.
            if (getFragmentManager() != null) {
                ShareHelper.share(getFragmentManager(), this, shareInfo);
            }
        });

        showImagesSubject.compose(this.<ShowImagesInfo>bindUntilDestroyView())
                .subscribe(info -> {
                    // A null value here comes from JSON that failed to parse.
                    if (info != null) {
                        startActivity(ServiceLocator.get(IntentFactory.class).newImageDisplayIntent(info.getImages(), info.getSelectedIndex()));
                    }
                });

        // A payMoney that is positive goes through verification before payment, for example 5. A
        // payMoney that is null, zero or negative pays directly. Both paths replace the pending
        // request in loadSubscription.
        Action1<RecommendInfo> payAction = (info) -> {
            if (info.getPayMoney() != null && info.getPayMoney() > 0) {
                getEventBus().onNext(BooleanTextParams.of(true));
                loadSubscription.set(RecommendDialogHelper.verifyRecommendAndPay(getActivity(), this, info.getId(), null, () -> getEventBus().onNext(BooleanTextParams.of(false)), info.getDetailUrl()));
            } else {
                getEventBus().onNext(BooleanTextParams.of(true));
                loadSubscription.set(RecommendDialogHelper.payRecommend(getActivity(), info.getId(), info.getDetailUrl(), null, () -> getEventBus().onNext(BooleanTextParams.of(false))));
            }
        };
        recommendSubject.compose(this.<RecommendInfo>bindUntilDestroyView())
                .subscribe(info -> {
                    if (info != null) {
                        // A null isPaid counts as unpaid and goes to the payment action.
                        if (info.getPaid() != null && info.getPaid()) {
                            startActivity(ServiceLocator.get(IntentFactory.class).newRecommendDetailIntent(info.getId(), info.getDetailUrl()));
                        } else {
                            payAction.call(info);
                        }
                    }
                });

        // The share button follows the latest share info, so a page sending JSON that parses to
        // null hides it again.
        shareInfoSubject.compose(this.<ShareInfo>bindUntilDestroyView())
                .subscribe(shareInfo -> button.setVisibility(shareInfo != null ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onDestroyView() {

        // The running request is cancelled together with the view. A SerialSubscription that has
        // been unsubscribed also unsubscribes anything set into it later, so a fresh instance is
        // needed for the next view.
        loadSubscription.unsubscribe();
        loadSubscription = new SerialSubscription();
        super.onDestroyView();
    }

    /**
     * Methods annotated with JavascriptInterface are called by the WebView from page script, not
     * on the main thread. Each method only parses the JSON and hands the result to a holder or an
     * intent.
     */
    class JavascriptBridge {

        @android.webkit.JavascriptInterface
        public void showImages(String json) {

            HeaderWebFragment.this.showImagesSubject.set(JsonHelper.fromJson(json, ShowImagesInfo.class));
        }

        @android.webkit.JavascriptInterface
        public void appSetShareInfo(String json) {

            HeaderWebFragment.this.shareInfoSubject.set(JsonHelper.fromJson(json, ShareInfo.class));
        }

        @android.webkit.JavascriptInterface
        public void appOpenRecommendDetail(String json) {

            HeaderWebFragment.this.recommendSubject.set(JsonHelper.fromJson(json, RecommendInfo.class));

        }

        @android.webkit.JavascriptInterface
        public void appMatchAnalysis(String json) {

            MatchAnalysisInfo info = JsonHelper.fromJson(json, MatchAnalysisInfo.class);
            if (info == null) {
                return;
            }

            // lotteryType may be null. The extra argument is always passed as null.
            HeaderWebFragment.this.startActivity(ServiceLocator.get(IntentFactory.class).newSportIntent(SportType.getSportType(info.getMatchType()), info.getLotteryType(), info.getScheduleId(), null));
        }
    }

    static class ShareInfo extends JsonModel {
        private final String title;

        private final String content;

        private final String pageUrl;

        private final String imageUrl;

        /**
         * The constructor's parameters come in a different order from the field declarations, with
         * imageUrl before pageUrl.
         */
        public ShareInfo(String title, String content, String imageUrl, String pageUrl) {
            this.title = title;
            this.content = content;
            this.imageUrl = imageUrl;
            this.pageUrl = pageUrl;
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

        public String getTitle() {
            return title;
        }
    }

    static class ShowImagesInfo extends JsonModel {
        private final String[] images;
        private final int selectedIndex;

        public ShowImagesInfo(String[] images, int selectedIndex) {
            this.images = images;
            this.selectedIndex = selectedIndex;
        }

        public String[] getImages() {
            return images;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }
    }

    static class RecommendInfo extends JsonModel {
        private final int id;

        private final Boolean isPaid;

        private final Integer payMoney;

        private final String detailUrl;

        public RecommendInfo(int id, Boolean isPaid, Integer payMoney, String detailUrl) {
            this.id = id;
            this.isPaid = isPaid;
            this.payMoney = payMoney;
            this.detailUrl = detailUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public int getId() {
            return id;
        }

        public Boolean getPaid() {
            return isPaid;
        }

        public Integer getPayMoney() {
            return payMoney;
        }
    }

    static class MatchAnalysisInfo extends JsonModel {
        private final int scheduleId;

        private final int matchType;

        private final Integer lotteryType;

        public MatchAnalysisInfo(int scheduleId, int matchType, Integer lotteryType) {
            this.scheduleId = scheduleId;
            this.matchType = matchType;
            this.lotteryType = lotteryType;
        }

        public Integer getLotteryType() {
            return lotteryType;
        }

        public int getMatchType() {
            return matchType;
        }

        public int getScheduleId() {
            return scheduleId;
        }
    }
}
