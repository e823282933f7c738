package com.bratavik.lottery.core.interfaces;

/**
 * 提供一个简单的是否已经准备好的接口，用于指示该接口的实例是否已经准备好以便调用.
 *
 * @see Availability
 *
 */
public interface Readiness {
    /**
     * 当前实例已经准备好
     * @return true 已经准备好，否则 false
     */
    boolean isReady();
}
