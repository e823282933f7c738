/*
 * Linear array searches that stop at the first hit. The generic ones test elements with an RxJava
 * predicate and the int one compares values. A null array gives no match.
 */
package com.bratavik.android.core.utils;

import rx.functions.Func1;

/**
 * Lookups in arrays.
 */
public class ArrayUtil {

    /** The first item the predicate accepts, or null. */
    public static <T> T first(T[] array, Func1<T, Boolean> predicate) {
        if (array != null) {
            for (T item : array) {
                if (predicate.call(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * An accepted null element reads as not found, since first also returns null for it.
     */
    public static <T> boolean contains(T[] array, Func1<T, Boolean> predicate) {
        return first(array, predicate) != null;
    }

    public static boolean contains(int[] array, int value) {
        if (array != null) {
            for (int item : array) {
                if (item == value) {
                    return true;
                }
            }
        }
        return false;
    }
}
