/*
 * Offers one checkbox that switches the Sound remind type on or off in all three remind lists of
 * the MatchScoreRemindSettings held by AttentionManager. onViewCreated sets the box from the
 * stored lists and subscribes to its changes. Each change goes to applySoundRemind, which edits
 * the three lists, writes them back and saves.
 */
package com.bratavik.lottery.setting.views;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.match.attention.AttentionManager;
import com.bratavik.lottery.match.attention.MatchScoreRemindSettings;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.setting.R;
import com.bratavik.lottery.setting.databinding.SettingFragmentBinding;

import java.util.List;

public class SoundRemindFragment extends PushSettingFragment {

    private SettingFragmentBinding binding;

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.setting_list_item, parent, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment, container, false);
        binding = SettingFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final MatchScoreRemindSettings settings = AttentionManager.getInstance().getSettings();

        // The box starts ticked only when Sound is in all three lists. If any one lacks it, the
        // box starts unticked, and ticking it adds Sound to all three.
        boolean hasChecked = settings.getSoundOnlyRemindTypes().contains(MatchScoreRemindType.Sound)
                && settings.getRemindTypes().contains(MatchScoreRemindType.Sound)
                && settings.getDefaultRemindTypes().contains(MatchScoreRemindType.Sound);

        binding.settingsCbSoundScore.setChecked(hasChecked);

        // Each later checked state (the initial one is skipped) is applied and saved immediately;
        // there is no separate confirm step.
        RxCompoundButton.checkedChanges(binding.settingsCbSoundScore).skip(1).compose(this.bindUntilDestroyView())
                .subscribe(isChecked -> {
                    applySoundRemind(isChecked);
                });
    }

    private void applySoundRemind(boolean isChecked) {
        // Settings are fetched again here instead of reusing the ones read in onViewCreated.
        MatchScoreRemindSettings settings = AttentionManager.getInstance().getSettings();

        List<MatchScoreRemindType> soundTypes = settings.getSoundOnlyRemindTypes();
        List<MatchScoreRemindType> defaultTypes = settings.getDefaultRemindTypes();
        List<MatchScoreRemindType> remindTypes = settings.getRemindTypes();

        if (isChecked) {
            // The hasSoundType checks keep Sound from being added twice to a list.
            if (!hasSoundType(soundTypes)) {
                soundTypes.add(MatchScoreRemindType.Sound);
            }

            if (!hasSoundType(defaultTypes)) {
                defaultTypes.add(MatchScoreRemindType.Sound);
            }

            if (!hasSoundType(remindTypes)) {
                remindTypes.add(MatchScoreRemindType.Sound);
            }
        } else {
            // List.remove(Object) drops only the first Sound found in each list.
            if (hasSoundType(soundTypes)) {
                soundTypes.remove(MatchScoreRemindType.Sound);
            }

            if (hasSoundType(defaultTypes)) {
                defaultTypes.remove(MatchScoreRemindType.Sound);
            }

            if (hasSoundType(remindTypes)) {
                remindTypes.remove(MatchScoreRemindType.Sound);
            }
        }

        // The edited lists are passed back to their setters before save() is called on the
        // settings.
        settings.setSoundOnlyRemindTypes(soundTypes);
        settings.setRemindTypes(remindTypes);
        settings.setDefaultRemindTypes(defaultTypes);

        settings.save();
    }

    private boolean hasSoundType(List<MatchScoreRemindType> types) {
        // A null or empty list counts as not containing Sound.
        return types != null && !types.isEmpty() && types.contains(MatchScoreRemindType.Sound);
    }
}
