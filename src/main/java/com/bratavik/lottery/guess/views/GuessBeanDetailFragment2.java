/*
 * Shows a detail screen that reuses the bean detail layout with its header hidden. The screen's
 * content area is filled by a nested GuessPrizeDetailFragment list, which the child fragment
 * manager places into it once the view exists.
 */
package com.bratavik.lottery.guess.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.guess.R;

public class GuessBeanDetailFragment2 extends BaseFragment implements LoginRequirement {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lottery_guess_bean_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.lottery_guess_bean_detail_header).setVisibility(View.GONE);

        GuessPrizeDetailFragment fragment = GuessPrizeDetailFragment.create();
        // replace() swaps out any earlier child in the container, so repeated view creation leaves
        // one child and not a stack. commitAllowingStateLoss lets the commit run even after state
        // has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.lottery_guess_bean_content, fragment, null).commitAllowingStateLoss();
    }
}
