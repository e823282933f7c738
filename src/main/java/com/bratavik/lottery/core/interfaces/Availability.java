package com.bratavik.lottery.core.interfaces;

/**
 * 提供一个可用性的查询接口.
 *
 */
public interface Availability {
    /**
     * 查询当前实例是否有效.
     * @return true 当前实例有效
     * @see Readiness
     */
    boolean isAvailable();
}
