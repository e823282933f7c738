/*
 * Immutable row of refund history: apply time text, its own orderId, the rechargeOrderId of the
 * related recharge order, the amount as a double, state text and a cancel flag.
 */
package com.bratavik.lottery.member.models;

public class RefundHistoryItem {

  /**
   * 发送时间
   */
  private final String applyTimeText;

  /**
   * 编号
   */
  private final int orderId;

  /**
   * 充值订单编号
   */
  private final int rechargeOrderId;

  /**
   * 金额
   */
  private final double money;

  /**
   * 状态文字显示
   */
  private final String stateText;

  /**
   * 撤回按钮显示
   */
  private final boolean canCancel;

  public RefundHistoryItem(String applyTimeText, int orderId, int rechargeOrderId, double money, String stateText,
                           boolean canCancel) {
    // orderId and rechargeOrderId are adjacent int parameters, so passing them in swapped order
    // still compiles.
    this.applyTimeText = applyTimeText;
    this.orderId = orderId;
    this.rechargeOrderId = rechargeOrderId;
    this.money = money;
    this.stateText = stateText;
    this.canCancel = canCancel;
  }

  public String getApplyTimeText() {
    return applyTimeText;
  }

  /**
   * A double here, unlike RefundOrder, which holds its amount as a BigDecimal.
   */
  public double getMoney() {
    return money;
  }

  public int getOrderId() {
    return orderId;
  }

  public int getRechargeOrderId() {
    return rechargeOrderId;
  }

  public String getStateText() {
    return stateText;
  }

  public boolean isCanCancel() {
    return canCancel;
  }
}
