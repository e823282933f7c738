package com.bratavik.lottery.guess.defines;

/**
 * 商品类型 of a guess store item: a prize of type Calls (phone credit) asks for the phone number
 * to top up when it is exchanged.
 */
public enum GoodType {
    Virtual(0), Calls(1), Physical(2);

    private final int code;

    GoodType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** null for no code or an unknown one. */
    public static GoodType getGoodType(Integer code) {
        if (code == null) {
            return null;
        }
        for (GoodType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
