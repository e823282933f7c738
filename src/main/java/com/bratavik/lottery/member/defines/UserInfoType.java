package com.bratavik.lottery.member.defines;

/**
 * 用户信息类型
 */
public enum UserInfoType {

    QQ(1), // QQ

    Address(2), // 用户信息地址

    Postcode(3), // 邮编

    Bio(4), // 签名

    ContactPhoneNumber(5), // 联系电话

    WeChat(6); //微信号


    /**
     * Fixed numeric code per constant, independent of declaration order.
     */
    private final int type;

    UserInfoType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
