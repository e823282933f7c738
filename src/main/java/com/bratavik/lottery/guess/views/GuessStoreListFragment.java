/*
 * Lists one kind of store goods from a paged request: prizes when type is 1, props otherwise. It
 * also drives buying a tapped item. A tap stores the item in fields and opens either the exchange
 * dialog or a confirm dialog. Dialog results come back by tag through handleDialogEvent and lead
 * to startPurchase, which opens sign-in, asks for a pay password or sends the request. Sign-in
 * results return through onActivityResult and resume the step that needed them. Purchases share
 * one SerialSubscription and show or hide a blocking progress dialog by posting BooleanTextParams
 * on the event bus.
 */
package com.bratavik.lottery.guess.views;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.recycler.adapters.ListBackedAdapter;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.android.ui.views.BaseItemFragment;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.guess.R2;
import com.bratavik.lottery.guess.defines.GoodType;
import com.bratavik.lottery.guess.dialog.GuessExchangeDialogFragment;
import com.bratavik.lottery.guess.dialog.GuessTipsDialogFragment;
import com.bratavik.lottery.guess.helpers.GuessDialogHelper;
import com.bratavik.lottery.guess.models.GuessStoreGoodsInfo;
import com.bratavik.lottery.guess.models.GuessStoreRecords;
import com.bratavik.lottery.guess.requests.GuessBuyPrizeRequest;
import com.bratavik.lottery.guess.requests.GuessBuyPropRequest;
import com.bratavik.lottery.guess.requests.GuessStorePrizeRequest;
import com.bratavik.lottery.guess.requests.GuessStorePropRequest;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class GuessStoreListFragment extends BaseItemFragment<GuessStoreListFragment.StoreGoodsAdapter.GoodsViewHolder, GuessStoreGoodsInfo, GuessStoreRecords, GuessStoreListFragment.StoreGoodsAdapter> {
    /**
     * Two distinct codes tell onActivityResult where a sign-in started. A purchase resumes
     * startPurchase; an exchange reopens the exchange dialog.
     */
    private static final int REQUEST_CODE_LOGIN = BaseFragment.newRequestCode();
    private static final int REQUEST_CODE_EXCHANGE_LOGIN = BaseFragment.newRequestCode();

    private static final String TYPE_KEY = "GuessStoreListFragment_TYPE";
    /**
     * Holds the one running purchase; setting a new subscription unsubscribes the previous one.
     * onDestroyView clears it so no callback reaches a destroyed view.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();

    private int type = 0;
    /**
     * Deadline text from the last loaded page; an empty value hides the header.
     */
    private String deadlineText;
    /**
     * The fields from goodsId to isCallsGoods keep the item chosen in showConfirmDialog. Dialog
     * and sign-in callbacks arrive later and use them to finish the purchase.
     */
    private int goodsId;
    private String goodsName;
    private String goodsExplain;
    /**
     * Set from the exchange dialog and cleared on each new tap. It is sent only for Calls prizes.
     */
    private String phoneNumber;
    private boolean isCallsGoods;
    /**
     * Progress dialog shown while a purchase runs, or null when none is showing.
     */
    private Dialog loadingDialog;

    public static GuessStoreListFragment newInstance(int type) {
        GuessStoreListFragment fragment = new GuessStoreListFragment();
        fragment.setArguments(createArguments(type));
        return fragment;
    }

    /**
     * Called after the user confirms. With no session, it opens sign-in with REQUEST_CODE_LOGIN,
     * and onActivityResult calls back here once logged in. With a session, it asks for a pay
     * password when the relevant payment kind needs one. Otherwise it sends the request at once
     * with a null password, using the stored goods fields.
     */
    private void startPurchase() {
        boolean isPrize = type == 1;
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), REQUEST_CODE_LOGIN);
        } else {
            UserInfo.PayPasswordStatus status = userInfo.getPayPasswordStatus();
            // Prizes are paid virtually, props in cash; ask for the pay password when that payment needs it
            boolean needsPayPassword = isPrize ? status.isVirtualPayment() : status.isCashPayment();

            if (needsPayPassword) {
                // Both types use this one tag. handleDialogEvent then sends the purchase with the
                // entered text as the password.
                GuessDialogHelper.showPasswordDialog(this, "DialogTypePayPwdForPrize");
            } else {
                if (isPrize) {
                    buyPrize(goodsId, null, isCallsGoods ? phoneNumber : null);
                } else {
                    buyProp(goodsId, null);
                }
            }
        }
    }

    protected static Bundle createArguments(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        return args;
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), R2.drawable.lottery_guess_divider);
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(),R2.drawable.lottery_guess_divider);
    }

    @Override
    protected Drawable getLastDivider() {
        return ContextCompat.getDrawable(getActivity(),R2.drawable.lottery_guess_divider);
    }

    @Override
    protected PagedDataSource<GuessStoreRecords> createDataSource() {
        // The request depends on type, so the same fragment pages prizes for type 1 and props for
        // anything else.
        return type == 1 ? GuessStorePrizeRequest.create() : GuessStorePropRequest.create();
    }

    @Override
    public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent event) {
        String tag = dialogFragment.getTag();

        if ("DialogTypePayPwdForPrize".equals(tag)) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                GuessTipsDialogFragment.TipsResult result = (GuessTipsDialogFragment.TipsResult) event;

                // The password dialog is closed before the request, and its text becomes the pay
                // password for the same branch startPurchase would take.
                dialogFragment.dismiss();
                if (type == 1) {
                    buyPrize(goodsId, result.getText(), isCallsGoods ? phoneNumber : null);
                } else {
                    buyProp(goodsId, result.getText());
                }
            }
        } else if ("DialogTypeBuyPrize".equals(tag)) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                dialogFragment.dismiss();
                // Confirming the buy dialog goes back through startPurchase, so the sign-in and
                // password checks still apply.
                startPurchase();
            }
        } else if ("DialogTypeSucceedBuyPrizeFromStore".equals(tag)) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                dialogFragment.dismiss();
                startActivity(ServiceLocator.get(IntentFactory.class).newMineGuessPrizesIntent());
            }
        } else if ("DialogTypeSucceedBuyProp".equals(tag)) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                dialogFragment.dismiss();
                finish();
            }
        } else if ("DialogTypeRechargeCash".equals(tag)) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                dialogFragment.dismiss();
                startActivity(ServiceLocator.get(IntentFactory.class).newRechargeIntent());
            }
        } else if ("DIALOG_TAG_EXCHANGE_TYPE".equals(tag)) {
            if (GuessExchangeDialogFragment.ExchangeResult.class.isInstance(event)) {
                dialogFragment.dismiss();
                // The entered number replaces phoneNumber before startPurchase; it is sent only
                // because isCallsGoods is true on this path.
                phoneNumber = ((GuessExchangeDialogFragment.ExchangeResult) event).getText();
                startPurchase();
            }
        } else {
            super.handleDialogEvent(dialogFragment, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resumes only if the sign-in left the session logged in. A cancelled sign-in just stops
        // the flow, and the stored goods fields wait for the next tap.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (UserSession.getInstance().isLoggedIn()) {
                startPurchase();
            }
        } else if (requestCode == REQUEST_CODE_EXCHANGE_LOGIN) {
            if (UserSession.getInstance().isLoggedIn()) {
                showExchangeConfirm(goodsName, goodsExplain);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R2.Layout.lottery_guess_store_content, container, false);
    }

    @Override
    public void onDestroyView() {
        // Swapping in an empty subscription unsubscribes any running purchase, so its callbacks do
        // not touch the torn-down view.
        requestSubscription.set(Subscriptions.empty());
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        if (arguments != null) {
            // A missing key falls back to 0, the props list.
            this.type = arguments.getInt(TYPE_KEY, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TYPE_KEY, type);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshOnFirstLayout();
        final TextView deadlineView = (TextView) view.findViewById(R2.Id.lottery_guess_store_header_date);

        // Each loaded page updates the deadline header. TextUtils.isEmpty hides it for both null
        // and empty text.
        pageSubject.values().compose(this.<GuessStoreRecords>bindUntilDestroyView()).subscribe(new Action1<GuessStoreRecords>() {
            @Override
            public void call(GuessStoreRecords data) {
                deadlineText = data.getDeadlineText();
                if (TextUtils.isEmpty(deadlineText)) {
                    deadlineView.setVisibility(View.GONE);
                } else {
                    deadlineView.setVisibility(View.VISIBLE);
                    deadlineView.setText(deadlineText);
                }
            }
        });

        // The purchase methods post true before a request and false when it ends. true shows a
        // progress dialog the user cannot cancel; false dismisses it.
        getEventBus().ofType(BooleanTextParams.class).compose(this.<BooleanTextParams>bindUntilDestroyView()).subscribe(new Action1<BooleanTextParams>() {
            @Override
            public void call(BooleanTextParams params) {
                if (params.getFlag()) {
                    loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                    loadingDialog.setCancelable(false);
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        // Any exception from dismiss is swallowed, and the reference is cleared
                        // either way, so the next true starts fresh.
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    }
                    loadingDialog = null;
                }
            }
        });
    }

    @Override
    protected StoreGoodsAdapter createAdapter() {
        return new StoreGoodsAdapter();
    }

    public class StoreGoodsAdapter extends ListBackedAdapter<StoreGoodsAdapter.GoodsViewHolder, GuessStoreGoodsInfo> {
        @Override
        public void onBindViewHolder(GoodsViewHolder holder, int position) {
            final GuessStoreGoodsInfo goodsInfo = getItem(position);
            holder.titleView.setText(goodsInfo.getName());
            // Present text wins over tips when it is non-empty; either is rendered as HTML.
            holder.tipsView.setText(RichTextUtil.fromHtml(TextUtils.isEmpty(goodsInfo.getPresentText()) ? goodsInfo.getTips() : goodsInfo.getPresentText()));
            holder.buyButton.setText(goodsInfo.getPrizeText());
            // A null disable flag counts as enabled; only an explicit true disables the button.
            holder.buyButton.setEnabled(goodsInfo.getDisable() == null || !goodsInfo.getDisable());
            ImageLoaders.loadImage(holder.iconView, goodsInfo.getPhotoUrl());
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's goodsInfo, so a tap acts on the item bound
                    // here even after the row is recycled and rebound.
                    showConfirmDialog(goodsInfo.getGoodsId(), goodsInfo.getName(), goodsInfo.getGoodType(), goodsInfo.getPresentText(),goodsInfo.getExplain());
                }
            });
        }

        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R2.Layout.lottery_guess_store_list_item, parent, false);
            return new GoodsViewHolder(view);
        }

        public final class GoodsViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private TextView buyButton;
            private TextView tipsView;
            private ImageView iconView;

            public GoodsViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R2.Id.lottery_guess_store_list_item_title);
                buyButton = (TextView) itemView.findViewById(R2.Id.lottery_guess_store_list_item_buy);
                tipsView = (TextView) itemView.findViewById(R2.Id.lottery_guess_store_list_item_tips);
                iconView = (ImageView) itemView.findViewById(R2.Id.lottery_guess_store_list_item_icon);
            }
        }
    }

    /**
     * Checks the session again. If logged out, it opens sign-in with REQUEST_CODE_EXCHANGE_LOGIN,
     * and onActivityResult reopens this dialog from the stored name and explanation. If logged in,
     * it shows the exchange dialog, prefilled with the user's full phone number and the top-up
     * tip.
     */
    private void showExchangeConfirm(String goodsName,String explain){
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), REQUEST_CODE_EXCHANGE_LOGIN);
        } else {
            GuessDialogHelper.showExchangeDialog(this,
                    String.format("是否确认兑换<font color='#e9a528'>%s</font>", goodsName),explain,
                    UserSession.getInstance().getUserInfo().getPhoneNumberFull(),getString(R2.string.guess_top_up_tips));
        }
    }

    /**
     * Stores the tapped item and clears phoneNumber, so an earlier exchange's number is not
     * reused. Only type 1 with a Calls good type takes the exchange path; e.g. a Calls good in the
     * props list (type 0) gets the plain confirm dialog. The confirm prefix differs between prizes
     * and props.
     */
    private void showConfirmDialog(int goodsId, String goodsName, Integer goodTypeCode, String presentText, String explain) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsExplain = explain;
        this.phoneNumber = null;
        // A null good type counts as not Calls in the test below.
        GoodType goodType = GoodType.getGoodType(goodTypeCode);
        this.isCallsGoods = type == 1 && goodType != null && GoodType.Calls.equals(goodType);
        if (isCallsGoods){
            showExchangeConfirm(goodsName, explain);
        }else {
            GuessDialogHelper.showBuyPrizeDialog(this, (type == 1 ? "是否确认兑换" : "是否确认购买") + goodsName, presentText, explain);
        }
    }

    /**
     * Posts true to show the progress dialog, then sends the request; doOnTerminate posts false
     * after success or error. Only a successful response shows the success dialog and reloads the
     * first page, so the list reflects the exchange. Only LotteryResponseError failures show a
     * warning with the server message.
     */
    private void buyPrize(int goodsId, String expression, String phoneNumber) {
        getEventBus().onNext(BooleanTextParams.of(true));

        requestSubscription.set(GuessBuyPrizeRequest.create()
                .setPrizeId(goodsId)
                .setPayPassword(expression)
                .setPhoneNumber(phoneNumber)
                .asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getEventBus().onNext(BooleanTextParams.of(false));
                    }
                })
                .subscribe(new Action1<LotteryResponse>() {
                    @Override
                    public void call(LotteryResponse lotteryResponse) {
                        if (lotteryResponse.isSuccess()) {
                            GuessDialogHelper.showExchangeSuccessDialog(GuessStoreListFragment.this, goodsName + "兑换成功");
                            loadFirstPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (LotteryResponseError.class.isInstance(throwable)) {
                            LotteryResponseError error = (LotteryResponseError) throwable;
                            error.getResultCode();
                            GuessDialogHelper.showWarningDialog(GuessStoreListFragment.this, error.getMessage());
                        }
                    }
                }));
    }

    /**
     * Uses the same progress and subscription handling as buyPrize, and the success dialog names
     * the item from the stored goodsName.
     */
    private void buyProp(int propId, String expression) {
        getEventBus().onNext(BooleanTextParams.of(true));

        requestSubscription.set(GuessBuyPropRequest.create()
                .setPropId(propId)
                .setPayPassword(expression)
                .asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        getEventBus().onNext(BooleanTextParams.of(false));
                    }
                })
                .subscribe(new Action1<LotteryResponse>() {
                    @Override
                    public void call(LotteryResponse lotteryResponse) {
                        GuessDialogHelper.showBuyPropSuccessDialog(GuessStoreListFragment.this, goodsName + "购买成功");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (LotteryResponseError.class.isInstance(throwable)) {
                            LotteryResponseError error = (LotteryResponseError) throwable;
                            int resultCode = error.getResultCode();
                            // Result code 202 shows the insufficient-cash dialog; any other code
                            // shows the server message in a warning.
                            switch (resultCode) {
                                case 202:
                                    GuessDialogHelper.showInsufficientCashDialog(GuessStoreListFragment.this);
                                    break;
                                default:
                                    GuessDialogHelper.showWarningDialog(GuessStoreListFragment.this, error.getMessage());
                                    break;
                            }
                        }
                    }
                }));
    }
}
