/*
 * View model for a betting option fragment. It hands only the host to LoadingViewModel and does
 * not keep the fragment.
 */
package com.bratavik.lottery.betting.sports.viewmodel;

import android.support.v4.app.Fragment;

import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;

public class BettingOptionFragmentViewModel extends LoadingViewModel {
    public BettingOptionFragmentViewModel(ActivityHost host, Fragment fragment) {
        super(host);
    }
}
