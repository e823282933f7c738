/*
 * Base for push-setting screens. It reads the push config from BaseDataManager while parsing
 * arguments and closes the screen when there is none. In onViewCreated it routes both back paths
 * into saveSettings. saveSettings asks the subclass for changed settings and finishes at once if
 * there are none; otherwise it sends a PushSettingsRequest. Around the request it posts
 * BooleanTextParams true and false on the event bus, and the bus subscription shows and hides a
 * blocking progress dialog. A failed save opens a retry dialog whose button events come back
 * through handleDialogEvent, and addPushItems plus buildItemTitle let subclasses fill a
 * LinearLayout from item configs.
 */
package com.bratavik.lottery.setting.views;

import app.core.events.Event;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.navigation.CategoryTabs;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PushSetting;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.requests.LotteryRequestError;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.setting.R;
import com.bratavik.lottery.setting.requests.PushSettingsRequest;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action2;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 推送设置项fragment。
 */
public abstract class PushSettingBaseFragment extends BaseFragment {
    /**
     * Holds one leaf row built by the subclass's createItemView, plus the checkbox and title found
     * in it. The subclass layout must contain both ids, or the getters return null.
     */
    protected class ItemHolder {

        private final View itemView;
        private final CheckBox checkBox;
        private final TextView titleView;

        public ItemHolder(ViewGroup parent) {
            this.itemView = createItemView(parent);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.setting_push_setting_item_select_vibration);
            this.titleView = (TextView) itemView.findViewById(R.id.setting_push_setting_item_title);
        }

        public View getItemView() {
            return itemView;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    private static final String RETRY_TAG = "RETRY";

    protected BasicData.PushConfig pushConfig;
    private Subscription subscriptions = Subscriptions.empty();
    /**
     * Created per view in onViewCreated, so saveSettings relies on the view having been set up.
     * Each new save replaces any earlier one.
     */
    private SerialSubscription saveSubscription;
    /**
     * Progress dialog shown while a save runs. Only the event-bus subscription and onDestroyView
     * set or clear it.
     */
    private Dialog loadingDialog;


    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // Only the save-failure dialog tagged RETRY is handled here. A button whose id is
        // Integer.MAX_VALUE dismisses it and saves again; any other button closes the screen
        // without saving.
        if (RETRY_TAG.equals(dialog.getTag())) { // 保存失败提示弹框
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                final BaseDialogFragment.ButtonEvent buttonEvent = (BaseDialogFragment.ButtonEvent) event;
                if (Integer.MAX_VALUE == buttonEvent.getButtonId()) {
                    dialog.dismiss();
                    saveSettings();
                } else {
                    finish();
                }
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    protected abstract View createItemView(ViewGroup parent);

    @Override
    public void onDestroyView() {
        if (saveSubscription != null) {
            saveSubscription.unsubscribe();
        }
        subscriptions.unsubscribe();
        // Dismisses a progress dialog left open if the view dies during a save, then drops the
        // reference.
        ProgressDialogs.dismissProgressDialog(loadingDialog);
        loadingDialog = null;
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle args, Bundle savedState) {
        super.onParseArguments(args, savedState);

        // With no basic data or push config the screen shows a message and finishes. pushConfig
        // stays null, and onViewCreated tests for that.
        if (BaseDataManager.getInstance().getBasicData() == null || BaseDataManager.getInstance().getBasicData().getPushConfig() == null) {
            showMessage(getString(R.string.setting_push_setting_error_config_not_found));
            finish();
        } else {
            pushConfig = BaseDataManager.getInstance().getBasicData().getPushConfig();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips all wiring when no config was found and the screen is already finishing.
        if (pushConfig == null) {
            return;
        }

        final Observable<Event> eventBus = getEventBus();

        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        this.subscriptions = compositeSubscription;
        this.saveSubscription = new SerialSubscription();

        // The bus carries BooleanTextParams. true opens a non-cancelable progress dialog; false
        // dismisses it, swallowing any exception from dismiss, and clears the reference.
        if (eventBus != null) {
            compositeSubscription.add(eventBus
                    .ofType(BooleanTextParams.class)
                    .subscribe(booleanTextParams -> {
                        if (booleanTextParams.getFlag()) {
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
                    }));
        }

        // The system back key and the header back button both go through saveSettings, which
        // finishes the screen itself after an empty or successful save. Returning true marks the
        // back press as handled.
        setOnBackPressedHandle(() -> {
            saveSettings();
            return true;
        });

        setOnBackButtonClick(() -> {
            saveSettings();
        });
    }

    protected void saveSettings() {
        final List<PushSetting> settings = getChangedPushSettings();
        if (settings == null) { // 没做任何修改，直接返回
            finish();
            return;
        }

        // Posts true to show the progress dialog. doOnTerminate posts false on both success and
        // error, which hides the dialog.
        getEventBus().onNext(BooleanTextParams.of(true));
        // An empty change list is sent as null params rather than as an empty ItemList.
        saveSubscription.set(PushSettingsRequest.create()
                .setParams(settings.size() == 0 ? null : ItemList.of(settings.toArray(new PushSetting[settings.size()])))
                .asSimpleObservable()
                .doOnTerminate(() -> getEventBus().onNext(BooleanTextParams.of(false)))
                .subscribe(simpleResponse -> {
                            // A non-empty server message is shown first, and the screen closes on
                            // any successful response.
                            if (!TextUtils.isEmpty(simpleResponse.getMessage())) {
                                showMessage(simpleResponse.getMessage());
                            }
                            finish();
                        },
                        throwable -> {
                            // A LotteryRequestError's message is shown as is; any other failure
                            // gets the generic failure string. The dialog targets this fragment so
                            // its button events reach handleDialogEvent.
                            final String message = throwable instanceof LotteryRequestError ? throwable.getMessage() : getString(R.string.setting_push_setting_error_setting_failed);
                            Fragment fragment = MessageDialogFragment.MessageDialogFragmentBuilder
                                    .createDefault()
                                    .setMessage(message)
                                    .addCancelButton()
                                    .addPositiveButton("重试")
                                    .build();
                            fragment.setTargetFragment(this, 0);
                            if (getFragmentManager() != null) {
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.add(fragment, RETRY_TAG);
                                transaction.commitAllowingStateLoss();
                            }
                        })
        );
    }

    /**
     * 返回当前修改的推送设置。
     *
     * @return 如果没有修改，返回null;否则返回修改的推送设置。
     */
    protected abstract List<PushSetting> getChangedPushSettings();

    protected abstract void initViews();

    protected void addPushItems(LinearLayout pushLayout, ItemList<BasicData.PushItemConfig> itemConfigs, ItemList<PushSetting> pushSettings, List<String> keys, final Action2<String, CheckBox> selectedChanged, Action2<String, InfoDisplayRegionView> itemClick) {
        addPushItems(pushLayout, itemConfigs, pushSettings, keys, selectedChanged, itemClick, null);
    }

    /**
     * Adds one row per item config, in order, and adds nothing for null or empty configs. A config
     * with subitems becomes a text row that opens PushSettingItemFragment with its title and key.
     * A config without subitems becomes an ItemHolder row, checked when keys contains its key.
     * selectedChanged then receives that key and checkbox so the caller can listen for changes.
     */
    protected void addPushItems(LinearLayout pushLayout, ItemList<BasicData.PushItemConfig> itemConfigs, ItemList<PushSetting> pushSettings, List<String> keys, final Action2<String, CheckBox> selectedChanged, Action2<String, InfoDisplayRegionView> itemClick, Integer textGravity) {
        LinearLayout.LayoutParams withSeparatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(R.dimen.core_separator));
        withSeparatorParams.setMargins(getActivity().getResources().getDimensionPixelSize(R.dimen.core_region_item_padding_left), 0, 0, 0);
        if (!ItemList.isNullOrEmpty(itemConfigs)) {
            for (int navGroupIndex = 0; navGroupIndex < itemConfigs.size(); navGroupIndex++) {
                final BasicData.PushItemConfig groupConfig = itemConfigs.get(navGroupIndex);
                View itemView;
                if (!ItemList.isNullOrEmpty(groupConfig.getSubitems())) {
                    TextView regionView = (TextView) LayoutInflater.from(getActivity())
                            .inflate(R.layout.core_region_item_text_view, pushLayout, false);
                    regionView.setText(buildItemTitle(getActivity(), groupConfig.getTitle(), groupConfig.getSubtitle()));
                    regionView.setPadding(getResources().getDimensionPixelSize(R.dimen.core_region_item_padding_left), 0,
                            getResources().getDimensionPixelSize(R.dimen.core_region_item_padding_right), 0);
                    regionView.setOnClickListener(view -> startActivity(PushSettingItemFragment.createIntent(groupConfig.getTitle(), groupConfig.getKey())));
                    itemView = regionView;
                } else {
                    ItemHolder pushItemHolder = new ItemHolder(pushLayout);
                    pushItemHolder.getTitleView().setText(buildItemTitle(getActivity(), groupConfig.getTitle(), groupConfig.getSubtitle()));
                    if (keys != null) {
                        pushItemHolder.getCheckBox().setChecked(keys.contains(groupConfig.getKey()));
                    }
                    if (selectedChanged != null) {
                        selectedChanged.call(groupConfig.getKey(), pushItemHolder.getCheckBox());
                    }
                    itemView = pushItemHolder.getItemView();
                }

                pushLayout.addView(itemView);

                // Separators go only between rows: with three configs they follow indexes 0 and 1
                // but not 2. Each separator is inset by the left row padding.
                if (navGroupIndex < itemConfigs.size() - 1) {
                    pushLayout.addView(CategoryTabs.createSeparator(getActivity()), withSeparatorParams);
                }

            }
        }
    }


    /**
     * Puts the title on the first line and the subtitle on a second line, which is smaller and in
     * the secondary colour. For title "A" and subtitle "B" the text is A, newline, B, and both
     * spans cover only index 2 to 3. An empty title with a subtitle gives text that starts with
     * the newline.
     */
    public CharSequence buildItemTitle(Context context, String title, String subTitle) {
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(title)) {
            textBuilder.append(title);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            textBuilder.append("\n");
            int spanStart = textBuilder.length();
            textBuilder.append(subTitle);
            int spanEnd = textBuilder.length();

            int spanSize = context.getResources().getDimensionPixelSize(R.dimen.core_text_small);

            // core_text_small is read in pixels and converted to dip because the span is created
            // with its dip flag set to true.
            textBuilder.setSpan(new AbsoluteSizeSpan(DensityUtil.px2dip(context, spanSize), true), spanStart, spanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.core_text_secondary)), spanStart, spanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return textBuilder;
    }
}
