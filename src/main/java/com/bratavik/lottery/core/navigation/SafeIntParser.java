/*
 * Converts a string of ASCII digits to an int, with leading zeros allowed. Anything else, such as
 * "-5", "1.5", "" or "99999999999", which overflows int, gives 0.
 */
package com.bratavik.lottery.core.navigation;

/**
 * 安全将字符串转化为非负数
 */
public class SafeIntParser {
    public static int parseNonNegativeInt(String str) {
        // 只有整数时才解析
        if (!str.matches("^\\d+$")) {
            return 0;
        }
        try {
            return resolveNonNegative(Integer.parseInt(str));
        } catch (Exception e) {
            return 0;
        }
    }

    // 如果是负数，则返回0，否则返回此参数
    private static int resolveNonNegative(int value) {
        return value < 0 ? 0 : value;
    }
}
