/*
 * Builds the settings screen. onViewCreated finds each row, fills in the version and cache-size
 * text, and wires taps to other screens, the push-setting fragment, the share dialog, cache
 * clearing and a version check. Subscriptions added to the CompositeSubscription stored in
 * subscriptions are released by onDestroyView, so their handlers end with the view. The version
 * check runs through versionSubscription and reports its progress into versionState. Replayed
 * states from versionState set the row's loading or failure text, and the request's own callbacks
 * restore the normal text and colour.
 */
package com.bratavik.lottery.setting.views;

import com.jakewharton.rxbinding.view.RxView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import app.core.AppConfig;
import app.core.ServiceLocator;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.models.RemoteVersionInfo;
import com.bratavik.android.ui.version.VersionUpdater;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.CacheManager;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.navigation.ShareHelper;
import com.bratavik.lottery.core.navigation.VersionInfoMapper;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.VersionRequest;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.dialog.WebDialogFragment;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.setting.R;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 设置 个人中心。
 */
public class MainSettingFragment extends BaseFragment {

    /**
     * Fragment tag under which ShareHelper shows the share dialog.
     */
    private static final String SHARE_TAG = "SHARE";

    /**
     * Recreated for each view and added to the view's composite in onViewCreated, so destroying
     * the view also cancels a version request still in flight.
     */
    SerialSubscription versionSubscription = new SerialSubscription();

    /**
     * Points at the current view's CompositeSubscription once onViewCreated runs. It starts as an
     * empty subscription so onDestroyView can unsubscribe even when no view was wired.
     */
    private Subscription subscriptions = Subscriptions.empty();

    /**
     * Owned by the fragment rather than the view, so one state reference feeds both the request
     * lifted in the click handler and the rendering subscription made for each new view.
     */
    private final State.Reference versionState = State.Reference.create();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_main_setting, container, false);
    }

    @Override
    public void onDestroyView() {
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View settingPush = view.findViewById(R.id.setting_help_and_setting_push_setting);
        View settingScoreRemind = view.findViewById(R.id.setting_help_and_setting_score_remind_setting);
        final InfoDisplayRegionView settingVersionCheck = (InfoDisplayRegionView) view.findViewById(R.id.setting_help_and_setting_check_version);
        final InfoDisplayRegionView settingClean = (InfoDisplayRegionView) view.findViewById(R.id.setting_help_and_setting_clear_cache);
        View settingShare = view.findViewById(R.id.setting_help_and_setting_share);
        TextView settingAbout = (TextView) view.findViewById(R.id.setting_help_and_setting_about);

        View pushDebugView = view.findViewById(R.id.setting_main_setting_push_debug);
        View debugUrlView = view.findViewById(R.id.setting_main_setting_debug_url_set);

        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        this.subscriptions = compositeSubscription;


        versionSubscription = new SerialSubscription();
        compositeSubscription.add(versionSubscription);
        // The push row is hidden when AppRuntime.isOnlineEnabled() is true or when basic data or
        // its push config is missing. PushSettingBaseFragment shows an error and closes in the
        // missing-config case.
        settingPush.setVisibility(AppRuntime.isOnlineEnabled() || BaseDataManager.getInstance().getBasicData() == null ||
                BaseDataManager.getInstance().getBasicData().getPushConfig() == null ? View.GONE : View.VISIBLE);

        // 版本
        settingVersionCheck.setInfo(String.format(getString(R.string.core_version_current), AppRuntime.getAppInfo().getVersionName()));

        // The exact string "0KB" counts as an empty cache and shows the cleared text instead of a
        // size. The clear handler below repeats this check.
        String size = CacheManager.getCacheSize(AppConfig.getContext());
        if (size.equals("0KB")) {
            settingClean.setInfo(getString(R.string.setting_cache_clear));
        } else {
            settingClean.setInfo(String.format(getString(R.string.setting_cache_current), size));
        }

        // Only debuggable builds get the hidden debug-link entry.
        if (AppRuntime.isDebuggable()) {
            // buffer(3) groups taps in threes, so the 3rd, 6th and 9th taps each open the debug
            // link setting screen. The size check drops a shorter final group that buffer emits
            // when the stream completes.
            RxView.clicks(debugUrlView)
                .map(new Func1<Void, Integer>() {
                    @Override
                    public Integer call(Void aVoid) {
                        return 1;
                    }
                })
                .buffer(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Integer>>() {
                    @Override
                    public void call(List<Integer> integers) {
                        if (integers != null && integers.size() >= 3) {
                            startActivity(ServiceLocator.get(IntentFactory.class).newDebugLinkSettingIntent());
                        }
                    }
                });
        }

        // Same counting with groups of eight: every 8th tap on the push-debug view opens the push
        // info screen, and this is wired in every build.
        compositeSubscription.add(RxView.clicks(pushDebugView)
            .map(new Func1<Void, Integer>() {
                @Override
                public Integer call(Void aVoid) {
                    return 1;
                }
            })
            .buffer(8)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<Integer>>() {
                @Override
                public void call(List<Integer> integers) {
                    if (integers != null && integers.size() >= 8) {
                        startActivity(ServiceLocator.get(IntentFactory.class).newDebugPushInfoIntent());
                    }
                }
            }));

        compositeSubscription.add(RxView.clicks(settingScoreRemind).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(ServiceLocator.get(IntentFactory.class).newScoreRemindSettingIntent());
            }
        }));

        compositeSubscription.add(RxView.clicks(settingPush).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startFragment(getString(R.string.setting_push_setting), PushSettingFragment.class);
            }
        }));

        // Renders versionState: PENDING shows loading text and FAILED shows the failure text. Any
        // other state leaves the row as the request callbacks set it.
        compositeSubscription.add(versionState.replayLast()
            .subscribe(state -> {
                switch (state) {
                    case PENDING:
                        settingVersionCheck.setInfo(getString(com.bratavik.lottery.member.R.string.core_version_loading));
                        return;
                    case FAILED:
                        settingVersionCheck.setInfo(getString(com.bratavik.lottery.member.R.string.core_err_version_load_failed));
                        return;
                    default:
                        break;
                }
            }));

        // Dims the info text, then sets the new request into the SerialSubscription. Setting a new
        // request unsubscribes the previous one, so repeated taps keep only the latest check live.
        settingVersionCheck.setOnClickListener(v -> {
            settingVersionCheck.setInfoColor(ContextCompat.getColor(getActivity(), com.bratavik.lottery.member.R.color.core_text_tertiary));
            versionSubscription.set(
                VersionRequest.create()
                    .asBodyObservable()
                    .lift(versionState.operator())
                    .subscribe(
                        versionInfo -> {
                            // Both the success path and the error path call updateVersionInfo to
                            // restore the idle text and colour that the click changed.
                            RemoteVersionInfo info = VersionInfoMapper.toRemoteVersionInfo(versionInfo);
                            updateVersionInfo(settingVersionCheck);
                            if (VersionUpdater.hasNewVersion(info)) {
                                WebDialogFragment dialogFragment = WebDialogFragment.newInstance(versionInfo.getReleaseUrl());
                                // Without a FragmentManager the dialog is skipped.
                                // commitAllowingStateLoss lets the add go through even after the
                                // host's state has been saved.
                                if (getFragmentManager() != null) {
                                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                    transaction.add(dialogFragment, "WebDialogFragment");
                                    transaction.commitAllowingStateLoss();
                                }
                            } else {
                                showMessage("暂无新版本");
                            }
                        },
                        throwable -> updateVersionInfo(settingVersionCheck))
            );
        });

        compositeSubscription.add(RxView.clicks(settingClean).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Reads the size again after clearing and applies the same "0KB" rule as on
                // creation, so the row shows whatever CacheManager reports afterwards.
                CacheManager.clearAll(AppConfig.getContext(), new String[0]);
                String size = CacheManager.getCacheSize(AppConfig.getContext());
                if (size.equals("0KB")) {
                    settingClean.setInfo(getString(R.string.setting_cache_clear));
                } else {
                    settingClean.setInfo(String.format(getString(R.string.setting_cache_current), size));
                }
                showMessage("清理缓存完成");
            }
        }));

        compositeSubscription.add(RxView.clicks(settingShare).subscribe(aVoid -> {
            if (getFragmentManager() != null) {
                ShareHelper.showShareDialog(getFragmentManager(), this, ShareHelper.createShareInfo(), SHARE_TAG);
            }
        }));
        compositeSubscription.add(RxView.clicks(settingAbout).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(ServiceLocator.get(IntentFactory.class).newAboutIntent());
            }
        }));

        // Casts the host activity to BaseActivity, so this fragment must be hosted by one or the
        // cast throws ClassCastException.
        ShareHelper.bindActivityResult((BaseActivity) getActivity());
    }

    /**
     * Resets the version row to its idle look: the current version name in the primary text
     * colour, undoing the tertiary colour set when a check starts.
     */
    private void updateVersionInfo(InfoDisplayRegionView settingVersionCheck) {
        settingVersionCheck.setInfo(String.format(getString(com.bratavik.lottery.member.R.string.core_version_current), AppRuntime.getAppInfo().getVersionName()));
        settingVersionCheck.setInfoColor(ContextCompat.getColor(getActivity(), com.bratavik.lottery.member.R.color.core_text_primary));
    }
}
