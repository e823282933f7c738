/*
 * Shows the second-level push options for one parent key and turns the ticked ones into that key's
 * subkeys. The key arrives in the arguments built by createArguments or createIntent. It is read
 * back in onParseArguments and stored again in onSaveInstanceState, so the screen keeps it after
 * being recreated. initViews draws checkboxes for the sub-items of the first config item whose key
 * matches, ticked from the saved subkeys. getChangedPushSettings compares the ticked keys with
 * those subkeys and returns the whole settings list with that key's entry replaced, or null when
 * nothing changed.
 */
package com.bratavik.lottery.setting.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PushSetting;
import com.bratavik.lottery.core.navigation.CategoryTabs;
import com.bratavik.lottery.setting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推送二级设置
 */
public class PushSettingItemFragment extends PushSettingBaseFragment implements LoginRequirement {


    /**
     * 推送详细设置父级设置
     */
    private String settingKey;

    // 当前设置checkbox
    private Map<String, CheckBox> checkBoxes = new HashMap<>();

    // 推送推送列表容器
    private LinearLayout container;

    public static Bundle createArguments(String key) {
        Bundle args = new Bundle();
        // The "KEY" name must match the one read in onParseArguments and written in
        // onSaveInstanceState.
        args.putString("KEY", key);
        return args;
    }

    public static Intent createIntent(CharSequence title, String key) {
        return SingleFragmentActivity.newIntent(title, PushSettingItemFragment.class, createArguments(key));
    }

    @Override
    protected void initViews() {
        if (!UserSession.getInstance().isLoggedIn() || UserSession.getInstance().getUserInfo() == null) {
            showMessage(getString(R.string.setting_push_setting_error_config_not_found));
            finish();
            return;
        }

        if (UserSession.getInstance().getUserInfo() == null) {
            showMessage(getString(R.string.setting_push_setting_error_config_not_found));
            finish();
            return;
        }

        // Clearing both the views and the map lets initViews run again without old checkboxes
        // being counted by getChangedPushSettings.
        container.removeAllViews();
        checkBoxes.clear();

        ItemList<BasicData.PushConfigInfo> configs = pushConfig.getConfigs();
        if (ItemList.isNullOrEmpty(configs)) {
            return;
        }

        ItemList<PushSetting> settings = UserSession.getInstance().getUserInfo().getPushSettings();

        // The saved entry for the parent key, or null when the user has none; its subkeys decide
        // which boxes start ticked.
        PushSetting setting = ItemList.isNullOrEmpty(settings) ? null : settings.find((PushSetting item) -> {
            return TextUtils.equals(item.getKey(), settingKey);
        });

        // A separator goes above and below the list, and both are added even when no item matches
        // settingKey.
        container.addView(
            CategoryTabs.createRegionSeparator(getActivity()),
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getActivity().getResources().getDimensionPixelSize(R.dimen.core_separator)
            )
        );

        for (BasicData.PushConfigInfo _config : configs) {
            boolean hasSettingKey = false;
            for (BasicData.PushItemConfig item : _config.getItems()) {
                // Only the first item whose key matches settingKey is used; the breaks below stop
                // the search across all configs.
                if (TextUtils.equals(settingKey, item.getKey()) == false) {
                    continue;
                }

                hasSettingKey = true;
                // 构建二级设置
                if (ItemList.isNullOrEmpty(item.getSubitems()) == false) {
                    // Saved keys are the parent entry's subkeys, or null when there are none. No
                    // region callback is given, so this screen only collects checkboxes.
                    addPushItems(container, item.getSubitems(), settings, setting == null || ItemList.isNullOrEmpty(setting.getSubkeys()) ? null : setting.getSubkeys().toList(), (key, checkBox) -> {
                        if (checkBoxes.containsKey(key)) {
                            return;
                        }

                        checkBoxes.put(key, checkBox);
                    }, null);
                }

                break;
            }

            if (hasSettingKey) {
                break;
            }
        }

        container.addView(
            CategoryTabs.createRegionSeparator(getActivity()),
            new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getActivity().getResources().getDimensionPixelSize(R.dimen.core_separator)
            )
        );
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        // Rows use setting_list_item when AppRuntime.isNotNewApp() is true, otherwise the push
        // list item layout.
        return LayoutInflater.from(getActivity()).inflate(
            AppRuntime.isNotNewApp() ? R.layout.setting_list_item : R.layout.setting_push_setting_push_list_item,
            parent,
            false
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_push_item_setting, container, false);
    }

    @Override
    protected void onParseArguments(Bundle arguments, Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);
        // When there are no arguments the saved state is used instead; if both are null,
        // settingKey stays null.
        arguments = arguments == null ? savedInstanceState : arguments;
        if (arguments != null) {
            settingKey = arguments.getString("KEY");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Storing the key lets onParseArguments read it from the saved state when no arguments are
        // present.
        outState.putString("KEY", settingKey);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a push config, initViews is not run and checkBoxes stays empty.
        if (pushConfig == null) {
            return;
        }

        container = (LinearLayout) view.findViewById(R.id.setting_push_item_setting_container);
        initViews();
    }

    @Override
    protected List<PushSetting> getChangedPushSettings() {
        if (!UserSession.getInstance().isLoggedIn() || UserSession.getInstance().getUserInfo() == null) {
            return null;
        }

        List<String> preKeys = new ArrayList<>();
        ItemList<PushSetting> settings = UserSession.getInstance().getUserInfo().getPushSettings();

        if (!ItemList.isNullOrEmpty(settings)) {
            PushSetting setting = settings.find((PushSetting item) -> {
                return TextUtils.equals(item.getKey(), settingKey);
            });

            if (setting != null && !ItemList.isNullOrEmpty(setting.getSubkeys())) {
                preKeys = setting.getSubkeys().toList();
            }
        }

        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, CheckBox> entry : checkBoxes.entrySet()) {
            if (entry.getValue().isChecked()) {
                keys.add(entry.getKey());
            }
        }

        // preKeys is empty when there is no saved entry or it has no subkeys, so nothing ticked
        // then counts as unchanged.
        if (ListUtil.isEquals(preKeys, keys)) {
            return null;
        }

        List<PushSetting> allSettings = ItemList.isNullOrEmpty(settings) ? new ArrayList<>() : settings.toList();

        // Every entry with the parent key is removed before the new one is added. For example,
        // saved A with subkey x plus B, with settingKey A and x and y ticked, gives B followed by
        // A with x and y.
        ListUtil.remove(allSettings, item -> TextUtils.equals(item.getKey(), settingKey));

        // With nothing ticked the parent entry is dropped rather than kept with an empty subkey
        // list.
        if (keys.size() > 0) {
            allSettings.add(new PushSetting(settingKey, ItemList.of(keys.toArray(new String[keys.size()]))));
        }

        return allSettings;
    }
}
