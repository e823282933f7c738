/*
 * Hosts the wallet's cash area: two toggle tabs and a child container whose content follows the
 * tab value in selectedTab. Tab clicks only write the holder. The subscription in onViewCreated is
 * the one place that updates the check marks and swaps the child fragment. The cash tab shows a
 * web page when a recharge URL is configured and a native recharge screen otherwise, while the
 * other tab shows account records; the title opens the withdrawal screen.
 */
package com.bratavik.lottery.member.views.wallet;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;

import app.core.rx.ValueHolder;

import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.MemberCashBindingBase;
import com.bratavik.lottery.member.views.DrawingAndRefundActivity;
import com.bratavik.lottery.member.views.account.AccountRecordsFragment;
import com.bratavik.lottery.member.views.recharge.RechargeFragment2;

/**
 * 钱包现金Fragment
 */
public class CashFragment extends BaseFragment {
    /**
     * Tab ids: cash is 0 and the diamond tab is 1, and selectedTab starts on cash.
     */
    private static int cashTab = 0;
    private static int diamondTab = cashTab + 1;
    private MemberCashBindingBase binding;
    private ValueHolder<Integer> selectedTab = ValueHolder.create(cashTab);

    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        final android.view.View view = inflater.inflate(MemberResources.Layout.member_cash_main, container, false);
        // Kept in a field because onViewCreated and the tab subscription both read it, and
        // onCreateView always runs before onViewCreated.
        binding = MemberCashBindingBase.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tabOneView.setOnClickListener((v) -> selectedTab.set(cashTab));
        binding.tabTwoView.setOnClickListener((v) -> selectedTab.set(diamondTab));
        //提现
        binding.titleView.setOnClickListener((v) -> {
            startActivity(DrawingAndRefundActivity.createDrawingIntent(null));
        });

        selectedTab.replayLast()
                .compose(bindUntilDestroyView())
                .subscribe(selectedTab -> {
                    binding.tabOneView.setChecked(selectedTab == cashTab);
                    binding.tabTwoView.setChecked(selectedTab == diamondTab);

                    // Every link from the data manager down to the URL is null-checked, and an
                    // empty URL also counts as absent. A missing config therefore falls back to
                    // RechargeFragment2 instead of a blank web page.
                    Fragment fragment = (BaseDataManager.getInstance() != null &&
                            BaseDataManager.getInstance().getBasicData() != null &&
                            BaseDataManager.getInstance().getBasicData().getRechargeConfig() != null &&
                            !TextUtils.isEmpty(BaseDataManager.getInstance().getBasicData().getRechargeConfig().getRechargeUrl()))
                            ? Fragment.instantiate(getContext(),
                            WebFragment.class.getName(),
                            BaseWebFragment.createArguments(BaseDataManager.getInstance().getBasicData()
                                    .getRechargeConfig().getRechargeUrl()))
                            : new RechargeFragment2();

                    // The lambda parameter shadows the field, so this.selectedTab.get() reads the
                    // holder. A fresh fragment replaces the container on every emission, and
                    // commitAllowingStateLoss avoids the exception a plain commit throws after
                    // state is saved.
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(binding.containerLayout.getId(),
                                    this.selectedTab.get() == cashTab ? fragment : new AccountRecordsFragment())
                            .commitAllowingStateLoss();
                });

    }
}
