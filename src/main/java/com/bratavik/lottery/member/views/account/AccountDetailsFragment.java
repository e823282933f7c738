/*
 * Shows one account-detail record identified by an integer id. load() sends an
 * AccountDetailsRequest for that id through stateReference's operator into detailsSubject.
 * Successful values are copied into detailsCache, whose replayLast stream renders the formatted
 * summary and the linkified remarks, while errors and the tracked state drive the optional
 * StateView. The id and the cached details go into saved state and are read back in
 * onParseArguments, so a recreated fragment redraws from the cache without a new request. Links in
 * the remarks open the order or chase detail screens through onLinkClick.
 */
package com.bratavik.lottery.member.views.account;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.core.rx.ResultSubject;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.LinkSpan;
import com.bratavik.lottery.core.widgets.StateView;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.AccountDetails;
import com.bratavik.lottery.member.requests.AccountDetailsRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class AccountDetailsFragment extends BaseFragment implements LinkSpan.OnLinkClickListener {

    /**
     * Bundle key for the detail id, used both for the launch arguments built by startDetails and
     * for saved state.
     */
    public final static String DETAIL_ID_ARG = "DETAIL_ID";

    /**
     * Saved-state key for the last loaded details.
     */
    public final static String ACCOUNT_DETAILS_ARG = "ACCOUNT_DETAILS";

    /**
     * Positional arguments are 1 id, 2 type, 3 RGB color, 4 signed amount, 5 time, 6 balance and 7
     * state; %3$06X prints the color as six uppercase hex digits inside the font tag. Labels are
     * padded with full-width spaces to four characters (余额 plus two spaces, for example) so that
     * the colons line up.
     */
    private final String orderDetailTemplate =
            "　订单号：%1$s<br/>"
                    + "交易类型：%2$s<br/>"
                    + "交易金额：<font color='#%3$06X'><b>%4$s元</b></font><br/>"
                    + "交易时间：%5$s<br/>" + "　　余额：%6$s元<br/>" + "　　状态：%7$s";

    /**
     * Boxed so that null can mark a missing id; while it stays null, onParseArguments finishes the
     * screen and onViewCreated skips all setup.
     */
    private Integer detailId;

    /**
     * Starts empty so onDestroyView can unsubscribe even when onViewCreated returned before
     * building the composite.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Each set unsubscribes the previous request, so a reload from the StateView cancels a request
     * still in flight.
     */
    private final SerialSubscription loadSubscription = new SerialSubscription();

    /**
     * Last loaded details; the renderer follows this value, and onSaveInstanceState persists it.
     */
    private ValueHolder<AccountDetails> detailsCache = ValueHolder.create();

    /**
     * Fed by load(); its values fill detailsCache and its errors go to the StateView.
     */
    private final ResultSubject<AccountDetails> detailsSubject = ResultSubject.create();

    /**
     * Its operator is lifted onto each request so that loading progress is published as a State,
     * which the StateView subscribes to.
     */
    private final State.Reference stateReference = State.Reference.create();

    /**
     * Each call starts a fresh request for detailId, and results arrive only through
     * detailsSubject, so the view-side subscriptions must already exist to see them.
     */
    private void load() {
        loadSubscription.set(AccountDetailsRequest.create().setDetailId(detailId).asBodyObservable()
                .lift(stateReference.operator())
                .subscribe(detailsSubject));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_account_details, container, false);
    }

    @Override
    public void onDestroyView() {
        // Ends the rendering and state subscriptions and stops any pending request, because their
        // callbacks write to views from this layout.
        subscription.unsubscribe();
        loadSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(final Bundle savedState, final Bundle params) {
        super.onParseArguments(savedState, params);
        // Saved state takes priority over launch arguments, and restored details refill the cache
        // so that onViewCreated skips the reload.
        if (null != savedState) {
            detailId = savedState.getInt(DETAIL_ID_ARG);
            final AccountDetails details = savedState.getParcelable(ACCOUNT_DETAILS_ARG);
            if (null != details) {
                detailsCache.set(details);
            }
        } else if (null != params) {
            detailId = params.getInt(DETAIL_ID_ARG);
        }

        // Reached when neither bundle was supplied; the screen closes instead of requesting
        // without an id.
        if (null == detailId) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(DETAIL_ID_ARG, detailId);
        // Stores the cached details, which are null if nothing has loaded yet.
        outState.putParcelable(ACCOUNT_DETAILS_ARG, detailsCache.get());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (null == detailId) {
            return;
        }

        final View contentContainer = view.findViewById(MemberResources.Id.member_account_details_container);
        final StateView mStateView = (StateView) view.findViewById(MemberResources.Id.core_loading_state);
        TextView mContentText = (TextView) view.findViewById(MemberResources.Id.member_account_details_content);
        final TextView mRemarkText =
                (TextView) view.findViewById(MemberResources.Id.member_account_details_remark);

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        compositeSubscription.add(detailsCache.replayLast().subscribe(new Action1<AccountDetails>() {
            @Override
            public void call(final AccountDetails details) {
                // Nothing is drawn until a record has been loaded, so null is skipped.
                if (null == details) {
                    return;
                }

                int moneyColor;
                // A finished record with a positive amount uses core_text_remarkable, and a
                // finished one with zero or a negative amount uses core_text_remarkable2. An
                // unfinished record uses core_text_tertiary regardless of sign.
                if (details.isEnd()) {
                    if (details.getMoney() > 0f) {
                        moneyColor = getActivity().getResources()
                                .getColor(MemberResources.Colors.core_text_remarkable);
                    } else {
                        moneyColor = getActivity().getResources()
                                .getColor(MemberResources.Colors.core_text_remarkable2);
                    }
                } else {
                    moneyColor = getActivity().getResources()
                            .getColor(MemberResources.Colors.core_text_tertiary);
                }

                final String moneyText = AppConstants.DECIMAL_FORMAT.format(details.getMoney());
                // Only positive amounts get an explicit plus: a formatted "5" becomes "+5", while
                // zero stays as formatted.
                final String signedMoneyText = details.getMoney() > 0f ? "+" + moneyText : moneyText;

                // The mask drops the alpha byte so %06X prints just RGB. For example, 0xFFCC3300 &
                // 0xFFFFFF gives 0xCC3300, which prints as "#CC3300".
                final String content =
                        String.format(orderDetailTemplate,
                                detailId,
                                details.getTypeText(),
                                moneyColor & 0xFFFFFF,
                                signedMoneyText,
                                details.getDateText(),
                                AppConstants.DECIMAL_FORMAT.format(details.getBalance()),
                                details.getStateText());

                // fromHtml turns the template's br, font and b tags into styled text.
                mContentText.setText(Html.fromHtml(content));
                mRemarkText.setText(linkifyRemarks(details.getRemarksText()));
                // Lets the LinkSpans built by linkifyRemarks receive taps; without it the links
                // render but do not respond.
                mRemarkText.setMovementMethod(LinkMovementMethod.getInstance());
                // 行间距
                mRemarkText.setLineSpacing(1f, 1.2f);
            }
        }));

        // cache
        compositeSubscription.add(detailsSubject.values().subscribe(new Action1<AccountDetails>() {
            @Override
            public void call(final AccountDetails details) {
                detailsCache.set(details);
            }
        }));

        // The StateView is optional in the layout. Without it there is no reload, no error
        // display, and the content container keeps the visibility set in the layout.
        if (null != mStateView) {
            mStateView.setOnReloadListener(new StateView.OnReloadListener() {
                @Override
                public void onReload() {
                    load();
                }
            });

            // Request errors from detailsSubject are bound into the StateView's error relay.
            compositeSubscription.add(mStateView.errorRelay.bind(detailsSubject.errors()));

            compositeSubscription.add(stateReference.replayLast().subscribe(new Action1<State>() {
                @Override
                public void call(final State state) {
                    mStateView.setState(state);
                    // The StateView and the content are shown exclusively: READY shows only the
                    // content, and every other state shows only the StateView.
                    mStateView.setVisibility(State.READY.equals(state) ? View.GONE : View.VISIBLE);
                    contentContainer.setVisibility(State.READY.equals(state) ? View.VISIBLE : View.GONE);
                }
            }));
        }

        // A request is made only when nothing is cached, as on first open; a restored record is
        // drawn from the cache instead.
        if (detailsCache.get() == null) {
            load();
        }
    }

    /**
     * Opens this fragment in a SingleFragmentActivity titled from member_account_detail, passing
     * the id under DETAIL_ID_ARG for onParseArguments to read.
     */
    public static void startDetails(BaseFragment context, int detailId) {
        Bundle args = new Bundle();
        args.putInt(DETAIL_ID_ARG, detailId);
        context.startActivity(SingleFragmentActivity.newIntent(context.getString(MemberResources.Strings.member_account_detail),
                false,
                true,
                false,
                AccountDetailsFragment.class,
                args));
    }

    /**
     * Replaces each tagged number, such as <schemeId>123</schemeId>, with the bare number carrying
     * a LinkSpan that keeps the tag name. The backreference \1 requires the closing tag to match
     * the opening one, so mismatched pairs stay as plain text. For example, "see
     * <chaseId>42</chaseId> now" becomes "see 42 now", with a span over "42" from index 4 to 6.
     */
    protected CharSequence linkifyRemarks(final String remarks) {
        Pattern pattern = Pattern.compile("<(\\w+)>(\\d+)</\\1>");
        Matcher matcher = pattern.matcher(remarks);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int last = 0;
        while (matcher.find()) {
            String content = matcher.group();
            String name = matcher.group(1);
            String value = matcher.group(2);
            // Searching from last finds this match's occurrence rather than an earlier identical
            // tag that was already consumed.
            int offset = remarks.indexOf(content, last);

            ssb.append(remarks.substring(last, offset));

            int mark = ssb.length();
            ssb.append(value);

            ssb.setSpan(new LinkSpan(name, value, this), mark, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Moves past the whole tag so the next plain segment starts after the closing tag.
            last = offset + content.length();
        }

        // Text after the final tag, or the whole string when nothing matched, is appended
        // unchanged.
        if (last < remarks.length()) {
            String end = remarks.substring(last);
            ssb.append(end);
        }

        return ssb;
    }

    @Override
    public void onLinkClick(final View widget, final String name, final String value) {
        // The name comes from the tag in the remarks, and only schemeId and chaseId open screens;
        // other names are ignored. The regex ensures the value is all digits, but a run too long
        // for an int makes parseInt throw NumberFormatException.
        if ("schemeId".equals(name)) {
            int schemeId = Integer.parseInt(value);
            startActivity(ServiceLocator.get(IntentFactory.class).newOrderDetailIntent(schemeId));
        } else if ("chaseId".equals(name)) {
            int chaseId = Integer.parseInt(value);
            startActivity(ServiceLocator.get(IntentFactory.class).newChaseDetailIntent(chaseId, null));
        }
    }

}
