/*
 * Shows the diamond detail list inside this screen. Once its own view exists, it swaps a new
 * GuessDiamondDetailFragment into the lottery_guess_bean_content container through the child
 * fragment manager. It extends BaseFragment and declares LoginRequirement.
 */
package com.bratavik.lottery.guess.views;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.guess.R;

public class GuessBeanDetailFragment extends BaseFragment implements LoginRequirement {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lottery_guess_bean_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final GuessDiamondDetailFragment fragment = GuessDiamondDetailFragment.create();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Using replace rather than add means a re-created view ends up with one list child in the
        // container, not a stack of them.
        ft.replace(R.id.lottery_guess_bean_content, fragment, null);
        // Allowing state loss lets the swap go through even if the host state has already been
        // saved.
        ft.commitAllowingStateLoss();
    }
}
