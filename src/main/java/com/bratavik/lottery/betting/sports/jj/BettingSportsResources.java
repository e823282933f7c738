/*
 * Groups the app's R ids for the sports betting screens into nested holder classes, so one
 * resource can be reached under several names. Each nested class holds ids of a single resource
 * type: color, drawable, id, dimen or string. The same R id is often repeated across classes; for
 * example, betting_sports_option_match_id_tags sits in Id, Ids, JjIds and id. Every copy is read
 * from the same R field, so changing or renaming a resource affects all its aliases together. A
 * new resource has to be added under the exact nested class name the referencing code uses, or
 * that reference will not compile.
 */
package com.bratavik.lottery.betting.sports.jj;

import com.bratavik.android.lottery.R;

/**
 * Resource ids of the Jczq, Jclq and Bjdc screens, under the nested names their callers use. Each one is the
 * app's R id of the same name.
 */
public final class BettingSportsResources {
    /**
     * Only static holders are meant here, so instantiation is blocked.
     */
    private BettingSportsResources() {
    }

    /**
     * Color ids, including the only copies of the core_text colors in this class; the jczq
     * mix-option colors here are also in JjColors and color.
     */
    public static final class ColorRes {
        public static final int betting_sports_dialog_mix_option_jczq_goals_bg = R.color.betting_sports_dialog_mix_option_jczq_goals_bg;
        public static final int betting_sports_dialog_mix_option_jczq_h_toto_guest_bg = R.color.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg;
        public static final int betting_sports_dialog_mix_option_jczq_h_toto_home_bg = R.color.betting_sports_dialog_mix_option_jczq_h_toto_home_bg;
        public static final int betting_sports_dialog_mix_option_jczq_hf_toto_bg = R.color.betting_sports_dialog_mix_option_jczq_hf_toto_bg;
        public static final int betting_sports_dialog_mix_option_jczq_score_bg = R.color.betting_sports_dialog_mix_option_jczq_score_bg;
        public static final int betting_sports_dialog_mix_option_jczq_toto_bg = R.color.betting_sports_dialog_mix_option_jczq_toto_bg;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable = R.color.core_text_remarkable;
        public static final int core_text_remarkable2 = R.color.core_text_remarkable2;
    }

    /**
     * Color ids for the rf option text; the same three are also in JjColors.
     */
    public static final class Colors {
        public static final int betting_sports_option_rf_text_above = R.color.betting_sports_option_rf_text_above;
        public static final int betting_sports_option_rf_text_below = R.color.betting_sports_option_rf_text_below;
        public static final int betting_sports_option_rf_text_normal = R.color.betting_sports_option_rf_text_normal;
    }

    /**
     * Drawable ids for the rf option background; JjDrawables repeats the same three.
     */
    public static final class Drawables {
        public static final int betting_sports_option_rf_bg_above = R.drawable.betting_sports_option_rf_bg_above;
        public static final int betting_sports_option_rf_bg_below = R.drawable.betting_sports_option_rf_bg_below;
        public static final int betting_sports_option_rf_bg_normal = R.drawable.betting_sports_option_rf_bg_normal;
    }

    /**
     * View ids, including the jclq handicap win/lose options view; match_id_tags repeats the entry
     * in Ids, JjIds and id.
     */
    public static final class Id {
        public static final int betting_sports_jclq_options_h_win_lose_view = R.id.betting_sports_jclq_options_h_win_lose_view;
        public static final int betting_sports_option_match_id_tags = R.id.betting_sports_option_match_id_tags;
    }

    /**
     * View ids for the bjdc goals half views, plus the shared match_id_tags and dan ids, which id
     * also holds.
     */
    public static final class Ids {
        public static final int betting_sports_bjdc_options_goals_bottom_half_view = R.id.betting_sports_bjdc_options_goals_bottom_half_view;
        public static final int betting_sports_bjdc_options_goals_top_half_view = R.id.betting_sports_bjdc_options_goals_top_half_view;
        public static final int betting_sports_option_match_id_tags = R.id.betting_sports_option_match_id_tags;
        public static final int betting_sports_option_view_dan = R.id.betting_sports_option_view_dan;
    }

    /**
     * Color ids covering the jclq and jczq mix-option backgrounds, the rf text colors and zf text.
     * This is the widest color group, yet it does not include core_text or jczq_2x1.
     */
    public static final class JjColors {
        public static final int betting_sports_dialog_mix_option_jclq_big_small_bg = R.color.betting_sports_dialog_mix_option_jclq_big_small_bg;
        public static final int betting_sports_dialog_mix_option_jclq_win_goals_bg = R.color.betting_sports_dialog_mix_option_jclq_win_goals_bg;
        public static final int betting_sports_dialog_mix_option_jczq_goals_bg = R.color.betting_sports_dialog_mix_option_jczq_goals_bg;
        public static final int betting_sports_dialog_mix_option_jczq_h_toto_guest_bg = R.color.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg;
        public static final int betting_sports_dialog_mix_option_jczq_h_toto_home_bg = R.color.betting_sports_dialog_mix_option_jczq_h_toto_home_bg;
        public static final int betting_sports_dialog_mix_option_jczq_hf_toto_bg = R.color.betting_sports_dialog_mix_option_jczq_hf_toto_bg;
        public static final int betting_sports_dialog_mix_option_jczq_score_bg = R.color.betting_sports_dialog_mix_option_jczq_score_bg;
        public static final int betting_sports_dialog_mix_option_jczq_toto_bg = R.color.betting_sports_dialog_mix_option_jczq_toto_bg;
        public static final int betting_sports_option_rf_text_above = R.color.betting_sports_option_rf_text_above;
        public static final int betting_sports_option_rf_text_below = R.color.betting_sports_option_rf_text_below;
        public static final int betting_sports_option_rf_text_normal = R.color.betting_sports_option_rf_text_normal;
        public static final int betting_sports_option_zf_text = R.color.betting_sports_option_zf_text;
    }

    /**
     * Dimension resource ids, not pixel values; they must be resolved through Resources.
     * SportsOptionDimens instead computes the option height and stroke width from the display
     * density.
     */
    public static final class JjDimens {
        public static final int betting_sports_dialog_mix_option_play_type_title_width = R.dimen.betting_sports_dialog_mix_option_play_type_title_width;
        public static final int betting_sports_option_dan_width = R.dimen.betting_sports_option_dan_width;
        public static final int betting_sports_option_extra_width = R.dimen.betting_sports_option_extra_width;
        public static final int betting_sports_option_rf_width = R.dimen.betting_sports_option_rf_width;
        public static final int betting_sports_option_stroke_width = R.dimen.betting_sports_option_stroke_width;
        public static final int core_text_extra_small = R.dimen.core_text_extra_small;
    }

    /**
     * Drawable ids that are identical to those in Drawables.
     */
    public static final class JjDrawables {
        public static final int betting_sports_option_rf_bg_above = R.drawable.betting_sports_option_rf_bg_above;
        public static final int betting_sports_option_rf_bg_below = R.drawable.betting_sports_option_rf_bg_below;
        public static final int betting_sports_option_rf_bg_normal = R.drawable.betting_sports_option_rf_bg_normal;
    }

    /**
     * Holds only the shared match_id_tags view id.
     */
    public static final class JjIds {
        public static final int betting_sports_option_match_id_tags = R.id.betting_sports_option_match_id_tags;
    }

    /**
     * JjStrings, StringRes, Strings and string each expose the same single error string id.
     */
    public static final class JjStrings {
        public static final int betting_sports_error_match_null = R.string.betting_sports_error_match_null;
    }

    public static final class StringRes {
        public static final int betting_sports_error_match_null = R.string.betting_sports_error_match_null;
    }

    public static final class Strings {
        public static final int betting_sports_error_match_null = R.string.betting_sports_error_match_null;
    }

    /**
     * Color ids for the jczq mix options; jczq_2x1_bg appears only in this class.
     */
    public static final class color {
        public static final int betting_sports_dialog_mix_option_jczq_2x1_bg = R.color.betting_sports_dialog_mix_option_jczq_2x1_bg;
        public static final int betting_sports_dialog_mix_option_jczq_goals_bg = R.color.betting_sports_dialog_mix_option_jczq_goals_bg;
        public static final int betting_sports_dialog_mix_option_jczq_h_toto_guest_bg = R.color.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg;
        public static final int betting_sports_dialog_mix_option_jczq_h_toto_home_bg = R.color.betting_sports_dialog_mix_option_jczq_h_toto_home_bg;
        public static final int betting_sports_dialog_mix_option_jczq_hf_toto_bg = R.color.betting_sports_dialog_mix_option_jczq_hf_toto_bg;
        public static final int betting_sports_dialog_mix_option_jczq_score_bg = R.color.betting_sports_dialog_mix_option_jczq_score_bg;
        public static final int betting_sports_dialog_mix_option_jczq_toto_bg = R.color.betting_sports_dialog_mix_option_jczq_toto_bg;
    }

    /**
     * View ids for the jczq toto and handicap toto views, plus the shared match_id_tags and dan
     * ids.
     */
    public static final class id {
        public static final int betting_sports_jczq_options_h_toto_view = R.id.betting_sports_jczq_options_h_toto_view;
        public static final int betting_sports_jczq_options_toto_view = R.id.betting_sports_jczq_options_toto_view;
        public static final int betting_sports_option_match_id_tags = R.id.betting_sports_option_match_id_tags;
        public static final int betting_sports_option_view_dan = R.id.betting_sports_option_view_dan;
    }

    public static final class string {
        public static final int betting_sports_error_match_null = R.string.betting_sports_error_match_null;
    }
}
