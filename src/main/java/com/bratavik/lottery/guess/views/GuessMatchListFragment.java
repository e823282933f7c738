/*
 * Shows a paged list of matches for one lottery type and turns checkbox taps into a bet that can
 * be previewed and submitted. Each loaded record gets a GuessBettingOption in bettingOptions,
 * built in record order, and the adapter looks these up by row position; so rows and options must
 * stay aligned. A tap updates that option's per-play-type selection, then recomputes
 * selectedOptions, passMode, betCount, multiple and amount. It then publishes a GuessFlagItem and,
 * when enough matches are chosen, a GuessTitleItem with a forecast from the server. The pass-type
 * dialog and confirmation dialogs report back through handleDialogEvent, which leads to submitBet;
 * success clears every selection through resetBets.
 */
package com.bratavik.lottery.guess.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.ServiceLocator;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.recycler.adapters.ListBackedAdapter;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.android.ui.views.BaseItemFragment;
import com.bratavik.lottery.betting.sports.confirm.MatchFilterFragment;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.models.MatchFilterInfo;
import com.bratavik.lottery.betting.sports.models.MatchTypeInfo;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.guess.R;
import com.bratavik.lottery.guess.dialog.GuessBettingDialogFragment;
import com.bratavik.lottery.guess.dialog.GuessBettingDialogFragment2;
import com.bratavik.lottery.guess.dialog.GuessTipsDialogFragment;
import com.bratavik.lottery.guess.helpers.GuessBettingUtil;
import com.bratavik.lottery.guess.helpers.GuessDialogHelper;
import com.bratavik.lottery.guess.items.GuessFlagItem;
import com.bratavik.lottery.guess.items.GuessTitleItem;
import com.bratavik.lottery.guess.models.GuessAwardForecastInfo;
import com.bratavik.lottery.guess.models.GuessAwardForecastRequestData;
import com.bratavik.lottery.guess.models.GuessBettingOption;
import com.bratavik.lottery.guess.models.GuessMatchOptionData;
import com.bratavik.lottery.guess.models.GuessSclassItem;
import com.bratavik.lottery.guess.models.GuessSclassRecords;
import com.bratavik.lottery.guess.models.GuessSclassSelOption;
import com.bratavik.lottery.guess.models.GuessSubmitContents;
import com.bratavik.lottery.guess.models.GuessSubmitRequestData;
import com.bratavik.lottery.guess.requests.GuessAwardForecastRequest;
import com.bratavik.lottery.guess.requests.GuessSclassRequest;
import com.bratavik.lottery.guess.requests.GuessSubmitRequest;
import com.bratavik.lottery.guess.widgets.AutoFitTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 比赛列表
 */
public class GuessMatchListFragment extends BaseItemFragment<GuessMatchListFragment.MatchListAdapter.MatchViewHolder, GuessSclassItem, GuessSclassRecords, GuessMatchListFragment.MatchListAdapter> {

    /**
     * Bundle key under which the loaded match types are saved and restored across recreation.
     */
    public static final String MATCH_TYPE_INFO = "MATCH_TYPE_INFO";
    /**
     * Bundle key for the chosen match filters (filterInfos), saved in onSaveInstanceState and read
     * back in onParseArguments.
     */
    public static final String SELECTED_MATCH = "SELECTED_MATCH";

    /**
     * Argument key for the lottery type passed to newInstance.
     */
    private static final String MATCH_TYPE = "MATCH_TYPE";
    /**
     * Request code for the sign-in screen opened when submitBet fails with result code 201; its
     * result re-submits the bet.
     */
    private static final int REQUEST_RECHARGE = BaseFragment.newRequestCode();
    /**
     * Request code for the match filter screen opened by showMatchFilter.
     */
    private static final int REQUEST_FILTER = BaseFragment.newRequestCode();

    /**
     * Holds the in-flight submit request; setting a new one unsubscribes the previous one, so only
     * the latest submit can report back.
     */
    private final SerialSubscription submitSubscription = new SerialSubscription();
    /**
     * Holds the in-flight forecast request; each refreshForecast replaces and cancels the previous
     * call, so a stale forecast cannot overwrite a newer title.
     */
    private final SerialSubscription forecastSubscription = new SerialSubscription();

    /**
     * Match types from the latest loaded page; showMatchFilter needs them to build its filter
     * list.
     */
    private ItemList<MatchTypeInfo> matchTypes;
    /**
     * Filters chosen on the filter screen; their keys become the match names sent by
     * createDataSource. When null or empty, the filter screen starts with every type selected.
     */
    private ArrayList<MatchFilterInfo> filterInfos;
    /**
     * Progress dialog driven by BooleanTextParams events; kept so the false event can dismiss it.
     */
    private Dialog loadingDialog;

    /**
     * Lottery type sent with every request. The adapter compares it with 10011 to pick football
     * views and options; any other value is handled as basketball.
     */
    private int matchType = 10011; //默认值

    /**
     * Bet amount, computed from betCount and multiple after each tap, or taken from the pass-type
     * dialog's bonus.
     */
    private int amount;
    /**
     * Number of bet units for the current selection and pass mode.
     */
    private int betCount;

    /**
     * Bet multiplier; starts at 1 and is clamped by limitMultiple whenever units are recalculated.
     */
    private int multiple = 1;
    /**
     * Whether the current selection supports a single pass; it changes the minimum number of
     * options needed to enable submitting.
     */
    private boolean singlePassAllowed;
    /**
     * Every record loaded so far, across all pages; resetBets rebuilds the options from this list.
     */
    private List<GuessSclassItem> items = new ArrayList<>();

    /**
     * One entry per loaded match, in row order, holding the chosen selections for each play type.
     * The adapter indexes it by row position.
     */
    private List<GuessBettingOption> bettingOptions;
    /**
     * Recomputed from bettingOptions after every tap; it holds only matches with at least one
     * choice.
     */
    private List<GuessBettingOption> selectedOptions; //发出submit请求时需要
    /**
     * Built in refreshForecast from selectedOptions and reused by submitBet, so a submit sends the
     * contents of the last forecast.
     */
    private List<GuessSubmitContents> submitContents;
    /**
     * Pass mode defaulted after each tap from the number of selected matches, or replaced by the
     * pass-type dialog's choice.
     */
    private PassModeSelected passMode;
    /**
     * Last pay password entered; kept so a bet can be re-submitted after the sign-in screen
     * returns.
     */
    private String payPassword;
    /**
     * Set only through setEmptyState; canPullUp reads it.
     */
    private boolean emptyState;

    /**
     * Creates the fragment for one lottery type; onParseArguments reads the type back from the
     * arguments.
     */
    public static GuessMatchListFragment newInstance(int matchType) {
        GuessMatchListFragment fragment = new GuessMatchListFragment();
        fragment.setArguments(createArgs(matchType));
        return fragment;
    }

    /**
     * Packs the lottery type under MATCH_TYPE; onParseArguments falls back to 10011 when the key
     * is absent.
     */
    protected static Bundle createArgs(int matchType) {
        Bundle bundle = new Bundle();
        bundle.putInt(MATCH_TYPE, matchType);
        return bundle;
    }

    @Override
    protected boolean canPullUp() {
        // Pull-up is allowed only while setEmptyState(true) is in effect; the field starts false.
        return emptyState;
    }

    @Override
    protected PagedDataSource<GuessSclassRecords> createDataSource() {

        // Maps each chosen filter's key to a String. When the result is null, setMatchNames below
        // receives null instead of an array.
        List<String> selected = ListUtil.select(filterInfos, input -> (String) input.getKey());

        // A new request is built on each data-source creation, so reload after a filter change
        // picks up the new filterInfos.
        return GuessSclassRequest.create()
                .setLotteryType(matchType)
                .setMatchNames(selected == null ? null : selected.toArray(new String[selected.size()]));
    }

    @Override
    protected GuessMatchListFragment.MatchListAdapter createAdapter() {
        // The adapter is an inner class, so it reads this fragment's matchType, bettingOptions and
        // selectedOptions directly.
        return new GuessMatchListFragment.MatchListAdapter(getActivity());
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);

        // The lottery type comes only from the arguments; the copy written in onSaveInstanceState
        // is not read here.
        if (null != arguments) {
            matchType = arguments.getInt(MATCH_TYPE, 10011);
        }

        // Only match types and filters are restored; selections and computed amounts start over
        // after recreation.
        if (null != savedInstanceState) {
            Parcelable[] parcelables = savedInstanceState.getParcelableArray(MATCH_TYPE_INFO);
            if (null != parcelables) {
                // Elements are cast one by one because getParcelableArray returns an array whose
                // runtime type is Parcelable[], which cannot be cast to MatchTypeInfo[] directly.
                MatchTypeInfo[] infos = new MatchTypeInfo[parcelables.length];
                for (int i = 0; i < parcelables.length; ++i) {
                    infos[i] = (MatchTypeInfo) parcelables[i];
                }
                matchTypes = ItemList.of(infos);
            }
            // Restores the filters so the first request after recreation still sends the same
            // match names.
            filterInfos = savedInstanceState.getParcelableArrayList(SELECTED_MATCH);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MATCH_TYPE, matchType);
        // Stored as an array because putParcelableArray needs one; a null list is written as null.
        outState.putParcelableArray(MATCH_TYPE_INFO, matchTypes == null ? null : matchTypes.toArray());
        outState.putParcelableArrayList(SELECTED_MATCH, filterInfos);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paints the list background before the first refresh.
        view.setBackgroundResource(R.color.color_guess_bg_normal);
        // Starts the first page load once the view is laid out.
        refreshOnFirstLayout();
        // Publishes a disabled submit flag; refreshForecast returns at once on false, so no
        // forecast is requested yet.
        updateSubmitState(false);
        // Shows and hides the loading dialog for submitBet, which posts true before the request
        // and false when it ends. The subscription ends with the view.
        getEventBus().ofType(BooleanTextParams.class)
                .compose(this.<BooleanTextParams>bindUntilDestroyView())
                .subscribe(new Action1<BooleanTextParams>() {
                    @Override
                    public void call(BooleanTextParams booleanTextParams) {
                        //在此处进行加载dialog的显示与消失
                        if (booleanTextParams.getFlag()) {
                            // A new progress dialog is created on each true event and made
                            // non-cancelable so it stays up until the false event arrives.
                            loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                            loadingDialog.setCancelable(false);
                        } else {
                            // Any exception from dismiss is swallowed, and the reference is
                            // cleared either way, so the next true event starts from a fresh
                            // dialog.
                            if (null != loadingDialog && loadingDialog.isShowing()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) { }
                            }
                            loadingDialog = null;
                        }
                    }
                });
    }

    @Override
    protected void clearData() {
        // The list is notified after clearing so empty rows are not left on screen.
        adapter.clearItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Drawable getFirstDivider() {
        // The first and last dividers use the same drawable; items in between use a separate one.
        return ContextCompat.getDrawable(getActivity(), R.drawable.lottery_guess_divider);
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.lottery_guess_recycler_divider);
    }

    @Override
    protected Drawable getLastDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.lottery_guess_divider);
    }

    @Override
    protected void onFirstPageLoaded(GuessSclassRecords data) {
        // Replaced on every page, so the filter list always reflects the latest response.
        matchTypes = data.getMatchTypes();
        // A fresh list replaces any earlier pages; later pages are appended in appendRecords.
        items = data.getRecords().toList();
        // Rebuilding bettingOptions here drops all previous selections. It runs before super so
        // the options already match the new records.
        resetOptions(data.getRecords().toList());
        super.onFirstPageLoaded(data);
    }

    @Override
    protected void appendRecords(GuessSclassRecords newData) {
        // Match types are taken from each appended page too, replacing the previous list.
        matchTypes = newData.getMatchTypes();
        // Only non-empty pages extend items and bettingOptions; both grow in the same order,
        // keeping options aligned with row positions.
        if (!newData.getRecords().isEmpty()) {
            items.addAll(newData.getRecords().toList());
            buildOptions(newData.getRecords().toList());
        }
        super.appendRecords(newData);
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {

        // Dialogs are told apart only by their fragment tag; events of an unexpected type are
        // ignored for every tag.
        if ("DialogTypePayPwdForBetting".equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {

                GuessTipsDialogFragment.TipsResult tipsResultEvent = (GuessTipsDialogFragment.TipsResult) event;
                // Dismisses the password dialog before submitting so it does not stay on top of
                // the loading dialog.
                dialog.dismiss();

                // Stored so onActivityResult can re-submit with the same password after a sign-in.
                this.payPassword = tipsResultEvent.getText();
                submitBet(payPassword);
            }
        } else if ("DialogTypePayConfirm".equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                dialog.dismiss();
                // Confirmation without a password submits with a null password.
                submitBet(null);
            }
        } else if ("DialogTypeRechargeBean".equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                dialog.dismiss();
                // Opens the shop screen with argument 0.
                startActivity(ServiceLocator.get(IntentFactory.class).newGuessShopIntent(0));
            }
        } else if ("DialogTypeSucceedBetting".equals(dialog.getTag())) {
            if (GuessTipsDialogFragment.TipsResult.class.isInstance(event)) {
                dialog.dismiss();
                // Opens the user's own guesses for the current lottery type.
                startActivity(ServiceLocator.get(IntentFactory.class).newMineGuessIntent(matchType));
            }
        } else if ("DialogTypeBettingPassType".equals(dialog.getTag())) {
            // The pass-type dialog reports the user's adjusted options, amount, multiple, pass
            // mode and unit count; all are copied into fields before deciding what to do.
            if (GuessBettingDialogFragment.BettingResult.class.isInstance(event)) {
                GuessBettingDialogFragment.BettingResult result = (GuessBettingDialogFragment.BettingResult) event;
                selectedOptions = result.getOptions();
                // The dialog's getBonus goes into amount and its getMultiple into multiple.
                // This matches the argument order passed to GuessBettingDialogFragment2 in
                // showPassTypeDialog, so change both together.
                amount = result.getBonus();
                multiple = result.getMultiple();
                passMode = result.getPassMode();
                betCount = result.getUnits();

                // On confirm, the dialog is dismissed and showPassTypeDialog opens a new one with
                // the values just received.
                if (result.isConfirmed()) {
                    dialog.dismiss();
                    showPassTypeDialog();
                } else {
                    //清除选项
                    for (int i = 0; i < bettingOptions.size(); ++i) {
                        // Any match the dialog removed from the selection has every play type's
                        // choice list emptied, so its checkboxes appear unchecked after
                        // resetAdapter.
                        GuessBettingOption option = bettingOptions.get(i);
                        if (!selectedOptions.contains(option)) {
                            for (int j = 0; j < option.getPlayTypeOption().size(); ++j) {
                                GuessBettingOption.PlayTypeOption typeOption = option.getPlayTypeOption().valueAt(j);
                                typeOption.setItems(new ArrayList<GuessSclassSelOption>());
                            }
                        }
                    }

                    // The single-pass flag and the submit state are recomputed from the dialog's
                    // selection, which also refreshes the forecast when enough options remain.
                    singlePassAllowed = GuessBettingUtil.supportsSinglePass(selectedOptions);
                    updateSubmitState(selectedOptions.size() >= GuessBettingUtil.minOptionCount(singlePassAllowed));
                    // Rebinds all rows so checkbox states follow the cleared lists.
                    resetAdapter();
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored; only the current login state decides whether to retry the
        // submit with the saved password.
        if (requestCode == REQUEST_RECHARGE) {
            if (UserSession.getInstance().isLoggedIn()) {
                submitBet(payPassword);
            }
            // Handled codes return before super, so the base class never sees them.
            return;
        } else if (requestCode == REQUEST_FILTER) {
            if (resultCode == Activity.RESULT_OK) {
                // A confirmed filter choice replaces filterInfos and reloads, so createDataSource
                // sends the new match names; a cancelled screen changes nothing.
                filterInfos = MatchFilterFragment.parseResult(data).getMatches();
                reload();
            }
            return;
        }

        // Request codes not owned by this fragment go to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置空状态
     *
     * @param empty 空状态
     */
    public void setEmptyState(boolean empty) {
        // Only stores the flag; canPullUp reads it on the next query.
        this.emptyState = empty;
    }

    /**
     * 竞彩足球，篮球刷新页面时，生成Options
     *
     * @param data 竞彩足球，篮球的赛事项目
     */
    private void resetOptions(List<GuessSclassItem> data) {
        // A new list replaces the old one, so the option rebuilt for each match starts with no
        // selections.
        bettingOptions = new ArrayList<>();
        buildOptions(data);
    }

    /**
     * 提交成功后重置选项
     */
    private void resetBets() {
        // Rebuilds from every loaded page, not just the first, so option positions still match the
        // rows on screen.
        resetOptions(items);
        // An empty selection also makes the later tap check for the three-match limit pass.
        selectedOptions = new ArrayList<>();
        // Publishes the flag for an empty selection; refreshForecast runs only if the flag comes
        // out true.
        updateSubmitState(selectedOptions.size() >= GuessBettingUtil.minOptionCount(singlePassAllowed));
        // Rebinds the rows so every checkbox shows as cleared.
        resetAdapter();
    }

    /**
     * @param dialogDisplay true，显示预计彩豆等信息的dialog；false，不显示
     */
    private void refreshForecast(boolean dialogDisplay) {

        // A false flag leaves the last title unchanged; only an enabled state triggers a new
        // forecast.
        if (!dialogDisplay) return;

        // The bean balance when a user is signed in, or a not-signed-in message, shown beside the
        // amount.
        String bean;
        if (UserSession.getInstance().getUserInfo() != null) {
            bean = String.format(Locale.getDefault(), "%d", UserSession.getInstance().getUserInfo().getBean());
        } else {
            bean = getResources().getString(R.string.guess_not_login);
        }

        // Posts a title with a placeholder forecast first, so the panel updates at once while the
        // request runs.
        getEventBus().onNext(GuessTitleItem.create(GuessBettingUtil.describePassMode(passMode),
                String.format(Locale.getDefault(), "%d", amount),
                bean,
                "计算中..."));

        // Rebuilt on each refresh from the current selection; submitBet later sends these same
        // contents.
        submitContents = GuessBettingUtil.buildSubmitContents(selectedOptions);
        // The forecast is requested for the current amount, multiple and pass-type strings;
        // passMode must already be set here.
        GuessAwardForecastRequestData forecastRequestData = new GuessAwardForecastRequestData(matchType,
                null,
                amount,
                multiple,
                passMode.getPassTypeStringAry(),
                submitContents);

        // Copied into a final local so the anonymous callbacks below can read it. Pass mode and
        // amount are read from the fields when a callback runs, but the bean text is the value
        // from request time.
        final String finalBean = bean;
        // Replacing the subscription cancels any earlier forecast, and the binding drops the
        // result once the view is destroyed.
        forecastSubscription.set(GuessAwardForecastRequest.create().setRequestData(forecastRequestData)
                .asBodyObservable()
                .compose(this.<GuessAwardForecastInfo>bindUntilDestroyView())
                .subscribe(new Action1<GuessAwardForecastInfo>() {
                    @Override
                    public void call(GuessAwardForecastInfo data) {

                        Float min = data.getMin();
                        Float max = data.getMax();

                        // Both bounds are scaled by multiple and rounded to whole numbers. For
                        // example, min 1.5, max 3.2 and multiple 2 give "3 - 6"; equal bounds
                        // print a single figure.
                        String winValue = min.equals(max) ?
                                String.format(Locale.getDefault(), "猜对可赢: %1$.0f彩豆", min * multiple) :
                                String.format(Locale.getDefault(), "猜对可赢: %1$.0f - %2$.0f彩豆", min * multiple, max * multiple);

                        // Replaces the placeholder with the computed win range, keeping the same
                        // pass mode, amount and bean text.
                        getEventBus().onNext(GuessTitleItem.create(GuessBettingUtil.describePassMode(passMode),
                                String.format(Locale.getDefault(), "%d", amount),
                                finalBean,
                                winValue));

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any failure, a fixed message takes the place of the forecast; the
                        // error is not passed on.
                        getEventBus().onNext(GuessTitleItem.create(GuessBettingUtil.describePassMode(passMode),
                                String.format(Locale.getDefault(), "%d", amount),
                                finalBean,
                                "无法计算彩豆"));
                    }
                }));
    }

    /**
     * 构建选项列表（方法封装）
     *
     * @param sclassItems 竞彩赛事大项目
     */
    private void buildOptions(List<GuessSclassItem> sclassItems) {
        // A null list adds nothing. bettingOptions must already exist, which resetOptions ensures
        // before the first append.
        if (null == sclassItems) return;

        //初始化项目选项
        for (GuessSclassItem sclassItem : sclassItems) {

            // Keyed by play type; if two play-type entries share a key, the later one replaces the
            // earlier.
            SparseArray<GuessBettingOption.PlayTypeOption> optionsArray = new SparseArray<>();
            //按玩法类型存放选项
            for (int j = 0; j < sclassItem.getSelItems().size(); j++) {
                // Each play type starts with an empty choice list and copies its rf value and
                // single-pass flag from the record.
                GuessBettingOption.PlayTypeOption typeOption = new GuessBettingOption.PlayTypeOption(new ArrayList<GuessSclassSelOption>(),
                        sclassItem.getSelItems().get(j).getRf(), sclassItem.getSelItems().get(j).isSupportSinglePass());
                optionsArray.put(sclassItem.getSelItems().get(j).getPlayType(), typeOption);
            }

            // One option per match, carrying the ids and team names along with its play-type map.
            GuessBettingOption option = new GuessBettingOption(sclassItem.getMatchId(),
                    sclassItem.getMatchName(),
                    sclassItem.getHomeTeam(),
                    sclassItem.getGuestTeam(),
                    optionsArray);

            // Appended in record order; the adapter later finds this option by row position.
            bettingOptions.add(option);
        }
    }

    /**
     * 设置提交，不提交按钮状态
     * 最小提交状态改变，携带预计彩豆等信息的dialog刷新
     *
     * @param enableState true，提交可用，dialog刷新；false，反之
     */
    private void updateSubmitState(boolean enableState) {
        // Posts the enabled flag for whatever listens on the event bus.
        getEventBus().onNext(GuessFlagItem.create(enableState));
        // The same flag decides whether a forecast is fetched, so enabling the button and
        // refreshing the title always happen together.
        refreshForecast(enableState);
    }

    /**
     * An inner class, so every bind and tap reads and writes the fragment's selection fields
     * directly.
     */
    public class MatchListAdapter extends ListBackedAdapter<MatchListAdapter.MatchViewHolder, GuessSclassItem> {

        private Context context;
        /**
         * A single Toast is kept and reused, so repeated taps over the limit show one message
         * rather than queuing several.
         */
        private Toast toast;

        private MatchListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from the same layout, which holds both option groups.
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.lottery_guess_match_list_item, parent, false);
            return new MatchViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MatchViewHolder holder, int position) {
            final GuessSclassItem item = getItem(position);

            // The listener is rebuilt on each bind so it captures the item now shown in this
            // recycled row.
            holder.matchContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Football is chosen only for 10011; every other type opens the basketball
                    // screen.
                    SportType sportType = matchType == 10011 ? SportType.Football : SportType.Basketball;
                    Intent intent = ServiceLocator.get(IntentFactory.class).newSportIntent(sportType, null, item.getScheduleId(), item.getMatchInfoUrl());
                    // When no screen can be built for the match, the tap does nothing.
                    if (intent == null) {
                        return;
                    }
                    startActivity(intent);
                }
            });

            // A missing flag and a false flag both hide the image; only true shows it.
            if (null == item.getIsAddBonus()) {
                //没有isAddBonus字段，直接隐藏isAddBonus部分
                holder.bonusImage.setVisibility(View.GONE);
            } else {
                holder.bonusImage.setVisibility(item.getIsAddBonus() ? View.VISIBLE : View.GONE);
            }

            // The placeholder image matches the sport, using the same 10011 check.
            ImageLoaders.loadImage(holder.homeLogo, item.gethLogoLink(),
                    matchType == 10011 ? R.mipmap.lottery_guess_football_default :
                            R.mipmap.lottery_guess_basketball_default);
            ImageLoaders.loadImage(holder.guestLogo, item.getgLogoLink(),
                    matchType == 10011 ? R.mipmap.lottery_guess_football_default :
                            R.mipmap.lottery_guess_basketball_default);
            holder.homeTeam.setText(item.getHomeTeam());
            holder.topInfo.setText(item.getMatchName());
            holder.midInfo.setText(item.getDateText());
            holder.guestTeam.setText(item.getGuestTeam());

            //true为足球，false为篮球
            final boolean isFootball = matchType == 10011;

            // Group 0 and group 1 are bound separately; each is hidden if the record lacks that
            // entry.
            bindOptionGroup(holder, item, position, 0, isFootball);
            bindOptionGroup(holder, item, position, 1, isFootball);
        }

        /**
         * 显示或隐藏一组玩法选项
         *
         * @param holder                        该赛事项目绑定的元素布局
         * @param item                          该赛事项目的JavaBean
         * @param position                      该赛事项目的位置
         * @param index                         0，足球胜负平、篮球胜负；1，足球让球胜负平、篮球让分胜负
         * @param isFootball                        true，item为足球；false，item为篮球
         */
        private void bindOptionGroup(final MatchViewHolder holder,
                                     GuessSclassItem item,
                                     int position,
                                     int index,
                                     boolean isFootball) {

            // Index 0 uses the spf row and any other index uses the rq row.
            LinearLayout layout = index == 0 ? holder.spfLayout : holder.rqLayout;

            // For example, a record with one play-type entry shows the spf row and hides the rq
            // row. Entries past the second are never shown.
            if (item.getSelItems().size() > index) {
                layout.setVisibility(View.VISIBLE);
                bindOptionRow(holder, item.getSelItems().get(index), position, index, isFootball);
            } else {
                layout.setVisibility(View.GONE);
            }

        }

        /**
         * 竞彩赛事项目，选项按钮布局
         *
         * @param holder   该赛事项目绑定的元素布局
         * @param selItems 该赛事项目下对应的某个操作按钮
         * @param position 该赛事项目的位置
         * @param index    0，足球胜负平、篮球胜负；1，足球让球胜负平、篮球让分胜负
         * @param isFootball   true，item为足球；false，item为篮球
         */
        private void bindOptionRow(MatchViewHolder holder,
                                   GuessSclassItem.SelItems selItems,
                                   int position,
                                   int index,
                                   boolean isFootball) {

            // All four views are picked by index, so one method serves both rows.
            CheckBox winCheckBox = index == 0 ? holder.spfWinBox : holder.rqWinBox;
            CheckBox drawCheckBox = index == 0 ? holder.spfDrawBox : holder.rqDrawBox;
            CheckBox loseCheckBox = index == 0 ? holder.spfLoseBox : holder.rqLoseBox;
            TextView optionText = index == 0 ? holder.spfText : holder.rqText;

            // Only the win checkbox gets the single-pass background; the other boxes keep their
            // layout backgrounds.
            int optionBgResId = selItems.isSupportSinglePass() ? R.drawable.lottery_guess_betting_option_dc_bg :
                    R.drawable.lottery_guess_betting_option_bg;
            winCheckBox.setBackgroundResource(optionBgResId);

            // Football needs three items, mapped in order to win, draw and lose.
            if (isFootball) {
                //足球 胜 平 负
                bindOptionCheckBox(new GuessMatchOptionData(winCheckBox, selItems.getItems().get(0), position, selItems.getPlayType()), selItems.getRf());
                bindOptionCheckBox(new GuessMatchOptionData(drawCheckBox, selItems.getItems().get(1), position, selItems.getPlayType()), selItems.getRf());
                bindOptionCheckBox(new GuessMatchOptionData(loseCheckBox, selItems.getItems().get(2), position, selItems.getPlayType()), selItems.getRf());
            } else {
                // Basketball needs two items; item 1 goes to the lose box and the draw box is
                // hidden.
                bindOptionCheckBox(new GuessMatchOptionData(winCheckBox, selItems.getItems().get(0), position, selItems.getPlayType()), selItems.getRf());

                // Basketball shows rf in its own text view instead of in the option names, which
                // formatOptionName omits for it.
                optionText.setVisibility(View.VISIBLE);
                optionText.setText(selItems.getRf());
                drawCheckBox.setVisibility(View.GONE);
                bindOptionCheckBox(new GuessMatchOptionData(loseCheckBox, selItems.getItems().get(1), position, selItems.getPlayType()), selItems.getRf());
            }
        }

        /**
         * CheckBox文本构建
         *
         * @param checkBox 选项按钮
         * @param label    选项按钮的标签
         * @param odds     选项按钮的赔率
         * @return SpannableStringBuilder对象
         */
        private SpannableStringBuilder buildOptionText(CheckBox checkBox, String label, float odds) {
            // Builds two lines: the label, then the odds below it with their own colour and size.
            SpannableStringBuilder builder = new SpannableStringBuilder();

            // Colours follow the checkbox's state at the moment of the call, so the text must be
            // rebuilt after the checked state changes.
            int textColor = checkBox.isChecked() ?
                    ContextCompat.getColor(context, R.color.color_guess_text_orange) :
                    ContextCompat.getColor(context, R.color.core_white);
            int dataColor = checkBox.isChecked() ?
                    ContextCompat.getColor(context, R.color.color_guess_text_orange) :
                    ContextCompat.getColor(context, R.color.color_guess_text_green);

            //设置文本内容和颜色
            builder.append(label);
            // Colour and size spans cover only the label; the odds get their own spans below.
            builder.setSpan(new ForegroundColorSpan(textColor), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置文本大小
            builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.lottery_guess_option_text)),
                    0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //换行
            builder.append("\n");

            //设置倍率文本内容和颜色
            int start = builder.length();
            // Odds always show two decimals in the device locale. For example, label "胜" with odds
            // 1.5 gives "胜" over "1.50"; some locales use a comma as the decimal mark.
            String value = String.format(Locale.getDefault(), "%1$.2f", odds);
            builder.append(value);
            // The odds spans start after the newline, so the label's style does not spread onto
            // them.
            builder.setSpan(new ForegroundColorSpan(dataColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置倍率文本大小
            builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.core_text_small)),
                    start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Returned to the caller, which applies it with setText.
            return builder;
        }

        /**
         * 构建选项按钮的文本，足球含让球
         *
         * @param name 选项按钮的文本基准
         * @param rf   足球篮球的让球分
         * @return 选项按钮的文本
         */
        private String formatOptionName(String name, String rf) {

            //rf可能为空
            if (null == rf) {
                // A null rf leaves the name as it is for both sports.
                return name;
            }

            // Football appends rf in brackets; for example, "胜" with rf "-1" gives "胜(-1)".
            if (matchType == 10011) {
                return String.format("%s(%s)", name, rf);
            }

            // Basketball shows just the name; its rf appears in the separate rq or spf text.
            return String.format("%s", name);
        }

        /**
         * 初始化选项按钮
         * 初始化选项按钮，三种情况处理，selected，unselected，inactive
         * 选项按钮文本，包含赔率
         *
         * @param data 选项按钮所需的数据
         * @param rf   足球篮球的让球分或者让分
         */
        private void bindOptionCheckBox(GuessMatchOptionData data, String rf) {
            // Inactive selections are shown but cannot be tapped.
            data.getView().setEnabled(data.getItems().isActive());
            // The checked state is taken from the stored choice list for this row and play type,
            // not from the recycled view. This lets rows redraw correctly after scrolling or
            // resetAdapter.
            List<GuessSclassSelOption> options =
                    bettingOptions.get(data.getPosition()).getPlayTypeOption().get(data.getPlayType()).getItems();
            ((CheckBox) data.getView()).setChecked(options.contains(data.getItems()));
            ((CheckBox) data.getView()).setText(buildOptionText((CheckBox) data.getView(),
                    formatOptionName(data.getItems().getName(), rf),
                    data.getItems().getOdds()));

            // The tag carries this bind's data so the shared listener acts on the row it is
            // currently showing.
            data.getView().setTag(data);

            data.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time this runs, the CheckBox has already toggled itself, so
                    // isChecked() reports the new state.
                    GuessMatchOptionData optionData = (GuessMatchOptionData) v.getTag();
                    // A fourth match is refused: with three matches already chosen, a tap on a
                    // different match is undone and a toast is shown. Matches already chosen can
                    // still add or remove options.
                    if (null != selectedOptions
                            && selectedOptions.size() >= 3
                            && !selectedOptions.contains(bettingOptions.get(optionData.getPosition()))) {
                        ((CheckBox) v).setChecked(false);

                        // The toast is created once and reused on later refusals.
                        if (null == toast) {
                            toast = Toast.makeText(getActivity(), getResources().getString(R.string.guess_selected_max), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                        } else {
                            toast.setDuration(Toast.LENGTH_SHORT);
                        }

                        toast.show();

                        return;
                    }

                    // The text is rebuilt so its colours follow the new checked state.
                    CheckBox checkBox = (CheckBox) v;
                    checkBox.setText(buildOptionText((CheckBox) optionData.getView(),
                            formatOptionName(optionData.getItems().getName(), rf),
                            optionData.getItems().getOdds()));

                    //判断列表中是否已经存在该选项
                    List<GuessSclassSelOption> options =
                            bettingOptions.get(optionData.getPosition()).getPlayTypeOption().get(optionData.getPlayType()).getItems();
                    // A choice already in the list is replaced when checked and removed when
                    // unchecked; a new choice is added only if checked.
                    if (options.contains(optionData.getItems())) {
                        int index = options.indexOf(optionData.getItems());
                        if (checkBox.isChecked()) {
                            //选中，使用新数据替换原数据
                            options.set(index, optionData.getItems());
                        } else {
                            //不选中，删除
                            options.remove(index);
                        }
                    } else {
                        if (checkBox.isChecked()) {
                            //判断是否选择
                            options.add(optionData.getItems());
                        }
                    }
                    //按code排序
                    Collections.sort(options, new Comparator<GuessSclassSelOption>() {
                        @Override
                        public int compare(GuessSclassSelOption option1, GuessSclassSelOption option2) {
                            // Choices are kept in ascending code order, compared as Integer
                            // values, regardless of tap order.
                            return Integer.valueOf(option1.getCode()).compareTo(Integer.valueOf(option2.getCode()));
                        }
                    });

                    //使用新数据替换原数据
                    bettingOptions.get(optionData.getPosition()).getPlayTypeOption().get(optionData.getPlayType()).setItems(options);

                    //更新当前选项数据
                    selectedOptions = GuessBettingUtil.filterSelectedOptions(bettingOptions);

                    // Each tap recomputes selectedOptions and the single-pass flag from every
                    // match's choices.
                    singlePassAllowed = GuessBettingUtil.supportsSinglePass(selectedOptions);
                    // With no match chosen, the previous passMode is left as it is.
                    if (selectedOptions.size() > 0) {
                        //Used for GuessBettingDialogFragment, default selected passType
                        PassType passType = PassType.passType(selectedOptions.size(), 1);
                        // Defaults to the multiple pass type for the number of matches chosen, for
                        // example passType(2, 1) for two matches; passMode becomes null when no
                        // such type exists.
                        passMode = passType != null ? new PassModeSelected(PassCategory.Multiple, passType) : null;

                    }

                    // multiple is clamped by limitMultiple before amount is computed from it,
                    // so the order of these three calls matters. Below the minimum option count,
                    // the previous values are kept.
                    if (selectedOptions.size() >= GuessBettingUtil.minOptionCount(singlePassAllowed)) {
                        betCount = GuessBettingUtil.calculateUnits(selectedOptions, singlePassAllowed, passMode);
                        multiple = GuessBettingUtil.limitMultiple(betCount, multiple);
                        amount = GuessBettingUtil.calculateAmount(betCount, multiple);
                    }

                    // Recomputes the flag for the new selection; an enabled flag also fetches a
                    // new forecast with the amount just computed.
                    updateSubmitState(selectedOptions.size() >= GuessBettingUtil.minOptionCount(singlePassAllowed));
                }
            });
        }

        /**
         * Finds every view once when the row is created, so binding only sets values.
         */
        public final class MatchViewHolder extends RecyclerView.ViewHolder {

            private CircleImageView homeLogo;
            private AutoFitTextView homeTeam;

            private TextView topInfo;
            private TextView midInfo;

            private CircleImageView guestLogo;
            private AutoFitTextView guestTeam;

            private CheckBox spfWinBox;
            private CheckBox spfDrawBox;
            private CheckBox spfLoseBox;
            private CheckBox rqWinBox;
            private CheckBox rqDrawBox;
            private CheckBox rqLoseBox;
            private TextView rqText;
            private TextView spfText;
            private LinearLayout spfLayout;
            private LinearLayout rqLayout;

            private ImageView bonusImage;
            private RelativeLayout matchContainer;

            /**
             * The spf and rq groups each have their own win, draw and lose boxes, text view and
             * container.
             */
            public MatchViewHolder(final View itemView) {
                super(itemView);
                homeLogo = (CircleImageView) itemView.findViewById(R.id.lottery_guess_match_item_home_logo);
                homeTeam = (AutoFitTextView) itemView.findViewById(R.id.lottery_guess_match_item_home_team);

                topInfo = (TextView) itemView.findViewById(R.id.lottery_guess_match_info_top);
                midInfo = (TextView) itemView.findViewById(R.id.lottery_guess_match_info_mid);

                guestLogo = (CircleImageView) itemView.findViewById(R.id.lottery_guess_match_item_guest_logo);
                guestTeam = (AutoFitTextView) itemView.findViewById(R.id.lottery_guess_match_item_guest_team);

                spfWinBox = (CheckBox) itemView.findViewById(R.id.lottery_guess_betting_option_spf_win);
                spfDrawBox = (CheckBox) itemView.findViewById(R.id.lottery_guess_betting_option_spf_draw);
                spfLoseBox = (CheckBox) itemView.findViewById(R.id.lottery_guess_betting_option_spf_lose);
                rqWinBox = (CheckBox) itemView.findViewById(R.id.lottery_guess_betting_option_rq_win);
                rqDrawBox = (CheckBox) itemView.findViewById(R.id.lottery_guess_betting_option_rq_draw);
                rqLoseBox = (CheckBox) itemView.findViewById(R.id.lottery_guess_betting_option_rq_lose);

                rqText = (TextView) itemView.findViewById(R.id.lottery_guess_betting_option_rq_text);
                spfText = (TextView) itemView.findViewById(R.id.lottery_guess_betting_option_spf_text);

                spfLayout = (LinearLayout) itemView.findViewById(R.id.lottery_guess_betting_option_spf);
                rqLayout = (LinearLayout) itemView.findViewById(R.id.lottery_guess_betting_option_rq);

                bonusImage = (ImageView) itemView.findViewById(R.id.lottery_guess_add_bonus_img);

                matchContainer = (RelativeLayout) itemView.findViewById(R.id.lottery_guess_match_info_container);

            }
        }
    }

    public void showMatchFilter() {
        // Without loaded match types, a message is shown and no filter screen opens.
        if (null == matchTypes || matchTypes.size() == 0) {
            showMessage("没有任何赛事");
            return;
        }

        // Every loaded match type becomes a filter entry, with its name used for both the first
        // and second fields.
        ArrayList<MatchFilterInfo> filters;
        filters = new ArrayList<>();
        for (MatchTypeInfo match : matchTypes) {
            filters.add(new MatchFilterInfo(match.getName(), match.getName(), match.getAmount(), match.getAmountGroup()));
        }

        ArrayList<MatchFilterInfo> selectedFilters = new ArrayList<>();
        // When no filter was chosen yet, every type starts as selected; otherwise the earlier
        // choice is copied.
        if (ListUtil.isEmpty(filterInfos)) {
            for (MatchTypeInfo match : matchTypes) {
                selectedFilters.add(new MatchFilterInfo(match.getName(), match.getName(), match.getAmount(), match.getAmountGroup()));
            }
        } else {
            Collections.addAll(selectedFilters, filterInfos.toArray(new MatchFilterInfo[filterInfos.size()]));
        }

        // The screen's result arrives in onActivityResult under REQUEST_FILTER and triggers a
        // reload.
        startFragmentForResult("竞猜", false, true, false,
                GuessMatchFilterFragment.class, MatchFilterFragment.createArguments(null, filters, selectedFilters), REQUEST_FILTER);
    }

    public void showBetDialog(int requestCode) {
        // Passes the current amount and the caller's request code to the shared dialog helper.
        GuessDialogHelper.showBetDialog(this, amount, requestCode);
    }

    public void showPassTypeDialog() {
        // The dialog starts from the current amount, units, type, multiple, selection and pass
        // mode; its result comes back to handleDialogEvent under the tag added below.
        Fragment dialog = GuessBettingDialogFragment2.FragmentBuilder.create(amount,
                betCount,
                matchType,
                multiple,
                selectedOptions,
                passMode)
                .build();
        // The target fragment lets the dialog deliver its result to this fragment.
        dialog.setTargetFragment(this, 0);
        // Without a fragment manager, no dialog is shown.
        if (getFragmentManager() != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(dialog, "DialogTypeBettingPassType");
            // Allowing state loss lets the dialog be added even after the state has been saved,
            // for example after a dialog event.
            ft.commitAllowingStateLoss();
        }
    }

    public void submitBet(final String payPassword) {

        // Sends the multiple, amount and pass type currently held, plus the contents built by the
        // last refreshForecast. passMode must not be null here.
        GuessSubmitRequestData.SchemeContent schemeContent = new GuessSubmitRequestData.SchemeContent(null,
                matchType,
                multiple,
                amount,
                passMode.getPassTypeStringAry(),
                submitContents);
        GuessSubmitRequestData submitRequestData =
                new GuessSubmitRequestData(payPassword, true, schemeContent);

        // Shows the loading dialog through the listener registered in onViewCreated.
        getEventBus().onNext(BooleanTextParams.of(true));
        // A new submit cancels any earlier one still in flight; onDestroyView cancels whichever is
        // left.
        submitSubscription.set(GuessSubmitRequest.create().setRequestData(submitRequestData)
                .asSimpleObservable()
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs on both success and error, so the loading dialog is always hidden
                        // when the request ends.
                        getEventBus().onNext(BooleanTextParams.of(false));
                    }
                })
                .subscribe(new Action1<LotteryResponse>() {
                    @Override
                    public void call(LotteryResponse lotteryResponse) {
                        // On success, all selections are cleared before the confirmation dialog is
                        // shown.
                        resetBets();
                        GuessDialogHelper.showBetSuccessDialog(GuessMatchListFragment.this, lotteryResponse.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only LotteryResponseError is handled; other throwables end without a
                        // dialog.
                        if (LotteryResponseError.class.isInstance(throwable)) {
                            LotteryResponseError error = (LotteryResponseError) throwable;
                            switch (error.getResultCode()) {
                                // Code 201 opens the sign-in screen for REQUEST_RECHARGE;
                                // onActivityResult retries with the saved password if the user is
                                // then logged in.
                                case 201:
                                    Intent intent = ServiceLocator.get(IntentFactory.class).newSignInIntent();
                                    startActivityForResult(intent, REQUEST_RECHARGE);
                                    break;
                                case 202:
                                    // Code 202 shows the insufficient-beans dialog.
                                    GuessDialogHelper.showInsufficientBeanDialog(GuessMatchListFragment.this);
                                    break;
                                default:
                                    // Any other code shows the server's message.
                                    GuessDialogHelper.showWarningDialog(GuessMatchListFragment.this, error.getMessage());
                                    break;
                            }
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Replacing both subscriptions unsubscribes any request in flight before the view is torn
        // down, so no callback touches the destroyed view.
        forecastSubscription.set(Subscriptions.empty());
        submitSubscription.set(Subscriptions.empty());
        super.onDestroyView();
    }
}
