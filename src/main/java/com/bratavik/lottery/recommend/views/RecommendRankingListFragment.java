/*
 * Shows one paged ranking list for a lottery type and a ranking type, and lets the user follow or
 * unfollow the poster of a row. Both values are read from the argument bundle, or from the saved
 * state, and written back on save. If the lottery type is null or the ranking type is still -1,
 * the screen shows a message and finishes, and onViewCreated then skips loading. Each row's view
 * model gets a callback that records the tapped row in selectedInfo and then runs toggleFollow, or
 * opens sign-in first, with the result coming back through onActivityResult. A modal progress
 * dialog follows BooleanTextParams events on the event bus: true while a follow request runs,
 * false when that request or a page load ends.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.widgets.paging.BindingAdapter;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.models.RecommendRankingInfo;
import com.bratavik.lottery.recommend.requests.RecommendRankingRequest;
import com.bratavik.lottery.recommend.requests.UserFollowRequest;
import com.bratavik.lottery.recommend.viewmodels.RecommendRankingViewModel;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class RecommendRankingListFragment
    extends ItemListView<RecommendRankingInfo, PagedResults<RecommendRankingInfo>> {
    /**
     * Request code for the sign-in screen; onActivityResult handles only this code itself and
     * passes every other code to the superclass.
     */
    protected final static int REQUEST_LOGIN = BaseFragment.newRequestCode();
    /**
     * Bundle key for the lottery type, used by createArguments, onParseArguments and
     * onSaveInstanceState; the ranking type uses the literal key "TYPE" in the same three places.
     */
    private static final String lotteryTypeKey = "KEY_RECOMMEND_LOTTERY_TYPE";

    /**
     * Holds the follow request in flight; setting a new one unsubscribes the previous one, so only
     * the latest request delivers results, and onDestroyView drops it by setting an empty one.
     */
    private final SerialSubscription followSubscription = new SerialSubscription();
    private RecommendLotteryType lotteryType;
    /**
     * -1 marks an unset ranking type; it survives parsing only when no bundle is available,
     * because getInt returns 0 for an absent key.
     */
    private int rankingType = -1;
    /**
     * Row chosen by the last follow tap, kept across the sign-in round trip so toggleFollow can
     * act on it after login.
     */
    private ValueHolder<RecommendRankingInfo> selectedInfo = ValueHolder.create();
    /**
     * Starts empty so onDestroyView can unsubscribe even when onViewCreated returned before
     * subscribing.
     */
    private Subscription eventSubscription = Subscriptions.empty();
    private Dialog loadingDialog;
    // set after logging in, so the list is refreshed once the follow request ends
    private boolean followPending;

    public static RecommendRankingListFragment newInstance(
        RecommendLotteryType lotteryType,
        int rankingType
    ) {
        RecommendRankingListFragment fragment = new RecommendRankingListFragment();
        Bundle args = createArguments(lotteryType, rankingType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(
                getActivity(),
                RecommendResources.Drawable2.core_list_separator_no_full
        );
    }

    @Override
    protected void onLoadTerminated() {
        super.onLoadTerminated();
        // Posts false so the event-bus handler closes any open progress dialog once a page load
        // ends.
        getEventBus().onNext(BooleanTextParams.of(false));
    }

    @Override
    protected ItemBindingAdapter<RecommendRankingInfo> createAdapter() {
        return BindingAdapter.create(
                RecommendResources.layout.recommend_ranking_list_item,
                BR.viewModel,
                (position, input) -> {
                    // One view model per row; the int ranking type is mapped to its
                    // RecommendRankingType, and the follow callback below captures this row.
                    RecommendRankingViewModel model = new RecommendRankingViewModel(
                        this,
                        lotteryType,
                        input,
                        RecommendRankingType.getRecommendRankingType(rankingType),
                        () -> {
                            // The row is stored before either branch, so toggleFollow finds it in
                            // selectedInfo whether it runs now or after sign-in.
                            selectedInfo.set(input);
                            if (UserSession.getInstance().isLoggedIn()) {
                                toggleFollow();
                            } else {
                                startActivityForResult(
                                    ServiceLocator.get(IntentFactory.class).newSignInIntent(),
                                    REQUEST_LOGIN
                                );
                            }
                        }
                    );
                    return model;
                },
                null
        );
    }

    @Override
    protected PagedDataSource<PagedResults<RecommendRankingInfo>> createDataSource() {
        // Every page request carries the lottery type and ranking type parsed from the arguments.
        return RecommendRankingRequest.create(lotteryType).setType(rankingType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_LOGIN == requestCode) {
            // A cancelled or failed sign-in ends here, leaving the selected row untouched and
            // sending no request.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            // Retries the follow for the row saved before sign-in; followPending then makes the
            // request's terminate handler call refresh() to reload the list.
            toggleFollow();
            followPending = true;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Setting an empty subscription unsubscribes any running follow request so its callbacks
        // stop with the view; the event-bus subscription is dropped for the same reason.
        followSubscription.set(Subscriptions.empty());
        eventSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        // Arguments take priority; the saved state is read only when there are no arguments.
        Bundle args = arguments != null ? arguments : savedInstanceState;
        if (args != null) {
            lotteryType = args.getParcelable(lotteryTypeKey);
            rankingType = args.getInt("TYPE");
        }

        if (lotteryType == null || rankingType == -1) {
            showMessage("参数错误");
            finish();
        }

    }

    public static Bundle createArguments(
        RecommendLotteryType lotteryType,
        int rankingType
    ) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(lotteryTypeKey, lotteryType);
        bundle.putInt("TYPE", rankingType);
        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(lotteryTypeKey, lotteryType);
        outState.putInt("TYPE", rankingType);
    }

    /**
     * Sends a follow or unfollow request for selectedInfo, choosing the direction from the row's
     * isConcern flag, where null or false means follow. It opens sign-in if the session is not
     * logged in, and does nothing when no row or no poster is set.
     */
    private void toggleFollow() {
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivityForResult(
                ServiceLocator.get(IntentFactory.class).newSignInIntent(),
                REQUEST_LOGIN
            );
            return;
        }

        final RecommendRankingInfo info = selectedInfo.get();
        if (info == null || info.getPoster() == null) {
            return;
        }

        // Opens the progress dialog; doOnTerminate below posts false on both success and error so
        // the dialog closes either way.
        getEventBus().onNext(BooleanTextParams.of(true));
        // The error text prefix is chosen from the flag at subscription time, before any flip, so
        // it names the action that was attempted.
        followSubscription.set(
                UserFollowRequest.create()
                        .setUserId(info.getPoster().getUserId())
                        .setFollow(info.isConcern() == null || !info.isConcern())
                        .asSimpleObservable()
                        .doOnTerminate(() -> {
                            getEventBus().onNext(BooleanTextParams.of(false));
                            // Reload happens once per sign-in retry; the flag is cleared first so
                            // later toggles don't refresh.
                            if (followPending) {
                                followPending = false;
                                refresh();
                            }
                        })
                        .subscribe(res -> {
                                      if (!TextUtils.isEmpty(res.getMessage())) {
                                          showMessage(res.getMessage());
                                      }

                                      // Flips the local flag with the same null-as-false rule used
                                      // for the request, so null becomes true, then rebinds all
                                      // rows because the row's position is not tracked.
                                      info.setIsConcern(
                                          info.isConcern() == null || !info.isConcern()
                                      );
                                      adapter.notifyDataSetChanged();
                                  },
                                ErrorHandler.create(
                                        getActivity(),
                                        (info.isConcern() == null || !info.isConcern()
                                                ? "添加"
                                                : "取消") + "关注失败"
                                )
                        )
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Skips loading and subscribing when onParseArguments already called finish() for bad
        // arguments.
        if (lotteryType == null || rankingType == -1) {
            return;
        }

        Observable eventBus = getEventBus();
        // The first page loads here, after the argument check, so the data source is only built
        // from valid values.
        loadFirstPage();
        CompositeSubscription subscription = new CompositeSubscription();
        eventSubscription = subscription;
        subscription.add(eventBus
                .ofType(BooleanTextParams.class)
                .subscribe(new Action1<BooleanTextParams>() {
                    @Override
                    public void call(BooleanTextParams params) {
                        // true opens a new non-cancelable progress dialog; false dismisses the
                        // current one if it is showing, ignores any exception from dismiss, and
                        // clears the reference.
                        if (params.getFlag()) {
                            loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                            loadingDialog.setCancelable(false);
                        } else {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                            loadingDialog = null;
                        }
                    }
                }));
    }
}
