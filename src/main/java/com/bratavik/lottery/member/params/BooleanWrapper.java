/*
 * Event carrying a single boolean; the constructor is private, so of() builds it, and with no
 * setter the value stays as created.
 */
package com.bratavik.lottery.member.params;

import app.core.events.Event;

/**
 * boolean包装类
 *
 */
public class BooleanWrapper implements Event {
    private boolean flag;

    private BooleanWrapper(boolean flag) {
        this.flag = flag;
    }

    /**
     * 获取要传递的boolean值
     *
     * @return boolean的值
     */
    public boolean getFlag() {
        return flag;
    }

    /**
     * 将boolean的值包装后传递
     *
     * @param flag 需要传递的值
     * @return boolean的包装器
     */
    public static BooleanWrapper of(boolean flag) {
        return new BooleanWrapper(flag);
    }
}
