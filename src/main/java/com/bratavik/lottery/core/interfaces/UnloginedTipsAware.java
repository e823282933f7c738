package com.bratavik.lottery.core.interfaces;

import com.bratavik.android.ui.common.LoginRequirement;

/**
 * 支持展示未登录提示信息的接口.
 *
 */
public interface UnloginedTipsAware extends LoginRequirement {
    /**
     * 存放是否展示未登录提示的 key 时使用的 key name.
     */
    String SHOW_UNLOGINED_TIPS_KEY = "__SHOW_UNLOGINED_TIPS__";
}
