/*
 * Shows match-score remind options and writes each change straight into the
 * MatchScoreRemindSettings held by AttentionManager. onCreateView inflates the layout and keeps
 * its binding. onViewCreated then fills the checkbox arrays through bindCheckBoxes and sets up the
 * attention box. It then hands each array to bindCheckBoxGroup with a reader and a writer for one
 * list of remind types. The arrays can only be filled after onCreateView, because bindCheckBoxes
 * reads the binding.
 */
package com.bratavik.lottery.setting.views;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bratavik.lottery.match.attention.AttentionManager;
import com.bratavik.lottery.match.attention.MatchScoreRemindSettings;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.setting.R;
import com.bratavik.lottery.setting.databinding.Win007FragmentBinding;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class MatchRemindFragment extends PushSettingFragment {
    private Win007FragmentBinding binding;

    /**
     * Slot i of each array stands for MatchScoreRemindType.values()[i]. The sound-only group has
     * two slots, so only the first two types can be chosen there.
     */
    private CheckBox[] defaultRemindBoxes = {null, null, null};
    private CheckBox[] remindBoxes = {null, null, null};
    private CheckBox[] soundOnlyRemindBoxes = {null, null};

    private void bindCheckBoxes() {
        defaultRemindBoxes[0] = binding.defaultRemindBox0;
        defaultRemindBoxes[1] = binding.defaultRemindBox1;
        defaultRemindBoxes[2] = binding.defaultRemindBox2;

        remindBoxes[0] = binding.remindBox0;
        remindBoxes[1] = binding.remindBox1;
        remindBoxes[2] = binding.remindBox2;

        soundOnlyRemindBoxes[0] = binding.soundOnlyRemindBox0;
        soundOnlyRemindBoxes[1] = binding.soundOnlyRemindBox1;
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.setting_list_item, parent, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_win007_fragment, container, false);
        binding = Win007FragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindCheckBoxes();
        final MatchScoreRemindSettings settings = AttentionManager.getInstance().getSettings();

        binding.attentionBox.setChecked(settings.getRemindMatchType() == RemindMatchType.Attention);
        // RxBinding emits the current checked state on subscribe, so this also writes the type
        // once at start: any type other than Attention is stored as All.
        RxCompoundButton.checkedChanges(binding.attentionBox).compose(this.bindUntilDestroyView())
                .subscribe(isChecked -> settings.setRemindMatchType(isChecked ? RemindMatchType.Attention : RemindMatchType.All));


        // A null list reads as nothing checked for every box in the group.
        bindCheckBoxGroup(defaultRemindBoxes, b -> settings.getDefaultRemindTypes() != null && settings.getDefaultRemindTypes().contains(b), l -> settings.setDefaultRemindTypes(l));

        bindCheckBoxGroup(remindBoxes, b -> settings.getRemindTypes() != null && settings.getRemindTypes().contains(b), l -> settings.setRemindTypes(l));

        bindCheckBoxGroup(soundOnlyRemindBoxes, b -> settings.getSoundOnlyRemindTypes() != null && settings.getSoundOnlyRemindTypes().contains(b), l -> settings.setSoundOnlyRemindTypes(l));
    }

    // 第 i 个勾选框对应 MatchScoreRemindType.values()[i]
    private void bindCheckBoxGroup(CheckBox[] boxs, Func1<MatchScoreRemindType, Boolean> checker, Action1<List<MatchScoreRemindType>> callback) {
        for (int i = 0; i < boxs.length; i++) {
            CheckBox box = boxs[i];
            if (box != null) {
                box.setChecked(checker.call(MatchScoreRemindType.values()[i]));
                // A click listener is used, so the setChecked call above does not report back.
                // Each click rebuilds the whole list from every box in the group, in index order;
                // for example, boxes 0 and 2 checked gives values()[0] and values()[2].
                box.setOnClickListener(v -> {
                    List<MatchScoreRemindType> values = new ArrayList<>();
                    for (int j = 0; j < boxs.length; j++) {
                        CheckBox _b = boxs[j];
                        if (_b != null && _b.isChecked()) {
                            values.add(MatchScoreRemindType.values()[j]);
                        }
                    }

                    callback.call(values);
                });
            }
        }
    }
}
