/*
 * Exposes the unread message count as an observable integer holder.
 */
package com.bratavik.lottery.member.count;

import app.core.rx.ValueHolder;

/**
 * 未读消息数量提供者
 */
public interface UnreadCountProvider {

    ValueHolder<Integer> getUnreadCount();

}
