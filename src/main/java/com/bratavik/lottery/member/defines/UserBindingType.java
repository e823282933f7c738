package com.bratavik.lottery.member.defines;

/**
 * Which part of the real-name binding page is shown: both real name/ID and phone, only the ID
 * card, or only the phone number. The number is the page type that the binding page is opened
 * with (the router computes 1, 2 and 3 the same way).
 */
public enum UserBindingType {

    BindingUserInfo(1),

    BindingIdCard(2),

    BindingPhoneNumber(3);

    private final int type;

    UserBindingType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
