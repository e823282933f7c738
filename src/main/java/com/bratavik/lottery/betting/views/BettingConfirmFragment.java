/*
 * Base confirm page for a lottery bet. It turns the multiple typed by the user into a cost, checks
 * that the bet may be placed, and hands the built scheme to a submit child fragment over the
 * shared event bus. Typed text feeds multipleSubject, and each change recomputes costSubject
 * through calculateCost(). The self-buy and share-buy buttons call submitBetting, which posts a
 * SubmitEvent; a one-time handler adds the child tagged SUBMIT_TAG and posts that event again once
 * the child reports resume. A later BettingPageEvent triggers the cleanup, closes the page and
 * opens a records page, while subclasses supply the lottery, cost, scheme and reset logic.
 */
package com.bratavik.lottery.betting.views;

import com.jakewharton.rxbinding.view.RxView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.contract.BettingCallback;
import com.bratavik.lottery.betting.cells.AmountParser;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.BuyType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.views.ResumeEventFragment;
import com.bratavik.lottery.core.widgets.ResizeLayout;


import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 投注确认页面
 */
public abstract class BettingConfirmFragment extends BaseFragment implements BettingCallback {

    private static final String TAG_PREFIX = "BettingConfirmFragment.";

    /**
     * Tag of the submit child; both the duplicate check and the resume filter in onViewCreated
     * look the child up by this value.
     */
    public static final String SUBMIT_TAG = TAG_PREFIX + "SUBMIT";

    protected static final int DEFAULT_MULTIPLE = 1;

    protected BasicData.BettingConfig bettingConfig;
    protected BasicData.ShareBettingConfig shareConfig;

    protected ValueHolder<Integer> betCountSubject = ValueHolder.create(0);

    /**
     * Current multiple, starting at DEFAULT_MULTIPLE; it is set from the text field, and each
     * change recomputes costSubject.
     */
    protected ValueHolder<Integer> multipleSubject = ValueHolder.create(DEFAULT_MULTIPLE);

    /**
     * Cost of the current bet as last returned by calculateCost(); submitBetting rejects 0 and
     * compares it against the share minimum.
     */
    protected ValueHolder<Integer> costSubject = ValueHolder.create(0);

    /**
     * Holds the composite made in onViewCreated so onDestroyView can drop every listener of that
     * view at once; it starts empty, so an unsubscribe before any view exists does nothing.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Missing basic data, a missing sales list, or no entry whose lottery type equals
     * getLotteryType2().getId() all count as on sale. The check blocks only when a matching entry
     * is found and marked disabled.
     */
    protected boolean isSalesSuspended() {
        if (BaseDataManager.getInstance().getBasicData() == null) {
            return false;
        }

        ItemList<BasicData.LotterySalesInfo> lotterySalesInfos = BaseDataManager.getInstance().getBasicData().getLotterySalesInfos();

        if (lotterySalesInfos == null) {
            return false;
        }

        BasicData.LotterySalesInfo salesInfo = lotterySalesInfos.find(new Func1<BasicData.LotterySalesInfo, Boolean>() {
            @Override
            public Boolean call(BasicData.LotterySalesInfo lotterySalesInfo) {
                return lotterySalesInfo.getLotteryType() == getLotteryType2().getId();
            }
        });

        return salesInfo != null && salesInfo.isDisable();
    }

    protected abstract LotteryType getLotteryType2();

    /**
     * The callers of the confirm pages read the lottery under this name too.
     */
    protected LotteryType getLotteryType() {
        return getLotteryType2();
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure: sales suspended, zero cost,
     * then the subclass hook isValid(). Only after these pass is buildSchemeContent() called, so a
     * rejected bet never builds a scheme.
     */
    protected void submitBetting(final BuyType buyType) {
        if (isSalesSuspended()) {
            showMessage(R.string.betting_suspended_sales_tips);
            return;
        }
        // 判断是否有购买投注
        if (costSubject.get() == 0) {
            showMessage(R.string.betting_err_cost_0);
            return;
        }

        // 子类可追加校验
        if (!isValid()) {
            return;
        }

        final SchemeCreateRequest.BaseSchemeContent scheme = buildSchemeContent();
        switch (buyType) {
            case Self:
                // Posts the scheme's own cost rather than costSubject; the SubmitEvent handler
                // registered in onViewCreated picks the event up.
                getEventBus().onNext(SubmitFragment.SubmitEvent.createSelfEvent(scheme.getCost(), scheme, false));
                break;
            case Share:
                // Share buying also needs the cost to reach the configured minimum. With a minimum
                // of 10 and a cost of 8, the message shows 10 and no event is posted; the scheme
                // already built is dropped.
                if (costSubject.get() < shareConfig.getSchemeCostMin()) {
                    showMessage(String.format(getString(R.string.betting_err_share_buy_cost_not_enough), shareConfig.getSchemeCostMin()));
                    return;
                }
                getEventBus().onNext(SubmitFragment.SubmitEvent.createShareEvent(scheme.getCost(), scheme, false));
                break;
        }
    }

    /**
     * Runs after the built-in checks. submitBetting returns without a message when this is false,
     * so any message has to come from the subclass.
     */
    protected boolean isValid() {
        return true;
    }

    protected abstract SchemeCreateRequest.BaseSchemeContent buildSchemeContent();

    protected abstract int calculateCost();

    // 倍数输入框允许的最大字符数
    protected abstract int getMaxMultiple();

    protected abstract void clearBetting();

    protected abstract void onBettingCompleted();

    /**
     * Reached through BettingCallback; it reports the bet as completed and closes the page without
     * calling clearBetting(), unlike navigateAfterSubmit.
     */
    @Override
    public void onRefresh() {
        onBettingCompleted();
        finish();
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Both configs are required. Without basic data or its betting config, the page shows an error
     * and closes, leaving bettingConfig and shareConfig null; a config with no share settings
     * closes the page the same way.
     */
    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        if (BaseDataManager.getInstance().getBasicData() == null || BaseDataManager.getInstance().getBasicData().getBettingConfig() == null) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        this.bettingConfig = BaseDataManager.getInstance().getBasicData().getBettingConfig();
        this.shareConfig = this.bettingConfig.getShare();

        if (this.shareConfig == null) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject eventBus = getEventBus();

        final EditText multipleEdit = (EditText) view.findViewById(R.id.betting_edit_text_multiple);
        final View selfBuyView = view.findViewById(R.id.betting_self_buy);
        final View belnoLiaView = view.findViewById(R.id.betting_share_buy);

        final CompositeSubscription subscriptions = new CompositeSubscription();

        subscription = subscriptions;

        // The field's focus handling and parsing are wired only when the layout has the field;
        // without it, multipleSubject keeps DEFAULT_MULTIPLE.
        if (multipleEdit != null) {
            ResizeLayout resizeLayout = (ResizeLayout) view.findViewById(R.id.betting_confirm_root);
            if (resizeLayout != null) {
                // Selecting all the text when the keyboard appears lets a newly typed multiple
                // replace the old one; hiding the keyboard takes focus off the field.
                resizeLayout.setOnSoftInputStateChangedListener(new ResizeLayout.OnSoftInputStateChangedListener() {
                    @Override
                    public void onSoftInputStateChanged(boolean shown) {
                        // 选中投注编辑框
                        if (shown) {
                            multipleEdit.selectAll();
                        } else {
                            multipleEdit.clearFocus();
                        }
                    }
                });
                // Requests focus for the root layout, so the multiple field is not the focused
                // view when the page opens.
                resizeLayout.requestFocusFromTouch();
            }

            // Limits the number of characters, not the value: with getMaxMultiple() of 3, the
            // largest all-digit multiple is 999.
            multipleEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(getMaxMultiple()),
            });
            // 投注次数更改
            multipleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // A parsed value of 0 resets the field to "1" instead of storing 0. setText
                    // runs this watcher again, so the new text is parsed and stored on that second
                    // pass.
                    int value = AmountParser.parse(text);
                    if (value == 0) {
                        multipleEdit.setText("1");
                        multipleEdit.selectAll();
                    } else {
                        multipleSubject.set(value);
                    }
                }
            });
        }

        if (selfBuyView != null) {
            // 普通的方式进行购买
            subscriptions.add(RxView.clicks(selfBuyView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    submitBetting(BuyType.Self);
                }
            }));

            // Partner builds hide the self-buy button, but its click subscription is still
            // registered.
            if (AppRuntime.isPartnerApp()) {
                selfBuyView.setVisibility(View.GONE);
            }
        }

        if (belnoLiaView != null) {
            // 发起合买
            subscriptions.add(RxView.clicks(belnoLiaView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    submitBetting(BuyType.Share);
                }
            }));
        }

        // 投注次数变更后的结果
        subscriptions.add(multipleSubject.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer amount) {
                // calculateCost() takes no argument, so the new cost comes from the subclass's own
                // state, not from amount.
                costSubject.set(calculateCost());
            }
        }));

        // A BettingPageEvent arriving at any time while the view exists ends the flow through
        // navigateAfterSubmit, using the page the event names.
        subscriptions.add(eventBus.ofType(SubmitFragment.BettingPageEvent.class).
                subscribe(new Action1<SubmitFragment.BettingPageEvent>() {
                    @Override
                    public void call(SubmitFragment.BettingPageEvent event) {
                        navigateAfterSubmit(event.getPage());
                    }
                }));

        // Lets the SubmitEvent handler unsubscribe itself from inside its own callback.
        final SerialSubscription submitSubscription = new SerialSubscription();

        subscriptions.add(submitSubscription);


        // Handles only the first SubmitEvent of this view, since it unsubscribes on both paths. If
        // a SUBMIT_TAG child already exists it just stops. Otherwise it adds the child and stops,
        // so the event posted again on resume is not caught here a second time.
        submitSubscription.set(eventBus.ofType(SubmitFragment.SubmitEvent.class).subscribe(new Action1<SubmitFragment.SubmitEvent>() {
            @Override
            public void call(final SubmitFragment.SubmitEvent event) {
                if (getChildFragmentManager().findFragmentByTag(SUBMIT_TAG) != null) {
                    submitSubscription.unsubscribe();
                    return;
                }

                // Registered before the child is added, so the child's resume event cannot arrive
                // before a listener exists.
                SerialSubscription pendingSubscription = new SerialSubscription();

                subscriptions.add(pendingSubscription);

                // A PublishSubject delivers only to current subscribers. The same SubmitEvent is
                // therefore posted again once a fragment tagged SUBMIT_TAG reports resume, and the
                // listener then removes itself.
                pendingSubscription.set(eventBus.ofType(ResumeEventFragment.ResumeEvent.class).subscribe(new Action1<ResumeEventFragment.ResumeEvent>() {
                    @Override
                    public void call(ResumeEventFragment.ResumeEvent resumeEvent) {
                        if (!SUBMIT_TAG.equals(resumeEvent.getFragment().getTag())) {
                            return;
                        }

                        eventBus.onNext(event);

                        pendingSubscription.unsubscribe();

                    }
                }));

                // 跳转到下注提示界面
                getChildFragmentManager()
                        .beginTransaction()
                        .add(SubmitFragment.create(), SUBMIT_TAG)
                        .commitAllowingStateLoss();

                submitSubscription.unsubscribe();
            }
        }));
    }

    /**
     * clearBetting() and onBettingCompleted() run before finish(). After that, a records screen is
     * started for BettingRecords or ChaseRecords; any other page only closes this one.
     */
    protected void navigateAfterSubmit(SubmitFragment.BettingPage page) {
        // 提交成功后清理状态、关闭当前界面并跳转到对应记录页

        clearBetting();

        onBettingCompleted();

        finish();

        if (page.equals(SubmitFragment.BettingPage.BettingRecords)) {
            // 投注记录
            this.startActivity(ServiceLocator.get(IntentFactory.class).newMyOrdersIntent());
        } else if (page.equals(SubmitFragment.BettingPage.ChaseRecords)) {
            // 追号记录
            this.startActivity(ServiceLocator.get(IntentFactory.class).newMyChaseIntent());
        }
    }
}
