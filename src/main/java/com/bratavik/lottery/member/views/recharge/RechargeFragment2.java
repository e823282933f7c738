/*
 * Lists the recharge methods from the cached basic data and starts the chosen one, after checking
 * that the user has bound both a phone number and an ID number. The fragment itself creates and
 * binds rows for SimpleListAdapter, and RechargeWayViewHolder shows each method's logo, name and
 * promotion text. Screens started for REQUEST_CODE close this one when they return RESULT_OK. Once
 * the checks pass, a FundInfoFragment is placed in the fund info area even when no method is
 * listed.
 */
package com.bratavik.lottery.member.views.recharge;

import com.bratavik.android.core.utils.AppUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.PayType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.SimpleListAdapter;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.defines.UserBindingType;
import com.bratavik.lottery.pay.phonecard.views.RechargeByPhoneCardActivity;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import app.core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class RechargeFragment2 extends BaseFragment
        implements BaseHolderAdapter.Creator<RechargeFragment2.RechargeWayViewHolder>,
        BaseHolderAdapter.Binder<RechargeFragment2.RechargeWayViewHolder, BasicData.RechargeWay>, LoginRequirement {

    /**
     * Shared by the remittance, text detail and RechargeFragment screens; the phone card screen is
     * started without a result.
     */
    public static final int REQUEST_CODE = AppUtil.getRequestCode();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code from these screens leaves this one open.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_recharge_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // A null user skips the binding check entirely.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // Phone number and ID card have to be bound before recharging
        if (userInfo != null && (userInfo.getPhoneNumber() == null || userInfo.getIdNumber() == null)) {
            String title = getString(MemberResources.String.member_check_identify);
            // Both values missing gives BindingUserInfo, only the ID missing gives BindingIdCard,
            // and otherwise the phone number is the missing one, giving BindingPhoneNumber.
            Intent intent = ServiceLocator.get(IntentFactory.class).newBindingIntent(title, userInfo.getPhoneNumber() == null && userInfo.getIdNumber() == null ? UserBindingType.BindingUserInfo
                    .getType() : (userInfo.getIdNumber() == null ? UserBindingType.BindingIdCard : UserBindingType.BindingPhoneNumber).getType());
            startActivity(intent);
            finish();
            return;
        }
        // A missing link anywhere in the config chain, or an empty method list, shows the config
        // error with the word for recharge filled in and closes the screen.
        if (BaseDataManager.getInstance() == null ||
                BaseDataManager.getInstance().getBasicData() == null ||
                BaseDataManager.getInstance().getBasicData().getRechargeConfig() == null ||
                ItemList.isNullOrEmpty(BaseDataManager.getInstance().getBasicData().getRechargeConfig().getRechargeWays())) {
            showMessage(String.format(getResources().getString(MemberResources.String.core_err_config_null),"充值"));
            finish();
            return;
        }
        // Hidden methods are dropped here; disabled ones stay in the list and are refused in
        // startRecharge.
        List<BasicData.RechargeWay> rechargeList = new ArrayList<>();
        for (BasicData.RechargeWay rechargeWay : BaseDataManager.getInstance().getBasicData().getRechargeConfig().getRechargeWays()) {
            if (!rechargeWay.isHide()) {
                rechargeList.add(rechargeWay);
            }
        }


        final ListView listView = (ListView) view.findViewById(MemberResources.Id.core_list_content);
        View containerView = view.findViewById(MemberResources.Id.member_recharge_main_recharge_way_container);
        // When every method is hidden, the container keeps its layout visibility and no adapter is
        // set, but the fund info still loads.
        if (rechargeList.size() > 0) {
            containerView.setVisibility(View.VISIBLE);
            final SimpleListAdapter adapter = SimpleListAdapter.create(this, this, rechargeList);

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Negative row ids are ignored; any other id is used as the index into the
                    // adapter.
                    if (id < 0) {
                        return;
                    }

                    startRecharge((BasicData.RechargeWay) adapter.getItem((int) id));
                }
            });

        }
        // commitAllowingStateLoss lets the transaction go through even if the state was already
        // saved.
        getChildFragmentManager().beginTransaction().replace(MemberResources.Id.member_fund_info, FundInfoFragment.create()).commitAllowingStateLoss();
    }

    private void startRecharge(BasicData.RechargeWay rechargeWay) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // Without user info or its recharge data, every method gets the maintenance message.
        if (userInfo == null || userInfo.getRecharge() == null) {
            showMessage("该充值方式正在维护中，请使用其他充值方式");
            return;
        }
        if (rechargeWay.isDisable()) {
            showMessage(rechargeWay.getDisableDesc());
            return;
        }
        // Pay type is checked first, so phone card and remittance methods skip the link rule
        // below. For other methods, a non-empty link opens the text detail screen and an empty one
        // opens RechargeFragment with the pay type.
        if (PayType.PhoneCard.getId() == rechargeWay.getPayType()) {
            Intent intent = new Intent(getActivity(), RechargeByPhoneCardActivity.class);
            intent.putExtra("intent_key_phonecard_title", rechargeWay.getName());
            startActivity(intent);
        } else if (PayType.Remittance.getId() == rechargeWay.getPayType()) {
            // The remittance page loads the method's link in RemittanceWebFragment.
            Intent intent = SingleFragmentActivity.newIntent(rechargeWay.getName(), false, true, false,
                    RemittanceWebFragment.class, BaseWebFragment.createArguments(rechargeWay.getLink()));
            startActivityForResult(intent, REQUEST_CODE);
        }else if (!TextUtils.isEmpty(rechargeWay.getLink())) {
            Intent intent = ServiceLocator.get(IntentFactory.class).newTextDetailIntent(rechargeWay.getName(), rechargeWay.getLink());
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            Intent intent = SingleFragmentActivity.newIntent(rechargeWay.getName(), RechargeFragment.class, RechargeFragment
                    .newArguments(rechargeWay.getPayType()));
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public void bind(RechargeWayViewHolder holder, BasicData.RechargeWay data, int position) {
        holder.bind(data);
    }

    @Override
    public RechargeWayViewHolder create(ViewGroup parent) {
        return new RechargeWayViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(MemberResources.Layout.member_recharge_main_item, parent, false));
    }

    protected static class RechargeWayViewHolder extends ViewHolder<View> {

        /**
         * The logo shows the default provider image both before loading and on error.
         */
        final NetworkImageView iconView;
        final TextView nameView;
        final TextView descView;

        public RechargeWayViewHolder(View itemView) {
            super(itemView);
            iconView = (NetworkImageView) itemView.findViewById(MemberResources.Id.member_recharge_main_item_icon);
            nameView = (TextView) itemView.findViewById(MemberResources.Id.member_recharge_main_item_name);
            descView = (TextView) itemView.findViewById(MemberResources.Id.member_recharge_main_item_desc);
            iconView.setDefaultImageResId(MemberResources.Drawable2.member_default_payment_provider_logo);
            iconView.setErrorImageResId(MemberResources.Drawable2.member_default_payment_provider_logo);
        }

        public void bind(BasicData.RechargeWay rechargeWay) {
            // Images come through the shared RequestManager image loader.
            iconView.setImageUrl(rechargeWay.getLogoUrl(), RequestManager.getInstance().getImageLoader());
            nameView.setText(rechargeWay.getName());
            // An empty or null promotion text hides the description row.
            if (TextUtils.isEmpty(rechargeWay.getPromotionDesc())) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setText(rechargeWay.getPromotionDesc());
                descView.setVisibility(View.VISIBLE);
            }
        }
    }
}
