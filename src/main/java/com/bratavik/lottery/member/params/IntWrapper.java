/*
 * Event carrying one int, built only through of() and read with getValue; with no setter the value
 * stays as created.
 */
package com.bratavik.lottery.member.params;

import app.core.events.Event;

public class IntWrapper implements Event{
    private int value;

    private IntWrapper(int value) {
        this.value = value;
    }

    /**
     * 获取要传递的int值
     *
     * @return int的值
     */
    public int getValue() {
        return value;
    }

    /**
     * 将int的值包装后传递
     *
     * @param value 需要传递的值
     * @return IntWrapper
     */
    public static IntWrapper of(int value) {
        return new IntWrapper(value);
    }
}
