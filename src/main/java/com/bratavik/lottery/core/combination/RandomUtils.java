/*
 * Random helpers that draw distinct integers from an inclusive range, strings from a character
 * set, and one integer from an inclusive range.
 */
package com.bratavik.lottery.core.combination;

import android.text.TextUtils;

import java.util.Random;

/**
 * 随机组合
 */
@SuppressWarnings(value = "unused")
public final class RandomUtils {

    /**
     * 默认的随机字符集
     */
    private static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * 随机不重复数组的值
     *
     * @param min   下限
     * @param max   上限
     * @param count 需要得到个数的随机数组值
     * @return 随机出的结果
     */
    public static int[] randomDistinctInts(int min, int max, int count) {
        //范围的长度比要求的长度小需要出错
        if ((max - min) + 1 < count) return null;

        //min>max出错
        if (max < min) return null;

        // Draws uniformly from [min, max] and retries any value already taken, so
        // randomDistinctInts(1, 3, 3) returns some order of 1, 2, 3. As count nears the range
        // size, most draws are repeats.
        int[] target = new int[count];
        int index = 0;
        while (index < count) {
            int rand = min + (int) (Math.random() * (max - min + 1));
            boolean isUndup = true;
            for (int i = 0; i < index; i++) {
                if (rand == target[i]) {
                    isUndup = false;
                    break;
                }
            }

            if (isUndup) {
                target[index] = rand;
                index += 1;
            }
        }

        return target;
    }

    /**
     * 随机出定长的字符串，默认字符集为26个小写字母与0-9
     *
     * @param length   长度
     * @param alphabet 字符集，为空时使用默认字符集
     * @return 返回结果字符串
     */
    public static String randomString(int length, String alphabet) {
        // A null or empty alphabet falls back to the 36 lowercase letters and digits; a length of
        // zero or less gives an empty string.
        if (TextUtils.isEmpty(alphabet)) alphabet = ALPHABET;
        //随机类
        Random random = new Random();
        //结果类
        StringBuffer sb = new StringBuffer();
        //字母长度
        int range = alphabet.length();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(range)));
        }

        return sb.toString();
    }

    public static String randomString(int length) {
        return randomString(length, null);
    }

    /**
     * 随机出一个数字
     *
     * @param min 随机范围下
     * @param max 随机范围上
     * @return 结果
     */
    public static int randomInt(int min, int max) {
        // Both ends are inclusive: randomInt(1, 6) returns nextInt(6) + 1, a value from 1 to 6.
        // With max below min the bound is not positive, and nextInt throws
        // IllegalArgumentException.
        return min == max ? min : new Random().nextInt(max - min + 1) + min;
    }
}
