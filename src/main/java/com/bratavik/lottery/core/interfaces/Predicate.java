/*
 * Single-method test deciding whether a given argument meets a condition.
 */
package com.bratavik.lottery.core.interfaces;

/**
 * 判断给定参数是否满足条件的接口.
 *
 */
public interface Predicate<T> {
    boolean test(T arg);
}
