/*
 * Builds the wallet home: a header showing the user's diamond count and cash balance, a bank card
 * entry, and a container that shows either the diamond or the cash screen. The two header values
 * also act as tab buttons that write selectedTab. One subscription reacts to selectedTab by moving
 * the arrow icon to the chosen item and replacing the child fragment. A second subscription keeps
 * the header numbers in step with the session's user info.
 */
package com.bratavik.lottery.member.views.wallet;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.WalletMainBinding;

import java.util.Locale;

/**
 * 钱包主页Fragment
 */
public class WalletFragment extends BaseFragment implements LoginRequirement {
    private WalletMainBinding binding;
    /**
     * Balance format, so a balance of 12.5 renders as ￥12.50.
     */
    private final String priceFormat = "￥%.2f";
    /**
     * Here diamond is 0 and cash is 1, the reverse of CashFragment's numbering; the wallet starts
     * on cash.
     */
    private static int diamondTab = 0;
    private static int cashTab = diamondTab + 1;
    private ValueHolder<Integer> selectedTab = ValueHolder.create(cashTab);

    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        final android.view.View view = inflater.inflate(MemberResources.Layout.member_wallet_main, container, false);
        binding = WalletMainBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UserSession.getInstance().observeUserInfo().compose(bindUntilDestroyView())
                .subscribe(userInfo -> {
                    // A null user info leaves the last shown numbers in place.
                    if (userInfo == null) {
                        return;
                    }
                    // Both values use the device's default locale, so digits and the decimal mark
                    // follow it.
                    binding.textThird.setText(String.format(Locale.getDefault(), "%d", userInfo.getDiamond()));
                    binding.textSecond.setText(String.format(Locale.getDefault(), priceFormat, userInfo.getBalance()));
                });
        binding.textThird.setOnClickListener((v) -> selectedTab.set(diamondTab));
        binding.textSecond.setOnClickListener((v) -> selectedTab.set(cashTab));
        binding.textFirst.setOnClickListener((v) -> {
            startActivity(ServiceLocator.get(IntentFactory.class).newBindingBankCardIntent());
        });
        selectedTab.replayLast()
                .compose(bindUntilDestroyView())
                .subscribe(selectedTab -> {
                    // The selected header item gets the arrow drawable on its right and the other
                    // keeps only its top icon, so exactly one arrow shows.
                    if (selectedTab == diamondTab) {
                        binding.textThird.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable
                                (getContext(), MemberResources.Drawable.member_wallet_diamond), null, ContextCompat
                                .getDrawable(getContext(), MemberResources.Drawable.member_wallet_arrow));
                        binding.textSecond.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable
                                (getContext(), MemberResources.Drawable.member_wallet_cash), null, null);
                    } else {
                        binding.textSecond.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable
                                (getContext(), MemberResources.Drawable.member_wallet_cash), null, ContextCompat
                                .getDrawable(getContext(), MemberResources.Drawable.member_wallet_arrow));
                        binding.textThird.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable
                                (getContext(), MemberResources.Drawable.member_wallet_diamond), null, null);
                    }
                    // Reads the holder, not the shadowing lambda parameter. Each emission installs
                    // a new DiamondFragment or CashFragment, and commitAllowingStateLoss keeps a
                    // late emission from throwing after state is saved.
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(binding.frameContainer.getId(),
                                    this.selectedTab.get() == diamondTab ? new DiamondFragment() : new CashFragment())
                            .commitAllowingStateLoss();
                });
    }
}
