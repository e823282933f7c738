/*
 * Gathers the main package's resource ids into nested holders, so code reaches a view id as
 * MainResources.id.pager or a layout as MainResources.layout.main_home_fragment instead of going
 * to R directly. Every field is a static final int read from the field of the same name in R,
 * which resolves without an import to the R class of this same package. The holders keep no other
 * state and have no methods. The lowercase holders mirror R's own nested class names, while Id,
 * Layout and Strings hold further view, layout and string ids.
 */
package com.bratavik.lottery.main;

/**
 * Main's resource ids under the nested names its files use; each field points at the id that
 * aapt generates in R.
 */
public final class MainResources {
    /**
     * The private constructor keeps MainResources itself from being instantiated; every id is
     * reached through the static fields of its nested holders.
     */
    private MainResources() {
    }

    /**
     * View ids, as used with findViewById, which returns null when the inflated hierarchy holds no
     * view carrying the id, so a field here does not mean a given screen contains that view.
     * Whether a field is a compile-time constant depends on R: if R's field is not final, the
     * value is read when this holder is initialized and cannot be used as a switch case label.
     */
    public static final class id {
        /**
         * Each line compiles only while R has the field it names. For example, removing the pager
         * id from its layout removes R.id.pager, and the pager line stops compiling, so the build
         * fails here before any caller fails at run time.
         */
        public static final int betting_main_pull = R.id.betting_main_pull;
        /**
         * Also declared in Id and read from the same R field, so changing only one of the two
         * lines would let MainResources.id and MainResources.Id disagree for this name.
         */
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int core_tab_layout_item_tab_title = R.id.core_tab_layout_item_tab_title;
        public static final int entrance_item_count = R.id.entrance_item_count;
        public static final int entrance_item_image = R.id.entrance_item_image;
        public static final int entrance_item_name = R.id.entrance_item_name;
        public static final int entrance_item_record = R.id.entrance_item_record;
        public static final int header_menu = R.id.header_menu;
        public static final int home_main_advertisement = R.id.home_main_advertisement;
        public static final int home_main_bar_layout = R.id.home_main_bar_layout;
        public static final int home_main_container = R.id.home_main_container;
        public static final int home_main_list_header = R.id.home_main_list_header;
        public static final int home_main_tab_layout = R.id.home_main_tab_layout;
        public static final int lcp_betting_main_ad = R.id.lcp_betting_main_ad;
        public static final int lcp_betting_main_analysis = R.id.lcp_betting_main_analysis;
        public static final int lcp_betting_main_chart = R.id.lcp_betting_main_chart;
        public static final int lcp_betting_main_container = R.id.lcp_betting_main_container;
        public static final int lcp_betting_main_middle = R.id.lcp_betting_main_middle;
        public static final int lcp_betting_main_probability = R.id.lcp_betting_main_probability;
        public static final int lcp_betting_main_result = R.id.lcp_betting_main_result;
        public static final int lcp_betting_main_separator = R.id.lcp_betting_main_separator;
        public static final int lcp_core_loading_state = R.id.lcp_core_loading_state;
        public static final int lottery_item_add_prize = R.id.lottery_item_add_prize;
        public static final int lottery_item_des = R.id.lottery_item_des;
        public static final int lottery_item_icon = R.id.lottery_item_icon;
        public static final int lottery_item_name = R.id.lottery_item_name;
        public static final int main_declare = R.id.main_declare;
        public static final int match_type_filter = R.id.match_type_filter;
        public static final int pager = R.id.pager;
        public static final int recommend_betting_stations = R.id.recommend_betting_stations;
        public static final int recommend_betting_stations_container = R.id.recommend_betting_stations_container;
        public static final int recommend_betting_stations_more = R.id.recommend_betting_stations_more;
        public static final int recommend_categories_container = R.id.recommend_categories_container;
        public static final int recommend_entrance_item_count = R.id.recommend_entrance_item_count;
        public static final int recommend_entrance_item_desc = R.id.recommend_entrance_item_desc;
        public static final int recommend_entrance_item_image = R.id.recommend_entrance_item_image;
        public static final int recommend_entrance_item_name = R.id.recommend_entrance_item_name;
        public static final int recommend_entrance_item_name_betting_station = R.id.recommend_entrance_item_name_betting_station;
        public static final int recommend_entrance_item_record = R.id.recommend_entrance_item_record;
        public static final int recommend_entrances = R.id.recommend_entrances;
        public static final int recommend_entrances_container = R.id.recommend_entrances_container;
        public static final int recommend_focus = R.id.recommend_focus;
        public static final int recommend_focus_container = R.id.recommend_focus_container;
        public static final int recommend_focus_match_guest_logo = R.id.recommend_focus_match_guest_logo;
        public static final int recommend_focus_match_guest_name = R.id.recommend_focus_match_guest_name;
        public static final int recommend_focus_match_guest_win_text = R.id.recommend_focus_match_guest_win_text;
        public static final int recommend_focus_match_home_logo = R.id.recommend_focus_match_home_logo;
        public static final int recommend_focus_match_home_name = R.id.recommend_focus_match_home_name;
        public static final int recommend_focus_match_home_win_rate = R.id.recommend_focus_match_home_win_rate;
        public static final int recommend_focus_match_home_win_text = R.id.recommend_focus_match_home_win_text;
        public static final int recommend_focus_match_name = R.id.recommend_focus_match_name;
        public static final int recommend_focus_match_recommend_count = R.id.recommend_focus_match_recommend_count;
        public static final int recommend_focus_match_time = R.id.recommend_focus_match_time;
        public static final int recommend_focus_match_tips = R.id.recommend_focus_match_tips;
        public static final int recommend_focus_more = R.id.recommend_focus_more;
        public static final int recommend_recommend_area_1 = R.id.recommend_recommend_area_1;
        public static final int recommend_recommend_area_2 = R.id.recommend_recommend_area_2;
        public static final int recommend_recommend_area_container = R.id.recommend_recommend_area_container;
        public static final int recommend_recommend_area_separator = R.id.recommend_recommend_area_separator;
        public static final int reference_data_filter = R.id.reference_data_filter;
        public static final int score_main_fragment = R.id.score_main_fragment;
        public static final int setting = R.id.setting;
        public static final int tab_layout = R.id.tab_layout;
        public static final int tab_layout_separator = R.id.tab_layout_separator;
    }

    /**
     * Further view ids under the capitalized name; Java keeps Id and id as separate classes, so
     * MainResources.Id reaches only these seven fields and MainResources.id only those above.
     */
    public static final class Id {
        public static final int sports_betting_match_type_filter = R.id.sports_betting_match_type_filter;
        public static final int sports_betting_probability_container = R.id.sports_betting_probability_container;
        /**
         * Reads the same R field as id.bratavik_ui_page_header_title, so as long as both lines
         * stay as written the two holders yield the same int.
         */
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int core_header_button_right = R.id.core_header_button_right;
        public static final int header = R.id.header;
        public static final int main_web_container = R.id.main_web_container;
    }

    /**
     * Layout ids, passed to LayoutInflater.inflate or Activity.setContentView; the int names an
     * XML layout, and each inflate call builds a new view tree from it.
     */
    public static final class layout {
        public static final int core_header_button_setting = R.layout.core_header_button_setting;
        public static final int core_tab_layout_item_tab = R.layout.core_tab_layout_item_tab;
        public static final int main_fragment_betting = R.layout.main_fragment_betting;
        public static final int main_fragment_calculator_list_item = R.layout.main_fragment_calculator_list_item;
        public static final int main_fragment_chat = R.layout.main_fragment_chat;
        public static final int main_fragment_home_main_container = R.layout.main_fragment_home_main_container;
        public static final int main_fragment_home_recommend_list = R.layout.main_fragment_home_recommend_list;
        public static final int main_fragment_score = R.layout.main_fragment_score;
        public static final int main_fragment_score_public = R.layout.main_fragment_score_public;
        public static final int main_home_entrance_pager = R.layout.main_home_entrance_pager;
        public static final int main_home_entrance_pager_item = R.layout.main_home_entrance_pager_item;
        public static final int main_home_fragment = R.layout.main_home_fragment;
        public static final int main_lottery_item = R.layout.main_lottery_item;
        public static final int recommend_entrances_and_focus = R.layout.recommend_entrances_and_focus;
        public static final int recommend_entrances_item = R.layout.recommend_entrances_item;
    }

    /**
     * Further layout ids reached as MainResources.Layout; none of its three names repeats one in
     * layout.
     */
    public static final class Layout {
        public static final int betting_sports_probability_activity = R.layout.betting_sports_probability_activity;
        public static final int main_header_web_fragment = R.layout.main_header_web_fragment;
        public static final int main_web_activity = R.layout.main_web_activity;
    }

    /**
     * String resource ids. Context.getString turns one into text, and TextView.setText(int) looks
     * the id up itself. An id concatenated into a string would show the number, not the text.
     */
    public static final class string {
        public static final int betting_error_lottery_betting_not_found = R.string.betting_error_lottery_betting_not_found;
        public static final int core_announcement = R.string.core_announcement;
        public static final int core_binding_bank_card = R.string.core_binding_bank_card;
        public static final int core_help_and_feedback = R.string.core_help_and_feedback;
        public static final int core_personal_identification = R.string.core_personal_identification;
        public static final int core_push_setting = R.string.core_push_setting;
        public static final int core_recharge_title = R.string.core_recharge_title;
        public static final int core_retrieve_title_username = R.string.core_retrieve_title_username;
        public static final int core_security_center = R.string.core_security_center;
        public static final int im_conversation = R.string.im_conversation;
        public static final int im_setting = R.string.im_setting;
        public static final int main_betting_expert_title = R.string.main_betting_expert_title;
        public static final int member_article_detail_title = R.string.member_article_detail_title;
        public static final int member_binding_phone_number = R.string.member_binding_phone_number;
        public static final int recommend_content_title = R.string.recommend_content_title;
    }

    /**
     * Two more string ids under the capitalized name, resolved the same way as those in string.
     */
    public static final class Strings {
        public static final int betting_error_probability_config_not_found = R.string.betting_error_probability_config_not_found;
        public static final int core_exit_reminder = R.string.core_exit_reminder;
    }

    /**
     * Drawable resource ids, resolved with Context.getDrawable or set straight onto an ImageView
     * with setImageResource.
     */
    public static final class drawable {
        public static final int core_list_separator_null = R.drawable.core_list_separator_null;
        public static final int recommend_ic_user_default = R.drawable.recommend_ic_user_default;
        public static final int recommend_team_foot_g = R.drawable.recommend_team_foot_g;
        public static final int recommend_team_foot_h = R.drawable.recommend_team_foot_h;
    }

    /**
     * Its one field reads R.drawable.core_list_ad_default, so
     * MainResources.mipmap.core_list_ad_default hands callers a drawable resource id, resolved the
     * same way as those in drawable.
     */
    public static final class mipmap {
        public static final int core_list_ad_default = R.drawable.core_list_ad_default;
    }
}
