/*
 * Builds a push settings screen from pushConfig and the logged-in user's saved push settings, then
 * turns the user's choices back into a settings list. onViewCreated finds the container, shows the
 * config description and calls initViews. initViews inflates one titled block per config and lets
 * addPushItems fill it, collecting the created checkboxes and region views by key.
 * getChangedPushSettings later reads those two maps to decide whether anything changed. initViews
 * relies on container having been set, so it has to run after onViewCreated has found it.
 */
package com.bratavik.lottery.setting.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PushSetting;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.setting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * 消息设置界面
 */
public class PushSettingFragment extends PushSettingBaseFragment implements LoginRequirement {

    // 当前设置checkbox
    private Map<String, CheckBox> checkBoxes = new HashMap<>();

    /**
     * Region views by key. Their tag, when set, is the chosen PushItemConfig, which
     * getChangedPushSettings reads.
     */
    private Map<String, InfoDisplayRegionView> regionViews = new HashMap<>();

    // 推送推送列表容器
    private LinearLayout container;

    @Override
    protected void initViews() {
        // Without a logged-in user with info there are no saved settings to show, so the screen
        // shows an error and closes.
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

        // Both maps are cleared with the views, so a second run of initViews leaves only the
        // current widgets for getChangedPushSettings to read.
        container.removeAllViews();
        checkBoxes.clear();
        regionViews.clear();

        ItemList<BasicData.PushConfigInfo> configs = pushConfig.getConfigs();
        // No configs hides the container and leaves both maps empty.
        if (ItemList.isNullOrEmpty(configs)) {
            container.setVisibility(View.GONE);
            return;
        } else {
            container.setVisibility(View.VISIBLE);
        }

        ItemList<PushSetting> settings = UserSession.getInstance().getUserInfo().getPushSettings();

        int index = 0;
        for (BasicData.PushConfigInfo _config : configs) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.setting_push_setting_item, container, false);

            TextView titleView = (TextView) itemView.findViewById(R.id.setting_push_setting_item_title);

            if (AppRuntime.isNotNewApp()) {
                titleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.core_main));
            }

            if (!TextUtils.isEmpty(_config.getTitle())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(_config.getTitle());
            } else {
                titleView.setVisibility(View.GONE);
            }

            LinearLayout itemContainer = (LinearLayout) itemView.findViewById(R.id.setting_push_setting_item_container);

            itemContainer.removeAllViews();

            // The saved settings are reduced to their keys to mark which items start checked; with
            // no saved settings, null is passed instead of a list.
            addPushItems(itemContainer, _config.getItems(), settings, ItemList.isNullOrEmpty(settings) ? null : settings.map(new Func1<PushSetting, String>() {
                @Override
                public String call(PushSetting setting) {
                    return setting.getKey();
                }
            }, String.class).toList(), (key, checkBox) -> {
                // When two items register the same key, the first checkbox is kept and later ones
                // are ignored; the region callback below does the same.
                if (checkBoxes.containsKey(key)) {
                    return;
                }

                checkBoxes.put(key, checkBox);
            }, (key, regionView) -> {
                if (regionViews.containsKey(key)) {
                    return;
                }

                regionViews.put(key, regionView);
            });

            container.addView(itemView);

            // Every block after the first gets a top margin of core_region_spacing, so the blocks
            // are spaced apart but the first sits flush.
            if (index > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, getActivity().getResources().getDimensionPixelSize(R.dimen.core_region_spacing), 0, 0);
                itemView.setLayoutParams(params);
            }

            ++index;
        }
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.setting_push_setting_push_list_item, parent, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_push_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a push config the container is never looked up and initViews is not run, so both
        // maps stay empty.
        if (pushConfig == null) {
            return;
        }

        container = (LinearLayout) view.findViewById(R.id.setting_push_setting_container);

        TextView tipsView = (TextView) view.findViewById(R.id.setting_push_setting_tips);
        tipsView.setText(pushConfig.getDesc());

        initViews();
    }

    /**
     * Saved entries whose key matches a config item without sub-items are owned by this screen.
     * They are rebuilt from the checkboxes, a tagged region replaces the entry of its key, and all
     * other entries are kept as they are. Returns
     * null when there are no configs, no logged-in user, or no change.
     */
    @Override
    protected List<PushSetting> getChangedPushSettings() {
        ItemList<BasicData.PushConfigInfo> configs = pushConfig.getConfigs();
        if (ItemList.isNullOrEmpty(configs)) {
            return null;
        }

        if (!UserSession.getInstance().isLoggedIn() || UserSession.getInstance().getUserInfo() == null) {
            return null;
        }

        ItemList<PushSetting> settings = UserSession.getInstance().getUserInfo().getPushSettings();

        // keys collects the saved keys this screen owns; valuesKeys is not filled anywhere in this
        // method.
        List<String> keys = new ArrayList<>();
        List<String> valuesKeys = new ArrayList<>();

        List<PushSetting> allSettings = new ArrayList<>();

        if (!ItemList.isNullOrEmpty(settings)) {
            // Each saved entry is checked against the items without sub-items of every config. The
            // first key match marks it as owned and stops both loops.
            for (PushSetting setting : settings) {
                boolean hasSetting = false;
                for (BasicData.PushConfigInfo config : configs) {
                    if (ItemList.isNullOrEmpty(config.getItems())) {
                        continue;
                    }

                    for (BasicData.PushItemConfig item : config.getItems()) {
                        // Items with sub-items are skipped, so their saved entries (with subkeys)
                        // pass through here; a tagged region replaces its key's entry below.
                        if (ItemList.isNullOrEmpty(item.getSubitems()) && TextUtils.equals(setting.getKey(), item.getKey())) {
                            keys.add(setting.getKey());
                            hasSetting = true;
                            break;
                        }
                    }

                    if (hasSetting) {
                        break;
                    }
                }

                // Entries not owned here, including those whose key only matches an item with
                // sub-items, are kept unchanged in the result.
                if (!hasSetting) {
                    allSettings.add(setting);
                }
            }
        }

        List<String> checkedKeys = new ArrayList<>();
        for (Map.Entry<String, CheckBox> entry : checkBoxes.entrySet()) {
            if (entry.getValue().isChecked()) {
                checkedKeys.add(entry.getKey());
            }
        }

        // Each region becomes one string: its key, followed by the tagged item's key when a tag is
        // set. Region key "a" tagged with item "b" gives "ab".
        List<String> valuesCheckeKeys = new ArrayList<>();
        for (Map.Entry<String, InfoDisplayRegionView> entry : regionViews.entrySet()) {
            // The tag is cast to PushItemConfig, so any non-null tag on a region view must be one.
            BasicData.PushItemConfig item = entry.getValue().getTag() == null ? null : (BasicData.PushItemConfig) entry.getValue().getTag();
            String key = entry.getKey();
            if (item != null) {
                key += item.getKey();
            }

            valuesCheckeKeys.add(key);
        }

        // Null is returned only when both ListUtil.isEquals checks pass. Since valuesKeys stays
        // empty, the second check compares the region strings with an empty list.
        if (ListUtil.isEquals(keys, checkedKeys) && ListUtil.isEquals(valuesKeys, valuesCheckeKeys)) {
            return null;
        }

        // Each ticked checkbox becomes an entry with its key and no subkeys; unticked owned keys
        // are simply left out.
        for (String key : checkedKeys) {
            allSettings.add(new PushSetting(key, null));
        }

        // Untagged regions add nothing. A tagged region is stored as its key with the tagged item
        // key as the only subkey, in place of any entry already kept for that key.
        for (Map.Entry<String, InfoDisplayRegionView> entry : regionViews.entrySet()) {
            BasicData.PushItemConfig item = entry.getValue().getTag() == null ? null : (BasicData.PushItemConfig) entry.getValue().getTag();
            if (item == null) {
                continue;
            }

            ListUtil.remove(allSettings, setting -> TextUtils.equals(setting.getKey(), entry.getKey()));
            allSettings.add(new PushSetting(entry.getKey(), ItemList.of(item.getKey())));
        }

        // The result holds the kept entries first, then the ticked keys, then the tagged regions.
        return allSettings;
    }
}
