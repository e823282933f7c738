/*
 * Checks payment hand-offs with the service lookup pointed at a per-test registry. setUp binds an
 * OrderProvider that returns whatever the order field holds when it is called, and a
 * RechargeErrorListener that records errors and finish calls in listened. Each test therefore sets
 * order before starting a recharge and reads listened afterwards. One test calls the web page's
 * script bridge by reflection and follows the UnionPay path through the loading activity; the
 * others drive WeiXinMiniProgramPayer directly.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.bratavik.android.lottery.R;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.ApiTestSupport;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.views.UnionPayPrestrainActivity;
import com.bratavik.lottery.core.views.WebFragment;
import org.robolectric.shadows.ShadowLooper;
import java.lang.reflect.Method;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.pay.defines.RechargeResult;
import com.bratavik.android.pay.weixin.minprogram.models.WeiXinMinProgramPayOrder;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPPayStandInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.inject.ServiceRegistry;
import app.pay.spi.RechargeErrorListener;
import app.pay.weixin.miniprogram.WeiXinMiniProgramPayer;
import app.pay.weixin.miniprogram.order.OrderProvider;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayHandOffTest {
    /**
     * Built through create, start and resume by setup(); it shows the toasts and takes the result
     * code that the payer sets.
     */
    private Activity activity;
    /**
     * The provider lambda reads this field on every call rather than capturing it at registration,
     * so tests may assign it after setUp.
     */
    private Observable<WeiXinMinProgramPayOrder> order;
    /**
     * Holds error Throwables and the string "finished" in the order the listener got them; tests
     * count the entries to tell which outcomes reached the listener.
     */
    private final List<Object> listened = new ArrayList<>();

    @Before
    public void setUp() {
        AppConfig.init(RuntimeEnvironment.getApplication(), "Lottery", null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceRegistry registry = new ServiceRegistry();
        registry.register(OrderProvider.class, amount -> order);
        registry.register(RechargeErrorListener.class, new RechargeErrorListener() {
            @Override
            public void onError(Activity activity, Throwable throwable) {
                listened.add(throwable);
            }

            @Override
            public void onFinished() {
                listened.add("finished");
            }
        });
        // A new registry is installed in every setUp, so no binding or listener carries over
        // between tests.
        ServiceLocator.setResolver(registry);
    }

    /** The web page's pay calls, as the page's script makes them through the "androidBaseListener" bridge. */
    @Test
    public void webPagePaymentsReachUnionPayThroughTheLoadingScreenAndWeChat() throws Exception {
        // Paired with stop in the finally block, so it is shut down even when an assertion fails.
        ApiTestSupport.start();
        try {
            SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class,
                    WebFragment.createIntent("充值", "http://127.0.0.1:1/pay")).setup().get();
            WebView web = page.findViewById(R.id.bratavik_ui_web_view);
            Object bridge = shadowOf(web).getJavascriptInterface("androidBaseListener");
            // setAccessible lets the invoke through even when the bridge's class is not accessible
            // from this package.
            Method unionpay = bridge.getClass().getMethod("unionpay", String.class);
            unionpay.setAccessible(true);
            // "tn-42" must come out unchanged as the transaction number extra of the intent
            // checked below.
            unionpay.invoke(bridge, "tn-42");

            // The page's first started-for-result intent goes to the loading activity, which the
            // test then builds from that same intent.
            Intent loading = shadowOf(page).getNextStartedActivityForResult().intent;
            UnionPayPrestrainActivity prestrain = Robolectric.buildActivity(UnionPayPrestrainActivity.class, loading).setup().get();
            ShadowActivity.IntentForResult started = shadowOf(prestrain).getNextStartedActivityForResult();
            assertEquals(UPPayStandInActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals("tn-42", started.intent.getStringExtra(UPPayAssistEx.EXTRA_TN));
            assertEquals("00", started.intent.getStringExtra(UPPayAssistEx.EXTRA_MODE));
            // The result code is RESULT_OK, so the cancel message must come from the pay_result
            // extra; idling the main looper runs posted work before the toast and finish are
            // checked.
            shadowOf(prestrain).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
            ShadowLooper.idleMainLooper();
            assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
            assertTrue(prestrain.isFinishing());

            Method miniProgram = bridge.getClass().getMethod("weiXinMinProgramPay", String.class);
            miniProgram.setAccessible(true);
            // The JSON carries the same appId, userName and path that the direct mini-program test
            // puts in its order.
            miniProgram.invoke(bridge, "{\"appId\":\"wx-app\",\"userName\":\"gh_pay\",\"path\":\"pages/pay\"}");
            // no WeChat app on this host
            assertEquals("还没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        } finally {
            // the page activates the app on open: let that finish while the stand-in is up
            ApiTestSupport.await(LotteryRequest.ACTIVATE.onErrorResumeNext(Observable.empty()));
            ApiTestSupport.stop();
        }
    }

    @Test
    public void miniProgramOrderReachesWeChatOrSaysItIsMissing() {
        // An order that emits once; startRecharge asks the provider for it and hands it on to
        // WeChat.
        order = Observable.just(new WeiXinMinProgramPayOrder("wx-app", "gh_pay", "pages/pay", 0));
        State.Reference reference = State.Reference.create();
        // No looper is idled after this call, so the toast and the state must already be set when
        // it returns.
        WeiXinMiniProgramPayer.create(activity).startRecharge(activity, 1, "guid", BigDecimal.TEN, "t", "d", false, reference);

        // no WeChat app on this host
        assertEquals("还没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        // READY, not FAILED: a missing client is reported only by the toast, unlike the failed
        // order in the next test.
        assertEquals(State.READY, reference.get());
    }

    @Test
    public void failedOrderGoesToTheErrorListenerAndFailsTheState() {
        IllegalStateException error = new IllegalStateException("no order");
        // Observable.error makes the order fail as soon as the payer subscribes to it.
        order = Observable.error(error);
        State.Reference reference = State.Reference.create();
        WeiXinMiniProgramPayer.create(activity).startRecharge(activity, 1, "guid", BigDecimal.TEN, "t", "d", false, reference);

        assertEquals(State.FAILED, reference.get());
        // Exactly one entry, the same error instance, with no "finished" after it.
        assertEquals(1, listened.size());
        assertEquals(error, listened.get(0));
    }

    @Test
    public void outcomesShowTheirMessagesAndOnlySuccessOrConfirmingFinish() {
        WeiXinMiniProgramPayer payer = WeiXinMiniProgramPayer.create(activity);
        // An empty message falls back to the generic failure text, while a non-empty one is shown
        // as given.
        payer.handleResult(activity, RechargeResult.Fail, "");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        payer.handleResult(activity, RechargeResult.Fail, "card declined");
        assertEquals("card declined", ShadowToast.getTextOfLatestToast());
        // Neither failure nor cancel reaches the listener, so listened is still empty.
        payer.handleResult(activity, RechargeResult.Cancel, null);
        assertEquals(0, listened.size());

        payer.handleResult(activity, RechargeResult.Confirming, null);
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        // Only Confirming and Success add to listened, two entries in all, and the activity's
        // result becomes RESULT_OK.
        payer.handleResult(activity, RechargeResult.Success, null);
        assertEquals(2, listened.size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
