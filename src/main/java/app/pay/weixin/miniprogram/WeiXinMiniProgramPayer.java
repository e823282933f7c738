/*
 * Starts a recharge by asking the OrderProvider from ServiceLocator for an order covering the
 * amount, then opens the WeChat mini-program that the order describes. The order Observable is
 * lifted through the State.Reference operator when one is given. Its subscription sits in a
 * SerialSubscription that unsubscribes itself when the stream completes or fails. Errors go to
 * reportError. onActivityResult returns null, so no outcome is read back through the activity
 * result.
 */
package app.pay.weixin.miniprogram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import app.core.ServiceLocator;
import app.pay.DefaultRechargeProvider;
import app.pay.weixin.miniprogram.order.OrderProvider;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.pay.defines.RechargeResult;
import com.bratavik.android.pay.weixin.minprogram.models.WeiXinMinProgramPayOrder;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import rx.Observable;
import rx.subscriptions.SerialSubscription;

public class WeiXinMiniProgramPayer extends DefaultRechargeProvider {
  private final Activity activity;

  private WeiXinMiniProgramPayer(Activity activity) {
    this.activity = activity;
  }

  public static WeiXinMiniProgramPayer create(Activity activity) {
    return new WeiXinMiniProgramPayer(activity);
  }

  @Override public void startRecharge(
    Activity activity,
    int paymentChannel,
    String rechargeGuid,
    @NonNull BigDecimal rechargeAmount,
    String rechargeTitle,
    String rechargeDescription,
    boolean validateGuid,
    State.Reference reference
  ) {
    // The SerialSubscription exists before subscribe is called, so the doOnTerminate callback can
    // reach the subscription that is stored into it.
    final SerialSubscription subscription = new SerialSubscription();

    final Observable<WeiXinMinProgramPayOrder> observable = ServiceLocator.get(OrderProvider.class)
        .createOrder(rechargeAmount);

    subscription.set(
        (reference != null ? observable.lift(reference.operator()) : observable)
            .doOnTerminate(subscription::unsubscribe)
            .subscribe(
                order -> launchMiniProgram(activity,order),
                error -> reportError(activity, error)
            )
    );
  }

  @Override public RechargeResult onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    return null;
  }

  /**
   * Returns without action on a null order. The API is created with the order's app ID; if the
   * WeChat app isn't installed, a message is shown and nothing is sent.
   */
  public static void launchMiniProgram(Context context,WeiXinMinProgramPayOrder orderInfo) {
    if(orderInfo == null){
      return;
    }
    try {
        IWXAPI api = WXAPIFactory.createWXAPI(context,orderInfo.getAppId());
        if (!api.isWXAppInstalled()) {
            AppUtil.showMessage("还没有安装微信客户端");
            return;
        }
        // Copies the user name, path and mini-program type from the order into the launch request.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getUserName();
        req.path = orderInfo.getPath();
        req.miniprogramType = orderInfo.getMiniprogramType();
        api.sendReq(req);
    } catch (Exception e) {
        AppUtil.showMessage("调起微信客户端失败");
        e.printStackTrace();
    }
  }
}
