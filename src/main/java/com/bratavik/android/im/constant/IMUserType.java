package com.bratavik.android.im.constant;

/**
 * 聊天用户类型, the userType number of Login and user info replies (the same numbers as the
 * lottery UserType: 0 buyer, 1 store).
 */
public enum IMUserType {
    Normal(0), Store(1);

    private final int value;

    IMUserType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** An unknown number counts as a normal user. */
    public static IMUserType valueOf(int value) {
        for (IMUserType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Normal;
    }
}
