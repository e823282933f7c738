/*
 * Builds the "mine" page: a MinePresenter bound as the view model, a prop-icon row filled by
 * showProps, a version row that checks for updates when tapped, and a header that opens the
 * profile. Hidden multi-tap gestures on divider views open debug screens. Version-check progress
 * is tracked in a fragment-level State.Reference. A view-scoped subscription turns its pending and
 * failed states into row text, while the request's own handlers restore the current-version text.
 * View-scoped subscriptions are gathered in a CompositeSubscription handed to
 * bindUntilDestroyView; the tap gestures use bindToLifecycle.
 */
package com.bratavik.lottery.member.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.models.RemoteVersionInfo;
import com.bratavik.android.ui.version.VersionUpdater;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.navigation.ShareHelper;
import com.bratavik.lottery.core.navigation.VersionInfoMapper;
import com.bratavik.lottery.core.models.PropInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.VersionRequest;
import com.bratavik.lottery.core.views.BaseFragment;
import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.widgets.dialog.WebDialogFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.binding.MineMainBinding;
import com.bratavik.lottery.member.profile.MinePresenter;

import app.core.ServiceLocator;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class MineMainFragment extends BaseFragment {
    private MineMainBinding binding;
    private MinePresenter presenter;
    /**
     * This field lasts as long as the fragment, not the view, so each view created later reads it
     * again through replayLast.
     */
    private final State.Reference versionState = State.Reference.create();

    public static MineMainFragment create() {
        return new MineMainFragment();
    }

    @Override
    public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent event) {
        // A true result means the presenter handled the dialog event, so the base handler is
        // skipped.
        if (presenter.onDialogResult(dialogFragment, event)) {
            return;
        }
        super.handleDialogEvent(dialogFragment, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(presenter.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_mine_main, container, false);
        binding = MineMainBinding.bind(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter reports prop lists through showProps, which rebuilds the icon row.
        presenter = MinePresenter.create(this, this::showProps);
        binding.setViewModel(presenter);

        TextView textView = binding.membershipRegion.getInfoText();
        textView.setSingleLine(false);
        // The membership info text may wrap, and its size is set in pixels from a dimension
        // resource.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.core_text_extra_small));

        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        final SerialSubscription versionSubscription = new SerialSubscription();

        // Because versionSubscription sits inside the composite, ending the composite also cancels
        // a version request still in flight.
        compositeSubscription.add(versionSubscription);

        bindUntilDestroyView(compositeSubscription);

        compositeSubscription.add(versionState
                .replayLast()
                .subscribe(state -> {
                    // Only PENDING and FAILED change the text here; the other states leave it to
                    // the request handlers below.
                    switch (state) {
                        case PENDING:
                            binding.versionRegion.setInfo(getString(R.string.core_version_loading));
                            break;
                        case FAILED:
                            binding.versionRegion.setInfo(getString(R.string.core_err_version_load_failed));
                            break;
                    }
                }));

        binding.versionRegion.setOnClickListener(v -> {
            // The info text is dimmed while checking; updateVersionInfo sets it back to the
            // primary color.
            binding.versionRegion.setInfoColor(ContextCompat.getColor(getActivity(), R.color.core_text_tertiary));
            // Each tap replaces any earlier request; lifting with versionState.operator() links
            // this request to the state watched above.
            versionSubscription.set(VersionRequest.create()
                    .asBodyObservable()
                    .lift(versionState.operator())
                    .subscribe(versionInfo -> {
                                RemoteVersionInfo remoteVersionInfo = VersionInfoMapper.toRemoteVersionInfo(versionInfo);
                                // The row text is restored before deciding, so both branches leave
                                // the current version showing.
                                updateVersionInfo();
                                if (VersionUpdater.hasNewVersion(remoteVersionInfo)) {
                                    WebDialogFragment dialogFragment = WebDialogFragment.newInstance(versionInfo.getReleaseUrl());
                                    // With no fragment manager the dialog is skipped;
                                    // commitAllowingStateLoss lets the add go through after state
                                    // has been saved.
                                    if(getFragmentManager()!=null) {
                                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                        transaction.add(dialogFragment, "WebDialogFragment");
                                        transaction.commitAllowingStateLoss();
                                    }
                                } else {
                                    showMessage("暂无新版本");
                                }
                            }, throwable -> {
                                // On error the row text is only restored; no message is shown
                                // here.
                                updateVersionInfo();
                            }
                    ));
        });

        // The header (avatar and name) opens the profile page, which asks a guest to sign in first.
        binding.headerLayout.setOnClickListener(presenter.filesClick.getValue());

        ShareHelper.bindActivityResult(((BaseActivity) getActivity()));

        // 连续点击8次后跳转
        RxView.clicks(binding.divider1)
                .map(aVoid -> 1)
                .buffer(8)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(list -> {
                    // The size check drops a short buffer that buffer may emit when the stream
                    // ends.
                    if (list != null && list.size() >= 8) {
                        Intent intent = ServiceLocator.get(IntentFactory.class).newDebugPushInfoIntent();
                        startActivity(intent);
                    }
                });

        // The divider2 and divider3 gestures exist only when the app is debuggable; each opens the
        // link-settings screen after every third tap.
        if (AppRuntime.isDebuggable()) {
            // 连续点击3次后跳转
            RxView.clicks(binding.divider2)
                    .map(aVoid -> 1)
                    .buffer(3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(list -> {
                        if (list != null && list.size() >= 3) {
                            Intent intent = ServiceLocator.get(IntentFactory.class).newDebugLinkSettingIntent();
                            startActivity(intent);
                        }
                    });

            // 连续点击3次后跳转
            RxView.clicks(binding.divider3)
                    .map(aVoid -> 1)
                    .buffer(3)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(list -> {
                        if (list != null && list.size() >= 3) {
                            Intent intent = ServiceLocator.get(IntentFactory.class).newDebugLinkSettingIntent();
                            startActivity(intent);
                        }
                    });
        }

        ShareHelper.bindActivityResult(((BaseActivity) getActivity()));

    }

    private void updateVersionInfo() {
        // The version-name string is formatted into the current-version template.
        binding.versionRegion.setInfo(String.format(getString(R.string.core_version_current), AppRuntime.getAppInfo().getVersionName()));
        binding.versionRegion.setInfoColor(ContextCompat.getColor(getActivity(), R.color.core_text_primary));
    }

    /**
     * The row is cleared first, then one view is added per prop with a small left margin; a null
     * or empty list leaves the row empty.
     */
    private void showProps(ItemList<PropInfo> propInfoItemList) {
        binding.propsLayout.removeAllViews();
        if (!ItemList.isNullOrEmpty(propInfoItemList)) {
            for (PropInfo propInfo : propInfoItemList) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(getResources().getDimensionPixelSize(R.dimen.core_spa_small), 0, 0, 0);
                binding.propsLayout.addView(createPropView(propInfo), lp);
            }
        }
    }

    /**
     * Each prop view holds only its icon, a square the size of core_spa_large, loaded through the
     * shared ImageLoader.
     */
    private View createPropView(PropInfo prop) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        NetworkImageView icoImageView = new NetworkImageView(getContext());
        icoImageView.setImageUrl(prop.getIcoUrl(), RequestManager.getInstance().getImageLoader());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.core_spa_large), getResources().getDimensionPixelSize(R.dimen.core_spa_large));
        linearLayout.addView(icoImageView, layoutParams);
        return linearLayout;
    }
}
