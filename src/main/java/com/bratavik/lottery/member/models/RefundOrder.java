/*
 * Pairs a refund order id with its amount, keeping the amount as a BigDecimal so it stays an exact
 * decimal rather than a double.
 */
package com.bratavik.lottery.member.models;

import java.math.BigDecimal;

public class RefundOrder {

  /**
   * 订单编号
   */
  private final int orderId;

  /**
   * 金额
   */
  private final BigDecimal money;

  public RefundOrder(int orderId, BigDecimal money) {
    this.orderId = orderId;
    this.money = money;
  }

  public BigDecimal getMoney() {
    return money;
  }

  public int getOrderId() {
    return orderId;
  }
}
