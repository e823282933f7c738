/*
 * Lists, page by page, the experts that the signed-in user follows, filtered by a lottery type
 * read from the saved state or the arguments, and lets each row follow or unfollow its expert. A
 * row tap stores that expert in selectedExpert and calls toggleFollow; with no signed-in user it
 * opens sign-in first and retries from onActivityResult on RESULT_OK. While a follow request runs,
 * BooleanTextParams true and false on the event bus open and close a progress dialog that
 * onViewCreated subscribes to, and success reloads the list. After each first page, an
 * EmptyResultEvent tells listeners whether no records came back.
 */
package com.bratavik.lottery.recommend.views;

import app.core.events.Event;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.views.ItemListView;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.widgets.paging.BindingAdapter;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.events.EmptyResultEvent;
import com.bratavik.lottery.recommend.models.FollowExpertInfo;
import com.bratavik.lottery.recommend.requests.FollowExpertListRequest;
import com.bratavik.lottery.recommend.requests.UserFollowRequest;
import com.bratavik.lottery.recommend.viewmodels.FollowExpertViewModel;

import rx.Observable;
import rx.subscriptions.SerialSubscription;

/**
 * 我的关注(专家)
 */
public class FollowExpertFragment extends ItemListView<FollowExpertInfo, PagedResults<FollowExpertInfo>> {
    /**
     * 游戏分类的key
     */
    private static final String KEY_RECOMMEND_LOTTERY_TYPE = "KEY_RECOMMEND_LOTTERY_TYPE";
    /**
     * 彩种参数
     */
    private static final String KEY_LOTTERY_TYPE = "KEY_LOTTERY_TYPE";
    /**
     * 登录返回码
     */
    protected static final int REQUEST_CODE_LOGIN = newRequestCode();
    /**
     * 加载状态框
     */
    private Dialog loadingDialog;
    /**
     * Adapter中进行关注的操作数据
     */
    private ValueHolder<FollowExpertInfo> selectedExpert = ValueHolder.create();
    /**
     * Holds at most one follow request, because setting a new one unsubscribes the previous one;
     * onViewCreated binds it to the view's lifetime.
     */
    private SerialSubscription subscription = new SerialSubscription();
    /**
     * 游戏分类
     */
    private RecommendLotteryType lotteryType;

    /**
     * 获取 我的关注(专家) Fragment
     *
     * @param recommendLotteryType 游戏分类
     * @return Fragment
     */
    public static FollowExpertFragment newInstance(RecommendLotteryType recommendLotteryType) {
        FollowExpertFragment fragment = new FollowExpertFragment();
        fragment.setArguments(createArguments(recommendLotteryType));
        return fragment;
    }

    /**
     * 关注/取消关注
     */
    private void toggleFollow() {
        // selectedExpert is left set here, so the retry after sign-in acts on the same expert.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivityForResult(ServiceLocator.get(IntentFactory.class).newSignInIntent(), REQUEST_CODE_LOGIN);
            return;
        }
        FollowExpertInfo followExpert = selectedExpert.get();
        if (followExpert == null || followExpert.getPoster() == null) {
            return;
        }
        // The true flag opens the progress dialog; doOnTerminate sends false on both success and
        // error, so the dialog closes either way.
        getEventBus().onNext(BooleanTextParams.of(true));
        // A null isConcern counts as not following: null or false sends setFollow(true), and true
        // sends setFollow(false); the failure text is picked from the same value, for example
        // "取消关注失败" when isConcern is true.
        subscription.set(UserFollowRequest.create()
                .setUserId(followExpert.getPoster().getUserId())
                .setFollow(followExpert.isConcern() == null || !followExpert.isConcern())
                .asSimpleObservable() //
                .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false))) //
                .subscribe(response -> {
                    // The row's follow state is not changed locally; reloading fetches it again
                    // from the list request.
                    reload();
                }, ErrorHandler.create(getActivity(), (followExpert.isConcern() != null && followExpert.isConcern() ? "取消" : "添加") + "关注失败")));
    }

    /**
     * 获取Bundle(游戏分类)
     *
     * @param recommendLotteryType 游戏分类
     * @return Bundle
     */
    public static Bundle createArguments(RecommendLotteryType recommendLotteryType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RECOMMEND_LOTTERY_TYPE, recommendLotteryType);
        return bundle;
    }

    @Override
    protected PagedDataSource<PagedResults<FollowExpertInfo>> createDataSource() {
        // lotteryType comes from onParseArguments and stays null if neither bundle was present.
        return FollowExpertListRequest.create(lotteryType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK drops the pending follow action; other request codes go
        // to the superclass.
        if (REQUEST_CODE_LOGIN == requestCode) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            toggleFollow();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state is preferred over the arguments, so after recreation the value written in
        // onSaveInstanceState is used.
        Bundle bundle = savedInstanceState == null ? arguments : savedInstanceState;
        if (bundle != null) {
            lotteryType = bundle.getParcelable(KEY_RECOMMEND_LOTTERY_TYPE);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_RECOMMEND_LOTTERY_TYPE, lotteryType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ties the follow subscription to the view, so a request still running when the view is
        // destroyed is unsubscribed.
        bindUntilDestroyView(subscription);
        final Observable<Event> eventBus = getEventBus();
        refreshOnFirstLayout();
        eventBus.ofType(BooleanTextParams.class) //
                .compose(bindUntilDestroyView()) //
                .subscribe(loadingEvent -> {
                    if (loadingEvent.getFlag()) {
                        // Each true creates a new non-cancelable dialog; each false dismisses the
                        // current one if it is showing, ignores any exception from dismiss, and
                        // drops the reference.
                        loadingDialog = ProgressDialogs.showProgressDialog(getActivity());
                        loadingDialog.setCancelable(false);
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            try {
                                loadingDialog.dismiss();
                            } catch (Exception ignored) {
                            }
                        }
                        loadingDialog = null;
                    }
                });
    }

    @Override
    protected ItemBindingAdapter<FollowExpertInfo> createAdapter() {
        // Each row gets a FollowExpertViewModel bound to the layout's viewModel variable; its
        // click callback ignores rows without a poster, then saves the clicked item for
        // toggleFollow.
        return BindingAdapter.create(R.layout.recommend_follow_expert_item, BR.viewModel, (integer, expertInfo) -> {
            FollowExpertViewModel viewModel = new FollowExpertViewModel(
                    FollowExpertFragment.this,
                    expertInfo,
                    getActivity(),
                    (followExpert) -> {
                        if (followExpert == null || followExpert.getPoster() == null) {
                            return;
                        }
                        selectedExpert.set(followExpert); // 将当前点击关注的Item保存
                        toggleFollow(); //  点击关注操作
                    });
            return viewModel;
        }, null);
    }

    /**
     * 获取成功后根据数据进行的操作
     *
     * @param results 我关注的专家信息集合
     * @see ItemListView
     */
    @Override
    protected void onFirstPageLoaded(PagedResults<FollowExpertInfo> results) {
        super.onFirstPageLoaded(results);
        if (getEventBus() != null) {
            // The flag is true when results is null or its record list is null or empty.
            getEventBus().onNext(EmptyResultEvent.create(results == null || ItemList.isNullOrEmpty(results.getRecords())));
        }
    }
}
