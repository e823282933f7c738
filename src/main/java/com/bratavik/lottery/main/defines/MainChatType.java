/*
 * Three chat screen kinds, each holding a fixed display label that getName returns unchanged.
 */
package com.bratavik.lottery.main.defines;

/**
 * 聊天界面类型
 */
public enum MainChatType {

    Chat("我的聊天"),
    Follower("我的粉丝"),
    ViewMyRecommendUser("查看我的");

    MainChatType(String name) {
        this.name = name;
    }

    private final String name;

    public String getName() {
        return name;
    }
}
