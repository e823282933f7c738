/*
 * Shows a paged list of lottery recommendation records and drives it through a shared event bus.
 * Arguments and saved state fill the query fields: lottery type, pass number, type, user, match,
 * betting-station flag, sort and filter. createDataSource turns these into a RecommendRequest.
 * MainTypeParams events switch category, open the filter or sort pickers, or reload, and
 * BooleanTextParams true or false shows or dismisses a loading dialog. Picks from the sort dialog
 * arrive in handleDialogEvent and filters arrive in onActivityResult, and both are followed by
 * refresh. Pay flows and single-item reloads run under SerialSubscriptions bound to the view's
 * lifetime.
 */
package com.bratavik.lottery.recommend.views;

import app.core.events.Event;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.holder.BindingViewHolder;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.interfaces.Availability;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.CategoryConfig;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.defines.MineMainType;
import com.bratavik.lottery.recommend.defines.RecommendType;
import com.bratavik.lottery.recommend.params.ActionParams;
import com.bratavik.lottery.recommend.params.IndexParams;
import com.bratavik.lottery.recommend.params.MainTypeParams;
import com.bratavik.lottery.recommend.params.MatchParams;
import com.bratavik.lottery.recommend.params.PlaceholderParams;
import com.bratavik.lottery.recommend.params.RecommendHeaderParams;
import com.bratavik.lottery.recommend.pay.RecommendDialogHelper;
import com.bratavik.lottery.recommend.viewmodels.RecommendRecordsViewModel;
import com.bratavik.lottery.recommend.models.RecommendFilter;
import com.bratavik.lottery.recommend.models.RecommendRecords;
import com.bratavik.lottery.recommend.models.RecommendRecordsItem;
import com.bratavik.lottery.recommend.requests.RecommendRequest;

import app.core.rx.EventBus;
import app.core.rx.ValueHolder;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Action6;
import rx.functions.Func2;
import rx.subjects.PublishSubject;
import rx.subscriptions.SerialSubscription;

/**
 * 通用的彩种推荐列表Fragment
 */
public class RecommendListFragment2 extends ItemListView<RecommendRecordsItem, RecommendRecords> {

  public static final String KEY_RECOMMEND_LOTTERY_TYPE = "KEY_RECOMMEND_LOTTERY_TYPE";
  public static final String KEY_PASS_NUMBER = "KEY_PASS_NUMBER";
  public static final String KEY_MATCH_TYPES = "MATCH_TYPES";
  public static final String KEY_FILTER = "KEY_FILTER";
  /**
   * Obtained from BaseFragment.newRequestCode so that onActivityResult can tell the filter
   * screen's result apart from the others, which go to super.
   */
  private static final int filterRequestCode = BaseFragment.newRequestCode();
  private static final String matchIdKey = "MATCH_ID";
  private static final String isBettingStationKey = "IS_BETTING_STATION";
  private static final String orderByDialogTag = "DIALOG_TAG_ORDER_BY";
  private static final String recommendTypeKey = "RECOMMEND_TYPE";
  /**
   * Bundle key for the sort code, used by buildArguments, onParseArguments and
   * onSaveInstanceState, and read into sortTypeSubject.
   */
  public static final String schemeProfitOrderByKey = "SCHEME_PROFIT_ORDER_BY";
  /**
   * Category picked through MainTypeParams. While it holds a value, createDataSource overwrites
   * recommendType with its code.
   */
  private ValueHolder<CodeNamePair> recommendTypeSubject = ValueHolder.create();
  /**
   * Current sort code, sent as the request's sort type. Replayed in onViewCreated to post
   * IndexParams.
   */
  private ValueHolder<Integer> sortTypeSubject = ValueHolder.create();
  private ValueHolder<Integer> refreshSubject = ValueHolder.create();
  /**
   * Each set() unsubscribes the previous subscription, so only the latest pay or verify flow stays
   * active. Bound to view destruction in onViewCreated.
   */
  private SerialSubscription paySubscription = new SerialSubscription();
  /**
   * Holds the single-item reload from loadRecommendPaidState, so a newer reload replaces an older
   * one.
   */
  private SerialSubscription requestSubscription = new SerialSubscription();
  /**
   * Progress dialog opened by a true BooleanTextParams; reset to null whenever a false one
   * arrives.
   */
  private Dialog loadingDialog;
  private RecommendLotteryType lotteryType;
  private ItemList<String> matchNames;
  private RecommendFilter filter;
  private Integer passNumber;
  private Integer recommendType;
  private Integer userId;
  private Integer matchId;
  private Boolean isBettingStation;
  /**
   * Parent fragment seen as Availability through TypeUtil; it decides canPullUp and is cleared in
   * onDetach.
   */
  private Availability parentCallback;
  /**
   * Callback taken from the last ActionParams event; resetAdapter runs it after each reset.
   */
  private Action0 onRefreshFinished;
  /**
   * Sort configuration read once when the fragment is constructed. It is null when basic data or
   * its recommend part is missing, and then the sort dialog only shows a message and no default
   * sort is applied.
   */
  private CategoryConfig categoryConfig = BaseDataManager.getInstance().getBasicData()!= null
      && BaseDataManager.getInstance().getBasicData().getRecommend() !=null ? BaseDataManager.getInstance().getBasicData().getRecommend().getSort() : null;
  /**
   * Built in onViewCreated and handed to RecommendDialogHelper.handleDialogResult for every dialog
   * other than the sort picker; it is null until the view exists.
   */
  private Action6<Integer, String, Integer, Integer, Integer, String> dialogActionHandler;

  /**
   * Leaves userId and matchId out of the arguments. If passNumber is also null, onViewCreated
   * starts with reloadWithDefaults instead of loadFirstPage.
   */
  public static RecommendListFragment2 newInstance(RecommendLotteryType lotteryType, Integer passNumber, int type,
                                                   Integer schemeProfitOrderBy, Boolean isBettingStation) {
    RecommendListFragment2 fragment = new RecommendListFragment2();
    fragment.setArguments(createArguments(lotteryType, passNumber, type, schemeProfitOrderBy, isBettingStation));
    return fragment;
  }

  protected static Bundle createArguments(RecommendLotteryType lotteryType, Integer passNumber, int type,
                                          Integer schemeProfitOrderBy, Boolean isBettingStation) {
    return buildArguments(lotteryType, passNumber, type, null, null, schemeProfitOrderBy, isBettingStation);
  }

  /**
   * matchNames come from the arguments, saved state or the first loaded page. With none, only a
   * message appears. Otherwise the filter screen opens with the current names and filter, and its
   * result returns through onActivityResult.
   */
  private void showFilterDialog() {
    if (ItemList.isNullOrEmpty(matchNames)) {
      showMessage("没有任何赛事");
      return;
    }
    startActivityForResult(SingleFragmentActivity.newIntent("筛选", RecommendFilterFragment2.class,
        RecommendFilterFragment2.createArguments(matchNames, filter)),
        filterRequestCode);
  }

  /**
   * Builds one KeyValueInfo per configured category, in config order, and opens a bottom
   * single-choice popup.
   */
  private void showSortDialog() {
    if (categoryConfig == null || ItemList.isNullOrEmpty(categoryConfig.getCategories())) {
      showMessage("没有找到排序配置");
      return;
    }
    ArrayList<KeyValueInfo> orderByList = new ArrayList<>();

    for (CodeNamePair sort : categoryConfig.getCategories()) {
      orderByList.add(new KeyValueInfo(sort.getCode(), sort.getName()));
    }

    // Finds the category whose code equals the stored sort, so that it is preselected. With no
    // stored sort or no match, nothing is preselected.
    CodeNamePair lastSelectOrderBy = sortTypeSubject.get() == null
        ? null : categoryConfig.getCategories().find(item -> item.getCode() == sortTypeSubject.get());

    DialogFragment orderByDialog = SingleSelectionSlidingPopupDialogFragment.SingleSelectionDialogBuilder.create(
        DirectionType.Bottom,
        null,
        orderByList,
        lastSelectOrderBy == null ? null : new KeyValueInfo(lastSelectOrderBy.getCode(), lastSelectOrderBy.getName())
    ).build();

    // Makes this fragment the dialog's target; the choice is then handled in handleDialogEvent
    // under orderByDialogTag.
    orderByDialog.setTargetFragment(this, 0);
    // Without a fragment manager the dialog is built but not shown, and nothing else happens.
    if (getFragmentManager() != null) {
      orderByDialog.show(getFragmentManager(), orderByDialogTag);
    }
  }

  @Override
  protected Drawable getFirstDivider() {
    return ContextCompat.getDrawable(getActivity(), RecommendResources.Drawable2.core_list_separator);
  }

  @Override
  protected boolean canPullUp() {
    // Pull-up is always allowed when there is no Availability parent; otherwise the parent's
    // isAvailable decides.
    return parentCallback == null || parentCallback.isAvailable();
  }

  /**
   * After the base reset, a false flag closes any loading dialog. Then the pending
   * onRefreshFinished callback runs, and it stays stored for later resets.
   */
  @Override
  protected void resetAdapter() {
    super.resetAdapter();
    if (getEventBus() != null) {
      getEventBus().onNext(BooleanTextParams.of(false));
    }

    if (onRefreshFinished != null) {
      onRefreshFinished.call();
    }
  }

  /**
   * Example: after a NEWEST event the subject holds ALL_CATEGORY, so its code replaces
   * recommendType here, even if GRAVITY_CENTER or RECOMMEND had set recommendType directly before.
   */
  @Override
  protected PagedDataSource<RecommendRecords> createDataSource() {
    if (recommendTypeSubject.get() != null) {
      recommendType = recommendTypeSubject.get().getCode();
    }
    return RecommendRequest.create(lotteryType)
        .setPassNumber(passNumber)
        .setType(recommendType)
        .setSortType(sortTypeSubject.get())
        .setMatchId(matchId)
        .setUserId(userId)
        .setIsBettingStation(isBettingStation)
        .setFilter(filter);
  }
  public int getDataCount(){
    return adapter.getItemCount();
  }

  /**
   * Sort-picker events dismiss the dialog, store the chosen code and refresh. Every other dialog
   * goes to RecommendDialogHelper with dialogActionHandler, and the lambda passed last falls back
   * to the base handling.
   */
  @Override
  public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
    if (orderByDialogTag.equals(fragment.getTag())) {
      if (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult.class.isInstance(event)) {
        SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult result =
            (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult) event;
        fragment.dismiss();
        // The key can be cast to Integer because showSortDialog built each KeyValueInfo from a
        // category code.
        sortTypeSubject.set(((Integer) result.getInfo().getKey()));
        refresh();
      }
    } else {
      RecommendDialogHelper.handleDialogResult(this, fragment, event, dialogActionHandler, () -> {
        RecommendListFragment2.super.handleDialogEvent(fragment, event);
      });
    }

  }

  /**
   * A cancelled filter screen or a missing intent keeps the old filter and does not reload.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent response) {

    if (requestCode == filterRequestCode) {
      if (resultCode == Activity.RESULT_OK && response != null) {
        filter = RecommendFilterFragment2.getFilterFromIntent(response);
        refresh();
      }
    } else {
      super.onActivityResult(requestCode, resultCode, response);
    }

  }

  /**
   * Runs before onCreate, so canPullUp already sees the parent's availability.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    parentCallback = TypeUtil.getInstance(Availability.class, getParentFragment());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state wins over the arguments here. onSaveInstanceState writes back the type, the
    // lottery type, pass number, user id, match id and the betting-station flag.
    Bundle argument = savedInstanceState != null ? savedInstanceState : getArguments();
    if (argument != null) {
      if (argument.containsKey(KEY_RECOMMEND_LOTTERY_TYPE)) {
        lotteryType = argument.getParcelable(KEY_RECOMMEND_LOTTERY_TYPE);
      }
      if (argument.containsKey(KEY_PASS_NUMBER)) {
        passNumber = argument.getInt(KEY_PASS_NUMBER);
      }

      if (argument.containsKey("TYPE")) {
        recommendType = argument.getInt("TYPE");
      }

      if (argument.containsKey("USER_ID")) {
        userId = argument.getInt("USER_ID");
      }

      if (argument.containsKey(matchIdKey)) {
        matchId = argument.getInt(matchIdKey);
      }

      if (argument.containsKey(isBettingStationKey)) {
        isBettingStation = argument.getBoolean(isBettingStationKey);
      }
    }

    // buildArguments always writes "TYPE", so this only triggers for bundles built elsewhere that
    // lack it; the fragment then shows an error and finishes.
    if (recommendType == null) {
      showMessage("参数错误");
      finish();
    }
  }

  /**
   * The false flag is posted before super.onDestroyView, while the loading-dialog subscriber bound
   * until view destruction can still receive it and dismiss the dialog.
   */
  @Override
  public void onDestroyView() {
    if (getEventBus() != null) {
      getEventBus().onNext(BooleanTextParams.of(false));
    }
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    // With the reference cleared, canPullUp returns true until the next attach.
    parentCallback = null;
    super.onDetach();
  }

  /**
   * Reads the category, sort code, match names and filter. It falls back to the configured default
   * category only when no sort code was found.
   */
  @Override
  protected void onParseArguments(Bundle wholeArguments, Bundle savedInstanceState) {
    super.onParseArguments(wholeArguments, savedInstanceState);
    // BaseFragment passes the saved state first, so wholeArguments holds it. As in onCreate, saved
    // state wins here, and the arguments are read only when there is no saved state.
    Bundle args = wholeArguments == null ? savedInstanceState : wholeArguments;
    if (args != null) {
      if (args.containsKey(recommendTypeKey)) {
        recommendTypeSubject.set(args.getParcelable(recommendTypeKey));
      }

      if (args.containsKey(schemeProfitOrderByKey)) {
        sortTypeSubject.set(args.getInt(schemeProfitOrderByKey));
      }

      ArrayList<String> matchTypeList = args.getStringArrayList(KEY_MATCH_TYPES);
      if (matchTypeList != null) {
        // Copies the bundle's string list into an ItemList, which is what showFilterDialog and
        // onSaveInstanceState expect.
        matchNames = ItemList.of(matchTypeList.toArray(new String[matchTypeList.size()]));
      }

      // A bundle without KEY_FILTER leaves the filter null, which means no filter is set on the
      // next request.
      filter = args.getParcelable(KEY_FILTER);
    }

    // Example: with no saved sort and a config whose default category has code 3, the sort becomes
    // 3. With no default category, the sort stays null.
    if (sortTypeSubject.get() == null && categoryConfig != null) {
      CodeNamePair defaultCategory = categoryConfig.getDefaultCategory();
      if (defaultCategory != null) {
        sortTypeSubject.set(defaultCategory.getCode());
      }
    }
  }

  /**
   * Written so that onCreate and onParseArguments can rebuild the same query after recreation.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Empty match names are not saved, so a restore leaves matchNames null and showFilterDialog
    // shows its message.
    if (!ItemList.isNullOrEmpty(matchNames)) {
      outState.putStringArrayList(KEY_MATCH_TYPES, matchNames.toList());
    }

    outState.putParcelable(KEY_FILTER, filter);
    // With no sort selected, 1 is stored. After a restore, onParseArguments then finds a sort and
    // skips the config default.
    outState.putInt(schemeProfitOrderByKey, sortTypeSubject.get() != null? sortTypeSubject.get() : 1);

    if (lotteryType != null) {
      outState.putParcelable(KEY_RECOMMEND_LOTTERY_TYPE, lotteryType);
    }

    if (recommendType != null) {
      outState.putInt("TYPE", recommendType);
    }

    if (passNumber != null) {
      outState.putInt(KEY_PASS_NUMBER, passNumber);
    }

    if (userId != null) {
      outState.putInt("USER_ID", userId);
    }

    if (matchId != null) {
      outState.putInt(matchIdKey, matchId);
    }

    if (isBettingStation != null) {
      outState.putBoolean(isBettingStationKey, isBettingStation);
    }

  }

  /**
   * Returns null for null, otherwise a one-element array; used to ask for a single recommendation
   * by id.
   */
  private Integer[] wrapIdArray(Integer matchId) {
    if (matchId == null) {
      return null;
    }

    return new Integer[]{matchId};
  }

  /**
   * Wires the view-bound subscriptions first and only then starts the first load, so the
   * loading-dialog subscriber is in place before any true flag is posted.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Any pay or item request still running is unsubscribed when the view is destroyed.
    bindUntilDestroyView(paySubscription);
    bindUntilDestroyView(requestSubscription);

    PublishSubject<Event> eventBus = getEventBus();

    // Shows the loading dialog and starts payRecommend; the completion callback posts false to
    // close it.
    dialogActionHandler = (id, matchName, matchId, passNumber, paid, detailUrl) -> {
      getEventBus().onNext(BooleanTextParams.of(true));
      Subscription subscription = RecommendDialogHelper.payRecommend(getActivity(), id, detailUrl, paid,
          matchName, matchId, passNumber, () -> getEventBus().onNext(BooleanTextParams.of(false)));
      // SerialSubscription.set unsubscribes the previous pay flow, so only one runs at a time. The
      // same holds for the other calls that set paySubscription.
      paySubscription.set(subscription);
    };

    // A true flag shows a new non-cancelable progress dialog. A false flag dismisses the current
    // one if it is showing, ignores any exception from dismiss, and clears the reference in every
    // case.
    eventBus.ofType(BooleanTextParams.class).compose(bindUntilDestroyView()).subscribe((textParams) -> {
      if (textParams.getFlag()) {
        loadingDialog = ProgressDialogs.showProgressDialog(getActivity(), "正在获取数据");
        loadingDialog.setCancelable(false);
      } else {
        if (loadingDialog != null && loadingDialog.isShowing()) {
          try {
            loadingDialog.dismiss();
          } catch (Exception e) {
            //do nothing;
          }
        }
        loadingDialog = null;
      }
    });

    // With no sort, a single IndexParams(null) is posted. Otherwise each value emitted by the
    // replayed sort holder posts IndexParams with the current sort code.
    if (sortTypeSubject.get() == null) {
      eventBus.onNext(IndexParams.of(null));
    } else {
      sortTypeSubject.replayLast().compose(bindUntilDestroyView()).subscribe((schemeProfitOrder) ->
          eventBus.onNext(IndexParams.of(sortTypeSubject.get())));
    }

    // Only non-null emissions post PlaceholderParams; a null value posts nothing.
    refreshSubject.replayLast().compose(bindUntilDestroyView()).subscribe((refresh) -> {
      if (refresh != null) {
        eventBus.onNext(PlaceholderParams.of());
      }
    });

    // NEWEST, FOLLOWED and BETTING_STATION show loading, set the category and reload from
    // defaults. FILTER and SORT open pickers. GRAVITY_CENTER and RECOMMEND set recommendType and
    // refresh without a loading dialog. A null main type is ignored.
    eventBus.ofType(MainTypeParams.class).compose(bindUntilDestroyView()).subscribe((typeChangeEvent) -> {
      if (typeChangeEvent.getMainType() == null) {
        return;
      }
      switch (typeChangeEvent.getMainType()) {
        case NEWEST:
          getEventBus().onNext(BooleanTextParams.of(true));
          recommendTypeSubject.set(RecommendMainFragment2.ALL_CATEGORY);
          reloadWithDefaults();
          break;
        case FOLLOWED:
          recommendTypeSubject.set(RecommendMainFragment2.FOLLOWED_CATEGORY);
          getEventBus().onNext(BooleanTextParams.of(true));
          reloadWithDefaults();
          break;
        case BETTING_STATION:
          getEventBus().onNext(BooleanTextParams.of(true));
          recommendTypeSubject.set(RecommendMainFragment2.BETTING_STATION_CATEGORY);
          reloadWithDefaults();
          break;
        case FILTER:
          showFilterDialog();
          break;
        case SORT:
          showSortDialog();
          break;
        case GRAVITY_CENTER:
          recommendType = RecommendType.GRAVITY_CENTER.getId();
          refresh();
          break;
        case RECOMMEND:
          recommendType = RecommendType.RECOMMEND.getId();
          refresh();
          break;
        default:
          break;
      }
    });

    //重新加载列表，或刷新单条推荐的状态
    EventBus.getDefault().observe(MatchParams.class)
        .compose(this.<MatchParams>bindUntilDestroyView())
        .subscribe((event) -> {
          // On the published list, a pinned-to-top event reloads everything. Otherwise a single
          // item is reloaded, but only when the id and position are given, the position is below
          // the adapter's count and the content is non-empty.
          if (recommendType == MineMainType.PUBLISH.getId() && event.getIsOnTop() != null && event.getIsOnTop()) {
            reloadWithDefaults();
          } else if (event.getRecommendId() != null && event.getPosition() != null &&
              adapter.getItemCount() > event.getPosition() && !TextUtils.isEmpty(event.getRecommendContent())) {
            loadRecommendPaidState(event.getPosition(), event.getRecommendId());
          }
        });

    // A list with no user, match or pass number starts with a loading dialog and
    // reloadWithDefaults; any of the three set makes it call loadFirstPage directly.
    if (userId == null && matchId == null && passNumber == null) {
      getEventBus().onNext(BooleanTextParams.of(true));
      reloadWithDefaults();
    } else {
      loadFirstPage();
    }

    // Each ActionParams replaces the stored callback and reloads; resetAdapter runs the callback
    // afterwards.
    getEventBus()
        .ofType(ActionParams.class)
        .compose(bindUntilDestroyView())
        .subscribe((actionParams) -> {
          onRefreshFinished = actionParams.getAction();
          reloadWithDefaults();
        });
  }

  @Override
  protected ItemBindingAdapter<RecommendRecordsItem> createAdapter() {
    //查看推荐Action
    Action2<RecommendRecordsItem, Integer> recommendSchemeAction = (item, position) -> {

      // A positive pay amount goes through verifyRecommendAndPay first. A null or zero amount goes
      // straight to payRecommend. Both show loading and hide it in their completion callback.
      if (item.getPayMoney() != null && item.getPayMoney() > 0) {
        getEventBus().onNext(BooleanTextParams.of(true));
        paySubscription.set(RecommendDialogHelper.verifyRecommendAndPay(getActivity(), this,
            item.getRecommendInfo().getId(), position, () -> getEventBus().onNext(BooleanTextParams.of(false)), item.getRecommendInfo().getDetailUrl()));

      } else {
        getEventBus().onNext(BooleanTextParams.of(true));
        paySubscription.set(RecommendDialogHelper.payRecommend(getActivity(), item.getRecommendInfo().getId(),
            item.getRecommendInfo().getDetailUrl(), position, () -> getEventBus().onNext(BooleanTextParams.of(false))));
      }
    };

    // Used for the item's top-recommend action; like the pay flows, it replaces any running flow
    // in paySubscription.
    Action2<Integer, Integer> recommendAction = (id, position) -> {
      getEventBus().onNext(BooleanTextParams.of(true));
      paySubscription.set(RecommendDialogHelper.verifyTopRecommend(getActivity(), this, id, position, () -> getEventBus().onNext(BooleanTextParams.of(false))));
    };

    // Each bind creates a new RecommendRecordsViewModel carrying this fragment, the current
    // lottery type and pass number, and both actions.
    return RecommendItemBinder.create(RecommendResources.layout.recommend_recycler_item_2,
        BR.viewModel,
        (item, position) -> new RecommendRecordsViewModel(this, lotteryType, passNumber,
            item, position, recommendSchemeAction, recommendAction));
  }

  /**
   * "TYPE" is always written; every other value is written only when non-null. onCreate's
   * containsKey checks therefore leave omitted fields null.
   */
  protected static Bundle buildArguments(RecommendLotteryType lotteryType, Integer passNumber, int type, Integer userId,
                                         Integer matchId, Integer schemeProfitOrderBy,
                                         Boolean isBettingStation) {
    Bundle arguments = new Bundle();
    if (lotteryType != null) {
      arguments.putParcelable(KEY_RECOMMEND_LOTTERY_TYPE, lotteryType);
    }

    if (passNumber != null) {
      arguments.putInt(KEY_PASS_NUMBER, passNumber);
    }

    arguments.putInt("TYPE", type);

    if (schemeProfitOrderBy != null) {
      arguments.putInt(schemeProfitOrderByKey, schemeProfitOrderBy);
    }

    if (userId != null) {
      arguments.putInt("USER_ID", userId);
    }

    if (matchId != null) {
      arguments.putInt(matchIdKey, matchId);
    }

    if (isBettingStation != null) {
      arguments.putBoolean(isBettingStationKey, isBettingStation);
    }

    return arguments;
  }

  /**
   * Same as buildArguments without a sort code or betting-station flag, so onParseArguments can
   * fall back to the configured default sort.
   */
  protected static Bundle buildArgumentsSimple(RecommendLotteryType lotteryType, Integer passNumber, int type,
                                               Integer userId, Integer matchId) {
    return buildArguments(lotteryType, passNumber, type, userId, matchId, null, null);
  }

  @Override
  public void addHeaderView(View headerView) {
    super.addHeaderView(headerView);
  }

  /**
   * Returns the entries' names in list order; this requires a non-null list.
   */
  private ArrayList<String> getValueNames(ItemList<BasicData.RecommendFilterValues> filterValuesList) {
    ArrayList<String> valuesNamesList = new ArrayList<String>();
    for (int i = 0; i < filterValuesList.size(); i++) {
      valuesNamesList.add(filterValuesList.get(i).getName());
    }
    return valuesNamesList;
  }

  /**
   * For each name, in order, adds the code of every entry with that exact name. Example: names
   * ["A"] with entries A→1 and A→2 give [1, 2]. Names with no match add nothing.
   */
  private ArrayList<Integer> getValueCodes(ArrayList<String> valuesNamesList, ItemList<BasicData.RecommendFilterValues> filterValuesList) {
    ArrayList<Integer> valuesCodesList = new ArrayList<>();
    for (int i = 0; i < valuesNamesList.size(); i++) {
      for (int j = 0; j < filterValuesList.size(); j++) {
        if (valuesNamesList.get(i).equals(filterValuesList.get(j).getName())) {
          valuesCodesList.add(filterValuesList.get(j).getCode());
        }
      }
    }
    return valuesCodesList;
  }

  /**
   * Maps codes back to names with equals, in code order. Example: codes [2] with entries 1:"X" and
   * 2:"Y" give ["Y"]. A null or empty code list returns a copy of filterValuesNamesList instead.
   */
  private ArrayList<String> getValueNamesByCodes(ArrayList<Integer> valuesCodesList,
                                                 ItemList<BasicData.RecommendFilterValues> filterValuesList, ArrayList<String> filterValuesNamesList) {
    ArrayList<String> valuesNamesList = new ArrayList<>();
    if (!ListUtil.isEmpty(valuesCodesList)) {
      for (int i = 0; i < valuesCodesList.size(); i++) {
        for (int j = 0; j < filterValuesList.size(); j++) {
          if (valuesCodesList.get(i).equals(filterValuesList.get(j).getCode())) {
            valuesNamesList.add(filterValuesList.get(j).getName());
          }
        }
      }
    } else {
      valuesNamesList.addAll(filterValuesNamesList);
    }
    return valuesNamesList;
  }

  /**
   * Takes effect on the next request built by createDataSource or loadRecommendPaidState.
   */
  public void setIsBettingStation(Boolean isBettingStation) {
    this.isBettingStation = isBettingStation;
  }

  //重新请求单条推荐并更新列表中对应的item
  private void loadRecommendPaidState(int position, int tuiJianId) {
    RecommendRequest request = RecommendRequest.create(lotteryType)
        .setPassNumber(passNumber)
        .setType(recommendType)
        .setSortType(sortTypeSubject.get())
        .setMatchId(matchId)
        .setUserId(userId)
        .setIsBettingStation(isBettingStation)
        .setTuiJianIds(wrapIdArray(tuiJianId));
    // doOnTerminate closes the loading dialog on both success and error.
    Observable observable = request.asSimpleObservable()
        .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false)));


    requestSubscription.set(observable.subscribe((Action1<LotteryResponse<RecommendRecords>>) response -> {
      PagedResults<RecommendRecordsItem> body = response.getBody();

      if (response.isSuccess() && body != null && !ItemList.isNullOrEmpty(body.getRecords())) {
        RecommendRecordsItem itemNew = body.getRecords().get(0);
        if (itemNew != null && itemNew.getRecommendInfo() != null &&
            adapter.getItem(position).getRecommendInfo().getId() == itemNew.getRecommendInfo().getId()) {
          adapter.getItem(position).setRecommendText(itemNew.getRecommendText());
          adapter.getItem(position).setViewText(itemNew.getViewText());
          adapter.getItem(position).setPaid(itemNew.getIsPaid());
          adapter.notifyItemChanged(position);
        }


      }
    }, ErrorHandler.create(getActivity())));
  }

  /**
   * Closes the loading dialog and posts the page's ads, entrances, betting stations, focus and
   * recommend area for the header.
   */
  @Override
  protected void onFirstPageLoaded(RecommendRecords data) {
    super.onFirstPageLoaded(data);
    if (getEventBus() != null) {
      getEventBus().onNext(BooleanTextParams.of(false));
    }
    if (getEventBus() != null) {
      getEventBus().onNext(RecommendHeaderParams.of(data.getAds(), data.getEntrances(), data.getBettingStations(),
          data.getFocus(),data.getRecommendArea()));
    }
    // Match names are replaced only when the response carries them, so a page without them keeps
    // the earlier list for the filter.
    if (data.getMatchNames() != null) {
      matchNames = data.getMatchNames();
    }
  }

  /**
   * Binds every row with one layout and sets one binding variable to a view model that the factory
   * builds from the item and its position.
   */
  public static class RecommendItemBinder<ITEM, VIEW_MODEL> extends ItemBindingAdapter<ITEM> {
    private final int layoutResId;
    private final int variableId;
    @NonNull
    private final Func2<ITEM, Integer, VIEW_MODEL> itemViewModelFactory;

    public RecommendItemBinder(int layoutResId, int variableId, @NonNull Func2<ITEM,
                                   Integer, VIEW_MODEL> itemViewModelFactory) {
      this.layoutResId = layoutResId;
      this.variableId = variableId;
      this.itemViewModelFactory = itemViewModelFactory;
    }

    public static <ITEM, VIEW_MODEL> RecommendItemBinder<ITEM, VIEW_MODEL> create(int layoutResId,
                                                                                  int variableId,
                                                                                  @NonNull Func2<ITEM, Integer,
                                                                                      VIEW_MODEL> itemViewModelFactory) {
      return new RecommendItemBinder<ITEM, VIEW_MODEL>(layoutResId, variableId, itemViewModelFactory);
    }

    @Override
    protected int getItemLayout(int viewType) {
      return layoutResId;
    }

    @Override
    protected void bindItem(ViewDataBinding binding, int position) {
      ITEM item = getItem(position);
      // The factory runs on every bind, so a reused row always gets a fresh view model for its
      // current item and position.
      binding.setVariable(variableId, itemViewModelFactory.call(item, position));
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated without attaching; passing the parent still gives the layout's root its layout
      // params.
      return new BindingViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false));
    }
  }

}
