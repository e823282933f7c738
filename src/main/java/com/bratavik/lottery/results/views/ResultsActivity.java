/*
 * Hosts the results screen. It picks a lottery type from the launching intent, the saved state or
 * a default, and places the matching results fragment in results_container. It keeps the header
 * title and a push-settings button in step with the current type. The current type lives in a
 * ValueHolder written from three places: onCreate, the type chooser dialog through
 * handleDialogEvent, and LotteryTypeHolder events on the event bus. All Rx subscriptions are
 * collected in one CompositeSubscription that onDestroy releases, and onSaveInstanceState stores
 * the type for a recreated activity.
 */
package com.bratavik.lottery.results.views;

import app.core.events.Event;
import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.OptionsSlidingPopupDialogFragment;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.android.ui.views.BaseFragmentActivity;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.results.R;

import app.core.ServiceLocator;
import app.core.rx.ValueHolder;
import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/** 开奖活动窗体。 */
public class ResultsActivity extends BaseFragmentActivity {
    /**
     * 彩种参数标识。传入彩种结果页要查看的彩种类型，也用于保存当前选中的彩种类型。
     */
    private static final String EXTRA_LOTTERY_TYPE = "LOTTERY_TYPE";

    /**
     * 期号参数标识。该参数的有意义的时候要和{@link #EXTRA_LOTTERY_TYPE}一起使用，即要查看的彩种和期号。
     */
    private static final String EXTRA_ISSUE_ID = "ISSUE_ID";

    /**
     * 彩种选择对话框的标签。
     */
    private static final String DIALOG_TAG_LOTTERY_TYPE = "DIALOG_TAG_RESULT_LOTTERY_TYPE";

    /** 页面中所有订阅的组合。 */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * 当前选中的彩种类型。
     */
    private ValueHolder<LotteryType> lotteryTypeSubject;

    /** {@inheritDoc} */
    @Override
    public void handleDialogEvent(final DialogFragment dialog, final BaseDialogFragment.DialogEvent event) {
        // Only the lottery type chooser is handled here; dialogs with any other tag go to the base
        // activity. Within the chooser only OptionsResult events act, and its other events are
        // ignored.
        if (DIALOG_TAG_LOTTERY_TYPE.equals(dialog.getTag())) {
            if (OptionsSlidingPopupDialogFragment.OptionsResult.class.isInstance(event)) {
                // The dialog is dismissed before the choice is read. The chosen option's key is
                // cast to LotteryType, so options in this dialog must carry LotteryType keys.
                dialog.dismiss();
                final OptionsSlidingPopupDialogFragment.OptionsResult select = (OptionsSlidingPopupDialogFragment.OptionsResult)event;
                final LotteryType type = (LotteryType) select.getOption().getKey();
                // Picking the type already shown does nothing, comparing by id, so the fragment is
                // not rebuilt. Example: current Pl3 and picked Pl3 returns here; picking Pl5
                // stores it and shows a fresh Pl5 list without an issue id.
                if (lotteryTypeSubject.get().getId() == type.getId()) {
                    return;
                }
                lotteryTypeSubject.set(type);
                // 展示对应fragment
                showResultsFragment(lotteryTypeSubject.get(), null);
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_main);
        
    	final View backBtn = this.findViewById(R.id.result_back_button);
    	final TextView headerText = (TextView)this.findViewById(R.id.results_header_text);
        headerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        final View rightButton = this.findViewById(R.id.core_header_button_right);

        // The intent's type id is read with -1 as the absent default and mapped by
        // LotteryType.getLotteryType. When that yields null, the type falls back to the saved one,
        // then to Jczq. An intent type therefore takes precedence over the type saved in
        // onSaveInstanceState.
        final LotteryType preSelectedTypeByIntent = LotteryType.getLotteryType(this.getIntent().getIntExtra(EXTRA_LOTTERY_TYPE, -1));
        // -1 means no issue was passed, and it becomes null for showResultsFragment.
        final int preIssueIdByIntent = this.getIntent().getIntExtra(EXTRA_ISSUE_ID, -1);
        LotteryType type = preSelectedTypeByIntent;
        if (type == null && savedInstanceState != null) {
            type = savedInstanceState.getParcelable(EXTRA_LOTTERY_TYPE);
        }
        if (type == null) {
            type = LotteryType.Jczq;
        }
        final Observable<Event> bus = this.getEventBus();
        this.lotteryTypeSubject = ValueHolder.create(type);
        // On recreation the FragmentManager restores the fragment it held, so a new one is placed
        // only on first creation. The intent's issue id is applied only then.
        if (savedInstanceState == null) {
            // 首次创建时展示对应的开奖页面
            this.showResultsFragment(type, preIssueIdByIntent != -1 ? preIssueIdByIntent : null);
        }
        this.subscriptions.add(RxView.clicks(backBtn).subscribe(new Action1<Void>() {
            /** {@inheritDoc} */
            @Override
            public void call(final Void aVoid) {
            	ResultsActivity.this.finish();
            }
        }));


        // Push config is read once here, and both the title subscription and the right button's
        // click handler use this snapshot. It is null when no basic data is available.
        final BasicData.PushConfig pushConfig = BaseDataManager.getInstance().getBasicData() != null ? BaseDataManager.getInstance().getBasicData().getPushConfig() : null;

            this.subscriptions.add(this.lotteryTypeSubject.replayLast().subscribe(new Action1<LotteryType>() {

            @Override
                public void call(LotteryType lotteryType) {
                // Two type ids, 10031 and 10032, share one fixed title; every other type shows its
                // own name. Each title is followed by the suffix "开奖".
                headerText.setText(((lotteryType.getId() == 10031 || lotteryType.getId() == 10032) ? "胜负彩" : lotteryType.getName()) + "开奖");

                // Without push config, an award key or any config groups, the right button is
                // hidden and the search is skipped.
                if (pushConfig == null || TextUtils.isEmpty(pushConfig.getAwardKey()) || ItemList.isNullOrEmpty(pushConfig.getConfigs())) {
                    rightButton.setVisibility(View.GONE);
                    return;
                }

                // 当前彩种在开奖推送配置的子项中时才显示右侧按钮
                    boolean isConfig = false;
                // Searches config groups, then items whose key equals the award key, then their
                // subitems for a key equal to the type id as a string. Example: type id 10031
                // matches a subitem keyed "10031". Each break below exits one loop level, so the
                // search stops at the first match.
                for (BasicData.PushConfigInfo pushConfigInfo : pushConfig.getConfigs()) {
                    if (ItemList.isNullOrEmpty(pushConfigInfo.getItems())) {
                        continue;
                    }

                    for (BasicData.PushItemConfig pushItemConfig : pushConfigInfo.getItems()) {
                        if (!pushConfig.getAwardKey().equals(pushItemConfig.getKey()) || ItemList.isNullOrEmpty(pushItemConfig.getSubitems())) {
                            continue;
                        }

                        for (BasicData.PushItemConfig subItemConfig : pushItemConfig.getSubitems()) {
                            if (String.valueOf(lotteryType.getId()).equals(subItemConfig.getKey())) {
                                    isConfig = true;
                                    break;
                            }

                        }

                        if (isConfig) {
                            break;
                            }

                        }

                        if (isConfig) {
                            break;
                        }
                    }

                    // Set for every emitted type, so switching to a type without a matching
                    // subitem hides the button again.
                    rightButton.setVisibility(isConfig ? View.VISIBLE : View.GONE);
                }
            }));



        // Results fragments can report a type on the event bus. It is stored in the holder without
        // calling showResultsFragment, so the shown fragment stays.
        this.subscriptions.add(bus.ofType(BaseJjResultsFragment.LotteryTypeHolder.class).subscribe(new Action1<BaseJjResultsFragment.LotteryTypeHolder>() {
            /** {@inheritDoc} */
            @Override
            public void call(final BaseJjResultsFragment.LotteryTypeHolder value) {
                lotteryTypeSubject.set(value.getType());
            }
        }));

        this.subscriptions.add(RxView.clicks(rightButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Repeats the config check, so a click with no usable push config does nothing.
                // Otherwise it opens the push setting screen for the award key, titled by
                // getConfigTitle.
                if (pushConfig != null && !TextUtils.isEmpty(pushConfig.getAwardKey()) && !ItemList.isNullOrEmpty(pushConfig.getConfigs())) {
                    startActivity(ServiceLocator.get(IntentFactory.class).newPushSettingItemIntent(pushConfig.getConfigTitle(pushConfig.getAwardKey()), pushConfig.getAwardKey()));
                }
            }
        }));
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        // Releases every click, bus and holder subscription before teardown, since each one
        // captures this activity's views.
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
        super.onDestroy();
    }

    /** {@inheritDoc} */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved type is what onCreate reads back when the intent carries no type id.
        outState.putParcelable(EXTRA_LOTTERY_TYPE, this.lotteryTypeSubject.get());
    }

    /** 静态工厂函数 */
    public static Intent newIntent(final Integer preSelectLotteryType, final Integer issueId) {
        // The type is put unconditionally, but the issue id only when non-null, so onCreate sees
        // -1 for a missing issue.
        final Intent result = BaseActivity.createIntent(ResultsActivity.class);
        result.putExtra(EXTRA_LOTTERY_TYPE, preSelectLotteryType);
        if (issueId != null) {
            result.putExtra(EXTRA_ISSUE_ID, issueId);
        }
        return result;
    }


    //region - 工具方法
    private void showResultsFragment(final LotteryType type, final Integer issueId) {
        // Each supported type maps to one page fragment, with Toto9 and Toto14 sharing
        // Toto14ResultsPage. Any other type leaves pageFragment null, and nothing changes on
        // screen.
        Fragment pageFragment = null;
        switch (type) {
            case Jczq:
                pageFragment = JczqResultsFragment.create();
                break;
            case Jclq:
                pageFragment = JclqResultsFragment.create();
                break;
            case JcRank:
                pageFragment = JcRankResultsFragment.create();
                break;
            case Bjdc:
                pageFragment = BjdcResultsFragment.create();
                break;
            case Toto9:
            case Toto14:
                pageFragment = Toto14ResultsPage.create();
                break;
            case Toto6:
                pageFragment = Toto6ResultsPage.create();
                break;
            case Goal4:
                pageFragment = Goal4ResultsPage.create();
                break;
            case DcBall:
                pageFragment = DcBallResultsPagerFragment.create();
                break;
            case SuperLotto:
                pageFragment = SuperLottoResultsPage.create();
                break;
            case SevenStar:
                pageFragment = SevenStarResultFragment.create();
                break;
            case Fc3D:
                pageFragment = Fc3DResultsPage.create();
                break;
            case Pl3:
                pageFragment = Pl3ResultsFragment.create();
                break;
            case Pl5:
                pageFragment = Pl5ResultsFragment.create();
                break;
            case Fast3:
                pageFragment = Fast3ResultsFragment.create();
                break;
            case Gd11C5:
                pageFragment = Gd11C5ResultsFragment.create();
                break;
            case MuchHappy:
                pageFragment = MuchHappyResultsFragment.create();
                break;
            case HappyPoker3:
                pageFragment = HappyPoker3ResultsFragment.create();
                break;
            default:
                break;
        }
        if (pageFragment != null) {
            // When given, the issue id reaches the page under the same "ISSUE_ID" key used in the
            // intent.
            if (issueId != null) {
                final Bundle args = new Bundle();
                args.putInt(EXTRA_ISSUE_ID, issueId);
                pageFragment.setArguments(args);
            }
            final FragmentManager fragmentManager = this.getSupportFragmentManager();
            // replace swaps out whatever page was in results_container. commitAllowingStateLoss
            // lets this run even after state has been saved, as from a dialog callback, but such a
            // change may not survive recreation.
            fragmentManager.beginTransaction().replace(R.id.results_container, pageFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 为视图启动无限循环的旋转动画。
     */
    private void startRotateAnimation(final View boundView) {
        // Loads the shared rotate animation and makes it repeat from the start indefinitely, so it
        // runs until the view's animation is cleared.
        final Animation anim = AnimationUtils.loadAnimation(ResultsActivity.this, R.anim.core_rotate_animation);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        boundView.startAnimation(anim);
    }
    //endregion
}
