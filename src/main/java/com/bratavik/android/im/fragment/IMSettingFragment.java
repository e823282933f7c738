/*
 * Settings screen with ringtone, vibration and push check boxes and a blacklist link. The ringtone
 * and vibration boxes read from and write straight to the ChatAidSettings object. The push box
 * sends each user toggle to IMManager as a new IMSetting and follows settings later emitted by
 * IMSettingManager. The _isSettingPush flag makes the push listener skip the one callback caused
 * by an emitted setting, so those updates are not sent back as another setting request.
 */
package com.bratavik.android.im.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bratavik.android.im.ChatSettingsManager;
import com.bratavik.android.im.R;
import com.bratavik.android.im.manager.IMManager;
import com.bratavik.android.im.manager.IMSettingManager;
import com.bratavik.android.im.model.ChatAidSettings;
import com.bratavik.android.im.model.IMSetting;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.views.BlackListFragment;

public class IMSettingFragment extends BaseFragment {

    /**
     * True only between a programmatic setChecked on the push box and the listener call it
     * triggers.
     */
    private boolean _isSettingPush = false;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CheckBox ringtoneView = (CheckBox) view.findViewById(R.id.im_settings_ringtone);
        CheckBox vibrationView = (CheckBox) view.findViewById(R.id.im_settings_vibration);
        CheckBox pushView = (CheckBox) view.findViewById(R.id.im_settings_push);
        View blacklistView = view.findViewById(R.id.im_settings_black_list);
        ChatAidSettings chatAidSettings = ChatSettingsManager.getInstance().getChatAidSettings();
        ringtoneView.setChecked(chatAidSettings.isRingtone());
        vibrationView.setChecked(chatAidSettings.isVibration());
        IMSetting settings = IMSettingManager.getSetting();
        // A null setting or a null push flag shows as unchecked.
        pushView.setChecked(settings != null && settings.getIsPushEnable() != null && settings.getIsPushEnable());
        ringtoneView.setOnCheckedChangeListener((buttonView, isChecked) -> chatAidSettings.setRingtone(isChecked));
        vibrationView.setOnCheckedChangeListener((buttonView, isChecked) -> chatAidSettings.setVibration(isChecked));
        pushView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Clearing the flag here lets the next user tap be sent normally.
            if (_isSettingPush) {
                _isSettingPush = false;
                return;
            }

            IMManager.getInstance().setting(new IMSetting(isChecked));
        });
        // Composed with bindUntilDestroyView so the subscription is tied to this view's lifetime
        // and stops touching pushView once the view is destroyed.
        IMSettingManager.getSettingObservableSkipLatest().compose(bindUntilDestroyView()).subscribe(setting -> {
            // Same null handling as the initial state: a null setting or flag means disabled.
            boolean enabled = setting != null && setting.getIsPushEnable() != null && setting.getIsPushEnable();
            // Only a real change fires the listener, which then clears the flag.
            if (pushView.isChecked() != enabled) {
                _isSettingPush = true;
                pushView.setChecked(enabled);
            }
        });
        // Opens BlackListFragment titled with the core_my_blacklist string.
        blacklistView.setOnClickListener(v -> startFragment(getString(R.string.core_my_blacklist), BlackListFragment.class));
    }
}
