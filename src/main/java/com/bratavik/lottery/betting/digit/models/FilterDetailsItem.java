/*
 * Immutable pair of a selection index and a details text for that selection.
 */
package com.bratavik.lottery.betting.digit.models;

/**
 * 过滤详情数据项。
 * <p/>
 */
public class FilterDetailsItem {
    private final int index;
    private final String details;

    public FilterDetailsItem(int index, String details) {
        this.index = index;
        this.details = details;
    }

    /**
     * 获取选号详情。
     *
     * @return 返回选号详情。
     */
    public String getDetails() {
        return details;
    }

    /**
     * 获取选号索引。
     *
     * @return 返回选号索引。
     */
    public int getIndex() {
        return index;
    }
}
