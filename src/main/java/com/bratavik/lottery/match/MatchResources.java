/*
 * Collects the match package's colour, dimension, drawable, view, layout, mipmap, raw and string
 * ids as static int fields, each initialised from the field of the same name in this package's R.
 * Base holders such as color, id and layout declare the fields. Empty final subclasses such as
 * ColorRes, IdRes and LayoutResBinding declare none and only make the inherited fields reachable
 * under another name. A lookup such as MatchResources.LayoutRes.core_list therefore runs through
 * layout.core_list to R.layout.core_list, and an edit to a base holder appears under every name
 * built on it.
 */
package com.bratavik.lottery.match;

/**
 * Resource ids of the match part under the nested names its files use; each field is the id that aapt
 * generates into R from src/main/res.
 */
public final class MatchResources {

    /**
     * Colour resource ids, not ARGB values. Resolve one with Context.getColor or
     * Resources.getColor before passing it to setTextColor or setBackgroundColor, which would
     * otherwise read the id's bits as a colour. The holder is left non-final because ColorRes
     * extends it; declaring it final would stop ColorRes compiling.
     */
    public static class color {
        /**
         * Each field compiles only while R.color still has the name it reads. Renaming a colour in
         * res therefore breaks this line, and with it every use through color or ColorRes.
         */
        public static final int core_border = R.color.core_border;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable = R.color.core_text_remarkable;
        public static final int core_text_remarkable3 = R.color.core_text_remarkable3;
        public static final int core_text_tertiary = R.color.core_text_tertiary;
        public static final int core_white = R.color.core_white;
        public static final int information_text_remarkable3 = R.color.information_text_remarkable3;
        public static final int information_text_remarkable5 = R.color.information_text_remarkable5;
        public static final int information_text_secondary = R.color.information_text_secondary;
        public static final int match_analysis_data_reduce = R.color.match_analysis_data_reduce;
        public static final int match_analysis_data_rises = R.color.match_analysis_data_rises;
        public static final int match_analysis_index_change_popup_window_bg_even = R.color.match_analysis_index_change_popup_window_bg_even;
        public static final int match_analysis_index_change_popup_window_bg_odd = R.color.match_analysis_index_change_popup_window_bg_odd;
        public static final int match_analysis_index_change_popup_window_border = R.color.match_analysis_index_change_popup_window_border;
        public static final int match_analysis_index_change_popup_window_text = R.color.match_analysis_index_change_popup_window_text;
        public static final int match_analysis_index_tab_text = R.color.match_analysis_index_tab_text;
        public static final int match_analysis_match_event_time_bg = R.color.match_analysis_match_event_time_bg;
        public static final int match_analysis_match_result_draw = R.color.match_analysis_match_result_draw;
        public static final int match_analysis_match_result_lose = R.color.match_analysis_match_result_lose;
        public static final int match_analysis_match_result_win = R.color.match_analysis_match_result_win;
        public static final int match_analysis_no_data_text = R.color.match_analysis_no_data_text;
        public static final int match_analysis_subclass_title_bg = R.color.match_analysis_subclass_title_bg;
        public static final int match_analysis_subclass_title_text = R.color.match_analysis_subclass_title_text;
        public static final int match_rf_negative = R.color.match_rf_negative;
        public static final int match_rf_plus = R.color.match_rf_plus;
        public static final int match_score_scheme_score_content_no_result = R.color.match_score_scheme_score_content_no_result;
        public static final int match_score_scheme_score_content_no_won = R.color.match_score_scheme_score_content_no_won;
        public static final int match_score_scheme_score_content_title = R.color.match_score_scheme_score_content_title;
        public static final int match_score_scheme_score_content_won = R.color.match_score_scheme_score_content_won;
        /**
         * Shares its name with drawable.match_score_score_goals, but that field reads R.drawable.
         * The two ints are different resource ids and cannot stand in for each other.
         */
        public static final int match_score_score_goals = R.color.match_score_score_goals;
        public static final int match_text_remarkable = R.color.match_text_remarkable;
        public static final int match_text_remarkable2 = R.color.match_text_remarkable2;
        public static final int match_text_remarkable3 = R.color.match_text_remarkable3;
        public static final int recommend_app_text_primary = R.color.recommend_app_text_primary;
        public static final int recommend_app_text_remarkable = R.color.recommend_app_text_remarkable;
    }

    /**
     * Adds no fields. MatchResources.ColorRes.core_border compiles to the static field declared in
     * color, whose value comes from R.color.core_border. A colour added to color is visible here
     * too, while a field declared here under an existing name would hide the one in color for
     * callers of ColorRes only.
     */
    public static final class ColorRes extends color {
    }

    /**
     * Dimension resource ids, not sizes. Resources.getDimension returns the pixel size as a float,
     * getDimensionPixelSize rounds it to whole pixels, and getDimensionPixelOffset truncates it.
     */
    public static class DimenRes {
        public static final int core_category_option_superscript_size = R.dimen.core_category_option_superscript_size;
        public static final int core_drop_down_item_height = R.dimen.core_drop_down_item_height;
        public static final int core_drop_down_item_separator_padding = R.dimen.core_drop_down_item_separator_padding;
        public static final int core_drop_down_width = R.dimen.core_drop_down_width;
        /**
         * The two integer getters differ on small values. For example, a 0.5dp dimension on a
         * screen of density 1.5 is 0.75px: getDimensionPixelSize returns 1, because it gives at
         * least one pixel for any non-zero size, while getDimensionPixelOffset returns 0.
         */
        public static final int core_separator = R.dimen.core_separator;
        /**
         * If a dimension is applied as a text size, pass the pixel value through
         * TextView.setTextSize with TypedValue.COMPLEX_UNIT_PX. The one-argument form reads its
         * float as sp. With density 2 and font scale 1, a 12sp size resolves to 24px, and handing
         * 24 to setTextSize(float) would draw it at 24sp, twice as large.
         */
        public static final int core_text_extra_extra_small = R.dimen.core_text_extra_extra_small;
        public static final int core_text_extra_small = R.dimen.core_text_extra_small;
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;
        public static final int match_analysis_subclass_title_height = R.dimen.match_analysis_subclass_title_height;
        public static final int match_analysis_table_content_row_height = R.dimen.match_analysis_table_content_row_height;
        public static final int match_analysis_table_row_height = R.dimen.match_analysis_table_row_height;
        public static final int match_analysis_table_title_row_height = R.dimen.match_analysis_table_title_row_height;
        public static final int match_score_scheme_score_jj_content_sides_padding = R.dimen.match_score_scheme_score_jj_content_sides_padding;
        public static final int match_score_scheme_score_list_margin = R.dimen.match_score_scheme_score_list_margin;
        public static final int match_technical_statistics_width = R.dimen.match_technical_statistics_width;
    }

    /**
     * Drawable resource ids, resolved with Context.getDrawable or ImageView.setImageResource; the
     * holder is non-final because DrawableRes extends it.
     */
    public static class drawable {
        public static final int core_item_clickable_bg = R.drawable.core_item_clickable_bg;
        public static final int core_item_no_indicator_bg = R.drawable.core_item_no_indicator_bg;
        /**
         * core_rotate_arrow is also declared in MipmapRes, read from R.mipmap. aapt gives the
         * drawable and the mipmap separate ids, so moving a caller from one holder to the other
         * changes which resource it loads.
         */
        public static final int core_rotate_arrow = R.drawable.core_rotate_arrow;
        public static final int core_rotate_arrow_up = R.drawable.core_rotate_arrow_up;
        public static final int match_analysis_index_tab_bg = R.drawable.match_analysis_index_tab_bg;
        public static final int match_change_player = R.drawable.match_change_player;
        public static final int match_goal = R.drawable.match_goal;
        public static final int match_guest_player = R.drawable.match_guest_player;
        public static final int match_home_player = R.drawable.match_home_player;
        public static final int match_ic_guest_team = R.drawable.match_ic_guest_team;
        public static final int match_ic_home_team = R.drawable.match_ic_home_team;
        public static final int match_ic_live = R.drawable.match_ic_live;
        public static final int match_ic_video_collect = R.drawable.match_ic_video_collect;
        public static final int match_icon_basketball = R.drawable.match_icon_basketball;
        public static final int match_icon_football = R.drawable.match_icon_football;
        public static final int match_own_goal = R.drawable.match_own_goal;
        public static final int match_penalty_kick = R.drawable.match_penalty_kick;
        public static final int match_red_card = R.drawable.match_red_card;
        /**
         * The colour of the same name lives in color and reads R.color, so the holder chosen
         * decides the kind of id returned.
         */
        public static final int match_score_score_goals = R.drawable.match_score_score_goals;
        public static final int match_score_score_normal = R.drawable.match_score_score_normal;
        public static final int match_technical_statistics_star = R.drawable.match_technical_statistics_star;
        public static final int match_triangle_black_up = R.drawable.match_triangle_black_up;
        public static final int match_yellow_2_red = R.drawable.match_yellow_2_red;
        public static final int match_yellow_card = R.drawable.match_yellow_card;
    }

    /**
     * A second name for drawable with no fields of its own; DrawableRes.match_goal and
     * drawable.match_goal are one and the same field.
     */
    public static final class DrawableRes extends drawable {
    }

    /**
     * View ids, looked up with findViewById, which returns null when the current hierarchy has no
     * view with that id. It returns only the first match when a hierarchy holds the same id more
     * than once, as when one layout is included twice. The holder is non-final because IdRes and
     * IdResBinding both extend it.
     */
    public static class id {
        /**
         * Each field copies the number aapt assigned in this module's R, and that number can
         * change when resources are added or removed. Code and saved state should refer to the
         * field, never to the literal int.
         */
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int core_header_button_right = R.id.core_header_button_right;
        public static final int core_list_content = R.id.core_list_content;
        public static final int core_list_pull = R.id.core_list_pull;
        public static final int core_loading_state = R.id.core_loading_state;
        public static final int core_menu_popup_window_indicator = R.id.core_menu_popup_window_indicator;
        public static final int core_menu_popup_window_menu = R.id.core_menu_popup_window_menu;
        public static final int information_match_confirm = R.id.information_match_confirm;
        public static final int information_match_filter_all = R.id.information_match_filter_all;
        public static final int information_match_filter_dismiss = R.id.information_match_filter_dismiss;
        public static final int information_match_filter_five_league = R.id.information_match_filter_five_league;
        public static final int information_match_filter_inverse = R.id.information_match_filter_inverse;
        public static final int information_match_filter_match_title = R.id.information_match_filter_match_title;
        public static final int information_match_filter_match_types = R.id.information_match_filter_match_types;
        public static final int information_score_content = R.id.information_score_content;
        public static final int information_score_header_bjdc = R.id.information_score_header_bjdc;
        public static final int information_score_header_edit = R.id.information_score_header_edit;
        public static final int information_score_header_filter = R.id.information_score_header_filter;
        public static final int information_score_header_jclq = R.id.information_score_header_jclq;
        public static final int information_score_header_jczq = R.id.information_score_header_jczq;
        public static final int information_score_header_setting = R.id.information_score_header_setting;
        public static final int information_score_today_button = R.id.information_score_today_button;
        public static final int lottery_match_index_header = R.id.lottery_match_index_header;
        public static final int lottery_match_index_header_container = R.id.lottery_match_index_header_container;
        public static final int match_activity_scheme_score_container = R.id.match_activity_scheme_score_container;
        public static final int match_activity_score_pager_indicator = R.id.match_activity_score_pager_indicator;
        public static final int match_analysis_expandable_list_group_title = R.id.match_analysis_expandable_list_group_title;
        public static final int match_analysis_match_result_data_header_container = R.id.match_analysis_match_result_data_header_container;
        public static final int match_analysis_match_result_data_list_container = R.id.match_analysis_match_result_data_list_container;
        public static final int match_analysis_match_result_data_match_game_filter = R.id.match_analysis_match_result_data_match_game_filter;
        public static final int match_analysis_match_result_data_match_guest_team = R.id.match_analysis_match_result_data_match_guest_team;
        public static final int match_analysis_match_result_data_match_home_team = R.id.match_analysis_match_result_data_match_home_team;
        public static final int match_analysis_match_result_data_match_name = R.id.match_analysis_match_result_data_match_name;
        public static final int match_analysis_match_result_data_match_result = R.id.match_analysis_match_result_data_match_result;
        public static final int match_analysis_match_result_data_match_result_title = R.id.match_analysis_match_result_data_match_result_title;
        public static final int match_analysis_match_result_data_match_rf_result = R.id.match_analysis_match_result_data_match_rf_result;
        public static final int match_analysis_match_result_data_match_rf_result_title = R.id.match_analysis_match_result_data_match_rf_result_title;
        public static final int match_analysis_match_result_data_match_score = R.id.match_analysis_match_result_data_match_score;
        public static final int match_analysis_match_result_data_match_team_filter = R.id.match_analysis_match_result_data_match_team_filter;
        public static final int match_analysis_match_result_data_match_time = R.id.match_analysis_match_result_data_match_time;
        public static final int match_analysis_match_result_data_match_zf_result = R.id.match_analysis_match_result_data_match_zf_result;
        public static final int match_analysis_match_result_data_match_zf_result_title = R.id.match_analysis_match_result_data_match_zf_result_title;
        public static final int match_analysis_match_result_data_no_data = R.id.match_analysis_match_result_data_no_data;
        public static final int match_analysis_match_result_data_result_summary = R.id.match_analysis_match_result_data_result_summary;
        public static final int match_analysis_match_result_data_result_trend = R.id.match_analysis_match_result_data_result_trend;
        public static final int match_analysis_match_result_data_result_trend_container = R.id.match_analysis_match_result_data_result_trend_container;
        public static final int match_analysis_match_result_data_result_trend_container_pure = R.id.match_analysis_match_result_data_result_trend_container_pure;
        public static final int match_analysis_match_result_data_summary = R.id.match_analysis_match_result_data_summary;
        public static final int match_analysis_match_result_data_summary_pure = R.id.match_analysis_match_result_data_summary_pure;
        public static final int match_attention_amount = R.id.match_attention_amount;
        public static final int match_expandable_list_arrow = R.id.match_expandable_list_arrow;
        public static final int match_expandable_list_delete = R.id.match_expandable_list_delete;
        public static final int match_expandable_list_group_title = R.id.match_expandable_list_group_title;
        public static final int match_guest_player_first_container = R.id.match_guest_player_first_container;
        public static final int match_guest_player_reserve_container = R.id.match_guest_player_reserve_container;
        public static final int match_home_player_first_container = R.id.match_home_player_first_container;
        public static final int match_home_player_reserve_container = R.id.match_home_player_reserve_container;
        public static final int match_index_item_changeIndicator = R.id.match_index_item_changeIndicator;
        public static final int match_index_item_data_change = R.id.match_index_item_data_change;
        public static final int match_index_item_data_container = R.id.match_index_item_data_container;
        public static final int match_index_item_data_current_container = R.id.match_index_item_data_current_container;
        public static final int match_index_item_data_initial_container = R.id.match_index_item_data_initial_container;
        public static final int match_index_item_name = R.id.match_index_item_name;
        public static final int match_scheme_amount = R.id.match_scheme_amount;
        public static final int match_score_guest_score = R.id.match_score_guest_score;
        public static final int match_score_guest_team = R.id.match_score_guest_team;
        public static final int match_score_guest_team_logo = R.id.match_score_guest_team_logo;
        public static final int match_score_guest_team_name = R.id.match_score_guest_team_name;
        public static final int match_score_guest_team_red_card = R.id.match_score_guest_team_red_card;
        public static final int match_score_home_score = R.id.match_score_home_score;
        public static final int match_score_home_team = R.id.match_score_home_team;
        public static final int match_score_home_team_logo = R.id.match_score_home_team_logo;
        public static final int match_score_home_team_name = R.id.match_score_home_team_name;
        public static final int match_score_home_team_red_card = R.id.match_score_home_team_red_card;
        public static final int match_score_match_ads_container = R.id.match_score_match_ads_container;
        public static final int match_score_match_analysis = R.id.match_score_match_analysis;
        public static final int match_score_match_attention = R.id.match_score_match_attention;
        public static final int match_score_match_attention_click = R.id.match_score_match_attention_click;
        public static final int match_score_match_bottom = R.id.match_score_match_bottom;
        public static final int match_score_match_change_guest_red_card = R.id.match_score_match_change_guest_red_card;
        public static final int match_score_match_change_guest_score = R.id.match_score_match_change_guest_score;
        public static final int match_score_match_change_guest_team = R.id.match_score_match_change_guest_team;
        public static final int match_score_match_change_home_red_card = R.id.match_score_match_change_home_red_card;
        public static final int match_score_match_change_home_score = R.id.match_score_match_change_home_score;
        public static final int match_score_match_change_home_team = R.id.match_score_match_change_home_team;
        public static final int match_score_match_change_match_name = R.id.match_score_match_change_match_name;
        public static final int match_score_match_change_match_no = R.id.match_score_match_change_match_no;
        public static final int match_score_match_change_time = R.id.match_score_match_change_time;
        public static final int match_score_match_click_top = R.id.match_score_match_click_top;
        public static final int match_score_match_filter_all = R.id.match_score_match_filter_all;
        public static final int match_score_match_filter_inverse = R.id.match_score_match_filter_inverse;
        public static final int match_score_match_filter_match_types = R.id.match_score_match_filter_match_types;
        public static final int match_score_match_filter_option_item_count = R.id.match_score_match_filter_option_item_count;
        public static final int match_score_match_filter_option_item_name = R.id.match_score_match_filter_option_item_name;
        public static final int match_score_match_half_score = R.id.match_score_match_half_score;
        public static final int match_score_match_half_score_win007 = R.id.match_score_match_half_score_win007;
        public static final int match_score_match_id = R.id.match_score_match_id;
        public static final int match_score_match_info = R.id.match_score_match_info;
        public static final int match_score_match_odds1 = R.id.match_score_match_odds1;
        public static final int match_score_match_odds2 = R.id.match_score_match_odds2;
        public static final int match_score_match_odds3 = R.id.match_score_match_odds3;
        public static final int match_score_match_red_card = R.id.match_score_match_red_card;
        public static final int match_score_match_rf = R.id.match_score_match_rf;
        public static final int match_score_match_state = R.id.match_score_match_state;
        public static final int match_score_match_team = R.id.match_score_match_team;
        public static final int match_score_match_team_logo = R.id.match_score_match_team_logo;
        public static final int match_score_match_video = R.id.match_score_match_video;
        public static final int match_score_pager = R.id.match_score_pager;
        public static final int match_score_result_header_container = R.id.match_score_result_header_container;
        public static final int match_score_result_header_option = R.id.match_score_result_header_option;
        public static final int match_score_scheme_records_empty = R.id.match_score_scheme_records_empty;
        public static final int match_score_scheme_records_empty_button = R.id.match_score_scheme_records_empty_button;
        public static final int match_score_scheme_records_empty_icon = R.id.match_score_scheme_records_empty_icon;
        public static final int match_score_scheme_records_empty_text = R.id.match_score_scheme_records_empty_text;
        public static final int match_score_scheme_records_item_cost = R.id.match_score_scheme_records_item_cost;
        public static final int match_score_scheme_records_item_lottery_name = R.id.match_score_scheme_records_item_lottery_name;
        public static final int match_score_scheme_records_item_scheme_id = R.id.match_score_scheme_records_item_scheme_id;
        public static final int match_score_scheme_records_item_scheme_info = R.id.match_score_scheme_records_item_scheme_info;
        public static final int match_score_scheme_records_not_login = R.id.match_score_scheme_records_not_login;
        public static final int match_score_scheme_records_not_login_button = R.id.match_score_scheme_records_not_login_button;
        public static final int match_score_scheme_records_state = R.id.match_score_scheme_records_state;
        /**
         * If this id serves as a key for View.setTag(int, Object), that method accepts it because
         * the key is a resource id; it rejects keys that are not.
         */
        public static final int match_score_tag_is_match_completed = R.id.match_score_tag_is_match_completed;
        public static final int match_score_tuijian_text = R.id.match_score_tuijian_text;
        public static final int match_technical_statistics_guest_data = R.id.match_technical_statistics_guest_data;
        public static final int match_technical_statistics_guest_data_text = R.id.match_technical_statistics_guest_data_text;
        public static final int match_technical_statistics_guest_data_view = R.id.match_technical_statistics_guest_data_view;
        public static final int match_technical_statistics_home_data = R.id.match_technical_statistics_home_data;
        public static final int match_technical_statistics_home_data_text = R.id.match_technical_statistics_home_data_text;
        public static final int match_technical_statistics_home_data_view = R.id.match_technical_statistics_home_data_view;
        public static final int match_technical_statistics_name = R.id.match_technical_statistics_name;
    }

    /**
     * Adds nothing to id. IdRes.core_list_pull resolves to id.core_list_pull and in turn to
     * R.id.core_list_pull: three names, one int. New ids belong in id, where both IdRes and
     * IdResBinding see them.
     */
    public static final class IdRes extends id {
    }

    /**
     * A third name for the id fields. A field declared here would be reachable only through
     * IdResBinding and would hide any field of that name in id.
     */
    public static final class IdResBinding extends id {
    }

    /**
     * Layout ids for LayoutInflater.inflate or setContentView, where each inflate call builds a
     * fresh view tree from the XML the id names. The holder stays non-final because LayoutRes and
     * LayoutResBinding extend it.
     */
    public static class layout {
        public static final int core_expandable_list = R.layout.core_expandable_list;
        public static final int core_list = R.layout.core_list;
        public static final int core_menu_popup_window = R.layout.core_menu_popup_window;
        public static final int core_radio_button = R.layout.core_radio_button;
        public static final int information_match_filter_fragment = R.layout.information_match_filter_fragment;
        public static final int information_score_fragment = R.layout.information_score_fragment;
        public static final int information_score_list = R.layout.information_score_list;
        public static final int information_score_list_item = R.layout.information_score_list_item;
        public static final int match_activity_scheme_score = R.layout.match_activity_scheme_score;
        public static final int match_analysis_expandable = R.layout.match_analysis_expandable;
        public static final int match_analysis_expandable_index = R.layout.match_analysis_expandable_index;
        public static final int match_analysis_expandable_list_group = R.layout.match_analysis_expandable_list_group;
        public static final int match_analysis_expandable_list_pinner_group = R.layout.match_analysis_expandable_list_pinner_group;
        public static final int match_analysis_match_player_data = R.layout.match_analysis_match_player_data;
        public static final int match_analysis_match_result_data = R.layout.match_analysis_match_result_data;
        public static final int match_analysis_match_result_data_item = R.layout.match_analysis_match_result_data_item;
        public static final int match_analysis_match_technical_statistics = R.layout.match_analysis_match_technical_statistics;
        public static final int match_analysis_web = R.layout.match_analysis_web;
        public static final int match_expandable_list_group = R.layout.match_expandable_list_group;
        public static final int match_index_item = R.layout.match_index_item;
        public static final int match_main_score = R.layout.match_main_score;
        public static final int match_score_match_change_toast = R.layout.match_score_match_change_toast;
        public static final int match_score_match_filter_option = R.layout.match_score_match_filter_option;
        public static final int match_score_match_filter_option_item = R.layout.match_score_match_filter_option_item;
        public static final int match_score_match_item = R.layout.match_score_match_item;
        public static final int match_score_match_item_public = R.layout.match_score_match_item_public;
        public static final int match_score_match_item_recommend = R.layout.match_score_match_item_recommend;
        public static final int match_score_match_red_card_toast = R.layout.match_score_match_red_card_toast;
        public static final int match_score_match_result_score = R.layout.match_score_match_result_score;
        public static final int match_score_match_team = R.layout.match_score_match_team;
        public static final int match_score_scheme_records = R.layout.match_score_scheme_records;
        public static final int match_score_scheme_records_item = R.layout.match_score_scheme_records_item;
        public static final int match_score_scheme_records_loading_state = R.layout.match_score_scheme_records_loading_state;
        public static final int recommend_app_score_list_item = R.layout.recommend_app_score_list_item;
    }

    /**
     * Reaches the layout fields under the name LayoutRes and declares none itself.
     */
    public static final class LayoutRes extends layout {
    }

    /**
     * The same inherited layout fields under a further name, LayoutResBinding; it declares none of
     * its own.
     */
    public static final class LayoutResBinding extends layout {
    }

    /**
     * Mipmap ids resolve through the same Resources.getDrawable path as drawables, so a caller
     * uses this id exactly as it would one from drawable.
     */
    public static class MipmapRes {
        /**
         * Read from R.mipmap, so it is a distinct resource from drawable.core_rotate_arrow even
         * though the field names match.
         */
        public static final int core_rotate_arrow = R.mipmap.core_rotate_arrow;
    }

    /**
     * Raw resource ids. Resources.openRawResource opens one as an InputStream of the file's
     * unprocessed bytes, and MediaPlayer.create(Context, int) accepts one directly. The holder is
     * non-final because RawRes extends it.
     */
    public static class raw {
        /**
         * aapt names a raw field after its file name without the extension, so renaming the file
         * under res/raw renames the R field and this line must follow.
         */
        public static final int match_score_basketball_goal = R.raw.match_score_basketball_goal;
        public static final int match_score_football_goal = R.raw.match_score_football_goal;
        public static final int match_score_football_red_card = R.raw.match_score_football_red_card;
    }

    /**
     * Exposes the three raw fields under the name RawRes, such as
     * RawRes.match_score_football_goal, with no fields of its own.
     */
    public static final class RawRes extends raw {
    }

    /**
     * String resource ids. Context.getString returns the text, and getString(id, args) formats it
     * with String.format rules, so arguments must match the placeholders in the resource.
     * TextView.setText(int) looks the id up itself. The holder is non-final because
     * StringResBinding extends it.
     */
    public static class StringRes {
        public static final int core_err_load_failure = R.string.core_err_load_failure;
        public static final int core_ok = R.string.core_ok;
        public static final int match_analysis_no_data = R.string.match_analysis_no_data;
        public static final int match_error_config_not_found = R.string.match_error_config_not_found;
        public static final int match_error_match_type_null = R.string.match_error_match_type_null;
        public static final int match_error_reference_data_null = R.string.match_error_reference_data_null;
        public static final int match_score_scheme_records_empty_button = R.string.match_score_scheme_records_empty_button;
        public static final int match_score_scheme_records_empty_text = R.string.match_score_scheme_records_empty_text;
        public static final int match_score_scheme_records_item_scheme_id = R.string.match_score_scheme_records_item_scheme_id;
    }

    /**
     * Adds no strings: StringResBinding.core_ok is the same field as StringRes.core_ok, whose
     * value is read from R.string.core_ok.
     */
    public static final class StringResBinding extends StringRes {
    }

    /**
     * The private constructor applies to MatchResources alone. The nested holders keep their
     * default constructors, and since every field is static, none of them needs an instance.
     */
    private MatchResources() {
    }
}
