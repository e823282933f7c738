/*
 * Shows the signed-in user's name and balance and keeps them current by subscribing to the
 * session's user-info stream in onViewCreated. The subscription is held in a CompositeSubscription
 * and released in onDestroyView, and a null user info closes the screen.
 */
package com.bratavik.lottery.member.views.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;

import java.text.DecimalFormat;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class FundInfoFragment extends BaseFragment implements LoginRequirement {
    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even if onViewCreated never
     * ran.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Two fixed decimals and no grouping: a balance of 1234.5 prints as 1234.50.
     */
    private static final DecimalFormat MONEY_FORMAT = new DecimalFormat("0.00");

    public static FundInfoFragment create() {
        return new FundInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_fund_info, container, false);
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView userNameView = (TextView) view.findViewById(MemberResources.Id.member_fund_info_user_name);
        final TextView balanceView = (TextView) view.findViewById(MemberResources.Id.member_fund_info_balance);

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        // Each emission rewrites both views, so later changes to the session's user info appear
        // while the view is alive.
        compositeSubscription.add(UserSession.getInstance()
                                          .observeUserInfo()
                                          .subscribe(new Action1<UserInfo>() {
                                              @Override
                                              public void call(UserInfo userInfo) {
                                                  // A null user info ends the screen rather than
                                                  // leaving old values on it.
                                                  if (userInfo == null) {
                                                      finish();
                                                      return;
                                                  }
                                                  userNameView.setText(userInfo.getUserName());
                                                  // Prefixes the formatted balance with a currency
                                                  // sign, so 50 becomes ￥50.00.
                                                  balanceView.setText(String.format("￥%s",
                                                          MONEY_FORMAT.format(userInfo.getBalance())));
                                              }
                                          }));
    }
}
