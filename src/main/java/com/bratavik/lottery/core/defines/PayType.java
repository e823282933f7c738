/*
 * Lists payment channels with ids 1–6 and 99 and display names. getPayType resolves an id in code,
 * while the nested Gson adapter stores a type as its id in JSON and resolves it the same way on
 * read.
 */
package com.bratavik.lottery.core.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 表示支付类型
 * 
 */
public enum PayType {

  /**
   * 支付宝支付
   */
  AliPay(1, "支付宝"),

  /**
   * 银联支付
   */
  UnionPay(2, "银联支付"),

  /**
   * U付支付
   */
  UmPay(3, "U付"),

  /**
   * 手机充值卡支付
   */
  PhoneCard(4, "手机充值卡"),

  /**
   * 连连支付
   */
  LianLian(5, "连连支付"),

  /**
   * 电子现金券
   */
  CouponExchange(6, "电子现金券"),

  /**
   * 汇款转账
   */
  Remittance(99, "汇款转账");

  private final Integer id;
  private final String Name;

  PayType(Integer id, String name) {
    this.id = id;
    this.Name = name;
  }

  /**
   * Unboxes the Integer id for the comparison; returns null for an id outside the list, such as 7.
   */
  public static PayType getPayType(int id) {
    for (PayType type : values()) {
      if (type.getId() == id) {
        return type;
      }
    }

    return null;
  }

  public Integer getId() {
    return id;
  }

  public String getName() {
    return Name;
  }

  /**
   * PayType类型JSON适配器
   */
  public static final class TypeAdapter extends com.google.gson.TypeAdapter<PayType> {

    public static TypeAdapter create() {
      return new TypeAdapter();
    }

    @Override
    public PayType read(JsonReader reader) throws IOException {
      // Same lookup as getPayType; an unknown id becomes null.
      int id = reader.nextInt();
      for (PayType payType : PayType.values()) {
        if (payType.getId() == id) {
          return payType;
        }
      }

      return null;
    }

    @Override
    public void write(JsonWriter writer, PayType value) throws IOException {
      // Null writes as JSON null.
      writer.value((value == null) ? null : value.getId());
    }
  }
}
