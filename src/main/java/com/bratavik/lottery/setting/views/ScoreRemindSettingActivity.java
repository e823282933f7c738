/*
 * Shows the score-reminder settings page and writes each change straight into the
 * MatchScoreRemindSettings object from AttentionManager. Two range checkboxes act as radio buttons
 * selecting a RemindMatchType. Three checkbox groups each map to a list of MatchScoreRemindType
 * values through bindRemindCheckBoxes. Array position decides the enum value: the box at index i
 * stands for values()[i], so each id array must follow its enum's declaration order.
 */
package com.bratavik.lottery.setting.views;

import com.jakewharton.rxbinding.view.RxView;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;


import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.match.attention.AttentionManager;
import com.bratavik.lottery.match.attention.MatchScoreRemindSettings;
import com.bratavik.lottery.match.defines.MatchScoreRemindType;
import com.bratavik.lottery.match.defines.RemindMatchType;
import com.bratavik.lottery.setting.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 比分提醒设置。
 */
public class ScoreRemindSettingActivity extends BaseActivity {


    private final int[] rangeIds = new int[] {
            R.id.setting_score_remind_setting_range_all_match,
            R.id.setting_score_remind_setting_range_attention_match
    };

    /**
     * Indexes 0 to 2 map to the first three MatchScoreRemindType values and are stored as the
     * default remind types.
     */
    private final int[] footballScoreIds = new int[] {
            R.id.setting_score_remind_setting_football_scores_sound,
            R.id.setting_score_remind_setting_football_scores_vibration,
            R.id.setting_score_remind_setting_football_scores_popup
    };

    private final int[] footballRedCardIds = new int[] {
            R.id.setting_score_remind_setting_football_red_card_sound,
            R.id.setting_score_remind_setting_football_red_card_vibration,
            R.id.setting_score_remind_setting_football_red_card_popup
    };

    /**
     * Only two entries, so basketball uses just the first two MatchScoreRemindType values, stored
     * as the sound-only remind types.
     */
    private final int[] basketballScoreIds = new int[] {
            R.id.setting_score_remind_setting_basketball_scores_sound,
            R.id.setting_score_remind_setting_basketball_scores_vibration
    };

    private Subscription subscription = Subscriptions.empty();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_activity_score_remind_setting);

        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        final View backButton = findViewById(R.id.core_header_button_left);
        final TextView textView = (TextView) findViewById(R.id.bratavik_ui_page_header_title);
        textView.setText(getString(R.string.setting_score_remind_setting));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every handler below mutates this one settings instance directly.
        final MatchScoreRemindSettings settings = AttentionManager.getInstance().getSettings();

        final List<CheckBox> boxes = new ArrayList<>();
        // 关注赛程范围
        for (int i = 0; i < rangeIds.length; i++) {
            final CheckBox checkBox = (CheckBox) findViewById(rangeIds[i]);
            // Checks the box whose index equals the stored type's position in values().
            checkBox.setChecked(settings.getRemindMatchType() == RemindMatchType.values()[i]);
            final int index = i;
            // A click stores that type and rechecks the boxes so only the clicked one is checked,
            // even when the tap had just unchecked an already checked box. boxes is complete
            // before any click can arrive.
            compositeSubscription.add(RxView.clicks(checkBox).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    settings.setRemindMatchType(RemindMatchType.values()[index]);
                    for (int i = 0; i < boxes.size(); i++) {
                        boxes.get(i).setChecked(i == index);
                    }
                }
            }));

            boxes.add(checkBox);
        }


        // Football score boxes read and write the default remind types; a null list leaves every
        // box unchecked.
        bindRemindCheckBoxes(footballScoreIds, new Func1<MatchScoreRemindType, Boolean>() {
            @Override
            public Boolean call(MatchScoreRemindType matchScoreRemindType) {
                return settings.getDefaultRemindTypes() != null &&
                        settings.getDefaultRemindTypes().contains(matchScoreRemindType);
            }
        }, new Action1<List<MatchScoreRemindType>>() {
            @Override
            public void call(List<MatchScoreRemindType> matchScoreRemindTypes) {
                settings.setDefaultRemindTypes(matchScoreRemindTypes);
            }
        });

        bindRemindCheckBoxes(footballRedCardIds, new Func1<MatchScoreRemindType, Boolean>() {
            @Override
            public Boolean call(MatchScoreRemindType matchScoreRemindType) {
                return settings.getRemindTypes() != null &&
                        settings.getRemindTypes().contains(matchScoreRemindType);
            }
        }, new Action1<List<MatchScoreRemindType>>() {
            @Override
            public void call(List<MatchScoreRemindType> matchScoreRemindTypes) {
                settings.setRemindTypes(matchScoreRemindTypes);
            }
        });

        bindRemindCheckBoxes(basketballScoreIds, new Func1<MatchScoreRemindType, Boolean>() {
            @Override
            public Boolean call(MatchScoreRemindType matchScoreRemindType) {
                return settings.getSoundOnlyRemindTypes() != null &&
                        settings.getSoundOnlyRemindTypes().contains(matchScoreRemindType);
            }
        }, new Action1<List<MatchScoreRemindType>>() {
            @Override
            public void call(List<MatchScoreRemindType> matchScoreRemindTypes) {
                settings.setSoundOnlyRemindTypes(matchScoreRemindTypes);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the range click subscriptions; the other boxes use plain listeners owned by
        // their views.
        subscription.unsubscribe();
    }

    /**
     * Checks box i when selected accepts values()[i] and skips ids missing from the layout. Each
     * click rebuilds the whole list from every box's current state and passes it to onChanged,
     * replacing the stored list. For example, with sound and popup checked in the football score
     * group, the list holds values()[0] and values()[2].
     */
    private void bindRemindCheckBoxes(final int[] ids, final Func1<MatchScoreRemindType, Boolean> selected, final Action1<List<MatchScoreRemindType>> onChanged) {
        for (int i = 0; i < ids.length; i++) {
            final CheckBox checkBox = (CheckBox) findViewById(ids[i]);
            if (checkBox == null) {
                continue;
            }
            checkBox.setChecked(selected.call(MatchScoreRemindType.values()[i]));

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<MatchScoreRemindType> types = new ArrayList<>();
                    for (int j = 0; j < ids.length; j++) {
                        CheckBox cb = (CheckBox) findViewById(ids[j]);
                        if (cb != null && cb.isChecked()) {
                            types.add(MatchScoreRemindType.values()[j]);
                        }
                    }
                    onChanged.call(types);
                }
            });
        }
    }
}
