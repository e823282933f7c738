/*
 * Hosts a two-tab withdrawal screen, one tab to apply and one listing orders, after first checking
 * that the signed-in user has the details a withdrawal needs. onParseArguments reads the starting
 * tab into selectedTab from arguments or saved state. When the phone number, ID number or bank
 * cards are missing, it opens an identity-binding or bank-binding screen and finishes instead.
 * onViewCreated wires the indicator and ViewPager through IndicatorBinder with TabAdapter, opens
 * the stored tab and writes each page change back into selectedTab, which onSaveInstanceState
 * persists. onParseArguments must run before onViewCreated and onSaveInstanceState, since both
 * read selectedTab.
 */
package com.bratavik.lottery.member.views.drawing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.indicator.FixedIndicatorView;
import com.bratavik.lottery.core.widgets.indicator.IndicatorBinder;
import com.bratavik.lottery.core.widgets.indicator.IndicatorPagerAdapter;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.count.UnreadCountProvider;
import com.bratavik.lottery.member.defines.UserBindingType;
import com.bratavik.lottery.member.views.bank.BankBindingFragment;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

public class DrawingFragment extends BaseFragment implements LoginRequirement, UnreadCountProvider {
    public static final int TAB_APPLY = 0;
    public static final int TAB_ORDERS = 1;
    /**
     * Each entry pairs a tab code with its title, and each code equals its position (0 and 1), so
     * a stored code can be passed straight to setCurrentItem as a page index.
     */
    private static CodeNamePair[] TABS = new CodeNamePair[]{
            new CodeNamePair(TAB_APPLY, "申请提款"),
            new CodeNamePair(TAB_ORDERS, "提款订单")
    };

    /**
     * Holds the code of the current tab; it is only created in onParseArguments.
     */
    private ValueHolder<Integer> selectedTab;

    private static final String KEY_TAB = "KEY_DRAWING_TAB";

    /**
     * A null type leaves the fragment without arguments, so it opens on the apply tab (code 0).
     */
    public static DrawingFragment newInstance(Integer type) {
        DrawingFragment fragment = new DrawingFragment();
        if (type != null) {
            fragment.setArguments(createArguments(type));
        }
        return fragment;
    }

    @Override
    public ValueHolder<Integer> getUnreadCount() {
        return selectedTab;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_drawing_main, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        // Supplied arguments win over saved state: saved state is read only when no arguments were
        // set, and with neither the tab falls back to 0.
        if (arguments == null) {
            arguments = savedInstanceState;
        }
        selectedTab = ValueHolder.create(arguments != null ? arguments.getInt(KEY_TAB, 0) : 0);

        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            if (userInfo.getPhoneNumber() == null || userInfo.getIdNumber() == null) {
                // Picks the binding flow by what is missing: both phone and ID give
                // BindingUserInfo, only the ID gives BindingIdCard, only the phone gives
                // BindingPhoneNumber.
                int type = (userInfo.getPhoneNumber() == null && userInfo.getIdNumber() == null)
                        ? UserBindingType.BindingUserInfo.getType()
                        : (userInfo.getIdNumber() == null ? UserBindingType.BindingIdCard : UserBindingType.BindingPhoneNumber)
                                .getType();
                startActivity(ServiceLocator.get(IntentFactory.class)
                        .newBindingIntent(getString(MemberResources.Strings.member_check_identify), type));
                finish();
            } else if (userInfo.getBanks() == null || userInfo.getBanks().length == 0) {
                startFragment(MemberResources.Strings.member_binding_bank_add, BankBindingFragment.class);
                finish();
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, selectedTab.get());
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FixedIndicatorView indicatorView = (FixedIndicatorView) view.findViewById(MemberResources.Id.member_drawing_indicator);

        ViewPager contentView = (ViewPager) view.findViewById(MemberResources.Id.member_drawing_pager);

        IndicatorBinder binder = new IndicatorBinder(indicatorView, contentView);
        binder.setAdapter(new TabAdapter(getChildFragmentManager()));
        // selectedTab holds a code that is used here as a page index, which works because each
        // TABS code matches its position.
        binder.setCurrentItem(selectedTab.get(), true);
        binder.setOnPageChangeListener((position, type) -> {
            // The guard ignores positions beyond TABS; otherwise the tab's code, not the raw
            // position, is stored for onSaveInstanceState.
            if (TABS.length > type) {
                selectedTab.set(TABS[type].getCode());
            }
        });
    }

    /**
     * Feeds the ViewPager from TABS, building a new child fragment for each code; positions
     * outside TABS get a null title or fragment.
     */
    private class TabAdapter extends IndicatorPagerAdapter {

        private TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, DrawingFragment.this.getActivity());
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return TABS.length <= i ? null : TABS[i].getName();
        }

        @Override
        public Fragment getItem(int i) {
            if (TABS.length < i + 1) {
                return null;
            }

            switch (TABS[i].getCode()) {
                case TAB_APPLY:
                    return WithdrawApplyFragment.create();
                case TAB_ORDERS:
                    return WithdrawOrderFragment.create();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return TABS.length;
        }
    }

    /**
     * Also used by newInstance; a caller passes a tab code such as TAB_ORDERS to open the order
     * list first.
     */
    public static Bundle createArguments(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_TAB, type);
        return arguments;
    }
}
