/*
 * Lists the user's bank cards as swipeable rows and lets the user add, edit or delete a card, or
 * make a card the default. onViewCreated subscribes to the session's user info and rebuilds every
 * row on each emission. The add button and each row click open BankBindingFragment. Each row's
 * default and delete buttons call operateBank; delete runs only after a confirmation dialog that
 * reports back through handleDialogEvent. operateBank posts BooleanTextParams flags on the event
 * bus before and after each request, and a subscriber set up in onViewCreated shows or hides a
 * blocking progress dialog in response.
 */
package com.bratavik.lottery.member.views.bank;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.navigation.CategoryTabs;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.models.BankInfos.BankInfo;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.SetupBankRequest;
import com.bratavik.lottery.member.widgets.SlideView;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class BankCardListFragment extends BaseFragment implements SlideView.OnSlideListener, LoginRequirement {

    /**
     * Later replaced by the composite of the session and add-button subscriptions, so
     * onDestroyView can drop them together.
     */
    private Subscription requestSubscription = Subscriptions.empty();
    /**
     * Because this is serial, setting a new bank operation unsubscribes any request still running,
     * so only the latest one reports back.
     */
    private SerialSubscription operationSubscription = new SerialSubscription();
    /**
     * The last row that reported slide state 2; it is null until a row has done so.
     */
    public SlideView slideView;
    private static final String DELETE_TAG = "MESSAGE_DELETE";
    private static final String BANK_ID_KEY = "BANK_ID";
    private Dialog loadingDialog;
    /**
     * The card limit comes from the basic data; if it is null the screen finishes during
     * onParseArguments.
     */
    private Integer maxBankCount;

    @Override
    public void onSlideStateChanged(View view, int slideState) {
        //关闭其他已打开的卡片,并记录当前打开的卡片
        if (slideView != null && slideView != view) {
            slideView.close();
        }
        // Only state 2 records the row; other states leave the field pointing at the earlier row.
        if (slideState == 2) {
            slideView = (SlideView) view;
        }
    }

    @Override
    public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent event) {
        // Dialogs with any other tag go to the base class handling.
        if (DELETE_TAG.equals(dialogFragment.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                // Only the button whose id is Integer.MAX_VALUE goes on; other button events on
                // this dialog are not handled here and do not dismiss it.
                if (Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                    dialogFragment.dismiss();
                    Bundle bundle = dialogFragment.getArguments();
                    if (bundle == null) {
                        return;
                    }
                    // bankId stays null when the key is missing, so such a bundle ends the handler
                    // without sending a request.
                    Integer bankId = null;
                    if (bundle.containsKey(BANK_ID_KEY)) {
                        bankId = bundle.getInt(BANK_ID_KEY);
                    }
                    if (bankId == null) {
                        return;
                    }
                    // Operate code 2 is sent with no callback, so any change to the list comes
                    // only from the user info subscription.
                    operateBank(bankId, 2, null);
                }
            }
        } else {
            super.handleDialogEvent(dialogFragment, event);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_bank_card_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // A fresh SerialSubscription replaces the unsubscribed one, because in RxJava an
        // unsubscribed SerialSubscription immediately unsubscribes anything set on it later, which
        // would cancel every operateBank request after the view is recreated.
        operationSubscription.unsubscribe();
        operationSubscription = new SerialSubscription();
        // This field is not replaced here because onViewCreated assigns a new composite.
        requestSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        //check本地配置是否已经下载下来
        maxBankCount = BaseDataManager.getInstance().getBasicData() != null && BaseDataManager.getInstance().getBasicData().getUser() != null ? BaseDataManager.getInstance().getBasicData().getUser().getBankMaxValue() : null;
        if (maxBankCount == null) {
            // The generic config-missing message is filled with a fixed label before the screen
            // closes.
            showMessage(String.format(getString(MemberResources.Strings.core_err_config_null), "银行卡"));
            finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout layout = (LinearLayout) view.findViewById(MemberResources.Id.member_bank_card_list_container);
        View bankAddButton = view.findViewById(MemberResources.Id.member_bank_card_list_add);

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        // The composite is stored before anything is added to it, so onDestroyView reaches every
        // subscription added below.
        requestSubscription = compositeSubscription;

        //bankadd和bankmodify的时候要求不同data
        final Action1<BankInfo> onItemClick = bankInfo -> {
            // A null bankInfo means add mode, with the add title and no arguments; otherwise the
            // modify title is used and the arguments come from BankBindingFragment.newArguments.
            final String title = getString(bankInfo == null ? MemberResources.Strings.member_binding_bank_add : MemberResources.Strings.member_binding_bank_modify);
            final Bundle bundle = bankInfo == null ? null : BankBindingFragment.newArguments(bankInfo);
            startFragment(title, BankBindingFragment.class, bundle);
        };

        //监听用户信息,每次变化都重建银行卡列表
        Subscription sub = UserSession.getInstance().observeUserInfo().subscribe(userInfo -> {
            // A null emission closes the screen.
            if (userInfo == null) {
                finish();
                return;
            }
            // With no cards the container is hidden; this branch leaves the add button's
            // visibility unchanged.
            if (userInfo.getBanks() == null || userInfo.getBanks().length == 0) {
                layout.setVisibility(View.GONE);
            } else {
                // The add button shows only while the user is below the limit: with a limit of 3,
                // two cards show it and three cards hide it.
                bankAddButton.setVisibility(maxBankCount > userInfo.getBanks().length ? View.VISIBLE : View.GONE);
                layout.setVisibility(View.VISIBLE);
                // Rows are cleared first so that each emission replaces the list instead of
                // appending to it.
                layout.removeAllViews();
                for (Integer ix = 0; ix < userInfo.getBanks().length; ++ix) {
                    BankInfo bank = userInfo.getBanks()[ix];
                    // The row whose position equals the default index is built as the default
                    // card.
                    boolean isDefault = userInfo.getDefaultBankIndex() == ix;
                    if (ix > 0) {
                        // Only add separator when the item is not first item.
                        View separator = CategoryTabs.createRegionSeparator(getActivity());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(MemberResources.Dimen.core_region_separator));
                        // The separator is indented on the left only, by the item padding.
                        params.setMargins(getResources().getDimensionPixelSize(MemberResources.Dimen.core_region_item_padding_left), 0, 0, 0);
                        layout.addView(separator, params);
                    }
                    View item = createBankItemView(layout, bank, isDefault);
                    item.setOnClickListener(v -> {
                        // Clicks go through handleBankClick so that a row being slid open does not
                        // also open the editor.
                        handleBankClick(bank, v, onItemClick);
                    });
                    layout.addView(item);
                }
            }
        });
        compositeSubscription.add(sub);

        //添加银行卡按钮
        compositeSubscription.add(RxView.clicks(bankAddButton).subscribe(v -> onItemClick.call(null)));

        //根据请求接口事件来显示,隐藏了pogressDialog
        getEventBus().ofType(BooleanTextParams.class).compose(this.<BooleanTextParams>bindUntilDestroyView()).subscribe(params -> {
            if (params.getFlag()) {
                // Each true flag shows a new dialog and overwrites the reference; the dialog can't
                // be cancelled, so it stays until a false flag arrives.
                loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                loadingDialog.setCancelable(false);
            } else {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    // Dismiss failures are ignored, and the reference is cleared either way.
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception ex) {
                    }
                }
                loadingDialog = null;
            }
        });
    }

    private void handleBankClick(BankInfo bank, View v, Action1<BankInfo> onItemClick) {
        // v is the SlideView itself, because the click listener is set on the view that
        // createBankItemView returns.
        SlideView slideView = (SlideView) v;
        //判断一个slideview是否打开来决定
        if (slideView.isOpened()) {
            return;
        }
        // Navigation happens only when closeIfOpen returns true and this row rests at scroll 0,
        // and the tracked row, if any, is also at 0.
        if (slideView.closeIfOpen() && slideView.getScrollX() == 0) {
            if (this.slideView == null || this.slideView.getScrollX() == 0) {
                //只有scrollx等于0才跳转
                onItemClick.call(bank);
            }
        }
    }

    //父控件,数据,是否是默认卡
    private View createBankItemView(ViewGroup container, final BankInfo data, boolean isDefault) {
        SlideView sv = new SlideView(getActivity());
        View view = LayoutInflater.from(container.getContext()).inflate(MemberResources.Layout.member_bankinfo_item, container, false);
        sv.setContentView(view);
        sv.setOnSlideListener(this);
        if (isDefault) {
            // Only default rows change the holder width, to 60.
            sv.setHolderWidth(60);
        }
        //确保sv的状态是关闭状态的
        sv.reset();
        TextView textName = (TextView) sv.findViewById(MemberResources.Id.user_bankinfo_item_bank_name);
        TextView textNum = (TextView) sv.findViewById(MemberResources.Id.user_bankinfo_item_bank_num);
        TextView textType = (TextView) sv.findViewById(MemberResources.Id.user_bankinfo_item_bank_type);
        textName.setText(data.getName());
        textNum.setText(data.getEndNoText());
        textType.setText(data.getCardType());

        //加载银行logo
        ImageView img = (ImageView) sv.findViewById(MemberResources.Id.user_bankinfo_item_img);
        String url = data.getBankLogoUrl();
        ImageLoaders.loadImage(img, url);

        TextView defaultButton = (TextView) sv.findViewById(MemberResources.Id.user_bankinfo_default);
        // The card id is stored as the tag and cast back to int in the click handlers.
        defaultButton.setTag(data.getId());
        //设置为默认
        defaultButton.setOnClickListener(v -> operateBank((int) defaultButton.getTag(), 1, () -> sv.reset()));
        //根据是否为默认，设置银行卡右侧边栏的颜色
        if (isDefault) {
            defaultButton.setBackgroundColor(ContextCompat.getColor(getContext(), MemberResources.Color.core_text_tertiary));
        } else {
            defaultButton.setBackgroundColor(ContextCompat.getColor(getContext(), MemberResources.Color.member_bank_default));
        }
        //不是默认的银行卡则显示设为默认这个按钮
        defaultButton.setVisibility(isDefault ? View.GONE : View.VISIBLE);
        //设置卡是否显示默认角标
        sv.findViewById(MemberResources.Id.user_bankinfo_item_bank_default).setVisibility(isDefault ? View.VISIBLE : View.GONE);
        TextView deleteButton = (TextView) sv.findViewById(MemberResources.Id.user_bankinfo_delete);
        deleteButton.setTag(data.getId());
        //删除该银行卡
        deleteButton.setOnClickListener(v -> {
            final DialogFragment messageDialogFragment = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault().setMessage("您确定要删除该银行卡?").addCancelButton().addOkButton().build();
            // The id is read from the default button's tag; both buttons carry the same card id.
            Object tag = defaultButton.getTag();
            // Any arguments the builder already set are kept, and the id is added so
            // handleDialogEvent can read it back.
            Bundle bundle = messageDialogFragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt(BANK_ID_KEY, (int) tag);
            messageDialogFragment.setArguments(bundle);
            // Makes this fragment the dialog's target; its handleDialogEvent picks the dialog out
            // by DELETE_TAG.
            messageDialogFragment.setTargetFragment(this, 0);
            // Without a fragment manager the dialog is not shown and the tap has no effect.
            if (getFragmentManager() != null) {
                messageDialogFragment.show(getFragmentManager(), DELETE_TAG);
            }
        });

        return sv;
    }

    private void operateBank(int bankId, int operate, Action0 callback) {
        // The true flag makes the onViewCreated subscriber show the progress dialog before the
        // request starts.
        getEventBus().onNext(BooleanTextParams.of(true));
        operationSubscription.set(SetupBankRequest.create().setCardId(bankId).setOperateType(operate).asSimpleObservable().doOnTerminate(
                () -> {
                    getEventBus().onNext(BooleanTextParams.of(false));
                }).subscribe(response -> {
            // The server's message is shown only when it is non-empty.
            if (!TextUtils.isEmpty(response.getMessage())) {
                showMessage(response.getMessage());
            }

            if (callback != null) {
                callback.call();
            }
        }, ErrorHandler.create(getActivity())));
    }

}
