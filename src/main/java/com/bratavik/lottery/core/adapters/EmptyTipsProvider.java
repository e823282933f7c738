/*
 * Supplies the empty-state text for lists. When AppRuntime.isRecommend() holds it returns a longer
 * hint, otherwise a short no-data message, and it always returns a fixed image value.
 */
package com.bratavik.lottery.core.adapters;

import com.bratavik.android.ui.contract.EmptyStateInfo;
import com.bratavik.lottery.core.AppRuntime;

public class EmptyTipsProvider implements EmptyStateInfo {
    @Override
    public CharSequence getEmptyTips() {
        if (AppRuntime.isRecommend()) {
            return "这里没有内容，到其他页面看看吧";
        }
        return "暂无数据";
    }

    @Override
    public int getEmptyImageRes() {
        return 1;
    }
}
