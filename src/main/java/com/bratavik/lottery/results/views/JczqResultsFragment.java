/*
 * Results screen for Jczq that reuses the competitive-sport results list, supplying only its
 * lottery type and a create factory.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

/**
 * 竞彩足球结果
 */
public class JczqResultsFragment extends BaseJjResultsFragment {

    /**
     * 创建实例
     *
     * @return 返回实例
     */
    public static JczqResultsFragment create() {
        return new JczqResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Jczq;
    }
}
