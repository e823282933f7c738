/*
 * The ids cover the push setting container and its tips, the football score and red-card switches,
 * the basketball score switches and one sound checkbox. The layouts are the two setting fragment
 * layouts.
 */
package com.bratavik.lottery.setting;

/**
 * Resource ids of the setting part under the nested names its files use; each field is the id that aapt
 * generates into R from src/main/res.
 */
public final class R2 {

    /**
     * Referred to as R2.id.name. Each value is read from R, so an id removed from the resources
     * stops this class compiling.
     */
    public static class id {
        public static final int setting_push_setting_container = R.id.setting_push_setting_container;
        public static final int setting_push_setting_tips = R.id.setting_push_setting_tips;
        public static final int setting_score_remind_setting_basketball_scores_sound = R.id.setting_score_remind_setting_basketball_scores_sound;
        public static final int setting_score_remind_setting_basketball_scores_vibration = R.id.setting_score_remind_setting_basketball_scores_vibration;
        /**
         * The football switches each come with popup, sound and vibration ids, while the
         * basketball score switches have only sound and vibration.
         */
        public static final int setting_score_remind_setting_football_red_card_popup = R.id.setting_score_remind_setting_football_red_card_popup;
        public static final int setting_score_remind_setting_football_red_card_sound = R.id.setting_score_remind_setting_football_red_card_sound;
        public static final int setting_score_remind_setting_football_red_card_vibration = R.id.setting_score_remind_setting_football_red_card_vibration;
        public static final int setting_score_remind_setting_football_scores_popup = R.id.setting_score_remind_setting_football_scores_popup;
        public static final int setting_score_remind_setting_football_scores_sound = R.id.setting_score_remind_setting_football_scores_sound;
        public static final int setting_score_remind_setting_football_scores_vibration = R.id.setting_score_remind_setting_football_scores_vibration;
        public static final int settings_cb_sound_score = R.id.settings_cb_sound_score;
    }

    /**
     * Referred to as R2.layout.name, for the two setting fragment layouts.
     */
    public static class layout {
        public static final int setting_fragment = R.layout.setting_fragment;
        public static final int setting_win007_fragment = R.layout.setting_win007_fragment;
    }

    /**
     * The private constructor means R2 is never instantiated; only its static nested holders are
     * used.
     */
    private R2() {
    }
}
