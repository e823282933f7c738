/*
 * Gathers the resource ids the digit lottery screens use into nested classes by resource kind:
 * animation, colour, dimension, drawable, view id, layout and string. Each field has the same name
 * as the R field it copies and holds the same int, so DigitResources.Colors.x and R.color.x give
 * the same resource. No field adds or changes a value. If an R entry is renamed or removed, this
 * class stops compiling, which points to the affected ids in one place.
 */
package com.bratavik.lottery.betting.digit;

import com.bratavik.android.lottery.R;

/**
 * Resource ids of the digit lottery screens, under the nested names their callers use. Each one is the
 * app's R id of the same name.
 */
public final class DigitResources {
    /**
     * Only a holder of nested constant classes; no instances.
     */
    private DigitResources() {
    }

    /**
     * Animation resource ids; the value is an id to load, not an animation object.
     */
    public static final class Anims {
        public static final int core_indicator_ring_rotate = R.anim.core_indicator_ring_rotate;
    }

    /**
     * Colour resource ids. Each must be resolved to a colour int through the context, for example
     * with ContextCompat.getColor, before it is set on a view.
     */
    public static final class Colors {
        public static final int betting_digit_filter_details_list_title_bg = R.color.betting_digit_filter_details_list_title_bg;
        public static final int betting_digit_text_remarkable = R.color.betting_digit_text_remarkable;
        public static final int betting_digit_two_selection_first_selection_text = R.color.betting_digit_two_selection_first_selection_text;
        public static final int betting_digit_two_selection_second_selection_text = R.color.betting_digit_two_selection_second_selection_text;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_tertiary = R.color.core_text_tertiary;
        public static final int core_white = R.color.core_white;
    }

    /**
     * Dimension resource ids. Read them through Resources to get pixel sizes; the int here is not
     * itself a size.
     */
    public static final class Dimens {
        public static final int core_drop_down_width = R.dimen.core_drop_down_width;
        public static final int core_text_medium = R.dimen.core_text_medium;
    }

    /**
     * Drawable resource ids for backgrounds, loaded through the context when used.
     */
    public static final class Drawables {
        public static final int betting_digit_two_selection_first_selection_option_bg = R.drawable.betting_digit_two_selection_first_selection_option_bg;
        public static final int betting_digit_two_selection_second_selection_option_bg = R.drawable.betting_digit_two_selection_second_selection_option_bg;
    }

    /**
     * View ids, for findViewById on an inflated layout. Names with the core_ and bratavik_ui_
     * prefixes sit in the same R.id space as the betting ids, so a lookup works only if the
     * inflated layout declares that id.
     */
    public static final class Ids {
        public static final int betting_category_container = R.id.betting_category_container;
        public static final int betting_digit_activity_chase_container = R.id.betting_digit_activity_chase_container;
        public static final int betting_digit_activity_filter_container = R.id.betting_digit_activity_filter_container;
        public static final int betting_digit_bonus_pool = R.id.betting_digit_bonus_pool;
        public static final int betting_digit_contents_summary = R.id.betting_digit_contents_summary;
        public static final int betting_digit_current_issue = R.id.betting_digit_current_issue;
        public static final int betting_digit_filter_details_list_header = R.id.betting_digit_filter_details_list_header;
        public static final int betting_digit_issue_info_container = R.id.betting_digit_issue_info_container;
        public static final int betting_digit_options_chase = R.id.betting_digit_options_chase;
        public static final int betting_digit_options_chase_separator = R.id.betting_digit_options_chase_separator;
        public static final int betting_digit_options_contents_count = R.id.betting_digit_options_contents_count;
        public static final int betting_digit_options_filter = R.id.betting_digit_options_filter;
        public static final int betting_digit_options_filter_separator = R.id.betting_digit_options_filter_separator;
        public static final int betting_digit_options_list = R.id.betting_digit_options_list;
        public static final int betting_digit_options_random = R.id.betting_digit_options_random;
        public static final int betting_digit_options_selection_area = R.id.betting_digit_options_selection_area;
        public static final int betting_digit_options_selection_container = R.id.betting_digit_options_selection_container;
        public static final int betting_digit_options_selection_title = R.id.betting_digit_options_selection_title;
        public static final int betting_digit_play_type_intro = R.id.betting_digit_play_type_intro;
        public static final int betting_digit_prev_issue = R.id.betting_digit_prev_issue;
        public static final int betting_digit_prev_results = R.id.betting_digit_prev_results;
        public static final int betting_digit_remain_time = R.id.betting_digit_remain_time;
        public static final int betting_digit_selection_scroll_view = R.id.betting_digit_selection_scroll_view;
        public static final int betting_options_clear = R.id.betting_options_clear;
        public static final int betting_options_clear_separator = R.id.betting_options_clear_separator;
        public static final int betting_options_confirm = R.id.betting_options_confirm;
        public static final int betting_options_container = R.id.betting_options_container;
        public static final int betting_options_edit = R.id.betting_options_edit;
        public static final int betting_options_share_buy = R.id.betting_options_share_buy;
        public static final int betting_options_share_buy_separator = R.id.betting_options_share_buy_separator;
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int core_pending_indicator = R.id.core_pending_indicator;
        public static final int digit_betting_container = R.id.digit_betting_container;
        public static final int digit_betting_menu = R.id.digit_betting_menu;
    }

    /**
     * Layout resource ids for inflation. The view ids in Ids are found only in whichever of these
     * layouts declares them.
     */
    public static final class Layouts {
        public static final int betting_digit = R.layout.betting_digit;
        public static final int betting_digit_activity_chase = R.layout.betting_digit_activity_chase;
        public static final int betting_digit_activity_filter = R.layout.betting_digit_activity_filter;
        public static final int betting_digit_activity_main_digit_betting = R.layout.betting_digit_activity_main_digit_betting;
        public static final int betting_digit_filter_details = R.layout.betting_digit_filter_details;
        public static final int betting_digit_issue_info = R.layout.betting_digit_issue_info;
        public static final int betting_digit_options = R.layout.betting_digit_options;
        public static final int betting_digit_options_selection = R.layout.betting_digit_options_selection;
    }

    /**
     * String resource ids, resolved with getString on a context or Resources. Whether an entry
     * takes format arguments depends on its resource text.
     */
    public static final class Strings {
        public static final int betting_chart = R.string.betting_chart;
        public static final int betting_digit_chase_title = R.string.betting_digit_chase_title;
        public static final int betting_digit_current_issue_deadline = R.string.betting_digit_current_issue_deadline;
        public static final int betting_digit_current_issue_end_remain_time = R.string.betting_digit_current_issue_end_remain_time;
        public static final int betting_digit_err_lose_betting = R.string.betting_digit_err_lose_betting;
        public static final int betting_digit_err_not_support_multiple_play_type = R.string.betting_digit_err_not_support_multiple_play_type;
        public static final int betting_digit_err_sales_data_load_failed = R.string.betting_digit_err_sales_data_load_failed;
        public static final int betting_digit_err_sales_data_null = R.string.betting_digit_err_sales_data_null;
        public static final int betting_digit_err_units_zero = R.string.betting_digit_err_units_zero;
        public static final int betting_digit_filter_title = R.string.betting_digit_filter_title;
        public static final int betting_digit_issue_ended = R.string.betting_digit_issue_ended;
        public static final int betting_digit_option_prize = R.string.betting_digit_option_prize;
        public static final int betting_digit_prev_issue_result = R.string.betting_digit_prev_issue_result;
        public static final int betting_digit_summary = R.string.betting_digit_summary;
        public static final int betting_digit_summary2 = R.string.betting_digit_summary2;
        public static final int betting_digit_summary3 = R.string.betting_digit_summary3;
        public static final int betting_error_betting_config_not_found = R.string.betting_error_betting_config_not_found;
        public static final int betting_error_lottery_betting_not_found = R.string.betting_error_lottery_betting_not_found;
    }
}
