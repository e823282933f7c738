/*
 * Immutable record of one withdrawal history entry. The constructor fills eleven final fields and
 * the getters return them unchanged. Most fields are text ready for display (time, state, card
 * tail, real received amount), so a view can show them without formatting; money stays a double
 * and orderId an int for use in logic. The one mutable member is the static PAY_STATE_NOT, which
 * getPayStateNot reads.
 */
package com.bratavik.lottery.member.models;

public class DrawingHistoryItem {

  /**
   * Public and not final, so getPayStateNot returns whatever value was last assigned here, not
   * necessarily 0.
   */
  public static int PAY_STATE_NOT = 0;

  /**
   * 账户名
   */
  private final String accountName;

  /**
   * 脱敏卡号
   */
  private final String maskedAccountNo;

  /**
   * 显示的时间字符串
   */
  private final String applyTimeText;

  /**
   * 订单id
   */
  private final int orderId;

  /**
   * 是否能取消
   */
  private final boolean canCancel;

  /**
   * 操作用户名TextView显示文案
   */
  private final String oprUserName;

  /**
   * money 提现金额
   */
  private final double money;

  /**
   * 状态文案
   */
  private final String stateText;

  /**
   * 尾号
   */
  private final String endNoText;

  /**
   * 银行Logo
   */
  private final String bankLogoUrl;

  /**
   * 真实到账金额
   */
  private final String realReceiveText;

  /**
   *
   * @param accountName 账户名
   * @param maskedAccountNo 脱敏卡号
   * @param applyTimeText 显示的时间字符串
   * @param orderId 订单id
   * @param canCancel 是否能取消
   * @param oprUserName 操作用户名TextView显示文案
   * @param money 提现金额
   * @param stateText 状态文案
   * @param endNoText 尾号
   * @param bankLogoUrl 银行Logo
   * @param realReceiveText 真实到账金额
   */
  public DrawingHistoryItem(String accountName, String maskedAccountNo, String applyTimeText, int orderId,
                            boolean canCancel, String oprUserName, double money, String stateText, String endNoText, String bankLogoUrl,
                            String realReceiveText) {
    // Every argument is stored as given, with no null checks or validation, so a null passes
    // straight through to its getter.
    this.accountName = accountName;
    this.maskedAccountNo = maskedAccountNo;
    this.applyTimeText = applyTimeText;
    this.orderId = orderId;
    this.canCancel = canCancel;
    this.oprUserName = oprUserName;
    this.money = money;
    this.stateText = stateText;
    this.endNoText = endNoText;
    this.bankLogoUrl = bankLogoUrl;
    this.realReceiveText = realReceiveText;
  }

  /**
   * Static, so it reads the shared PAY_STATE_NOT value at call time and needs no instance.
   */
  public static int getPayStateNot() {
    return PAY_STATE_NOT;
  }

  public String getAccountName() {
    return accountName;
  }

  public String getApplyTimeText() {
    return applyTimeText;
  }

  public String getBankLogoUrl() {
    return bankLogoUrl;
  }

  public String getEndNoText() {
    return endNoText;
  }

  public String getMaskedAccountNo() {
    return maskedAccountNo;
  }

  /**
   * Raw withdrawal amount as a double; the real received amount is kept separately as ready-made
   * text in realReceiveText.
   */
  public double getMoney() {
    return money;
  }

  public String getOprUserName() {
    return oprUserName;
  }

  public int getOrderId() {
    return orderId;
  }

  public String getRealReceiveText() {
    return realReceiveText;
  }

  public String getStateText() {
    return stateText;
  }

  /**
   * Fixed at construction; a new instance is needed to reflect a change in whether the order can
   * be cancelled.
   */
  public boolean isCanCancel() {
    return canCancel;
  }
}
