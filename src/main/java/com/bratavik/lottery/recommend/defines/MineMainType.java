/*
 * Enumerates three entries, each pairing an integer id (2, 3 or 4) with a display name and a
 * shorter alias. getMineMainType maps an id back to its constant.
 */
package com.bratavik.lottery.recommend.defines;

public enum MineMainType {
    /** 我 发布的 */
    PUBLISH(2, "我的发布", "发布的"),
    /** 我 购买的 */
    BUY(3, "我的购买", "查看的"),
    /** 我 关注的 */
    FOLLOW(4, "我的关注", "关注专家");

    private final int id;
    private final String name;
    private final String alias;

    private MineMainType(int id, String name, String alias) {
        this.id = id;
        this.name = name;
        this.alias = alias;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * A linear scan over values(). An id that matches no entry, such as 1 or 5, returns null, so
     * callers must handle null.
     */
    public static MineMainType getMineMainType(int id) {
        MineMainType[] mineMainTypes = MineMainType.values();
        for (MineMainType mineMainType : mineMainTypes) {
            if (mineMainType.getId() == id) {

                return mineMainType;
            }
        }

        return null;
    }

}
