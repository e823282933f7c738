/*
 * Collects the sports betting screens' resource ids into nested holder classes grouped by resource
 * kind, so callers write BettingResources.Id.x rather than R.id.x. Each field copies the R id of
 * the same name. Several names appear in more than one holder: Color and color, Dimen and Dimens,
 * Drawable and Drawables, Layout and layout, and String, Strings and string. The copies hold the
 * same id, so either alias reaches the same resource. No state is kept and nothing is computed
 * beyond reading R.
 */
package com.bratavik.lottery.betting.sports;

import com.bratavik.android.lottery.R;

/**
 * Resource ids of the sports betting screens, under the nested names their callers use. Each one is the
 * app's R id of the same name.
 */
public final class BettingResources {
    /**
     * The private constructor stops the class from being instantiated; every member is a static
     * nested class or constant, reached through the class name.
     */
    private BettingResources() {
    }

    /**
     * Animation ids; the id carries no animation data itself, and the loader resolves it against
     * the resources of the Context it is given, so the current configuration picks the actual
     * file.
     */
    public static final class Anim {
        public static final int betting_right_to_left_animation = R.anim.betting_right_to_left_animation;
    }

    /**
     * Colour ids. Inside BettingResources the simple name Color means this nested class, not
     * android.graphics.Color, so code added here that needs the platform class must write it fully
     * qualified. If an id here resolves to a colour state list, ContextCompat.getColorStateList
     * keeps its per-state values, while getColor gives only its default colour.
     */
    public static final class Color {
        public static final int betting_sports_option_odds_selector = R.color.betting_sports_option_odds_selector;
        public static final int betting_sports_option_text_selector = R.color.betting_sports_option_text_selector;
        /**
         * Same id as Colors.core_text_primary and color.core_text_primary; pointing one of them at
         * another colour would make the aliases differ.
         */
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable = R.color.core_text_remarkable;
        public static final int core_text_remarkable2 = R.color.core_text_remarkable2;
        public static final int core_text_remarkable3 = R.color.core_text_remarkable3;
    }

    /**
     * A second colour holder; its core_text_primary equals the one in Color, while its other
     * entries appear only here.
     */
    public static final class Colors {
        public static final int betting_sports_option_rf_text_above = R.color.betting_sports_option_rf_text_above;
        public static final int betting_sports_option_rf_text_below = R.color.betting_sports_option_rf_text_below;
        public static final int betting_sports_option_rf_text_normal = R.color.betting_sports_option_rf_text_normal;
        public static final int betting_sports_options_bg = R.color.betting_sports_options_bg;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_tertiary = R.color.core_text_tertiary;
        public static final int core_white = R.color.core_white;
    }

    /**
     * Dimension ids. Resources.getDimension scales by display density, and by font scale for sp
     * values, so at a density scale of 2 a 14dp value reads back as 28 pixels. A text size read
     * this way must go to TextView.setTextSize with COMPLEX_UNIT_PX. The one-argument setTextSize
     * takes sp and would scale the value a second time.
     */
    public static final class Dimen {
        public static final int betting_sports_dialog_mix_option_play_type_option_height = R.dimen.betting_sports_dialog_mix_option_play_type_option_height;
        public static final int betting_sports_dialog_mix_option_play_type_title_width = R.dimen.betting_sports_dialog_mix_option_play_type_title_width;
        public static final int betting_sports_option_extra_width = R.dimen.betting_sports_option_extra_width;
        /**
         * Also in Dimens under the same name and with the same id.
         */
        public static final int betting_sports_option_stroke_width = R.dimen.betting_sports_option_stroke_width;
        public static final int core_text_extra_extra_small = R.dimen.core_text_extra_extra_small;
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;
    }

    /**
     * A second dimension holder. betting_sports_option_stroke_width and three core_text sizes
     * repeat entries of Dimen with equal ids; core_text_extra_small appears only here.
     */
    public static final class Dimens {
        public static final int betting_sports_option_height = R.dimen.betting_sports_option_height;
        public static final int betting_sports_option_mix_mini_width = R.dimen.betting_sports_option_mix_mini_width;
        public static final int betting_sports_option_stroke_width = R.dimen.betting_sports_option_stroke_width;
        public static final int core_text_extra_extra_small = R.dimen.core_text_extra_extra_small;
        public static final int core_text_extra_small = R.dimen.core_text_extra_small;
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;
    }

    /**
     * Drawable ids. Inside this class the simple name Drawable means this holder, not
     * android.graphics.drawable.Drawable, so code added here that needs the platform type must
     * qualify it.
     */
    public static final class Drawable {
        public static final int betting_sports_option_bg = R.drawable.betting_sports_option_bg;
    }

    /**
     * A second drawable holder; core_list_separator is also in the lowercase drawable holder with
     * the same id.
     */
    public static final class Drawables {
        public static final int core_border = R.drawable.core_border;
        public static final int core_list_separator = R.drawable.core_list_separator;
    }

    /**
     * View ids for findViewById on the inflated screens and dialogs. The search covers only the
     * tree under the root it is called on. When two views under that root share an id, the first
     * one found is returned, so the choice of root decides which view a lookup gets.
     */
    public static final class Id {
        public static final int betting_calculator_router = R.id.betting_calculator_router;
        public static final int betting_confirm_root = R.id.betting_confirm_root;
        public static final int betting_edit_text_multiple = R.id.betting_edit_text_multiple;
        public static final int betting_self_buy = R.id.betting_self_buy;
        public static final int betting_sports_betting_choose = R.id.betting_sports_betting_choose;
        public static final int betting_sports_betting_choose_separator = R.id.betting_sports_betting_choose_separator;
        public static final int betting_sports_betting_choose_single = R.id.betting_sports_betting_choose_single;
        public static final int betting_sports_betting_confirm_container = R.id.betting_sports_betting_confirm_container;
        public static final int betting_sports_betting_confirm_end_sale_time = R.id.betting_sports_betting_confirm_end_sale_time;
        public static final int betting_sports_betting_confirm_tips = R.id.betting_sports_betting_confirm_tips;
        public static final int betting_sports_betting_confirm_tips_close = R.id.betting_sports_betting_confirm_tips_close;
        public static final int betting_sports_betting_confirm_tips_container = R.id.betting_sports_betting_confirm_tips_container;
        public static final int betting_sports_betting_tips = R.id.betting_sports_betting_tips;
        public static final int betting_sports_button_bonus_optimize = R.id.betting_sports_button_bonus_optimize;
        public static final int betting_sports_button_pass_mode = R.id.betting_sports_button_pass_mode;
        public static final int betting_sports_dialog_bonus_optional = R.id.betting_sports_dialog_bonus_optional;
        public static final int betting_sports_dialog_bonus_types = R.id.betting_sports_dialog_bonus_types;
        public static final int betting_sports_dialog_match_types = R.id.betting_sports_dialog_match_types;
        public static final int betting_sports_dialog_match_types_title = R.id.betting_sports_dialog_match_types_title;
        public static final int betting_sports_dialog_mix_option_root = R.id.betting_sports_dialog_mix_option_root;
        public static final int betting_sports_dialog_pass_mode_multiple_pass_types = R.id.betting_sports_dialog_pass_mode_multiple_pass_types;
        public static final int betting_sports_dialog_pass_mode_normal_pass_types = R.id.betting_sports_dialog_pass_mode_normal_pass_types;
        public static final int betting_sports_dialog_popup_option_root = R.id.betting_sports_dialog_popup_option_root;
        public static final int betting_sports_dialog_summary = R.id.betting_sports_dialog_summary;
        public static final int betting_sports_edit_text_multiple_single = R.id.betting_sports_edit_text_multiple_single;
        public static final int betting_sports_go_in = R.id.betting_sports_go_in;
        public static final int betting_sports_item_content = R.id.betting_sports_item_content;
        public static final int betting_sports_item_dan = R.id.betting_sports_item_dan;
        public static final int betting_sports_item_delete = R.id.betting_sports_item_delete;
        public static final int betting_sports_item_matchName = R.id.betting_sports_item_matchName;
        public static final int betting_sports_item_matchNum = R.id.betting_sports_item_matchNum;
        public static final int betting_sports_item_swipe = R.id.betting_sports_item_swipe;
        public static final int betting_sports_item_team = R.id.betting_sports_item_team;
        public static final int betting_sports_match_filter_all = R.id.betting_sports_match_filter_all;
        public static final int betting_sports_match_filter_award_title = R.id.betting_sports_match_filter_award_title;
        public static final int betting_sports_match_filter_award_types = R.id.betting_sports_match_filter_award_types;
        public static final int betting_sports_match_filter_five_league = R.id.betting_sports_match_filter_five_league;
        public static final int betting_sports_match_filter_five_league_divider = R.id.betting_sports_match_filter_five_league_divider;
        public static final int betting_sports_match_filter_inverse = R.id.betting_sports_match_filter_inverse;
        public static final int betting_sports_match_filter_match_title = R.id.betting_sports_match_filter_match_title;
        public static final int betting_sports_match_filter_match_types = R.id.betting_sports_match_filter_match_types;
        public static final int betting_sports_match_filter_odd_title = R.id.betting_sports_match_filter_odd_title;
        public static final int betting_sports_match_filter_odd_types = R.id.betting_sports_match_filter_odd_types;
        public static final int betting_sports_match_filter_option_item_count = R.id.betting_sports_match_filter_option_item_count;
        public static final int betting_sports_match_filter_option_item_name = R.id.betting_sports_match_filter_option_item_name;
        public static final int betting_sports_match_filter_show_hot_only = R.id.betting_sports_match_filter_show_hot_only;
        public static final int betting_sports_match_options_container = R.id.betting_sports_match_options_container;
        public static final int betting_sports_match_options_keyboard = R.id.betting_sports_match_options_keyboard;
        public static final int betting_sports_match_options_keyboard_container = R.id.betting_sports_match_options_keyboard_container;
        public static final int betting_sports_match_options_keyboard_option = R.id.betting_sports_match_options_keyboard_option;
        public static final int betting_sports_match_selected_list = R.id.betting_sports_match_selected_list;
        public static final int betting_sports_normal_pass_type = R.id.betting_sports_normal_pass_type;
        /**
         * If an id here serves as a key for View.setTag(int, Object), it qualifies because it is
         * an application resource id; the platform rejects keys that are not.
         */
        public static final int betting_sports_option_match_id_tags = R.id.betting_sports_option_match_id_tags;
        public static final int betting_sports_option_match_info_url_tags = R.id.betting_sports_option_match_info_url_tags;
        public static final int betting_sports_option_mix_mini_tags = R.id.betting_sports_option_mix_mini_tags;
        public static final int betting_sports_option_schedule_id_tags = R.id.betting_sports_option_schedule_id_tags;
        public static final int betting_sports_option_view_bonus = R.id.betting_sports_option_view_bonus;
        public static final int betting_sports_option_view_left = R.id.betting_sports_option_view_left;
        public static final int betting_sports_option_view_match = R.id.betting_sports_option_view_match;
        public static final int betting_sports_option_view_match_info = R.id.betting_sports_option_view_match_info;
        public static final int betting_sports_option_view_match_news = R.id.betting_sports_option_view_match_news;
        public static final int betting_sports_option_view_multiple = R.id.betting_sports_option_view_multiple;
        public static final int betting_sports_option_view_option = R.id.betting_sports_option_view_option;
        public static final int betting_sports_option_view_play_type = R.id.betting_sports_option_view_play_type;
        public static final int betting_sports_option_view_reference_data = R.id.betting_sports_option_view_reference_data;
        public static final int betting_sports_option_view_remove = R.id.betting_sports_option_view_remove;
        public static final int betting_sports_option_view_team = R.id.betting_sports_option_view_team;
        public static final int betting_sports_options_live_scores = R.id.betting_sports_options_live_scores;
        public static final int betting_sports_pass_mode_click = R.id.betting_sports_pass_mode_click;
        public static final int betting_sports_pass_mode_container = R.id.betting_sports_pass_mode_container;
        public static final int betting_sports_pass_mode_cover = R.id.betting_sports_pass_mode_cover;
        public static final int betting_sports_pass_mode_separator = R.id.betting_sports_pass_mode_separator;
        public static final int betting_sports_prize_rough_estimate_info = R.id.betting_sports_prize_rough_estimate_info;
        public static final int betting_sports_probability_confirm_bar = R.id.betting_sports_probability_confirm_bar;
        public static final int betting_sports_probability_confirm_close = R.id.betting_sports_probability_confirm_close;
        public static final int betting_sports_probability_confirm_del = R.id.betting_sports_probability_confirm_del;
        public static final int betting_sports_probability_confirm_list = R.id.betting_sports_probability_confirm_list;
        public static final int betting_sports_probability_confirm_selected = R.id.betting_sports_probability_confirm_selected;
        public static final int betting_sports_probability_confirm_submit = R.id.betting_sports_probability_confirm_submit;
        public static final int betting_sports_probability_del = R.id.betting_sports_probability_del;
        public static final int betting_sports_probability_dialog_item_del = R.id.betting_sports_probability_dialog_item_del;
        public static final int betting_sports_probability_dialog_item_divider = R.id.betting_sports_probability_dialog_item_divider;
        public static final int betting_sports_probability_dialog_item_guestTeam = R.id.betting_sports_probability_dialog_item_guestTeam;
        public static final int betting_sports_probability_dialog_item_homeTeam = R.id.betting_sports_probability_dialog_item_homeTeam;
        public static final int betting_sports_probability_dialog_item_result1 = R.id.betting_sports_probability_dialog_item_result1;
        public static final int betting_sports_probability_dialog_item_result2 = R.id.betting_sports_probability_dialog_item_result2;
        public static final int betting_sports_probability_dialog_item_result3 = R.id.betting_sports_probability_dialog_item_result3;
        public static final int betting_sports_probability_dialog_item_vs = R.id.betting_sports_probability_dialog_item_vs;
        public static final int betting_sports_probability_item_vs = R.id.betting_sports_probability_item_vs;
        public static final int betting_sports_probability_recycler_tips = R.id.betting_sports_probability_recycler_tips;
        public static final int betting_sports_probability_selected_list = R.id.betting_sports_probability_selected_list;
        public static final int betting_sports_probability_submit = R.id.betting_sports_probability_submit;
        public static final int betting_sports_summary = R.id.betting_sports_summary;
        public static final int betting_sports_summary_container = R.id.betting_sports_summary_container;
        public static final int betting_sports_team_1 = R.id.betting_sports_team_1;
        public static final int betting_sports_team_2 = R.id.betting_sports_team_2;
    }

    /**
     * Layout ids for inflation; betting_sports_probability_recycler_item and
     * betting_sports_probability_recycler_main are also in the lowercase layout holder with the
     * same ids, so either holder inflates the same file.
     */
    public static final class Layout {
        public static final int betting_sports_betting_confirm_single_list_item = R.layout.betting_sports_betting_confirm_single_list_item;
        public static final int betting_sports_betting_confirm_single_options_item = R.layout.betting_sports_betting_confirm_single_options_item;
        public static final int betting_sports_comfirm_item = R.layout.betting_sports_comfirm_item;
        public static final int betting_sports_dialog_filter_option = R.layout.betting_sports_dialog_filter_option;
        public static final int betting_sports_dialog_mix_option = R.layout.betting_sports_dialog_mix_option;
        public static final int betting_sports_dialog_pass_mode = R.layout.betting_sports_dialog_pass_mode;
        public static final int betting_sports_dialog_popup_option = R.layout.betting_sports_dialog_popup_option;
        public static final int betting_sports_jj_betting_confirm = R.layout.betting_sports_jj_betting_confirm;
        public static final int betting_sports_jj_comfirm_fragment = R.layout.betting_sports_jj_comfirm_fragment;
        public static final int betting_sports_match_filter_option = R.layout.betting_sports_match_filter_option;
        public static final int betting_sports_match_filter_option_item = R.layout.betting_sports_match_filter_option_item;
        public static final int betting_sports_probability_comfirm_dialog = R.layout.betting_sports_probability_comfirm_dialog;
        public static final int betting_sports_probability_comfirm_dialog_item = R.layout.betting_sports_probability_comfirm_dialog_item;
        public static final int betting_sports_probability_recycler_item = R.layout.betting_sports_probability_recycler_item;
        public static final int betting_sports_probability_recycler_main = R.layout.betting_sports_probability_recycler_main;
        public static final int betting_sports_team_view = R.layout.betting_sports_team_view;
        public static final int core_close = R.layout.core_close;
        public static final int core_dialog_optional_item = R.layout.core_dialog_optional_item;
    }

    /**
     * String ids. Inside BettingResources the simple name String means this holder, so any use of
     * java.lang.String added to this file must be written in full. Callers outside see no clash
     * unless they import this nested class by its simple name.
     */
    public static final class String {
        public static final int betting_sports_error_pass_type_null = R.string.betting_sports_error_pass_type_null;
        public static final int betting_sports_summary = R.string.betting_sports_summary;
        public static final int core_ok = R.string.core_ok;
    }

    /**
     * Further string ids, read through Context.getString. A string with format placeholders needs
     * its arguments passed to getString(int, Object...), or the placeholders show as written.
     * betting_sports_error_betting_selected_match_not_enough and core_err_load_failure also appear
     * in the lowercase string holder.
     */
    public static final class Strings {
        public static final int betting_end_sale_time = R.string.betting_end_sale_time;
        public static final int betting_err_pass_mode_null_tips = R.string.betting_err_pass_mode_null_tips;
        public static final int betting_err_selected_null_tips = R.string.betting_err_selected_null_tips;
        public static final int betting_error_betting_config_not_found = R.string.betting_error_betting_config_not_found;
        public static final int betting_sports_betting_bonus_optimize = R.string.betting_sports_betting_bonus_optimize;
        public static final int betting_sports_dialog_match_type_info = R.string.betting_sports_dialog_match_type_info;
        public static final int betting_sports_error_betting_selected_match_not_enough = R.string.betting_sports_error_betting_selected_match_not_enough;
        public static final int betting_sports_error_dialog_match_type_selected_null = R.string.betting_sports_error_dialog_match_type_selected_null;
        public static final int betting_sports_error_match_type_null = R.string.betting_sports_error_match_type_null;
        public static final int betting_sports_error_prize_rough_estimate_failed = R.string.betting_sports_error_prize_rough_estimate_failed;
        public static final int betting_sports_error_reference_data_null = R.string.betting_sports_error_reference_data_null;
        public static final int betting_sports_error_selected_match_not_enough = R.string.betting_sports_error_selected_match_not_enough;
        public static final int betting_sports_prize_rough_estimate_info = R.string.betting_sports_prize_rough_estimate_info;
        public static final int betting_sports_single_item_prize_rough_estimate_info = R.string.betting_sports_single_item_prize_rough_estimate_info;
        public static final int bratavik_ui_close = R.string.bratavik_ui_close;
        public static final int bratavik_ui_sliding_popup_dialog_button_all_select = R.string.bratavik_ui_sliding_popup_dialog_button_all_select;
        public static final int bratavik_ui_sliding_popup_dialog_button_inverse_select = R.string.bratavik_ui_sliding_popup_dialog_button_inverse_select;
        public static final int core_calculate = R.string.core_calculate;
        public static final int core_err_load_failure = R.string.core_err_load_failure;
    }

    /**
     * Styleable entries. Each int[] is the attribute-id array to pass to obtainStyledAttributes,
     * and each int is an index into the returned TypedArray for the attribute in its name. The
     * arrays are the same objects as R.styleable's, not copies, so writing into their elements
     * changes what every reader sees.
     */
    public static final class Style {
        public static final int[] Bratavik_SlidingPopupDialogFragment = R.styleable.Bratavik_SlidingPopupDialogFragment;
        /**
         * An index that is valid only in a TypedArray obtained with
         * Bratavik_SlidingPopupDialogFragment, not with the theme array below it.
         */
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle;
        public static final int[] Bratavik_Theme_SlidingPopupDialogFragment = R.styleable.Bratavik_Theme_SlidingPopupDialogFragment;
        /**
         * An index that is valid only in a TypedArray obtained with
         * Bratavik_Theme_SlidingPopupDialogFragment.
         */
        public static final int Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle = R.styleable.Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle;
    }

    /**
     * Lowercase colour holder; all four entries repeat Color's with the same ids, so either name
     * gives the same colour.
     */
    public static final class color {
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable = R.color.core_text_remarkable;
        public static final int core_text_remarkable2 = R.color.core_text_remarkable2;
        public static final int core_text_remarkable3 = R.color.core_text_remarkable3;
    }

    /**
     * Read with getDimensionPixelSize to get a whole pixel count; it rounds the scaled value and
     * gives at least one pixel for any non-zero size.
     */
    public static final class dimen {
        public static final int core_drop_down_width = R.dimen.core_drop_down_width;
    }

    /**
     * Lowercase drawable holder; core_list_separator repeats the entry in Drawables, and the other
     * three appear only here. Drawables loaded from one id through Resources share their constant
     * state, so call mutate() before changing one in place.
     */
    public static final class drawable {
        public static final int betting_sports_probability_selected = R.drawable.betting_sports_probability_selected;
        public static final int betting_sports_probability_unselected = R.drawable.betting_sports_probability_unselected;
        public static final int core_list_separator = R.drawable.core_list_separator;
        public static final int core_list_wide_separator = R.drawable.core_list_wide_separator;
    }

    /**
     * Lowercase id holder; none of its eight ids appears in Id, so each view id must be taken from
     * the holder that lists it.
     */
    public static final class id {
        public static final int betting_category_container = R.id.betting_category_container;
        public static final int betting_options_clear = R.id.betting_options_clear;
        public static final int betting_options_confirm = R.id.betting_options_confirm;
        public static final int betting_options_container = R.id.betting_options_container;
        public static final int betting_options_help = R.id.betting_options_help;
        public static final int betting_options_recommend = R.id.betting_options_recommend;
        public static final int betting_options_recommend_flag = R.id.betting_options_recommend_flag;
        public static final int betting_sports_options_match_type_filter = R.id.betting_sports_options_match_type_filter;
    }

    /**
     * Lowercase layout holder; the two probability recycler layouts repeat the ids in Layout,
     * while betting_sports and betting_sports_classic appear only here.
     */
    public static final class layout {
        public static final int betting_sports = R.layout.betting_sports;
        public static final int betting_sports_classic = R.layout.betting_sports_classic;
        public static final int betting_sports_probability_recycler_item = R.layout.betting_sports_probability_recycler_item;
        public static final int betting_sports_probability_recycler_main = R.layout.betting_sports_probability_recycler_main;
    }

    /**
     * Lowercase string holder; all three ids also appear in Strings with equal values.
     */
    public static final class string {
        public static final int betting_sports_error_betting_selected_match_not_enough = R.string.betting_sports_error_betting_selected_match_not_enough;
        public static final int betting_sports_error_dialog_match_type_selected_null = R.string.betting_sports_error_dialog_match_type_selected_null;
        public static final int core_err_load_failure = R.string.core_err_load_failure;
    }
}
