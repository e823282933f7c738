/*
 * Builds the guessing home screen. onViewCreated wires the header buttons, loads GuessMainConfig
 * to render ads, hot prizes and a sign-up match block, and listens on the event bus for loading,
 * confirm-bar and bet-summary events. The sport tabs swap in a child GuessMatchListFragment, and
 * the filter, pass type, submit and app bar handlers forward to it. A hot-prize purchase runs from
 * showBuyConfirm through dialogs and handleDialogEvent to buyPrizeOrCheckPay, then buyPrize or
 * buyProp, keeping the chosen prize in fields between steps. When the user is signed out, sign-in
 * is started for a result and onActivityResult resumes the interrupted step.
 */
package com.bratavik.lottery.guess.views;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.ImageCycleView;
import com.bratavik.lottery.guess.R;
import com.bratavik.lottery.guess.helpers.GuessCheckInManager;
import com.bratavik.lottery.guess.helpers.GuessDialogHelper;
import com.bratavik.lottery.guess.items.GuessFlagItem;
import com.bratavik.lottery.guess.items.GuessTitleItem;
import com.bratavik.lottery.guess.models.GuessMainConfig;
import com.bratavik.lottery.guess.requests.GuessBuyPrizeRequest;
import com.bratavik.lottery.guess.requests.GuessBuyPropRequest;
import com.bratavik.lottery.guess.requests.GuessMainConfigRequest;
import com.bratavik.lottery.guess.dialog.GuessCheckInDialogFragment;
import com.bratavik.lottery.guess.dialog.GuessTipsDialogFragment;

import java.util.Locale;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class GuessMainFragment extends BaseFragment implements ImageCycleView.ItemClickListener, CompoundButton.OnCheckedChangeListener, PageMarker {

    private ImageButton userCentreButton;
    private PopupWindow popupWindow;
    /**
     * Setting a new subscription unsubscribes the previous one. The config load and every purchase
     * share this one slot, so a newer request cancels an older one still in flight.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();
    /**
     * Each flow that may send the user to sign in has its own code, and onActivityResult branches
     * on it to resume that flow.
     */
    private static final int REQUEST_CODE_LOGIN = newRequestCode();
    private static final int REQUEST_CODE_BUY_PRIZE = newRequestCode();
    private static final int REQUEST_CODE_SUBMIT = newRequestCode();
    /**
     * buyType, prizeId and prizeName are written by showBuyConfirm. They are read later by
     * buyPrizeOrCheckPay, buyPrize, buyProp and handleDialogEvent, which carries the chosen prize
     * across the dialogs and a sign-in round trip.
     */
    private int buyType;
    private ImageCycleView adCycleView;
    /**
     * The list fragment is replaced each time a sport tab becomes checked, and it is first set
     * during setupTabs.
     */
    private GuessMatchListFragment matchListFragment;
    private int prizeId;
    private String prizeName;
    /**
     * This field is set and cleared only by BooleanTextParams events on the event bus.
     */
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lottery_guess_homepage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.lottery_guess_app_bar_layout);
        final TextView title = (TextView) view.findViewById(R.id.lottery_guess_main_title);
        final ImageButton shareButton = (ImageButton) view.findViewById(R.id.lottery_guess_share_prizes);
        final View confirmBar = view.findViewById(R.id.lottery_guess_confirm_bar);
        final TextView forecastBonus = (TextView) view.findViewById(R.id.lottery_guess_add_forecast_bonus);
        final TextView bettingAmount = (TextView) view.findViewById(R.id.lottery_guess_betting_amount_txt);
        userCentreButton = (ImageButton) view.findViewById(R.id.lottery_guess_main_user_centre);
        final ImageButton store = (ImageButton) view.findViewById(R.id.lottery_guess_main_store);

        adCycleView = (ImageCycleView) view.findViewById(R.id.lottery_guess_advertisement_pager);
        TextView filter = (TextView) view.findViewById(R.id.lottery_guess_toolbar_tab_filter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the current match list, which exists once setupTabs below has
                // checked the first tab.
                matchListFragment.showMatchFilter();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
                String title = "";
                // Opens the share-for-gift URL from the app config in a web screen with an empty
                // title.
                String url = BaseDataManager.getInstance().getBasicData().getAppConfig().getShareforGiftUrl();
                startActivity(intentFactory.newWebIntent(title, url, false, false, false));
            }
        });
        // The store button is hidden when AppRuntime.isOnlineEnabled() is true, although the user
        // centre popup still has an entry that opens the shop.
        if (AppRuntime.isOnlineEnabled()) {
            store.setVisibility(View.GONE);
        }
        // The config load goes through requestSubscription so that onDestroyView can cancel it
        // before renderConfig touches a dead view. Load errors go to the generic load-failure
        // handler.
        requestSubscription.set(
                GuessMainConfigRequest.create().asBodyObservable()
                        .subscribe(new Action1<GuessMainConfig>() {
                            @Override
                            public void call(final GuessMainConfig guessMainConfig) {
                                renderConfig(view, guessMainConfig);
                            }
                        }, ErrorHandler.createLoadFailure(getActivity())
                        ));
        // A true flag shows a non-cancelable progress dialog. A false flag dismisses it if it is
        // showing and then clears the field. buyPrize and buyProp post true before their request
        // and false when it terminates, so the dialog covers the purchase. All three bus
        // subscriptions end with the view.
        getEventBus().ofType(BooleanTextParams.class).compose(bindUntilDestroyView()).subscribe(new Action1<BooleanTextParams>() {
            @Override
            public void call(BooleanTextParams params) {
                if (params.getFlag()) {
                    loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                    loadingDialog.setCancelable(false);
                } else {
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                    // The field is cleared even when dismiss throws, which the empty catch
                    // swallows.
                    loadingDialog = null;
                }
            }
        });
        getEventBus().ofType(GuessFlagItem.class).compose(bindUntilDestroyView()).subscribe(new Action1<GuessFlagItem>() {
            @Override
            public void call(GuessFlagItem item) {
                // The enabled flag of each GuessFlagItem decides whether the bottom confirm bar is
                // shown or removed from the layout.
                confirmBar.setVisibility(item.getEnabled() ? View.VISIBLE : View.GONE);
            }
        });
        getEventBus().ofType(GuessTitleItem.class).compose(bindUntilDestroyView()).subscribe(new Action1<GuessTitleItem>() {
            @Override
            public void call(GuessTitleItem item) {
                // The bet summary and button texts come straight from the latest GuessTitleItem on
                // the bus.
                bettingAmount.setText(item.getSubtitle());
                forecastBonus.setText(item.getButton());
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative while it
                // collapses. The list therefore gets true only when fully expanded: an offset of
                // -120 passes false.
                matchListFragment.setEmptyState(verticalOffset >= 0);
            }
        });
        // Checking the football tab here fires onCheckedChanged at once, which creates the first
        // match list fragment that the handlers above and below use.
        setupTabs(view);

        title.setText("");
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
                // The store opens the guess shop with argument 0, while the hot-prizes link uses
                // 1.
                startActivity(intentFactory.newGuessShopIntent(0));
            }
        });
        userCentreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUserCentrePopup(userCentreButton);
            }
        });
        view.findViewById(R.id.lottery_guess_betting_pass_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != matchListFragment) {
                    matchListFragment.showPassTypeDialog();
                }
            }
        });
        view.findViewById(R.id.lottery_guess_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != matchListFragment) {
                    // REQUEST_CODE_SUBMIT is also matched in onActivityResult, which calls
                    // showBetDialog again once the user is logged in.
                    matchListFragment.showBetDialog(REQUEST_CODE_SUBMIT);
                }
            }
        });
    }


    /**
     * The listener is attached before setChecked(true) so that the initial check builds the
     * football list. The basketball tab only acts when the user selects it.
     */
    private void setupTabs(final View view) {
        final RadioButton football = (RadioButton) view.findViewById(R.id.lottery_guess_toolbar_tab_football);
        football.setOnCheckedChangeListener(this);
        football.setChecked(true);
        final RadioButton basketball = (RadioButton) view.findViewById(R.id.lottery_guess_toolbar_tab_basketball);
        basketball.setOnCheckedChangeListener(this);
    }

    /**
     * Each optional section of the config is shown only when it is present and hidden otherwise. A
     * null config leaves the layout as inflated.
     */
    private void renderConfig(final View view, final GuessMainConfig guessMainConfig) {
        if (null == guessMainConfig) {
            return;
        }
        boolean isADEmpty = ItemList.isNullOrEmpty(guessMainConfig.getAdsPhotos());
        adCycleView.setVisibility(isADEmpty ? View.GONE : View.VISIBLE);
        if (!isADEmpty) {
            // This fragment is passed as the ad click listener, so taps on an ad arrive in
            // onItemClick.
            adCycleView.setAds(guessMainConfig.getAdsPhotos().toList(), this, 3000);
        }

        if (null == guessMainConfig.getHotPrizes()) {
            view.findViewById(R.id.lottery_guess_hot_prizes).setVisibility(View.GONE);
        } else {
            GuessMainConfig.HotPrizes hotPrizes = guessMainConfig.getHotPrizes();
            view.findViewById(R.id.lottery_guess_hot_prizes).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.lottery_guess_hot_prizes_title)).setText(hotPrizes.getTitle());
            TextView linkName = ((TextView) view.findViewById(R.id.lottery_guess_hot_prizes_link_name));
            linkName.setText(hotPrizes.getLinkName());
            // The link opens the guess shop with argument 1, while the store button uses 0.
            linkName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
                    startActivity(intentFactory.newGuessShopIntent(1));
                }
            });

            // Fills the two fixed prize slots in turn, and each slot hides itself when the list is
            // too short.
            renderHotPrizes(true, hotPrizes, view);
            renderHotPrizes(false, hotPrizes, view);
        }

        if (null == guessMainConfig.getSignupMatch()) {
            view.findViewById(R.id.lottery_guess_sign_up_match).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.lottery_guess_sign_up_match).setVisibility(View.VISIBLE);
            GuessMainConfig.SignUpMatch signUpMatch = guessMainConfig.getSignupMatch();
            ((TextView) view.findViewById(R.id.lottery_guess_sign_up_match_link_name)).setText(signUpMatch.getLinkName());
            ((TextView) view.findViewById(R.id.lottery_guess_sign_up_match_title)).setText(signUpMatch.getTitle());
            ((NetworkImageView) view.findViewById(R.id.lottery_guess_sign_up_match_image)).setImageUrl(signUpMatch.getImageUrl(), RequestManager.getInstance().getImageLoader());
        }
    }

    /**
     * Fills one of the two hot-prize slots from getPrizes(), which must be non-null. With one
     * prize, slot 1 is filled and slot 2 is hidden; with three, the third is never shown.
     */
    private void renderHotPrizes(final boolean isFirst, final GuessMainConfig.HotPrizes hotPrizes, final View view) {

        // the first slot shows prize 0, the second slot prize 1
        int countIndex = isFirst ? 0 : 1;
        if (hotPrizes.getPrizes().size() > countIndex) {
            view.findViewById(isFirst ? R.id.lottery_guess_hot_prizes_1 : R.id.lottery_guess_hot_prizes_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 selects the exchange wording in the confirm prompt and later routes
                    // the purchase to buyPrize rather than buyProp.
                    showBuyConfirm(hotPrizes.getPrizes().get(countIndex).getPrizeId(), hotPrizes.getPrizes().get(countIndex).getName(), hotPrizes.getPrizes().get(countIndex).getTips(), 1, hotPrizes.getPrizes().get(countIndex).getExplain());
                }
            });
            NetworkImageView image = (NetworkImageView) view.findViewById(isFirst ? R.id.lottery_guess_hot_prizes_image_1 : R.id.lottery_guess_hot_prizes_image_2);
            // The default image shows while the URL loads or when no URL is given.
            image.setDefaultImageResId(R.mipmap.lottery_guess_diamond_default);
            image.setImageUrl(hotPrizes.getPrizes().get(countIndex).getUrl(), RequestManager.getInstance().getImageLoader());
            ((TextView) view.findViewById(isFirst ? R.id.lottery_guess_hot_prizes_name_1 : R.id.lottery_guess_hot_prizes_name_2)).setText(hotPrizes.getPrizes().get(countIndex).getName());
            ((TextView) view.findViewById(isFirst ? R.id.lottery_guess_hot_prizes_tips_1 : R.id.lottery_guess_hot_prizes_tips_2)).setText(hotPrizes.getPrizes().get(countIndex).getTips());
        } else {
            // When no prize exists for this index, the whole slot is hidden, including its click
            // target.
            view.findViewById(isFirst ? R.id.lottery_guess_hot_prizes_1 : R.id.lottery_guess_hot_prizes_2).setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        // Replacing the subscription with an empty one unsubscribes any running config load or
        // purchase, so their callbacks do not run against a destroyed view.
        this.requestSubscription.set(Subscriptions.empty());
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll resumes on each resume and pauses in onStop rather than onPause, so it keeps
        // running while the screen is only partly covered.
        adCycleView.resumeAutoScroll();
        // Runs on every resume, and GuessCheckInManager.checkIn decides whether this user sees the
        // dialog this time.
        showCheckInDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        adCycleView.pauseAutoScroll();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching tabs also delivers an unchecked event for the old tab, which is ignored here
        // so that only the newly checked tab builds a list.
        if (!isChecked) {
            return;
        }
        final int id = buttonView.getId();
        if (id == R.id.lottery_guess_toolbar_tab_football) {
            // Each check builds a new list fragment with the tab's value (10011 or 10012) and
            // replaces the old one, so the previous list's state is not kept across switches.
            matchListFragment = GuessMatchListFragment.newInstance(10011);
            final FragmentManager fm = getChildFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.lottery_guess_match_list_pager, matchListFragment, null);
            // Allowing state loss lets a tab switch commit even after the host state has been
            // saved.
            ft.commitAllowingStateLoss();
        } else if (id == R.id.lottery_guess_toolbar_tab_basketball) {
            matchListFragment = GuessMatchListFragment.newInstance(10012);
            final FragmentManager fm = getChildFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.lottery_guess_match_list_pager, matchListFragment, null);
            ft.commitAllowingStateLoss();
        }

    }

    /**
     * A signed-out user is sent to sign in instead of seeing the popup. onActivityResult calls
     * this again with the same anchor once login succeeds.
     */
    private void showUserCentrePopup(View view) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The root view is used only for layout params and is not attached. The cast requires the
        // fragment's root view to be a LinearLayout.
        View popupView = inflater.inflate(R.layout.lottery_guess_user_centre, (LinearLayout) getView(), false);
        final TextView beansAmount = (TextView) popupView.findViewById(R.id.lottery_guess_beans_amount);
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), REQUEST_CODE_LOGIN);
            return;
        } else {
            beansAmount.setText(String.format(Locale.getDefault(), "", userInfo.getBean()));
        }
        // Each entry dismisses the popup before starting its screen, so the popup is gone when the
        // user comes back.
        popupView.findViewById(R.id.lottery_guess_my_guess_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
                startActivity(ServiceLocator.get(IntentFactory.class).newGuessShopIntent(0));
            }
        });
        popupView.findViewById(R.id.lottery_guess_my_guess).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
                // The "my guess" screen is opened with the same value the football tab passes.
                startActivity(ServiceLocator.get(IntentFactory.class).newMineGuessIntent(10011));
            }
        });
        popupView.findViewById(R.id.lottery_guess_color_bean_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
                startActivity(ServiceLocator.get(IntentFactory.class).newGuessPointsRecordsIntent());
            }
        });
        popupView.findViewById(R.id.lottery_guess_my_prize).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
                startActivity(ServiceLocator.get(IntentFactory.class).newMineGuessPrizesIntent());
            }
        });
        popupView.findViewById(R.id.lottery_guess_play_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
                startActivity(ServiceLocator.get(IntentFactory.class).newWebIntent("", AppConstants.WebUrls.GUESS_REGULAR_URL, false, false, false));
            }
        });
        // The popup is focusable and has a transparent background drawable with outside touch
        // enabled, so a tap outside or back dismisses it.
        this.popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The popup drops below the user centre button, shifted up by 8dp so it slightly overlaps
        // the anchor.
        popupWindow.showAsDropDown(view, 0, DensityUtil.dip2px(getActivity(), -8F));

    }

    /**
     * Does nothing when no popup was ever created or when it is already dismissed.
     */
    private void dismissPopup() {
        if (null != this.popupWindow && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(final int position, final View view) {
        if (view != null) {
            // Ad views carry their AdInfo as the tag, and a view without a tag is ignored.
            final AdInfo adInfo = (AdInfo) view.getTag();
            if (adInfo != null) {
                IntentRouter.startTarget(this.getActivity(), adInfo.getRouteTarget());
            }
        }
    }

    /**
     * Stores the choice in fields first, because the confirm dialog answers later through
     * handleDialogEvent, which has no other way to know the prize.
     */
    private void showBuyConfirm(int prizeId, String name, String tips, int type, String explain) {
        this.prizeId = prizeId;
        this.prizeName = name;
        this.buyType = type;
        // The prompt prefix depends on the type and is followed directly by the prize name.
        GuessDialogHelper.showBuyPrizeDialog(this, (type == 1 ? "是否确认兑换" : "是否确认购买") + name, tips, explain);
    }

    private void buyPrize(final int prizeId, final String payPwd) {
        // This true event opens the loading dialog, and the doOnTerminate below posts false on
        // both success and error so the dialog always closes.
        getEventBus().onNext(BooleanTextParams.of(true));
        requestSubscription.set(
                GuessBuyPrizeRequest.create()
                        .setPrizeId(prizeId)
                        .setPayPassword(payPwd)
                        .asSimpleObservable()
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                getEventBus().onNext(BooleanTextParams.of(false));
                            }
                        })
                        .subscribe(new Action1<LotteryResponse>() {
                            @Override
                            public void call(LotteryResponse response) {
                                // Appending "" turns a null prize name into the text "null" rather
                                // than passing null on.
                                GuessDialogHelper.showBuyPrizeSuccessDialog(GuessMainFragment.this, prizeName + "");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Only server result errors produce a warning dialog with the
                                // server message. Other failures, such as network errors, show
                                // nothing here apart from closing the loading dialog.
                                if (LotteryResponseError.class.isInstance(throwable)) {
                                    LotteryResponseError error = (LotteryResponseError) throwable;
                                    error.getResultCode();
                                    GuessDialogHelper.showWarningDialog(GuessMainFragment.this, error.getMessage());
                                }
                            }
                        })
        );
    }

    /**
     * Mirrors buyPrize but sends a prop purchase. Callers pass this.prizeId as the prop id, and
     * the success dialog again uses prizeName.
     */
    private void buyProp(final int propId, final String payPwd) {
        getEventBus().onNext(BooleanTextParams.of(true));
        requestSubscription.set(
                GuessBuyPropRequest.create()
                        .setPropId(propId)
                        .setPayPassword(payPwd)
                        .asSimpleObservable()
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                getEventBus().onNext(BooleanTextParams.of(false));
                            }
                        })
                        .subscribe(new Action1<LotteryResponse>() {
                            @Override
                            public void call(LotteryResponse response) {
                                GuessDialogHelper.showBuyPropSuccessDialog(GuessMainFragment.this, prizeName + "");
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (LotteryResponseError.class.isInstance(throwable)) {
                                    LotteryResponseError error = (LotteryResponseError) throwable;
                                    error.getResultCode();
                                    GuessDialogHelper.showWarningDialog(GuessMainFragment.this, error.getMessage());
                                }
                            }
                        })
        );
    }

    /**
     * Runs after the buy confirmation and again after a sign-in that returns with
     * REQUEST_CODE_BUY_PRIZE.
     */
    private void buyPrizeOrCheckPay() {
        // type 1 buys a prize, any other type buys a prop
        final boolean isBuyPrize = buyType == 1 ? true : false;

        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), REQUEST_CODE_BUY_PRIZE);
        } else {
            // Prizes check the virtual payment password flag and props check the cash one. For
            // example, with buyType 1 and isVirtualPayment true, the password dialog opens and
            // handleDialogEvent finishes the purchase; otherwise the request goes out with a null
            // password.
            boolean hasPassword = isBuyPrize ? userInfo.getPayPasswordStatus().isVirtualPayment() : userInfo.getPayPasswordStatus().isCashPayment();
            if (hasPassword) {
                GuessDialogHelper.showPasswordDialog(this, "DialogTypePayPwdForPrize");
            } else {
                if (isBuyPrize) {
                    buyPrize(this.prizeId, null);
                } else {
                    buyProp(this.prizeId, null);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch checks the session rather than resultCode, so a cancelled or failed sign-in
        // simply ends the interrupted flow.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (UserSession.getInstance().isLoggedIn()) {
                showUserCentrePopup(userCentreButton);
            }
        } else if (requestCode == REQUEST_CODE_BUY_PRIZE) {
            if (UserSession.getInstance().isLoggedIn()) {
                buyPrizeOrCheckPay();
            }
        } else if (requestCode == REQUEST_CODE_SUBMIT) {
            if (UserSession.getInstance().isLoggedIn()) {
                // Reopens the bet dialog on the current match list after a sign-in started from
                // the submit flow.
                matchListFragment.showBetDialog(REQUEST_CODE_SUBMIT);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void handleDialogEvent(final DialogFragment dialog, final BaseDialogFragment.DialogEvent event) {
        // Dialogs are told apart by their tag. Only TipsResult events act, and any other event on
        // these dialogs is ignored.
        if ("DialogTypePayPwdForPrize".equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                final GuessTipsDialogFragment.TipsResult result = (GuessTipsDialogFragment.TipsResult) event;
                dialog.dismiss();
                final boolean isBuyPrize = buyType == 1 ? true : false;
                if (isBuyPrize) {
                    // The text entered in the password dialog is the payment password for the
                    // stored prize.
                    buyPrize(this.prizeId, result.getText());
                } else {
                    buyProp(this.prizeId, result.getText());
                }
            }
        } else if ("DialogTypeBuyPrize".equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                dialog.dismiss();
                // Confirming the purchase moves on to the login and password checks in
                // buyPrizeOrCheckPay.
                buyPrizeOrCheckPay();
            }
        } else if ("DialogTypeSucceedBuyPrizeFromMain".equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                dialog.dismiss();
                // Confirming the success dialog opens the user's prize list.
                startActivity(ServiceLocator.get(IntentFactory.class).newMineGuessPrizesIntent());
            }
        } else if ("DialogTypeSucceedBuyProp".equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Shows nothing to a signed-out user or when the config has no sign-in task URL. The dialog
     * also waits until this fragment is attached, since getFragmentManager() is null before that.
     */
    private void showCheckInDialog() {
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        GuessCheckInManager checkInManager = GuessCheckInManager.getInstance();
        if (checkInManager.checkIn(userInfo.getUserId())) {
            final String url = BaseDataManager.getInstance().getBasicData().getAppConfig().getSignInTaskUrl();
            if (url == null || url.isEmpty()) {
                return;
            }
            GuessCheckInDialogFragment checkInDialog = GuessCheckInDialogFragment.newInstance(url);
            // Setting the target fragment lets the dialog deliver its results back to this
            // fragment.
            checkInDialog.setTargetFragment(this, 0);
            if (null != getFragmentManager()) {
                checkInDialog.show(getFragmentManager(), "GuessCheckInDialogFragment");
            }
        }
    }

}
