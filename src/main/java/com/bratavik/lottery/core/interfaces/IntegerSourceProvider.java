/*
 * Lets an implementer expose an integer value holder to callers.
 */
package com.bratavik.lottery.core.interfaces;

import app.core.rx.ValueHolder;

/**
 * 定义提供特定整数数据源的行为.
 *
 */
public interface IntegerSourceProvider {
    ValueHolder<Integer> getIntegerSource();
}
