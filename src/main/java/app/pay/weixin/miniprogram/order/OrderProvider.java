/*
 * Service, looked up through ServiceLocator, that turns a recharge amount into an Observable
 * mini-program pay order.
 */
package app.pay.weixin.miniprogram.order;

import com.bratavik.android.pay.weixin.minprogram.models.WeiXinMinProgramPayOrder;

import java.math.BigDecimal;

import rx.Observable;

public interface OrderProvider {
  /**
   * 创建支付订单。
   */
  Observable<WeiXinMinProgramPayOrder> createOrder(BigDecimal rechargeAmount);
}
