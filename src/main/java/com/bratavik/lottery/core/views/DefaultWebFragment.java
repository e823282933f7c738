package com.bratavik.lottery.core.views;

import com.bratavik.android.ui.common.LoginRequirement;

/**
 * 默认的 WebFragment 实现
 */
public class DefaultWebFragment extends WebFragment implements LoginRequirement {
}
