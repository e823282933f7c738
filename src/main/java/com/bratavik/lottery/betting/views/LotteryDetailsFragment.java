/*
 * Shows one lottery scheme's details as a pinned expandable list under a fixed header area, for
 * the scheme whose schemeId comes from the arguments or the saved state. createRequest supplies
 * the LotteryDetailsRequest for that id. onDataLoaded rebuilds the group list, and createChildView
 * builds each group's content view from scratch, choosing the builder by the group's key.
 * onViewCreated subscribes the header widgets to resultObserver values and keeps every
 * subscription in one CompositeSubscription, which onDestroyView releases. Joining goes through
 * the event bus to a child JoinBelnoLiaSubmitFragment. Cancelling a join goes through a
 * confirmation dialog that hands its join id back to handleDialogEvent, then runs
 * CancelBelnoLiaRequest behind a progress dialog and reloads.
 */
package com.bratavik.lottery.betting.views;

import app.core.events.Event;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.elapsed.ElapsedSubject;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.utils.DensityUtil;
import app.core.AppConfig;
import app.core.ServiceLocator;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.cells.AmountParser;
import com.bratavik.lottery.betting.cells.BallRowHelper;
import com.bratavik.lottery.betting.cells.LabelViews;
import com.bratavik.lottery.betting.cells.SchemeCellViews;
import com.bratavik.lottery.betting.defines.LotteryDetailsItemType;
import com.bratavik.lottery.betting.defines.SchemeType;
import com.bratavik.lottery.betting.models.LotteryDetails;
import com.bratavik.lottery.betting.models.LotteryDetailsMyJoin;
import com.bratavik.lottery.betting.models.LotteryDetailsSchemeContent;
import com.bratavik.lottery.betting.models.LotteryDetailsSchemeInfo;
import com.bratavik.lottery.betting.models.LotteryDetailsBelnoLia;
import com.bratavik.lottery.betting.models.LotteryDetailsWonInfo;
import com.bratavik.lottery.betting.models.SchemeContentDigit;
import com.bratavik.lottery.betting.models.SchemeContentDigitContent;
import com.bratavik.lottery.betting.models.SchemeContentJcRank;
import com.bratavik.lottery.betting.models.SchemeContentJj;
import com.bratavik.lottery.betting.models.SchemeContentJjChoiceContents;
import com.bratavik.lottery.betting.models.SchemeContentJjChoiceContentsItem;
import com.bratavik.lottery.betting.models.SchemeContentJjContents;
import com.bratavik.lottery.betting.models.SchemeContentTraditionSports;
import com.bratavik.lottery.betting.models.SchemeContentTraditionSportsContents;
import com.bratavik.lottery.betting.requests.CancelBelnoLiaRequest;
import com.bratavik.lottery.betting.requests.JoinBelnoLiaRequest;
import com.bratavik.lottery.betting.requests.LotteryDetailsRequest;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.config.bd.BjdcPlayTypeConfig;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.models.GroupWithKey;
import com.bratavik.lottery.core.navigation.CategoryTabs;
import com.bratavik.lottery.core.navigation.JsonHelper;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.PinnedExpandableFragment;
import com.bratavik.lottery.core.views.ResumeEventFragment;
import com.bratavik.lottery.core.widgets.edittexts.InListEditText;
import com.bratavik.lottery.core.widgets.paging.TextViewHolder;
import com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar;
import com.bratavik.lottery.results.helpers.DigitBallsViews;
import com.jakewharton.rxbinding.view.RxView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 方案详情
 */
public class LotteryDetailsFragment extends
        PinnedExpandableFragment<LotteryDetailsFragment.GroupViewHolder, GroupWithKey<LotteryDetailsItemType>, LotteryDetails> {

    /**
     * Pairs a group row's root view with its title TextView. createGroupHolder inflates the group
     * layout and creates the holder, and bindGroup later writes the title and the expand arrow
     * into that TextView.
     */
    public static class GroupViewHolder extends TextViewHolder<View> {

        public GroupViewHolder(View view, TextView textView) {
            super(view, textView);
        }

        /**
         * Static factory that only forwards to the constructor; createGroupHolder uses it after
         * finding the title view inside the inflated row.
         */
        public static GroupViewHolder create(View convertView, TextView textView) {
            return new GroupViewHolder(convertView, textView);
        }
    }

    /**
     * Full-width space placed between choices inside one table cell. createJjChoiceRow also
     * appends it to its measuring buffer, so the line-wrap check counts the same separator width
     * that is drawn.
     */
    private static final String SEPARATOR_IDEOGRAPHIC_SPACE = "　";
    // 合买方案
    private static final String UPLOAD_NOTICE =
            "方案注数在%1$d注至%2$d注之间，以发单者最终上传为准。\n如上传注数小于已认购份额，按照用户参与合买的后买先退顺序予以退款。\n最迟上传时间：%3$s";

    // 自定义标签前缀
    private static final String TAG_PREFIX = LotteryDetailsFragment.class.getSimpleName() + ".";

    /**
     * One key serves three places: the arguments built by newInstance, the saved instance state,
     * and the arguments passed to the detail fragment opened by openDetailFragment.
     */
    private static final String SCHEME_ID_KEY = "SCHEME_ID";

    // 方案提交
    public static final String SUBMIT_TAG = TAG_PREFIX + "SUBMIT";

    // 取消合买
    private static final String CANCEL_SHARE_BUY_TAG = "CANCEL_SHARE_BUY";

    /**
     * Scheme shown by this fragment. onParseArguments restores it, and it is then used in the
     * details, cancel and join requests, the screen title, the detail-fragment title and the
     * scheme-score intent.
     */
    private int schemeId;

    /**
     * Carries the join id from the cancel button in createMyJoinView, through the confirmation
     * dialog's arguments, to handleDialogEvent, which reads it back with getInt.
     */
    public static final String JOIN_ID_KEY = "JOIN_ID";

    /**
     * Progress dialog shown while a cancel request runs. cancelBelnoLia sets it, and its dismiss
     * action clears it to null when the request terminates.
     */
    private Dialog cancelDialog;

    /**
     * Holds at most one cancel request. Setting a new subscription unsubscribes the previous one,
     * so a second cancel replaces the first, and onDestroyView sets an empty one to drop any
     * request still running.
     */
    private final SerialSubscription cancelSubscription = new SerialSubscription();

    /**
     * Only the dialog tagged CANCEL_SHARE_BUY_TAG is handled here; every other dialog goes to
     * super. Only a ButtonEvent whose button id equals Integer.MAX_VALUE starts a cancel. Any
     * other button or event type on that dialog is ignored and leaves the dialog to its own
     * handling.
     */
    @Override
    public void handleDialogEvent(final DialogFragment dialog, final BaseDialogFragment.DialogEvent event) {
        if (CANCEL_SHARE_BUY_TAG.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                if (Integer.MAX_VALUE == BaseDialogFragment.ButtonEvent.class.cast(event).getButtonId()) {
                    // Dismissed before the request starts, so the progress dialog shown by
                    // cancelBelnoLia is not stacked on top of the question.
                    dialog.dismiss();
                    // The dialog has already been dismissed at this point. If it carries no
                    // arguments, no request is sent and nothing else happens.
                    final Bundle args = dialog.getArguments();
                    if (args == null) {
                        return;
                    }
                    // Bundle.getInt returns 0 when the key is missing, so a dialog built without
                    // JOIN_ID_KEY would request a cancel for join id 0.
                    final int joinId = args.getInt(JOIN_ID_KEY);
                    cancelBelnoLia(joinId);
                }
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    /**
     * Pinned header shown above the list, inflated from the pinner-group layout. It is inflated
     * without a parent, so it gets no layout params of its own; AbsListView.LayoutParams are set
     * explicitly so a list can host it. onHeaderUpdated later fills its title.
     */
    @Override
    public View getHeaderView() {
        final View headerView =
                LayoutInflater.from(getActivity()).inflate(R.layout.betting_lottery_details_expandable_list_pinner_group, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    /**
     * Password input shown in the scheme-info group. It exists only after createSchemeInfoView
     * built it for a joinable, password-protected scheme. The join click reads it, and refresh
     * sets it back to null.
     */
    private InListEditText joinPwdEdit;

    /**
     * Inflates the fixed layout that holds the header info area, the buy and join controls, and
     * the list; every view looked up in onViewCreated comes from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_lottery_details, container, false);
    }

    /**
     * Header info block. The results handler hides it when the loaded result is null and shows it
     * otherwise; reload hides it again while new data loads.
     */
    private View infoContainer;

    /**
     * Wraps the "buy this lottery" button. It is shown only for a non-joinable scheme whose
     * lottery has a visible, enabled sales entry.
     */
    private View buyLotteryContainer;

    /**
     * Wraps the amount field and the join button. It is visible only in the joinable branch of the
     * results handler.
     */
    private View joinBelnoLiaContainer;

    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even if onViewCreated never
     * ran. onViewCreated replaces it with the CompositeSubscription that collects every binding
     * made there.
     */
    private Subscription subscriptions = Subscriptions.empty();

    /**
     * Drops any pending cancel request and all view-bound subscriptions before the base tears down
     * the view. The subscriptions reference views that are about to go away, so they are released
     * first.
     */
    @Override
    public void onDestroyView() {
        cancelSubscription.set(Subscriptions.empty());
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Saved state takes priority over the arguments, so a restored fragment keeps the schemeId it
     * saved. If neither bundle holds the key, schemeId becomes 0.
     */
    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        schemeId = ((savedInstanceState != null) ? savedInstanceState : arguments).getInt(SCHEME_ID_KEY);
    }

    /**
     * Saves schemeId under the same key onParseArguments reads, so recreation restores it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SCHEME_ID_KEY, schemeId);
    }

    /**
     * Returns four view types, one for each group kind that createChildView can build: won info,
     * scheme content, scheme info and my joins.
     */
    @Override
    public Integer getChildTypeCount() {
        return 2 + 2;
    }

    /**
     * Wires the header area and the event-bus flows for this view's lifetime. Every subscription
     * created here goes into one CompositeSubscription, stored in the subscriptions field, so
     * onDestroyView can release them together.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shared event bus. Join requests, submit success, child-fragment resume events and the
        // activity's refresh requests all travel on it.
        final PublishSubject<Event> events = getEventBus();

        infoContainer = view.findViewById(R.id.betting_lottery_details_info_container);

        final RoundProgressBar belnoLiaProgress =
                (RoundProgressBar) view.findViewById(R.id.betting_lottery_details_share_buy_progress);
        final ImageView lotteryLogo = (ImageView) view.findViewById(R.id.betting_lottery_details_lottery_logo);
        final TextView lotteryNameView = (TextView) view.findViewById(R.id.betting_lottery_details_lottery_name);
        final TextView shareEndSaleTimeView =
                (TextView) view.findViewById(R.id.betting_lottery_details_share_end_sale_time);
        final TextView costView = (TextView) view.findViewById(R.id.betting_lottery_details_cost);
        final TextView info1View = (TextView) view.findViewById(R.id.betting_lottery_details_info_1);
        final TextView info2View = (TextView) view.findViewById(R.id.betting_lottery_details_info_2);
        buyLotteryContainer = view.findViewById(R.id.betting_lottery_details_buy_lottery_container);
        final Button buyLotteryButton = (Button) view.findViewById(R.id.betting_lottery_details_buy_lottery);
        joinBelnoLiaContainer = view.findViewById(R.id.betting_lottery_details_join_share_buy_container);
        final EditText joinCost = (EditText) view.findViewById(R.id.betting_lottery_details_join_share_buy_cost);
        final TextView joinBelnoLia = (TextView) view.findViewById(R.id.betting_join_share_buy);

        // The countdown reads its clock from AppRuntime.getServerTime, so the remaining time
        // follows the server's time rather than the device clock.
        final ElapsedSubject elapsedSubject = ElapsedSubject.createWithClock(new Func0<Date>() {

            @Override
            public Date call() {
                return AppRuntime.getServerTime();
            }
        });

        // The field is assigned right away so onDestroyView unsubscribes the same composite that
        // the subscriptions below are added to.
        final CompositeSubscription subscription = new CompositeSubscription();
        subscriptions = subscription;

        // Each loaded result becomes the sale end time of its BelnoLia part, or null when the
        // result or that part is missing, and the value is fed into elapsedSubject to drive the
        // countdown.
        subscription.add(resultObserver.values().map(new Func1<LotteryDetails, Date>() {
            @Override
            public Date call(LotteryDetails lotteryDetails) {
                return (lotteryDetails != null) && (lotteryDetails.getBelnoLia() != null) ? lotteryDetails.getBelnoLia()
                        .getEndSaleTime() : null;
            }
        }).subscribe(elapsedSubject));

        // Binds the countdown text to each elapsed value: the prefix "剩余：" followed by
        // AmountParser's formatting of the elapsed value.
        subscription.add(ViewBindings.bindTextView(shareEndSaleTimeView).text
                .bind(elapsedSubject.map(new Func1<Long, CharSequence>() {
                    @Override
                    public CharSequence call(Long elapsed) {
                        return "剩余：" + AmountParser.formatRemaining(getActivity(), elapsed);
                    }
                })));

        // Opens the betting screen for the lottery stored in the button's tag. The results handler
        // sets that tag only when it shows the buy container, so the button is never visible
        // without one.
        subscription.add(RxView.clicks(buyLotteryButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Integer lotteryType = (Integer) buyLotteryButton.getTag();
                startActivity(ServiceLocator.get(IntentFactory.class).newBettingIntent(
                        lotteryType.intValue(), null, null));
            }
        }));

        // Checks the typed amount and, when the scheme needs one, the password, before publishing
        // a SubmitEvent. Any failed check shows a message and publishes nothing.
        subscription.add(RxView.clicks(joinBelnoLia).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                final String join = joinCost.getText().toString();
                // An empty field stops here with the "amount cannot be empty" message before any
                // number parsing.
                if ("".equals(join)) {
                    showMessage("认购金额不能为空");
                    return;
                }

                // Amounts below 1 are rejected. For example, "0" parses to 0 and shows the
                // minimum-amount message, while "5" passes on with runningMoney 5.
                final int runningMoney = Integer.parseInt(join);
                if (runningMoney < 1) {
                    showMessage("认购金额不能低于1元");
                    return;
                }

                final String joinPwd;
                // The button's tag is the scheme's isHasJoinPwd value, set by the results handler
                // in the joinable branch. When it is true, the password typed into the scheme-info
                // group is required.
                if (Boolean.class.cast(joinBelnoLia.getTag())) {
                    // Reads joinPwdEdit, which createSchemeInfoView builds only when canJoin is
                    // true and the scheme has a join password; the same condition sets this tag to
                    // true.
                    joinPwd = joinPwdEdit.getText().toString();
                    if (TextUtils.isEmpty(joinPwd)) {
                        showMessage("请在方案信息中输入认购密码");
                        return;
                    }
                } else {
                    joinPwd = null;
                }

                // The click only publishes the event. The submitSubscription below attaches the
                // child submit fragment and replays the event to it, so the request itself runs
                // outside this fragment.
                events.onNext(JoinBelnoLiaSubmitFragment.SubmitEvent.of(new JoinBelnoLiaRequest.Params(schemeId,
                        runningMoney, joinPwd, null)));
            }
        }));

        // After a successful join, the amount field is cleared and the details reload through
        // refresh, which also drops the old password field.
        subscription.add(events.ofType(JoinBelnoLiaSubmitFragment.SubmitSuccessEvent.class).subscribe(new Action1<JoinBelnoLiaSubmitFragment.SubmitSuccessEvent>() {
            @Override
            public void call(JoinBelnoLiaSubmitFragment.SubmitSuccessEvent event) {
                joinCost.setText(null);
                refresh();
            }
        }));

        // Fills the header area for each loaded result. It picks between the joinable layout
        // (progress ring, countdown, join controls) and the plain layout (logo, optional buy
        // button, state and won text), then sets the screen title.
        subscription.add(resultObserver.values().subscribe(new Action1<LotteryDetails>() {
            @Override
            public void call(LotteryDetails lotteryDetails) {
                // The keyboard is set to stay hidden on every result. The joinable password case
                // below widens this mode.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                // A null result only hides the info block; the widgets keep their earlier texts
                // and visibility.
                if (lotteryDetails == null) {
                    infoContainer.setVisibility(View.GONE);
                    return;
                }

                lotteryNameView.setText(lotteryDetails.getLotteryName());

                String cost = lotteryDetails.getCost() + "元";
                costView.setText(formatLabelValue("总金额", cost, false));

                final LotteryType lotteryType = LotteryType.getLotteryType(lotteryDetails.getLotteryType());
                // The joinable layout needs canJoin to be true and a BelnoLia part to be present.
                // A null canJoin counts as false, so that case falls through to the plain layout.
                if ((lotteryDetails.getCanJoin() != null) && lotteryDetails.getCanJoin() && lotteryDetails.getBelnoLia() != null) {
                    lotteryLogo.setVisibility(View.GONE);
                    buyLotteryContainer.setVisibility(View.GONE);
                    belnoLiaProgress.setVisibility(View.VISIBLE);
                    shareEndSaleTimeView.setVisibility(View.VISIBLE);
                    joinBelnoLiaContainer.setVisibility(View.VISIBLE);
                    joinBelnoLia.setTag(lotteryDetails.getBelnoLia().isHasJoinPwd());
                    // Sold share as a whole percentage, rounded down. For example, cost 200 with
                    // surplus 50 gives floor(100 × 150 / 200) = 75.
                    int progress = (int) Math.floor(100F
                            * (((float) (lotteryDetails.getCost() - lotteryDetails.getBelnoLia().getSurplus())) / lotteryDetails.getCost()));
                    // Sets the ring's background, progress and text colours from resources, plus
                    // its text size, converted from the extra-extra-large text dimension in pixels
                    // to dip. This happens before setProgress so the ring is configured first.
                    belnoLiaProgress
                            .setup(getActivity().getResources().getColor(R.color.betting_lottery_details_share_buy_progress_bg), getActivity()
                                    .getResources().getColor(R.color.betting_lottery_details_share_buy_progress), getActivity().getResources()
                                    .getColor(R.color.betting_lottery_details_share_buy_progress_text), DensityUtil.px2dip(getActivity(),
                                    getResources().getDimensionPixelSize(R.dimen.core_text_extra_extra_large)), 6, 100, true, 0);
                    belnoLiaProgress.setProgress(progress);

                    // Two info cells: the guarantee text, then the surplus amount in yuan. The
                    // surplus is passed with isDanger true, so formatLabelValue draws it in the
                    // remarkable colour.
                    info1View.setText(formatLabelValue("保底", lotteryDetails.getBelnoLia().getGuaranteeText(), false));
                    info2View
                            .setText(formatLabelValue("剩余", lotteryDetails.getBelnoLia().getSurplus() + "元", true));

                    // A password-protected scheme adds ADJUST_PAN, so the window pans to keep the
                    // focused password field in the scheme-info group visible when the keyboard
                    // opens.
                    if (lotteryDetails.getBelnoLia().isHasJoinPwd()) {
                        getActivity().getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    }
                } else {
                    lotteryLogo.setVisibility(View.VISIBLE);
                    // The buy container starts hidden in this branch and is shown only when the
                    // sales-info lookup below finds a matching, enabled entry.
                    buyLotteryContainer.setVisibility(View.GONE);
                    belnoLiaProgress.setVisibility(View.GONE);
                    shareEndSaleTimeView.setVisibility(View.GONE);
                    joinBelnoLiaContainer.setVisibility(View.GONE);
                    lotteryLogo.setImageDrawable(LotteryType.getLotteryLogo(lotteryDetails.getLotteryType()));
                    // The lookup runs only when the lottery type is known and the basic data holds
                    // a non-empty sales-info list; otherwise the buy button stays hidden.
                    if ((lotteryType != null) && (BaseDataManager.getInstance().getBasicData() != null)
                            && !ItemList.isNullOrEmpty(BaseDataManager.getInstance().getBasicData().getLotterySalesInfos())) {
                        BasicData.LotterySalesInfo salesInfo = BaseDataManager.getInstance().getBasicData().getLotterySalesInfos()
                                .find(new Func1<BasicData.LotterySalesInfo, Boolean>() {
                                    @Override
                                    public Boolean call(BasicData.LotterySalesInfo info) {
                                        // Tradition-sports lotteries are matched against sales
                                        // info under the single id 1003; all other lotteries are
                                        // matched by their own lottery type.
                                        return info.getLotteryType() ==
                                                (lotteryType.isTraditionSports() ? 1003
                                                        : lotteryDetails.getLotteryType());
                                    }
                                });
                        // The entry must be neither hidden nor disabled. The button's tag gets the
                        // scheme's own lottery type, which the click handler passes to
                        // newBettingIntent.
                        if ((salesInfo != null) && (!salesInfo.isHide() && !salesInfo.isDisable())) {
                            buyLotteryContainer.setVisibility(View.VISIBLE);
                            buyLotteryButton.setText("购买" + lotteryType.getName());
                            buyLotteryButton.setTag(lotteryDetails.getLotteryType());
                        }
                    }
                    info1View.setText(formatLabelValue("状态", lotteryDetails.getStateText(), false));
                    // An empty won text clears the second cell. Otherwise its label is "奖金" when
                    // getWon is true and "中奖" when it is false or null, and the value uses the
                    // remarkable colour only when getWon is true.
                    if (TextUtils.isEmpty(lotteryDetails.getWonText())) {
                        info2View.setText(null);
                    } else {
                        String title =
                                (lotteryDetails.getWon() != null) && lotteryDetails.getWon() ? "奖金" : "中奖";
                        info2View.setText(formatLabelValue(title, lotteryDetails.getWonText(),
                                lotteryDetails.getWon()));
                    }
                }
                infoContainer.setVisibility(View.VISIBLE);

                // Title is the scheme id followed by the buy kind. For example, scheme 8123 bought
                // by the user alone gives "8123代购方案", and any other scheme gives "8123合买方案".
                String title = lotteryDetails.isSelfBuy() ? "代购" : "合买";
                setTitle(schemeId + title + "方案");
            }
        }));

        final SerialSubscription submitSubscription = new SerialSubscription();
        subscription.add(submitSubscription);
        // Handles only the first SubmitEvent seen while this view lives. If a fragment tagged
        // SUBMIT_TAG is already attached, it just stops listening. Otherwise it attaches a new
        // JoinBelnoLiaSubmitFragment and replays this same event once that fragment reports it has
        // resumed. Replaying it earlier would send it out before the new fragment is running.
        submitSubscription.set(events.ofType(JoinBelnoLiaSubmitFragment.SubmitEvent.class).subscribe(
                new Action1<JoinBelnoLiaSubmitFragment.SubmitEvent>() {
                    @Override
                    public void call(final JoinBelnoLiaSubmitFragment.SubmitEvent submitEvent) {
                        // The submit fragment is a child of this fragment, so the lookup by
                        // SUBMIT_TAG and the add below both use the child fragment manager.
                        final FragmentManager fm = getChildFragmentManager();
                        if (fm.findFragmentByTag(SUBMIT_TAG) != null) {
                            submitSubscription.unsubscribe();
                            return;
                        }

                        // The resume listener goes into the same composite, so if the view is
                        // destroyed before the child fragment resumes, the pending replay is
                        // dropped with everything else.
                        final SerialSubscription resumeSubscription = new SerialSubscription();
                        subscription.add(resumeSubscription);
                        resumeSubscription.set(events.ofType(ResumeEventFragment.ResumeEvent.class).subscribe
                                (new Action1<ResumeEventFragment.ResumeEvent>() {

                                    @Override
                                    public void call(final ResumeEventFragment.ResumeEvent event) {
                                        // Resume events from other fragments share the bus; only
                                        // the fragment tagged SUBMIT_TAG triggers the replay.
                                        if (!SUBMIT_TAG.equals(event.getFragment().getTag())) {
                                            return;
                                        }

                                        // NOTE: 真正的事件
                                        events.onNext(submitEvent);
                                        // NOTE: 不再监听resume事件
                                        resumeSubscription.unsubscribe();
                                    }
                                }));

                        // 提交方案
                        fm.beginTransaction().add(JoinBelnoLiaSubmitFragment.create(), SUBMIT_TAG)
                                .commitAllowingStateLoss();

                        // 不再监听submit事件
                        submitSubscription.unsubscribe();
                    }
                }));

        // A refresh requested from the hosting activity reloads the details the same way a
        // successful join or cancel does.
        subscription.add(events.ofType(LotteryDetailsActivity.RefreshEvent.class).subscribe(
                new Action1<LotteryDetailsActivity.RefreshEvent>() {
                    @Override
                    public void call(final LotteryDetailsActivity.RefreshEvent event) {
                        refresh();
                    }
                }));
    }

    /**
     * Drops the reference to the old password field before reloading. After the reload,
     * createSchemeInfoView builds a new one only if the new data still calls for it, so the join
     * click never reads a field from an older result.
     */
    private void refresh() {
        joinPwdEdit = null;
        reload();
    }

    /**
     * Group list returned by getGroups. onDataLoaded clears and refills it, and createChildView
     * maps a group position to its LotteryDetailsItemType through it.
     */
    private List<GroupWithKey<LotteryDetailsItemType>> groups = new ArrayList<>();

    @Override
    public List<GroupWithKey<LotteryDetailsItemType>> getGroups() {
        return groups;
    }

    /**
     * Hides the header blocks while new data loads, so stale name, cost and join controls are not
     * shown; the results handler shows them again. The null check covers a reload that happens
     * before onViewCreated has found the views.
     */
    @Override
    protected void reload() {
        if ((infoContainer != null) && (buyLotteryContainer != null) && (joinBelnoLiaContainer != null)) {
            infoContainer.setVisibility(View.GONE);
            buyLotteryContainer.setVisibility(View.GONE);
            joinBelnoLiaContainer.setVisibility(View.GONE);
        }
        super.reload();
    }

    /**
     * Builds the details request for the current schemeId.
     */
    @Override
    protected LotteryRequest<LotteryDetails> createRequest() {
        return LotteryDetailsRequest.create().setSchemeId(schemeId);
    }

    /**
     * Preferred way to create the fragment. The schemeId put in the arguments here is what
     * onParseArguments reads on first creation.
     */
    public static LotteryDetailsFragment newInstance(int schemeId) {
        LotteryDetailsFragment fragment = new LotteryDetailsFragment();
        final Bundle args = new Bundle();
        args.putInt(SCHEME_ID_KEY, schemeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every table cell in this file comes from SchemeCellViews.createCellView, so cells share one
     * look; callers then adjust colour, gravity or padding.
     */
    private TextView createCellText(CharSequence text) {
        return SchemeCellViews.createCellView(getActivity(), text);
    }

    /**
     * Shows a progress dialog, sends CancelBelnoLiaRequest for this scheme and join, and on a
     * response shows its message and reloads. The dialog is dismissed whether the request succeeds
     * or fails.
     */
    private void cancelBelnoLia(final int joinId) {
        // Dismisses the progress dialog only if it is still showing, ignores any exception thrown
        // by dismiss, and always clears the field so a later cancel starts with a fresh dialog.
        final Action0 dismissAction = new Action0() {

            @Override
            public void call() {
                if ((cancelDialog != null) && cancelDialog.isShowing()) {
                    try {
                        cancelDialog.dismiss();
                    } catch (Exception e) {
                        // IGNORE
                    }
                }
                cancelDialog = null;
            }
        };

        // The dialog cannot be cancelled by the user, so it stays up until the request terminates
        // and dismissAction closes it.
        cancelDialog = ProgressDialogs.showProgressDialog(getActivity(), "正在取消认购...");
        cancelDialog.setCancelable(false);

        // doOnTerminate runs on both completion and error, so the dialog closes either way.
        // Responses go to the success action, errors go to ErrorHandler's load-failure handler,
        // and the SerialSubscription replaces any earlier cancel request.
        cancelSubscription.set(CancelBelnoLiaRequest.create().setSchemeId(schemeId).setJoinId(joinId)
                .asSimpleObservable().doOnTerminate(new Action0() {

                    @Override
                    public void call() {
                        dismissAction.call();
                    }
                }).subscribe(new Action1<LotteryResponse<Void>>() {

                    @Override
                    public void call(LotteryResponse<Void> response) {
                        showMessage(response.getMessage());
                        refresh();
                    }
                }, ErrorHandler.createLoadFailure(getActivity())));
    }

    /**
     * Adds the bet-content table for one lottery family to parent and reports whether it did. It
     * returns false for a null type, empty content, an unknown family or content that fails to
     * parse; createSchemeContentView then shows the unknown-lottery text.
     */
    private boolean addSchemeContent(LinearLayout parent, LotteryType lotteryType, Integer playType,
                                     LotteryDetailsSchemeContent schemeContent) {

        if ((lotteryType == null) || TextUtils.isEmpty(schemeContent.getContent())) {
            return false;
        }

        // The checks run in order: isJj first, then an exact JcRank match, then tradition sports,
        // then digit lotteries. The first match decides which builder runs.
        if (lotteryType.isJj()) {
            return addJjContent(parent, lotteryType, playType, schemeContent);
        } else if (lotteryType.equals(LotteryType.JcRank)) {
            return addJcRankContent(parent, lotteryType, playType, schemeContent);
        } else if (lotteryType.isTraditionSports()) {
            return addTraditionSportsContent(parent, lotteryType, schemeContent);
        } else if (lotteryType.isDigit()) {
            return addDigitContent(parent, lotteryType, schemeContent);
        }

        return false;
    }

    /**
     * Builds a two-line label/value text. The label is extra small in the tertiary colour; after a
     * newline the value is small in the primary colour, or the remarkable colour when isDanger is
     * true. A null value leaves the second line empty.
     */
    private CharSequence formatLabelValue(final String label, final String value, final Boolean isDanger) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        ssb.append(label);
        int end = ssb.length();
        // Resource dimensions are in pixels. They are converted to dip and passed to
        // AbsoluteSizeSpan with dip set to true, so the span scales them back for the device.
        ssb.setSpan(
                new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(R.dimen.core_text_extra_small)), true),
                start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.core_text_tertiary)),
                start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append('\n');

        start = ssb.length();
        ssb.append(value == null ? "" : value);
        end = ssb.length();
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(R.dimen.core_text_small)), true), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(
                new ForegroundColorSpan(getActivity().getResources().getColor(
                        (isDanger != null) && isDanger.booleanValue() ?
                                R.color.core_text_remarkable : R.color.core_text_primary)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * Centred note in the small size and the tips colour; used for the scheme-type tip and the
     * single-upload notice above the content.
     */
    private View createTipView(CharSequence text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(
                R.dimen.core_text_small));
        view.setTextColor(getActivity().getResources().getColor(
                R.color.betting_lottery_details_scheme_content_tips));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Opens the detail list that SchemeContentDetailsFragment.fragmentFor picks for the lottery
     * type, passing the schemeId. When no fragment class exists for the type, the tap does
     * nothing.
     */
    private void openDetailFragment(final LotteryType lotteryType) {
        final Class fragmentClass =
                SchemeContentDetailsFragment.fragmentFor(lotteryType);
        if (fragmentClass != null) {
            final Bundle args = new Bundle();
            args.putInt(SCHEME_ID_KEY, schemeId);
            // Title is the scheme id plus "出票明细" for types where isJj is true, or "投注明细"
            // otherwise. For example, scheme 8123 of a Jj type gives "8123出票明细".
            startFragment(schemeId + ((lotteryType != null) && lotteryType.isJj() ? "出票" : "投注") + "明细", false,
                    true, false, fragmentClass, args);
        }
    }

    /**
     * Builds a child view from scratch for the group at groupPosition, choosing the builder by
     * that group's key. It returns null for a negative position, a null list, a position past the
     * end, or a key it has no case for.
     */
    @Override
    public View createChildView(LotteryDetails data, int groupPosition, int childPosition, boolean isLast) {
        if ((groupPosition < 0) || (groups == null) || (groups.size() < (groupPosition + 1))) {
            return null;
        }

        final LotteryDetailsItemType lotteryDetailsItemType = groups.get(groupPosition).getKey();
        switch (lotteryDetailsItemType) {
            case WonInfo:
                return createWonInfoView(data.getWonInfo());
            case SchemeContent:
                LotteryType lotteryType = LotteryType.getLotteryType(data.getLotteryType());
                return createSchemeContentView(lotteryType, data.getPlayType(), data
                        .getSchemeContent());
            case SchemeInfo:
                return createSchemeInfoView(data.getSchemeInfo(), data.getCanJoin(), data.getBelnoLia());
            case MyJoin:
                return createMyJoinView(data
                        .getMyJoin());
            default:
                break;
        }
        return null;
    }

    /**
     * Never reuses an earlier child view: this returns null, and child content is built only in
     * createChildView.
     */
    @Override
    public View bindChild(LotteryDetails data, int groupPosition, int childPosition, boolean isLast) {
        return null;
    }

    /**
     * Text shown when the details cannot be found.
     */
    @Override
    protected CharSequence getEmptyTips() {
        return "没有找到对应的方案";
    }

    /**
     * Parses the content JSON as SchemeContentJj and adds the optional scheme-type tip, the match
     * table and the action row. An unparsable result returns false so the caller shows the
     * unknown-lottery text.
     */
    private boolean addJjContent(LinearLayout parent, final LotteryType lotteryType,
                                 final Integer playType, LotteryDetailsSchemeContent schemeContent) {
        SchemeContentJj schemeContentJj = JsonHelper.fromJson(schemeContent.getContent(),
                SchemeContentJj.class);
        if (schemeContentJj == null) {
            return false;
        }

        addSchemeTypeTip(parent, schemeContentJj.getSchemeType());

        // 添加竞技彩表格
        View table = schemeContent.isSingle() ?
                createJjTableWithOdds(lotteryType, playType, schemeContentJj) :
                createJjTable(lotteryType, schemeContentJj);
        parent.addView(table, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        addActionRow(parent, lotteryType, schemeContentJj.getSchemeType(), schemeContentJj
                .isHasPrintDetails(), schemeContentJj.isHasSchemeScore(), schemeContent.isSingle());
        return true;
    }

    /**
     * Builds the scheme-content group. At most one body is chosen, in this order: hidden-content
     * notice, after-upload notice, single self-upload notice, then the parsed content table. Jczq,
     * Jclq and Bjdc get a footer note after the body.
     */
    private View createSchemeContentView(final LotteryType lotteryType, final Integer playType,
                                         LotteryDetailsSchemeContent schemeContent) {

        LinearLayout parent = new LinearLayout(getActivity());
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setBackgroundColor(Color.WHITE);
        // Types where isJj is true get 3 px less bottom padding than the other sides.
        parent.setPadding(CELL_PADDING, CELL_PADDING, //
                CELL_PADDING, (lotteryType != null) && lotteryType.isJj() ?
                        (CELL_PADDING - 3) : CELL_PADDING);

        // Hidden content wins over everything else: only the hidden description is shown, in a
        // bordered row of ROW_HEIGHT.
        if (!schemeContent.isShow()) {
            // 隐藏方案
            TextView hideText = createCenteredText(schemeContent.getHiddenDesc());
            hideText.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.core_border));
            parent.addView(hideText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ROW_HEIGHT));
        } else if (schemeContent.getAfterUpload() != null) {
            // After-upload schemes show the hidden description, then the upload notice filled with
            // the minimum and maximum bet counts and the upload deadline text, both inside one
            // bordered block.
            LinearLayout uploadRow = new LinearLayout(getActivity());
            uploadRow.setOrientation(LinearLayout.VERTICAL);
            uploadRow.setBackgroundDrawable(getActivity().getResources().getDrawable(
                    R.drawable.core_border));
            {
                TextView hideText = createCenteredText(schemeContent.getHiddenDesc());
                uploadRow.addView(hideText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ROW_HEIGHT));
            }
            {
                TextView desc = createCenteredText(schemeContent.getHiddenDesc());
                // The notice is filled with the bet range and the upload deadline.
                desc.setText(String.format(UPLOAD_NOTICE, schemeContent.getAfterUpload().getMinUnits(),
                        schemeContent.getAfterUpload().getMaxUnits(), schemeContent.getAfterUpload().getEndUploadTimeText()));
                desc.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        getActivity().getResources().getDimension(R.dimen.core_text_small));
                desc.setPadding(DensityUtil.dip2px(getActivity(), 5), 0, DensityUtil.dip2px(getActivity(), 5),
                        DensityUtil.dip2px(getActivity(), 3));
                desc.setLineSpacing(0, 1.1f);
                uploadRow.addView(desc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            parent.addView(uploadRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (schemeContent.isSingle() && schemeContent.isSelfUpload()) {
            // 单式上传投注
            View descText = createTipView("本方案为单式上传投注，请查看单式投注明细");
            // A single scheme uploaded by its creator shows a tip and a button instead of the
            // content table.
            LinearLayout.LayoutParams descTextParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descTextParams.setMargins(0, 0, 0, SPACING_VERTICAL);
            parent.addView(descText, descTextParams);
            View button = createButton("查看单式投注明细");
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showMessage("查看单式投注明细");
                }
            });
            parent.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (!TextUtils.isEmpty(schemeContent.getContent())) {
            // Reached only for non-empty content. Any failure in addSchemeContent shows the string
            // resource for an unknown lottery in a ROW_HEIGHT row.
            if (!addSchemeContent(parent, lotteryType, playType, schemeContent)) {
                // 未知彩种
                TextView unknownText =
                        createCenteredText(getString(R.string.betting_lottery_details_scheme_content_unknown_lottery));
                parent.addView(unknownText, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
            }
        }

        // The footer note is added even when the body was hidden or missing, as long as the type
        // is Jczq, Jclq or Bjdc.
        if ((lotteryType != null) && (lotteryType.equals(LotteryType.Jczq) ||
                lotteryType.equals(LotteryType.Jclq) || lotteryType.equals(LotteryType.Bjdc))) {
            View descText = createFooterNote(lotteryType);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DensityUtil.dip2px(getActivity(), 2), 0, 0);
            parent.addView(descText, params);
        }

        return parent;
    }

    /**
     * Builds the tradition-sports table. Its columns are match number, home team, state, guest
     * team, bet content, plus a half-score column only for Toto6 and a dan column only for Toto9.
     * Title and data rows must add the same optional columns in the same order so they line up.
     */
    private boolean addTraditionSportsContent(LinearLayout parent, final LotteryType lotteryType,
                                              LotteryDetailsSchemeContent schemeContent) {
        int widthSession = DensityUtil.dip2px(getActivity(), 32);
        int widthMatch = DensityUtil.dip2px(getActivity(), 38);
        int widthHalfScore = DensityUtil.dip2px(getActivity(), 34);
        // Bet-column width depends on the type: 86 dp for Toto14 and Toto9, 108 dp for Toto6 and
        // 120 dp for every other tradition-sports type.
        int widthContent = DensityUtil.dip2px(getActivity(),
                lotteryType == LotteryType.Toto14 || lotteryType == LotteryType.Toto9 ? 86 : lotteryType == LotteryType.Toto6 ? 108 : 120);
        int widthDan = DensityUtil.dip2px(getActivity(), 32);
        SchemeContentTraditionSports schemeContentTraditionSports = JsonHelper
                .fromJson(schemeContent.getContent(), SchemeContentTraditionSports.class);
        // Content that fails to parse returns false, and the caller then shows the unknown-lottery
        // text.
        if (schemeContentTraditionSports == null) {
            return false;
        }

        addSchemeTypeTip(parent, schemeContentTraditionSports.getSchemeType());

        LinearLayout contentParent = new LinearLayout(getActivity());
        contentParent.setOrientation(LinearLayout.VERTICAL);
        contentParent.setBackgroundDrawable(getActivity().getResources().getDrawable(
                R.drawable.core_border));
        contentParent.setPadding(SchemeCellViews.CELL_SPACE, SchemeCellViews.CELL_SPACE, SchemeCellViews.CELL_SPACE,
                SchemeCellViews.CELL_SPACE);

        // Title
        {
            // Header row. The team columns use weight 1 so they share the space left over by the
            // fixed-width columns.
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setBackgroundColor(getActivity().getResources().getColor(
                    R.color.betting_lottery_details_scheme_content_table_title_bg));
            row.addView(createCellText("场次"), new LinearLayout.LayoutParams(widthSession,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(SchemeCellViews.createDivider(getActivity()), new LinearLayout.LayoutParams(
                    SchemeCellViews.CELL_SPACE, ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(createCellText("赛事"), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            row.addView(SchemeCellViews.createDivider(getActivity()), new LinearLayout.LayoutParams(
                    SchemeCellViews.CELL_SPACE, ViewGroup.LayoutParams.MATCH_PARENT));

            if (lotteryType == LotteryType.Toto6) {
                row.addView(createCellText("半场"), new LinearLayout.LayoutParams(widthHalfScore, ViewGroup.LayoutParams.MATCH_PARENT));
                row.addView(SchemeCellViews.createDivider(getActivity()), new LinearLayout.LayoutParams(
                        SchemeCellViews.CELL_SPACE, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            row.addView(createCellText("投注"), new LinearLayout.LayoutParams(widthContent,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (lotteryType == LotteryType.Toto9) {
                {
                    row.addView(SchemeCellViews.createDivider(getActivity()),
                            new LinearLayout.LayoutParams(SchemeCellViews.CELL_SPACE,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                }

                row.addView(createCellText("设胆"), new LinearLayout.LayoutParams(widthDan, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            contentParent.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Each match row is preceded by a horizontal divider; the first one also separates the
        // title row from the data.
        for (SchemeContentTraditionSportsContents item : schemeContentTraditionSports.getContents()) {
            {
                View divider = SchemeCellViews.createDivider(getActivity());
                contentParent.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, SchemeCellViews.CELL_SPACE));
            }

            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);

            row.addView(createCellText(item.getMatchNo()), new LinearLayout.LayoutParams(widthSession,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            {
                View divider = SchemeCellViews.createDivider(getActivity());
                row.addView(divider, new LinearLayout.LayoutParams(SchemeCellViews.CELL_SPACE,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            {
                // Home team sits right-aligned against the centre state cell and the guest team
                // left-aligned, so long names are cut at their outer ends.
                TextView homeTeam = createCellText(item.getHomeTeam());
                homeTeam.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                homeTeam.setSingleLine(true);
                homeTeam.setEllipsize(TextUtils.TruncateAt.END);
                row.addView(homeTeam, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }

            {
                TextView state = createCellText(item.getStateText());
                state.setTextColor(getActivity().getResources().getColor(
                        R.color.core_text_remarkable));
                row.addView(state, new LinearLayout.LayoutParams(widthMatch, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            {
                TextView guestTeam = createCellText(item.getGuestTeam());
                guestTeam.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                guestTeam.setSingleLine(true);
                guestTeam.setEllipsize(TextUtils.TruncateAt.END);
                row.addView(guestTeam, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }

            {
                row.addView(SchemeCellViews.createDivider(getActivity()),
                        new LinearLayout.LayoutParams(SchemeCellViews.CELL_SPACE,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }

            if (lotteryType == LotteryType.Toto6) {
                row.addView(createCellText(item.gethScoreText()), new LinearLayout.LayoutParams(widthHalfScore, ViewGroup.LayoutParams.MATCH_PARENT));
                row.addView(SchemeCellViews.createDivider(getActivity()), new LinearLayout.LayoutParams(
                        SchemeCellViews.CELL_SPACE, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // No bet content leaves an empty cell of the same width, so the later columns stay
            // aligned.
            if (TextUtils.isEmpty(item.getContent())) {
                row.addView(createCellText(null), new LinearLayout.LayoutParams(widthContent,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                LinearLayout block = new LinearLayout(getActivity());
                block.setOrientation(LinearLayout.VERTICAL);

                String[] cols = item.getContent().split("_");
                for (int i = 0; i < cols.length; i++) {
                    if (i > 0) {
                        block.addView(SchemeCellViews.createDivider(getActivity()),
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        SchemeCellViews.CELL_SPACE));
                    }

                    SpannableStringBuilder cellText = new SpannableStringBuilder();
                    if (lotteryType == LotteryType.Toto6) {
                        cellText.append(i == 0 ? "半场：" : "全场：");
                    } else if (lotteryType == LotteryType.Goal4) {
                        cellText.append(i == 0 ? "主队：" : "客队：");
                    }

                    String text = cols[i];
                    String[] segments = text.split(",");
                    for (int j = 0; j < segments.length; j++) {
                        if (j > 0) {
                            cellText.append(SEPARATOR_IDEOGRAPHIC_SPACE);
                        }

                        int start = cellText.length();
                        String segment = segments[j];
                        // A "$" anywhere in a choice marks it as dan. Every "$" is removed before
                        // display, and the mark is passed to resultColor. For example, "3$" is
                        // shown as "3" in the colour resultColor returns for a dan choice.
                        final boolean hasDanTag = segment.contains("$");
                        if (hasDanTag) {
                            segment = segment.replaceAll("\\$", "");
                        }
                        cellText.append(segment);
                        int end = cellText.length();

                        cellText.setSpan(
                                new ForegroundColorSpan(SchemeCellViews.resultColor(
                                        getActivity(),
                                        item.isHasResults(),
                                        hasDanTag)),
                                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    TextView view = createCellText(cellText);
                    view.setGravity(Gravity.CENTER_VERTICAL);
                    view.setPadding(SchemeCellViews.CELL_PADDING_HORIZONTAL, SchemeCellViews.CELL_PADDING_VERTICAL,
                            SchemeCellViews.CELL_PADDING_HORIZONTAL, SchemeCellViews.CELL_PADDING_VERTICAL);
                    block.addView(view, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                row.addView(block, new LinearLayout.LayoutParams(widthContent, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            if (lotteryType == LotteryType.Toto9) {
                {
                    row.addView(SchemeCellViews.createDivider(getActivity()),
                            new LinearLayout.LayoutParams(SchemeCellViews.CELL_SPACE,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                }

                // Dan column, used only for Toto9, shows 胆 in the remarkable colour for dan
                // matches and stays empty for the others.
                TextView dan = createCellText(item.isDan() ? "胆" : null);
                dan.setTextColor(getActivity().getResources().getColor(R.color.core_text_remarkable));
                row.addView(dan, new LinearLayout.LayoutParams(widthDan, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            contentParent.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        parent.addView(contentParent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The action row comes after the table and uses the parsed flags for print details and
        // scheme score, plus the content's single flag.
        addActionRow(parent, lotteryType, schemeContentTraditionSports.getSchemeType(), schemeContentTraditionSports
                .isHasPrintDetails(), schemeContentTraditionSports.isHasSchemeScore(), schemeContent.isSingle());

        return true;
    }

    /**
     * Builds the grouped match table used when the scheme is not single. Each match gets a header
     * row followed by one row per play-type choice group. The first column is 72 dp for Bjdc and
     * 84 dp otherwise, and the match header reuses that width so its number cell lines up with the
     * play-type cells below.
     */
    private View createJjTable(final LotteryType lotteryType,
                               SchemeContentJj ball) {
        int widthContent = DensityUtil.dip2px(getActivity(), lotteryType == LotteryType.Bjdc ? 72 : 84);

        LinearLayout contentParent = new LinearLayout(getActivity());
        contentParent.setOrientation(LinearLayout.VERTICAL);
        contentParent.setBackgroundDrawable(getActivity().getResources().getDrawable(
                R.drawable.core_border));
        contentParent.setPadding(SchemeCellViews.CELL_SPACE, SchemeCellViews.CELL_SPACE, SchemeCellViews.CELL_SPACE,
                SchemeCellViews.CELL_SPACE);

        for (int i = 0; i < ball.getContents().size(); i += 1) {
            SchemeContentJjContents item = ball.getContents().get(i);

            // Dividers go only between matches; the bordered container's own padding frames the
            // first one.
            if (i > 0) {
                View divider = SchemeCellViews.createDivider(getActivity());
                contentParent.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, SchemeCellViews.CELL_SPACE));
            }

            contentParent.addView(createJjMatchHeader(lotteryType, item, widthContent),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            if (!ItemList.isNullOrEmpty(item.getContents())) {
                for (SchemeContentJjChoiceContents choice : item.getContents()) {
                    {
                        View divider = SchemeCellViews.createDivider(getActivity());
                        contentParent.addView(divider, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, SchemeCellViews.CELL_SPACE));
                    }

                    // Jczq and Jclq in single-pass mode list every choice on its own line with its
                    // amount; all other cases put the choices of one group on a wrapped line.
                    if (ball.isSingle1Pass() && (lotteryType == LotteryType.Jczq ||
                            lotteryType == LotteryType.Jclq)) {
                        contentParent.addView(createJjChoiceDetail(item, choice, widthContent),
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                    } else {
                        contentParent.addView(createJjChoiceRow(lotteryType, item, choice, widthContent),
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }

        // When more matches exist than are listed, a line from the has-more string resource closes
        // the table.
        if (ball.isHasMore()) {
            contentParent
                    .addView(
                            createCellText(getString(R.string.betting_lottery_details_scheme_content_has_more_no_open)),
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return contentParent;
    }

    /**
     * One play-type row: the play-type label, then the group's choices on wrapped lines coloured
     * by result, then an SP value column for Bjdc matches that have results text.
     */
    private View createJjChoiceRow(LotteryType lotteryType,
                                   SchemeContentJjContents ballItem,
                                   SchemeContentJjChoiceContents ballGroup, int widthContent) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);

        {
            TextView playTypeText = createCellText(ballGroup.getPlayTypeText());
            playTypeText.setTextColor(getActivity().getResources().getColor(
                    R.color.core_text_tertiary));
            row.addView(playTypeText, new LinearLayout.LayoutParams(widthContent, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        {
            View divider = SchemeCellViews.createDivider(getActivity());
            row.addView(divider, new LinearLayout.LayoutParams(SchemeCellViews.CELL_SPACE,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        final boolean hasPrice = (lotteryType == LotteryType.Bjdc) &&
                ballItem.isHasResults() && !TextUtils.isEmpty(ballItem.getResultsText());

        // Wrapping is computed from the full screen width rather than the row's measured width,
        // since this runs before layout.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 选项文字可用宽度，超出时换行
        int selectionWidth = dm.widthPixels -
                (CELL_PADDING * 2 + widthContent + SchemeCellViews.CELL_SPACE + SchemeCellViews.CELL_PADDING_HORIZONTAL * 2 +
                        SchemeCellViews.CELL_SPACE * 2);
        // The price column and its divider take space from the choice text, so the wrap width
        // shrinks by both.
        if (hasPrice) {
            selectionWidth -= SchemeCellViews.CELL_SPACE + PRICE_COLUMN_WIDTH;
        }

        TextView contentText = createCellText(null);
        contentText.setGravity(Gravity.CENTER_VERTICAL);
        contentText.setPadding(SchemeCellViews.CELL_PADDING_HORIZONTAL, SchemeCellViews.CELL_PADDING_VERTICAL,
                SchemeCellViews.CELL_PADDING_HORIZONTAL, SchemeCellViews.CELL_PADDING_VERTICAL);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!ItemList.isNullOrEmpty(ballGroup.getContents())) {
            StringBuilder checkBuilder = new StringBuilder();
            for (int i = 0; i < ballGroup.getContents().size(); i += 1) {
                SchemeContentJjChoiceContentsItem item = ballGroup.getContents().get(i);

                if (i > 0) {
                    checkBuilder.append(SEPARATOR_IDEOGRAPHIC_SPACE);
                }
                checkBuilder.append(item.getContent());

                if ((contentText.getPaint().measureText(checkBuilder.toString()) > selectionWidth)) {
                    ssb.append('\n');
                    checkBuilder.delete(0, checkBuilder.length());
                }

                if ((i > 0) && (checkBuilder.length() > 0)) {
                    ssb.append(SEPARATOR_IDEOGRAPHIC_SPACE);
                }

                if (checkBuilder.length() == 0) {
                    checkBuilder.append(item.getContent());
                }

                int start = ssb.length();
                ssb.append(item.getContent());
                int end = ssb.length();
                // Each choice gets its own colour from resultColor, using whether the match has
                // results and whether that choice won.
                ssb.setSpan(new ForegroundColorSpan(SchemeCellViews.resultColor(
                                getActivity(),
                                ballItem.isHasResults(),
                                item.isWon())),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        contentText.setText(ssb);
        row.addView(contentText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // The price column is added only when hasPrice is true, matching the width reduction
        // above.
        if (hasPrice) {
            {
                View divider = SchemeCellViews.createDivider(getActivity());
                row.addView(divider, new LinearLayout.LayoutParams(SchemeCellViews.CELL_SPACE,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            TextView price = createCellText(ballItem.getResultsText());
            price.setTextColor(getActivity().getResources().getColor(R.color.core_text_primary));
            row.addView(price, new LinearLayout.LayoutParams(PRICE_COLUMN_WIDTH,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return row;
    }

    /**
     * Small primary-colour text centred vertically; used for the draw line's issue label and its
     * details link.
     */
    private TextView createInfoText(CharSequence text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.core_text_small));
        view.setTextColor(getActivity().getResources().getColor(R.color.core_text_primary));
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    /**
     * Dimension constants are computed once, when the class loads, from the application context's
     * density rather than from an activity.
     */
    private static final int LABEL_WIDTH = DensityUtil.dip2px(AppConfig.getContext(), 62);

    private static final int PADDING_HORIZONTAL = DensityUtil.dip2px(AppConfig.getContext(), 10);

    private static final int PADDING_SMALL = DensityUtil.dip2px(AppConfig.getContext(), 4);

    /**
     * Info rows use LABEL_WIDTH_NARROW (73 dp), while createLabelRow uses LABEL_WIDTH (62 dp); the
     * won-info group mixes both kinds of row.
     */
    private LinearLayout createInfoRow(CharSequence label, CharSequence value) {
        return createInfoRow(label, value, null);
    }

    private LinearLayout createInfoRow(CharSequence label, CharSequence value, final Action1<TextView> action) {
        return createLabelRowWithWidth(label, LABEL_WIDTH_NARROW, value, action);
    }

    private static final int LABEL_WIDTH_NARROW = DensityUtil.dip2px(AppConfig.getContext(), 73);

    /**
     * At least two and at most three decimals. For example, 12.5 becomes "12.50" and 3.1234
     * becomes "3.123".
     */
    private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("0.00#");

    /**
     * No decimals. For example, the value -1.0 from getRf becomes "-1" in the odds table.
     */
    public static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("#");

    private static final int CELL_PADDING = DensityUtil.dip2px(AppConfig.getContext(), 6);

    private static final int ROW_HEIGHT = DensityUtil.dip2px(AppConfig.getContext(), 38);

    private static final int SPACING_VERTICAL = DensityUtil.dip2px(AppConfig.getContext(), 5);

    private static final int BUTTON_PADDING = DensityUtil.dip2px(AppConfig.getContext(), 8);

    /**
     * Shared by the SP column in both match tables and by the wrap-width reduction in
     * createJjChoiceRow, so changing it moves all three together.
     */
    private static final int PRICE_COLUMN_WIDTH = DensityUtil.dip2px(AppConfig.getContext(), 98);

    /**
     * Inflates a group row into the list's parent without attaching it, finds its title view and
     * wraps both in a GroupViewHolder.
     */
    @Override
    public GroupViewHolder createGroupHolder(ViewGroup parent) {
        View convertView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.betting_lottery_details_expandable_list_group, parent, false);
        TextView textView =
                (TextView) convertView.findViewById(R.id.betting_lottery_details_expandable_list_group_title);

        return GroupViewHolder.create(convertView, textView);
    }

    /**
     * Detailed variant of a play-type row. Each choice gets its own line with its text and, when a
     * multiple is present, the amount as multiple × 2 yuan. For example, multiple 5 shows "10元",
     * and both cells share the choice's result colour.
     */
    private View createJjChoiceDetail(SchemeContentJjContents ballItem,
                                      SchemeContentJjChoiceContents ballGroup,
                                      int widthContent) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);

        {
            TextView playTypeText = createCellText(ballGroup.getPlayTypeText());
            playTypeText.setTextColor(getActivity().getResources().getColor(R.color.core_text_tertiary));
            row.addView(playTypeText, new LinearLayout.LayoutParams(widthContent, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        {
            View divider = SchemeCellViews.createDivider(getActivity());
            row.addView(divider, new LinearLayout.LayoutParams(SchemeCellViews.CELL_SPACE,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        {
            LinearLayout itemHolder = new LinearLayout(getActivity());
            itemHolder.setOrientation(LinearLayout.VERTICAL);

            if (!ItemList.isNullOrEmpty(ballGroup.getContents())) {
                for (int i = 0; i < ballGroup.getContents().size(); i += 1) {
                    SchemeContentJjChoiceContentsItem item = ballGroup.getContents().get(i);

                    if (i > 0) {
                        View divider = SchemeCellViews.createDivider(getActivity());
                        itemHolder.addView(divider, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, SchemeCellViews.CELL_SPACE));
                    }

                    LinearLayout itemRow = new LinearLayout(getActivity());
                    itemRow.setOrientation(LinearLayout.HORIZONTAL);

                    {
                        TextView contentText = createCellText(item.getContent());
                        contentText.setGravity(Gravity.CENTER_VERTICAL);
                        contentText.setTextColor(SchemeCellViews.resultColor(
                                getActivity(),
                                ballItem.isHasResults(),
                                item.isWon()));
                        contentText.setPadding(SchemeCellViews.CELL_PADDING_HORIZONTAL, SchemeCellViews.CELL_PADDING_VERTICAL,
                                SchemeCellViews.CELL_PADDING_HORIZONTAL, SchemeCellViews.CELL_PADDING_VERTICAL);

                        itemRow.addView(contentText, new LinearLayout.LayoutParams(0,
                                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    }

                    {
                        itemRow.addView(SchemeCellViews.createDivider(getActivity()),
                                new LinearLayout.LayoutParams(SchemeCellViews.CELL_SPACE,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    // A choice without a multiple shows no amount cell, and its text takes the
                    // whole line.
                    if (item.getMultiple() != null) {
                        TextView multipleText = createCellText(item.getMultiple() * 2 + "元");
                        multipleText.setTextColor(SchemeCellViews.resultColor(
                                getActivity(),
                                ballItem.isHasResults(),
                                item.isWon()));
                        itemRow.addView(multipleText, new LinearLayout.LayoutParams(
                                DensityUtil.dip2px(getActivity(), 60),
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    itemHolder.addView(itemRow, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            row.addView(itemHolder, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        return row;
    }

    /**
     * Header row for one match: number, home team, state, guest team, a half-score cell for
     * football, and a narrow dan cell. The state cell is 40 dp for football and 52 dp for other
     * sport types.
     */
    private View createJjMatchHeader(LotteryType lotteryType,
                                     SchemeContentJjContents ball,
                                     int widthContent) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(getActivity().getResources().getColor(
                R.color.betting_lottery_details_scheme_content_table_title_bg));
        row.addView(createCellText(ball.getMatchNo()), new LinearLayout.LayoutParams(widthContent,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        {
            View divider = SchemeCellViews.createDivider(getActivity());
            row.addView(divider, new LinearLayout.LayoutParams(SchemeCellViews.CELL_SPACE,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        {
            TextView homeTeam = createCellText(ball.getHomeTeam());
            homeTeam.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            homeTeam.setSingleLine(true);
            homeTeam.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            final int margin = DensityUtil.dip2px(getActivity(), 3);
            layoutParams.setMargins(margin, 0, 0, 0);
            row.addView(homeTeam, layoutParams);
        }

        {
            TextView state = createCellText(ball.getStateText());
            state.setTextColor(getActivity().getResources().getColor(
                    R.color.core_text_remarkable));
            row.addView(state,
                    new LinearLayout.LayoutParams(
                            DensityUtil.dip2px(getActivity(),
                                    (lotteryType.getSportType() == SportType.Football ? 40 : 52)),
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }

        {
            TextView guestTeam = createCellText(ball.getGuestTeam());
            guestTeam.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            guestTeam.setSingleLine(true);
            guestTeam.setEllipsize(TextUtils.TruncateAt.END);
            row.addView(guestTeam, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        {
            if (lotteryType.getSportType() == SportType.Football) {
                TextView guestTeam = createCellText(ball.gethScoreText());
                guestTeam.setTextColor(getActivity().getResources().getColor(R.color.core_text_tertiary));
                row.addView(guestTeam, new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 32),
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        {
            TextView dan = createCellText(ball.getStateText());
            // The dan cell shows 胆 for a dan match and is empty otherwise.
            if (ball.isDan()) {
                dan.setText("胆");
            } else {
                dan.setText(null);
            }
            dan.setTextColor(getActivity().getResources().getColor(
                    R.color.core_text_remarkable));
            row.addView(dan, new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 20),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return row;
    }

    /**
     * Flat table used for single schemes, with one row per match. Its optional columns are a
     * handicap column for Jczq or a Bjdc Toto or HWinLose play type, a half-score column for Jczq
     * or a Bjdc HfToto play type, and an SP column for any Bjdc scheme. Header and data rows
     * repeat the same conditions, so a change to one must be mirrored in the other.
     */
    private View createJjTableWithOdds(final LotteryType lotteryType,
                                       final Integer playType,
                                       SchemeContentJj ball) {
        int widthSession = DensityUtil.dip2px(getActivity(), 62);
        int widthMatch = DensityUtil.dip2px(getActivity(), 38);
        int widthOdds = DensityUtil.dip2px(getActivity(), 56);
        int widthRf = DensityUtil.dip2px(getActivity(), 22);
        int widthHalfScore = DensityUtil.dip2px(getActivity(), 36);

        LinearLayout contentParent = new LinearLayout(getActivity());
        contentParent.setOrientation(LinearLayout.VERTICAL);
        contentParent.setBackgroundDrawable(getActivity().getResources().getDrawable(
                R.drawable.core_border));
        contentParent.setPadding(SchemeCellViews.CELL_SPACE, SchemeCellViews.CELL_SPACE, SchemeCellViews.CELL_SPACE,
                SchemeCellViews.CELL_SPACE);

        {
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setBackgroundColor(getActivity().getResources().getColor(
                    R.color.betting_lottery_details_scheme_content_table_title_bg));
            row.addView(createCellText("场次"), new LinearLayout.LayoutParams(widthSession,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(createCellText("主队"), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // The centre column is widthMatch (38 dp) for football and widthOdds (56 dp) for other
            // sport types; the data rows use the same choice.
            row.addView(createCellText("比分"), new LinearLayout
                    .LayoutParams(lotteryType.getSportType() == SportType.Football ? widthMatch :
                    widthOdds,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(createCellText("客队"), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            if ((lotteryType == LotteryType.Jczq) || ((lotteryType == LotteryType.Bjdc) &&
                    ((playType == BjdcPlayTypeConfig.Toto.getId()) || (playType == BjdcPlayTypeConfig.HWinLose.getId())))) {
                row.addView(createCellText("让球"), new LinearLayout.LayoutParams(widthRf,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if ((lotteryType == LotteryType.Jczq) || ((lotteryType == LotteryType.Bjdc) &&
                    (playType == BjdcPlayTypeConfig.HfToto.getId()))) {
                row.addView(createCellText("半场"), new LinearLayout.LayoutParams(widthHalfScore,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (lotteryType == LotteryType.Bjdc) {
                row.addView(createCellText("赛果SP值"), new LinearLayout.LayoutParams(PRICE_COLUMN_WIDTH,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            contentParent.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Each match row follows a divider, so the first divider separates the header from the
        // data.
        for (SchemeContentJjContents item : ball.getContents()) {
            {
                View divider = SchemeCellViews.createDivider(getActivity());
                contentParent.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, SchemeCellViews.CELL_SPACE));
            }

            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(createCellText(item.getMatchNo()), new LinearLayout.LayoutParams(widthSession,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            {
                TextView homeTeam = createCellText(item.getHomeTeam());
                homeTeam.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                homeTeam.setSingleLine(true);
                homeTeam.setEllipsize(TextUtils.TruncateAt.END);
                row.addView(homeTeam, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }

            {
                TextView state = createCellText(item.getStateText());
                state.setTextColor(getActivity().getResources().getColor(
                        R.color.core_text_remarkable));
                row.addView(state, new LinearLayout.LayoutParams(
                        lotteryType.getSportType() == SportType.Football ? widthMatch : widthOdds,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            {
                TextView guestTeam = createCellText(item.getGuestTeam());
                guestTeam.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                guestTeam.setSingleLine(true);
                guestTeam.setEllipsize(TextUtils.TruncateAt.END);
                row.addView(guestTeam, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }

            if ((lotteryType == LotteryType.Jczq) || ((lotteryType == LotteryType.Bjdc) &&
                    ((playType == BjdcPlayTypeConfig.Toto.getId()) || (playType == BjdcPlayTypeConfig.HWinLose.getId())))) {
                // Handicap printed with INTEGER_FORMAT, so a value like 1.0 appears as "1".
                row.addView(createCellText(INTEGER_FORMAT.format(item.getRf())),
                        new LinearLayout.LayoutParams(widthRf, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if ((lotteryType == LotteryType.Jczq) || ((lotteryType == LotteryType.Bjdc) &&
                    (playType == BjdcPlayTypeConfig.HfToto.getId()))) {
                row.addView(createCellText(item.gethScoreText()),
                        new LinearLayout.LayoutParams(widthHalfScore, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (lotteryType == LotteryType.Bjdc) {
                // SP value is right-aligned in the same PRICE_COLUMN_WIDTH as its header cell.
                TextView priceText = createCellText(item.getResultsText());
                priceText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                row.addView(priceText, new LinearLayout.LayoutParams(PRICE_COLUMN_WIDTH,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            contentParent.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (ball.isHasMore()) {
            contentParent
                    .addView(
                            createCellText(getString(R.string.betting_lottery_details_scheme_content_has_more_no_open)),
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return contentParent;
    }

    /**
     * Parses JcRank content and adds a bordered table: the issue name as its title, then one row
     * per entry with the choice text coloured by result and its cost text. The action row is built
     * with SchemeType.General, so the detail label depends only on the single flag.
     */
    private boolean addJcRankContent(LinearLayout parent, final LotteryType lotteryType,
                                     Integer playType,
                                     LotteryDetailsSchemeContent schemeContent) {
        SchemeContentJcRank schemeContentJcRank = JsonHelper
                .fromJson(schemeContent.getContent(), SchemeContentJcRank.class);
        // Content that fails to parse returns false, and the caller then shows the unknown-lottery
        // text.
        if (schemeContentJcRank == null) {
            return false;
        }

        int widthContent = DensityUtil.dip2px(getActivity(), 80);

        LinearLayout contentParent = new LinearLayout(getActivity());
        contentParent.setOrientation(LinearLayout.VERTICAL);
        contentParent.setBackgroundDrawable(getActivity().getResources().getDrawable(
                R.drawable.core_border));
        contentParent.setPadding(SchemeCellViews.CELL_SPACE, SchemeCellViews.CELL_SPACE, SchemeCellViews.CELL_SPACE,
                SchemeCellViews.CELL_SPACE);

        {
            TextView issueName = createCellText(schemeContentJcRank.getIssueName());
            issueName.setBackgroundColor(getActivity().getResources().getColor(
                    R.color.betting_lottery_details_scheme_content_table_title_bg));
            contentParent.addView(issueName, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (!ItemList.isNullOrEmpty(schemeContentJcRank.getContents())) {
            for (SchemeContentJcRank.JcRankContent item : schemeContentJcRank.getContents()) {

                {
                    View divider = SchemeCellViews.createDivider(getActivity());
                    contentParent.addView(divider, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, SchemeCellViews.CELL_SPACE));
                }

                LinearLayout row = new LinearLayout(getActivity());
                row.setOrientation(LinearLayout.HORIZONTAL);

                {
                    TextView contentText = createCellText(item.getContent());
                    contentText.setTextColor(SchemeCellViews.resultColor(
                            getActivity(),
                            item.isHasResults(),
                            item.isWon()));
                    contentText.setGravity(Gravity.CENTER_VERTICAL);
                    contentText.setPadding(CELL_PADDING, SchemeCellViews.CELL_PADDING_VERTICAL,
                            CELL_PADDING, SchemeCellViews.CELL_PADDING_VERTICAL);
                    row.addView(contentText, new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }

                {
                    View divider = SchemeCellViews.createDivider(getActivity());
                    row.addView(divider, new LinearLayout.LayoutParams(SchemeCellViews.CELL_SPACE,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }

                TextView costText = createCellText(item.getCostText());
                costText.setTextColor(getActivity().getResources().getColor(R.color.core_text_secondary));
                row.addView(costText, new LinearLayout.LayoutParams(widthContent,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                contentParent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        if (schemeContentJcRank.isHasMore()) {
            contentParent
                    .addView(
                            createCellText(getString(R.string.betting_lottery_details_scheme_content_has_more_no_open)),
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        parent.addView(contentParent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addActionRow(parent, lotteryType, SchemeType.General, schemeContentJcRank
                .isHasPrintDetails(), schemeContentJcRank.isHasSchemeScore(), schemeContent.isSingle());
        return true;
    }

    /**
     * Parses digit-lottery content and adds up to three parts: the draw result row when results
     * are present, the bet table when contents are non-empty, and a "view all" button when more
     * bets exist. Once parsing succeeds it returns true, even if none of the parts applied.
     */
    private boolean addDigitContent(final LinearLayout parent, final LotteryType lotteryType,
                                    LotteryDetailsSchemeContent schemeContent) {
        SchemeContentDigit ball =
                JsonHelper.fromJson(schemeContent.getContent(), SchemeContentDigit.class);
        if (ball == null) {
            return false;
        }

        if (!TextUtils.isEmpty(ball.getResults())) {
            {
                View row = createDigitResultRow(lotteryType, ball);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The bottom margin adds CELL_PADDING to the 3 dp gap, which leaves more space
                // between the draw row and the table than above the draw row.
                params.setMargins(0, DensityUtil.dip2px(getActivity(), 3), 0, DensityUtil.dip2px
                        (getActivity(), 3) + CELL_PADDING);
                parent.addView(row, params);
            }
        }

        if (!ItemList.isNullOrEmpty(ball.getContents())) {
            View table = createDigitContentTable(lotteryType, ball.getContents());
            parent.addView(table, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (ball.isHasMore()) {
            View button = createButton("查看全部投注内容");
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openDetailFragment(lotteryType);
                }
            });
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The negative top margin pulls the button up by CELL_SPACE, so its edge overlaps the
            // table border above it instead of doubling it.
            buttonParams.setMargins(0, -SchemeCellViews.CELL_SPACE, 0, 0);
            parent.addView(button, buttonParams);
        }

        return true;
    }

    /**
     * Draw line: the issue label, the drawn balls in the remaining width, and a link that opens
     * this lottery's results screen.
     */
    private View createDigitResultRow(final LotteryType lotteryType, SchemeContentDigit ball) {
        final int ballWidth = DensityUtil.dip2px(getActivity(), 20);
        final int ballMargin = DensityUtil.dip2px(getActivity(), 20);

        LinearLayout resultRow = new LinearLayout(getActivity());
        resultRow.setOrientation(LinearLayout.HORIZONTAL);

        {
            TextView issue = createInfoText(ball.getIssue() + "期" + "开奖：");
            resultRow.addView(issue, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        {
            // HappyPoker3 draws its balls with medium text, and all other digit lotteries use
            // small text.
            float textSize = getActivity().getResources().getDimension(
                    lotteryType == LotteryType.HappyPoker3 ? R.dimen.core_text_medium : R.dimen
                            .core_text_small);
            LinearLayout result = DigitBallsViews.createBalls(getActivity(), lotteryType, ball
                    .getResults(), textSize, ballWidth, ballMargin);
            resultRow.addView(result, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        {
            TextView button = createInfoText("详细开奖>");
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 跳转对应彩种开奖页面
                    startActivity(ServiceLocator.get(IntentFactory.class).newLotteryResultIntent(lotteryType.getId()));
                }
            });
            resultRow.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return resultRow;
    }

    /**
     * Bordered table of digit bets. BallRowHelper builds the header for the lottery type and
     * builds and fills each bet row, so its columns depend on the type.
     */
    private View createDigitContentTable(LotteryType lotteryType,
                                         ItemList<SchemeContentDigitContent> contents) {
        LinearLayout contentParent = new LinearLayout(getActivity());
        contentParent.setOrientation(LinearLayout.VERTICAL);
        contentParent.setBackgroundDrawable(getActivity().getResources().getDrawable(
                R.drawable.core_border));
        contentParent.setPadding(SchemeCellViews.CELL_SPACE, SchemeCellViews.CELL_SPACE, SchemeCellViews.CELL_SPACE,
                SchemeCellViews.CELL_SPACE);

        {
            LinearLayout headRow = new LinearLayout(getActivity());
            headRow.setOrientation(LinearLayout.HORIZONTAL);
            BallRowHelper.setupHeader(getActivity(), headRow, lotteryType);
            contentParent.addView(headRow, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        for (SchemeContentDigitContent item : contents) {
            {
                View divider = SchemeCellViews.createDivider(getActivity());
                contentParent.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, SchemeCellViews.CELL_SPACE));
            }

            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);
            BallRowHelper.BallRowHolder holder = BallRowHelper.createRow(getActivity(), row, lotteryType);
            BallRowHelper.fillRow(getActivity(), holder, lotteryType, item);
            contentParent.addView(holder.getView(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return contentParent;
    }

    /**
     * Adds a tip above the table only for bonus-optimised and filtered schemes, with a
     * SPACING_VERTICAL gap below it.
     */
    private void addSchemeTypeTip(LinearLayout parent, final SchemeType schemeType) {
        CharSequence tip = getSchemeTypeTip(schemeType);
        if (tip != null) {
            View descText = createTipView(tip);
            LinearLayout.LayoutParams descTextParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descTextParams.setMargins(0, 0, 0, SPACING_VERTICAL);
            parent.addView(descText, descTextParams);
        }
    }

    /**
     * Only BonusOptimize and Filter have a tip. General and every other value return null, and
     * addSchemeTypeTip then adds nothing.
     */
    private CharSequence getSchemeTypeTip(SchemeType schemeType) {
        switch (schemeType) {
            case BonusOptimize:
                return "本方案为奖金优化投注，原复式投注内容如下：";
            case Filter:
                return "本方案为过滤投注，原复式投注内容如下：";
            case General:
            default:
                return null;
        }
    }

    /**
     * Row of up to two equal-weight buttons below a table: the detail button when hasPrintDetails
     * is true, and the scheme-score button when hasSchemeScore is true. The whole row is pulled up
     * by CELL_SPACE to overlap the table border, and it is added even when it holds no buttons.
     */
    private void addActionRow(LinearLayout parent, final LotteryType lotteryType, SchemeType schemeType,
                              final boolean hasPrintDetails,
                              final boolean hasSchemeScore, boolean isSingle) {
        LinearLayout rowParent = new LinearLayout(getActivity());
        rowParent.setOrientation(LinearLayout.HORIZONTAL);
        if (hasPrintDetails) {
            final View button = createButton(getViewDetailLabel(lotteryType, schemeType, isSingle));
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openDetailFragment(lotteryType);
                }
            });

            rowParent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        if (hasSchemeScore) {
            View button = createButton("查看方案比分");
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(ServiceLocator.get(IntentFactory.class).newSchemeScoreIntent(schemeId));
                }
            });
            final LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // When both buttons are shown, the second is shifted left by CELL_SPACE so the two
            // buttons share one border line.
            buttonLp.setMargins(hasPrintDetails ? -SchemeCellViews.CELL_SPACE : 0, 0, 0, 0);
            rowParent.addView(button, buttonLp);
        }
        LinearLayout.LayoutParams rowParentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParentParams.setMargins(0, -SchemeCellViews.CELL_SPACE, 0, 0);
        parent.addView(rowParent, rowParentParams);
    }

    /**
     * Label for the detail button. Single or Filter schemes insert 单式 and BonusOptimize inserts
     * 优化. For example, a single Jczq scheme gives "查看单式出票明细" and a general Bjdc scheme gives
     * "查看投注明细"; lottery types not listed return null.
     */
    private CharSequence getViewDetailLabel(LotteryType lotteryType, SchemeType schemeType, boolean
            isSingle) {
        String strType = "";
        if (isSingle || schemeType == SchemeType.Filter) {
            strType = "单式";
        } else if (schemeType == SchemeType.BonusOptimize) {
            strType = "优化";
        }

        // 竞彩
        if (lotteryType == LotteryType.Jczq || lotteryType == LotteryType.Jclq || lotteryType == LotteryType.JcRank) {
            return String.format("查看%s出票明细", strType);
        } else if (lotteryType == LotteryType.Bjdc || lotteryType.isTraditionSports()) {
            return String.format("查看%s投注明细", strType);
        } else {
            return null;
        }
    }

    /**
     * Medium, primary-colour, centred text; used for hidden-content notices and the
     * unknown-lottery message.
     */
    private TextView createCenteredText(String text) {
        TextView centerTextView = new TextView(getActivity());
        centerTextView.setText(text);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources()
                .getDimension(
                R.dimen.core_text_medium));
        centerTextView.setTextColor(getActivity().getResources().getColor(
                R.color.core_text_primary));
        centerTextView.setGravity(Gravity.CENTER);
        return centerTextView;
    }

    /**
     * Footer under Jczq, Jclq and Bjdc content: a type-specific disclaimer taking the spare width,
     * then a "中奖规则" link with a help icon that opens the play help for this lottery type.
     */
    private View createFooterNote(final LotteryType lotteryType) {
        LinearLayout resultRow = new LinearLayout(getActivity());
        resultRow.setOrientation(LinearLayout.HORIZONTAL);

        Func1<CharSequence, TextView> creator = new Func1<CharSequence, TextView>() {

            @Override
            public TextView call(CharSequence s) {
                TextView view = new TextView(getActivity());
                view.setText(s);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(
                        R.dimen.core_text_extra_small));
                view.setTextColor(getActivity().getResources().getColor(R.color.core_text_tertiary));
                view.setGravity(Gravity.CENTER_VERTICAL);
                return view;
            }
        };
        {
            CharSequence s;
            // Types are compared by id. Jclq and Bjdc each have their own text, and every other
            // type, Jczq included, gets the general bonus disclaimer.
            if (lotteryType.getId() == LotteryType.Jclq.getId()) {
                s = "让分/总分/奖金值仅作参考，实际以出票明细为准。";
            } else if (lotteryType.getId() == LotteryType.Bjdc.getId()) {
                s = "单场奖金计算以最终开奖SP值为准。";
            } else {
                s = "奖金值仅作参考，实际以出票明细为准。";
            }

            final TextView note = creator.call(s);
            resultRow.addView(note, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        {
            final TextView link = creator.call("中奖规则");
            link.setPadding(0, 0, 6, 0);
            link.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.core_help_small, 0);
            link.setCompoundDrawablePadding(3);
            link.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(ServiceLocator.get(IntentFactory.class).newLotteryPlayHelpIntent(lotteryType));
                }
            });
            resultRow.addView(link, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return resultRow;
    }

    /**
     * Full-width action button with small primary text, the scheme-content button background and
     * BUTTON_PADDING above and below.
     */
    private View createButton(CharSequence text) {
        Button view = new Button(getActivity());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.core_text_small));
        view.setTextColor(getActivity().getResources().getColor(R.color.core_text_primary));
        view.setBackgroundDrawable(getActivity().getResources().getDrawable(
                R.drawable.betting_lottery_details_scheme_content_button));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, BUTTON_PADDING, 0, BUTTON_PADDING);
        return view;
    }

    /**
     * Builds the scheme-info group. The initiator and won-record rows always appear, the other
     * labelled rows only when their text is non-empty, and a password input is added last when the
     * scheme is joinable and protected. That input becomes joinPwdEdit, which the join click
     * reads.
     */
    private View createSchemeInfoView(final LotteryDetailsSchemeInfo schemeInfo,
                                      final Boolean canJoin,
                                      final LotteryDetailsBelnoLia belnoLia) {
        LinearLayout parent = new LinearLayout(getActivity());
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setBackgroundColor(Color.WHITE);
        parent.setPadding(PADDING_HORIZONTAL, PADDING_SMALL, PADDING_HORIZONTAL, PADDING_SMALL);

        // The initiator row gets a help icon only when a won record exists; without one, the next
        // row shows "无".
        addRow(parent, createInitiatorRow(schemeInfo.getOrganizer(),
                schemeInfo.getOrganizerLevel(), !TextUtils.isEmpty(schemeInfo.getWonRecord())));
        if (!TextUtils.isEmpty(schemeInfo.getWonRecord())) {
            addRow(parent, createLabelRow("中奖记录", schemeInfo.getWonRecord()));
        } else {
            addRow(parent, createLabelRow("中奖记录", "无"));
        }
        if (!TextUtils.isEmpty(schemeInfo.getPassModeText())) {
            addRow(parent, createLabelRow("过关方式", schemeInfo.getPassModeText()));
        }
        if (!TextUtils.isEmpty(schemeInfo.getUnitsCost())) {
            addRow(parent, createLabelRow("注数倍数", schemeInfo.getUnitsCost()));
        }
        if (!TextUtils.isEmpty(schemeInfo.getInitiateTimeText())) {
            addRow(parent, createLabelRow("发起时间", schemeInfo.getInitiateTimeText()));
        }
        if (!TextUtils.isEmpty(schemeInfo.getJoinAmountText())) {
            addRow(parent, createLabelRow("参与人数", schemeInfo.getJoinAmountText()));
        }
        if (!TextUtils.isEmpty(schemeInfo.getCommissionText())) {
            addRow(parent, createLabelRow("盈利提成", schemeInfo.getCommissionText(), new Action1<TextView>() {
                @Override
                public void call(TextView view) {
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.core_help_small, 0);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(ServiceLocator.get(IntentFactory.class).newTextDetailIntent("盈利提成说明", AppConstants.WebUrls.SHARE_BUY_COMMISSION_DESC_URL));
                        }
                    });
                }
            }));
        }
        // A join password the response already carries is shown as plain text; this row is
        // separate from the input row below.
        if ((belnoLia != null) && !TextUtils.isEmpty(belnoLia.getJoinPwd())) {
            addRow(parent, createLabelRow("认购密码", belnoLia.getJoinPwd()));
        }

        // The input row needs canJoin to be true, a BelnoLia part and isHasJoinPwd. This matches
        // the results handler's joinable check plus the tag it stores on the join button.
        if ((canJoin != null) && canJoin && (belnoLia != null) && belnoLia.isHasJoinPwd()) {
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);

            row.addView(LabelViews.createLabel(getActivity(), "认购密码"),
                    new LinearLayout.LayoutParams(LABEL_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT));

            // Every build of this group replaces the field, so the join click reads the input from
            // the most recently built scheme-info view.
            joinPwdEdit = new InListEditText(getActivity());
            joinPwdEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.core_text_small));
            joinPwdEdit.setTextColor(getActivity().getResources().getColor(R.color.core_text_primary));
            joinPwdEdit.setBackgroundDrawable(getActivity().getResources().getDrawable(
                    R.drawable.core_edit_text));
            joinPwdEdit.setGravity(Gravity.CENTER);
            joinPwdEdit.setSingleLine(true);
            joinPwdEdit.setPadding(0, DensityUtil.dip2px(getActivity(), 6), 0, DensityUtil.dip2px(getActivity(), 6));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(getActivity(), 80), ViewGroup.LayoutParams.MATCH_PARENT);
            row.addView(joinPwdEdit, layoutParams);

            addRow(parent, row, new Action1<LinearLayout.LayoutParams>() {

                @Override
                public void call(LinearLayout.LayoutParams layoutParams) {
                    layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(getActivity(), 3));
                }
            });
        }

        return parent;
    }

    /**
     * Adds a row with WRAP_CONTENT params and no extra setup.
     */
    private void addRow(LinearLayout parent, View view) {
        addRow(parent, view, null);
    }

    /**
     * The setup action may change the new params, for example to add margins, before the row is
     * added.
     */
    private void addRow(LinearLayout parent, View row, Action1<LinearLayout.LayoutParams> setup) {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (setup != null) {
            setup.call(layoutParams);
        }
        parent.addView(row, layoutParams);
    }

    /**
     * Labelled initiator row, followed by one level icon per entry in levels and, when a won
     * record exists, a help icon that opens the record explanation.
     */
    private LinearLayout createInitiatorRow(String name, ItemList<String> levels,
                                            boolean hasWonRecord) {
        LinearLayout row = createLabelRow("发起人", name);
        if (!ItemList.isNullOrEmpty(levels)) {
            for (String level : levels) {
                ImageView img = new ImageView(getActivity());
                img.setImageResource(CategoryTabs.getMemberLevelIcon(getActivity(), level));
                LinearLayout.LayoutParams imgParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                imgParams.gravity = Gravity.CENTER_VERTICAL;
                imgParams.setMargins(DensityUtil.dip2px(getActivity(), 2), 0, 0, 0);
                row.addView(img, imgParams);
            }
        }

        if (hasWonRecord) {
            ImageView help = new ImageView(getActivity());
            help.setImageResource(R.drawable.core_help_small);
            help.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(ServiceLocator.get(IntentFactory.class).newTextDetailIntent("战绩说明", AppConstants.WebUrls.MEDAL_RECORD_DESC_URL));
                }
            });
            LinearLayout.LayoutParams helpParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            helpParams.gravity = Gravity.CENTER_VERTICAL;
            helpParams.setMargins(DensityUtil.dip2px(getActivity(), 3), 0, 0, 0);
            row.addView(help, helpParams);
        }
        return row;
    }

    /**
     * Label row with LABEL_WIDTH (62 dp) and no customisation.
     */
    private LinearLayout createLabelRow(CharSequence label, CharSequence value) {
        return createLabelRow(label, value, null);
    }

    /**
     * Label row with LABEL_WIDTH; action, when non-null, can style or wire up the value view
     * before it is added.
     */
    private LinearLayout createLabelRow(CharSequence label, CharSequence value, Action1<TextView> action) {
        return createLabelRowWithWidth(label, LABEL_WIDTH, value, action);
    }

    /**
     * Builds a fixed-width label followed by a wrap-content value, both from LabelViews. The
     * optional action runs on the value view before it is added, so it can set drawables, colours
     * or click listeners.
     */
    private LinearLayout createLabelRowWithWidth(CharSequence label, int labelWidth, CharSequence value, final Action1<TextView> action) {
        final LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, PADDING_SMALL, 0, PADDING_SMALL);

        row.addView(LabelViews.createLabel(getActivity(), label),
                new LinearLayout.LayoutParams(labelWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        final TextView valueView = LabelViews.createValue(getActivity(), value);
        valueView.setGravity(Gravity.CENTER_VERTICAL);
        valueView.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity(), 2));
        if (action != null) {
            action.call(valueView);
        }
        row.addView(valueView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Builds the won-info group. The bet count always appears; the bonus, added bonus and
     * after-tax bonus rows appear only when their values are non-null and are formatted with
     * PRICE_FORMAT. The after-tax total is shown in the remarkable colour, followed by optional
     * commission and allocation rows.
     */
    private View createWonInfoView(LotteryDetailsWonInfo wonInfo) {
        LinearLayout parent = new LinearLayout(getActivity());
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setBackgroundColor(Color.WHITE);
        parent.setPadding(PADDING_HORIZONTAL, PADDING_SMALL, PADDING_HORIZONTAL, PADDING_SMALL);

        addRow(parent,
                createInfoRow("中奖注数", wonInfo.getUnits() + "注"));
        if (wonInfo.getBonus() != null) {
            addRow(parent,
                    createInfoRow("中奖奖金", PRICE_FORMAT.format(wonInfo.getBonus()) + "元"));
        }
        if (wonInfo.getAppendBonus() != null) {
            addRow(parent,
                    createInfoRow("加奖奖金", PRICE_FORMAT.format(wonInfo.getAppendBonus()) + "元"));
        }
        if (wonInfo.getTaxBonus() != null) {
            addRow(parent,
                    createInfoRow("税后总奖金",
                            PRICE_FORMAT.format(wonInfo.getTaxBonus()) + "元",
                            new Action1<TextView>() {
                                @Override
                                public void call(TextView view) {
                                    view.setTextColor(getActivity().getResources().getColor(R.color.core_text_remarkable));
                                }
                            }));
        }
        if (!TextUtils.isEmpty(wonInfo.getCommissionText())) {
            addRow(parent,
                    createLabelRow("发起人提成", wonInfo.getCommissionText(), new Action1<TextView>() {
                        @Override
                        public void call(TextView view) {
                            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.core_help_small, 0);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(ServiceLocator.get(IntentFactory.class).newTextDetailIntent("盈利提成说明", AppConstants.WebUrls.SHARE_BUY_COMMISSION_DESC_URL));
                                }
                            });
                        }
                    }));
        }
        if (!TextUtils.isEmpty(wonInfo.getJoinAllocate())) {
            addRow(parent,
                    createLabelRow("参与者分配", wonInfo.getJoinAllocate()));
        }

        return parent;
    }

    /**
     * Builds the table of the user's own joins. Each row shows number, time, cost, and either a
     * cancel button or the state text. The cancel button opens a confirmation dialog whose answer
     * comes back through handleDialogEvent.
     */
    private View createMyJoinView(ItemList<LotteryDetailsMyJoin> myJoin) {
        int widthSequence = DensityUtil.dip2px(getActivity(), 36);
        int widthTime = DensityUtil.dip2px(getActivity(), 88);
        int widthState = DensityUtil.dip2px(getActivity(), 86);
        int cancelPadding = DensityUtil.dip2px(getActivity(), 6);

        LinearLayout parent = new LinearLayout(getActivity());
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setBackgroundColor(Color.WHITE);
        parent.setPadding(CELL_PADDING, CELL_PADDING, CELL_PADDING, CELL_PADDING - 3);

        LinearLayout contentParent = new LinearLayout(getActivity());
        contentParent.setOrientation(LinearLayout.VERTICAL);
        contentParent.setBackgroundDrawable(getActivity().getResources().getDrawable(
                R.drawable.core_border));
        contentParent.setPadding(SchemeCellViews.CELL_SPACE, SchemeCellViews.CELL_SPACE, SchemeCellViews.CELL_SPACE,
                SchemeCellViews.CELL_SPACE);

        // Title
        {
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setBackgroundColor(getActivity().getResources().getColor(
                    R.color.betting_lottery_details_scheme_content_table_title_bg));
            row.addView(createCellText("序号"), new LinearLayout.LayoutParams(widthSequence,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(SchemeCellViews.createDivider(getActivity()), new LinearLayout.LayoutParams(
                    SchemeCellViews.CELL_SPACE, ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(createCellText("认购时间"), new LinearLayout.LayoutParams(widthTime,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(SchemeCellViews.createDivider(getActivity()), new LinearLayout.LayoutParams(
                    SchemeCellViews.CELL_SPACE, ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(createCellText("认购金额"), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            row.addView(SchemeCellViews.createDivider(getActivity()), new LinearLayout.LayoutParams(
                    SchemeCellViews.CELL_SPACE, ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(createCellText("状态"), new LinearLayout.LayoutParams(widthState,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            contentParent.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Each join row follows a divider, so the first divider also separates the title row from
        // the data.
        for (final LotteryDetailsMyJoin item : myJoin) {
            {
                View divider = SchemeCellViews.createDivider(getActivity());
                contentParent.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, SchemeCellViews.CELL_SPACE));
            }

            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(createCellText(item.getJoinNo()), new LinearLayout.LayoutParams(
                    widthSequence, ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(SchemeCellViews.createDivider(getActivity()), new LinearLayout.LayoutParams(
                    SchemeCellViews.CELL_SPACE, ViewGroup.LayoutParams.MATCH_PARENT));
            {
                TextView time = createCellText(item.getJoinTimeText());
                time.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.core_text_extra_small));
                row.addView(time, new LinearLayout.LayoutParams(widthTime, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            row.addView(SchemeCellViews.createDivider(getActivity()), new LinearLayout.LayoutParams(
                    SchemeCellViews.CELL_SPACE, ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(createCellText(item.getCostText()), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            row.addView(SchemeCellViews.createDivider(getActivity()), new LinearLayout.LayoutParams(
                    SchemeCellViews.CELL_SPACE, ViewGroup.LayoutParams.MATCH_PARENT));

            // Cancellable joins show a button in the state column, sized to the column width minus
            // cancelPadding on each side; all other joins show their state text.
            if (item.getCanCancel()) {
                Button button = new Button(getActivity());
                button.setText("取消认购");
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.core_text_small));
                button.setTextColor(Color.WHITE);
                button.setBackgroundDrawable(getActivity().getResources().getDrawable(
                        R.drawable.core_button3));
                button.setPadding(0, DensityUtil.dip2px(getActivity(), 3), 0, DensityUtil.dip2px(getActivity(), 3));
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog's tag and the join id in its arguments are what
                        // handleDialogEvent uses to find this request and start the cancel.
                        final DialogFragment dialog =
                                MessageDialogFragment.MessageDialogFragmentBuilder.createDefault().setMessage("您确定要取消认购?")
                                        .addOkButton().addCancelButton().build();
                        // Existing arguments from the builder are kept and extended, so the join
                        // id is added without losing them.
                        final Bundle args = dialog.getArguments() == null ? new Bundle() : dialog.getArguments();
                        args.putInt(JOIN_ID_KEY, item.getJoinId());
                        dialog.setArguments(args);
                        dialog.setTargetFragment(LotteryDetailsFragment.this, 0);
                        // Without a fragment manager, for example once detached, the dialog is not
                        // shown and nothing happens.
                        if (getFragmentManager() != null) {
                            dialog.show(getFragmentManager(), CANCEL_SHARE_BUY_TAG);
                        }
                    }
                });
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(widthState -
                        cancelPadding * 2, ViewGroup.LayoutParams.MATCH_PARENT);
                buttonParams.setMargins(cancelPadding, DensityUtil.dip2px(getActivity(), 3), cancelPadding,
                        DensityUtil.dip2px(getActivity(), 3));
                row.addView(button, buttonParams);
            } else {
                TextView costText = createCellText(item.getStateText());
                // Cancelled joins use the tertiary colour and won joins the remarkable colour.
                // Cancelled takes priority when both flags are set, and other states keep the
                // cell's default colour.
                if (item.getCancel()) {
                    costText.setTextColor(getActivity().getResources().getColor(
                            R.color.core_text_tertiary));
                } else if (item.getWon()) {
                    costText.setTextColor(getActivity().getResources().getColor(
                            R.color.core_text_remarkable));
                }
                row.addView(costText, new LinearLayout.LayoutParams(widthState,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            contentParent.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        parent.addView(contentParent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return parent;
    }

    /**
     * Writes the group title and picks the arrow: core_rotate_arrow when expanded and
     * core_rotate_arrow_up when collapsed. onHeaderUpdated applies the same rule to the pinned
     * header.
     */
    @Override
    public void bindGroup(GroupViewHolder holeder, GroupWithKey<LotteryDetailsItemType> group, int groupPosition, boolean isExpand) {
        holeder.getTextView().setText(group.getTitle());
        if (isExpand) {
            holeder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.core_rotate_arrow, 0);
        } else {
            holeder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.core_rotate_arrow_up, 0);
        }
    }

    /**
     * Clears and rebuilds the groups before passing the response to super, in a fixed order:
     * scheme content, scheme info, then won info if present and my joins if non-empty. For
     * example, a response with no won info and one join gives three groups, with MyJoin at
     * position 2.
     */
    @Override
    protected void onDataLoaded(LotteryDetails response) {
        groups.clear();
        groups.add(createGroup(LotteryDetailsItemType.SchemeContent));
        groups.add(createGroup(LotteryDetailsItemType.SchemeInfo));
        if (response.getWonInfo() != null) {
            groups.add(createGroup(LotteryDetailsItemType.WonInfo));
        }
        if (!ItemList.isNullOrEmpty(response.getMyJoin())) {
            groups.add(createGroup(LotteryDetailsItemType.MyJoin));
        }
        super.onDataLoaded(response);
    }

    /**
     * Each group is keyed by its item type and titled with that type's name, which bindGroup and
     * onHeaderUpdated display.
     */
    private GroupWithKey<LotteryDetailsItemType> createGroup(LotteryDetailsItemType typeCode) {
        return new GroupWithKey<>(typeCode, typeCode.getName());
    }

    /**
     * Keeps the pinned header in step with the group at groupPosition: same title and same arrow
     * rule as bindGroup. A missing group leaves the header unchanged.
     */
    @Override
    public void onHeaderUpdated(View headerView, final int groupPosition) {
        Group group = getGroup(groupPosition);
        if (group == null) {
            return;
        }
        TextView textView = (TextView) headerView.findViewById(R.id.betting_lottery_details_expandable_list_group_title);
        textView.setText(group.getTitle());
        if (group.isExpand()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.core_rotate_arrow, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.core_rotate_arrow_up, 0);
        }
    }

}
