/*
 * Gives the recommend screens one place to get their resource ids, with a nested holder class for
 * each resource kind, so a caller can write RecommendResources.layout.recommend_fragment or an
 * alias such as RecommendResources.Drawable.recommend_ic_won. There are no methods and no mutable
 * state; each nested class holds only static final ints. A nested class is initialized the first
 * time one of its own fields is read. That read copies all of the class's R values at once, unless
 * javac has already inlined them as constants.
 */
package com.bratavik.lottery.recommend;

/**
 * Resource ids of the recommend part under the nested names its files use; each field is the id
 * that aapt generates into R from src/main/res. The other spellings of a kind extend its first class.
 */
public final class RecommendResources {

    /**
     * Holds the 51 layout ids, sorted by name, with no alias subclass, so layouts are reached only
     * through this name. Each initializer names an R.layout field. Renaming or deleting an XML
     * file under res/layout therefore makes the matching line here fail to compile, even when no
     * caller uses the field, so such a change has to edit this list too. Keeping new lines in name
     * order makes a duplicate, which javac rejects, easy to spot.
     */
    public static class layout {
        /**
         * If R.layout.core_checkbox_button is a constant variable, this field is one too, and
         * javac copies its value into every caller; changing R then means recompiling those
         * callers along with this class. If it is not constant, the value is read once, when
         * layout is initialized. The same holds for every field in this file.
         */
        public static final int core_checkbox_button = R.layout.core_checkbox_button;
        public static final int core_tab_layout_item_tab = R.layout.core_tab_layout_item_tab;
        public static final int recommend_app_my_recommend = R.layout.recommend_app_my_recommend;
        public static final int recommend_app_ranking_item = R.layout.recommend_app_ranking_item;
        public static final int recommend_app_recycler_item = R.layout.recommend_app_recycler_item;
        public static final int recommend_app_tab_item = R.layout.recommend_app_tab_item;
        public static final int recommend_app_user_main = R.layout.recommend_app_user_main;
        public static final int recommend_app_user_main_main = R.layout.recommend_app_user_main_main;
        /**
         * This and string.recommend_authentication are both plain ints with the same name, so the
         * compiler accepts either wherever an int is wanted; only the enclosing class tells which
         * resource is meant.
         */
        public static final int recommend_authentication = R.layout.recommend_authentication;
        public static final int recommend_category_tab = R.layout.recommend_category_tab;
        public static final int recommend_content_detail = R.layout.recommend_content_detail;
        public static final int recommend_expert_item = R.layout.recommend_expert_item;
        public static final int recommend_filter = R.layout.recommend_filter;
        public static final int recommend_filter_main = R.layout.recommend_filter_main;
        public static final int recommend_filter_option_item = R.layout.recommend_filter_option_item;
        public static final int recommend_filter_page = R.layout.recommend_filter_page;
        public static final int recommend_filter_page_item = R.layout.recommend_filter_page_item;
        public static final int recommend_filter_tab_item = R.layout.recommend_filter_tab_item;
        public static final int recommend_follow_expert_item = R.layout.recommend_follow_expert_item;
        public static final int recommend_follower_list_item = R.layout.recommend_follower_list_item;
        public static final int recommend_fragment = R.layout.recommend_fragment;
        public static final int recommend_homepage_data_progress = R.layout.recommend_homepage_data_progress;
        public static final int recommend_image_layout = R.layout.recommend_image_layout;
        public static final int recommend_main_fragment = R.layout.recommend_main_fragment;
        public static final int recommend_match_content = R.layout.recommend_match_content;
        public static final int recommend_match_filter = R.layout.recommend_match_filter;
        public static final int recommend_match_main = R.layout.recommend_match_main;
        public static final int recommend_match_main_football = R.layout.recommend_match_main_football;
        public static final int recommend_mine = R.layout.recommend_mine;
        public static final int recommend_mine_follow_main = R.layout.recommend_mine_follow_main;
        public static final int recommend_mine_main = R.layout.recommend_mine_main;
        public static final int recommend_pass_main_fragment = R.layout.recommend_pass_main_fragment;
        public static final int recommend_pass_match_list_main_fragment = R.layout.recommend_pass_match_list_main_fragment;
        public static final int recommend_pass_publish = R.layout.recommend_pass_publish;
        public static final int recommend_pass_publish_content_item = R.layout.recommend_pass_publish_content_item;
        public static final int recommend_pay_dialog = R.layout.recommend_pay_dialog;
        public static final int recommend_ranking_list_item = R.layout.recommend_ranking_list_item;
        public static final int recommend_ranking_main = R.layout.recommend_ranking_main;
        public static final int recommend_recommend_scheme = R.layout.recommend_recommend_scheme;
        public static final int recommend_recycler_item = R.layout.recommend_recycler_item;
        public static final int recommend_recycler_item_2 = R.layout.recommend_recycler_item_2;
        public static final int recommend_recycler_main = R.layout.recommend_recycler_main;
        public static final int recommend_user_data = R.layout.recommend_user_data;
        public static final int recommend_user_data_main = R.layout.recommend_user_data_main;
        public static final int recommend_user_main = R.layout.recommend_user_main;
        public static final int recommend_user_main_main = R.layout.recommend_user_main_main;
        public static final int recommend_user_profile = R.layout.recommend_user_profile;
        public static final int recommend_user_profile_recommend = R.layout.recommend_user_profile_recommend;
        public static final int recommend_user_profile_recommend_statistics = R.layout.recommend_user_profile_recommend_statistics;
        public static final int recommend_user_profile_recommend_statistics_pass_item = R.layout.recommend_user_profile_recommend_statistics_pass_item;
        public static final int recommend_view_my_recommend_user_list_item = R.layout.recommend_view_my_recommend_user_list_item;
    }

    /**
     * Holds the 241 view ids. Generic names such as back, content, pager and tab_layout sit beside
     * prefixed ones. Within R.id each distinct name has its own value, so filter_all and
     * recommend_filter_all, or publish_submit and recommend_publish_submit, are different ids.
     * findViewById with one of them will not return a view that carries the other.
     */
    public static class id {
        /**
         * A switch over view ids can use these fields as case labels only when the R.id fields
         * they copy are compile-time constants; otherwise the labels fail to compile and callers
         * must compare with if and else. aapt assigns ids at build time, and they can change when
         * resources are added or removed, so no value here should be stored across builds.
         */
        public static final int analysis = R.id.analysis;
        public static final int auth_choose_pic = R.id.auth_choose_pic;
        public static final int auth_input = R.id.auth_input;
        public static final int auth_submit = R.id.auth_submit;
        public static final int back = R.id.back;
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int can_not_hit_refund = R.id.can_not_hit_refund;
        public static final int can_not_hit_refund_container = R.id.can_not_hit_refund_container;
        public static final int can_not_hit_refund_help = R.id.can_not_hit_refund_help;
        public static final int category_tab_container = R.id.category_tab_container;
        public static final int content = R.id.content;
        public static final int content_container = R.id.content_container;
        /**
         * The core_header_ and core_tab_layout_item_tab_title ids carry the core_ prefix rather
         * than recommend_. They are copied from the same R class as the rest and compile here only
         * while R exposes them.
         */
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int core_header_button_right = R.id.core_header_button_right;
        public static final int core_tab_layout_item_tab_title = R.id.core_tab_layout_item_tab_title;
        public static final int end_sale_time = R.id.end_sale_time;
        public static final int fee = R.id.fee;
        public static final int fee_container = R.id.fee_container;
        public static final int filter_all = R.id.filter_all;
        public static final int filter_button_view = R.id.filter_button_view;
        public static final int filter_inverse = R.id.filter_inverse;
        public static final int filter_menu = R.id.filter_menu;
        public static final int forecast = R.id.forecast;
        public static final int guest_team = R.id.guest_team;
        public static final int help = R.id.help;
        public static final int hit_rate = R.id.hit_rate;
        public static final int home_main_bjdc_new = R.id.home_main_bjdc_new;
        public static final int home_team = R.id.home_team;
        public static final int id_card_choose_pic = R.id.id_card_choose_pic;
        public static final int id_card_images_container = R.id.id_card_images_container;
        public static final int images_container = R.id.images_container;
        public static final int info = R.id.info;
        public static final int introduce = R.id.introduce;
        public static final int lottery_mine_arena_filter_latest = R.id.lottery_mine_arena_filter_latest;
        public static final int lottery_mine_arena_filter_price = R.id.lottery_mine_arena_filter_price;
        public static final int lottery_mine_arena_filter_record = R.id.lottery_mine_arena_filter_record;
        public static final int lottery_mine_arena_follow_recommend = R.id.lottery_mine_arena_follow_recommend;
        public static final int lottery_recommend_betting_station = R.id.lottery_recommend_betting_station;
        public static final int lottery_recommend_gravity_center = R.id.lottery_recommend_gravity_center;
        public static final int lottery_recommend_hit = R.id.lottery_recommend_hit;
        public static final int lottery_recommend_hit_top_list = R.id.lottery_recommend_hit_top_list;
        public static final int lottery_recommend_profit = R.id.lottery_recommend_profit;
        public static final int match_analysis_recommend_bjdc = R.id.match_analysis_recommend_bjdc;
        public static final int match_analysis_recommend_filter = R.id.match_analysis_recommend_filter;
        public static final int match_analysis_recommend_jczq = R.id.match_analysis_recommend_jczq;
        public static final int mine_recommend_app_bar_layout = R.id.mine_recommend_app_bar_layout;
        public static final int mine_recommend_data = R.id.mine_recommend_data;
        public static final int mine_recommend_data_container = R.id.mine_recommend_data_container;
        public static final int mine_recommend_info = R.id.mine_recommend_info;
        public static final int mine_recommend_pager = R.id.mine_recommend_pager;
        public static final int mine_recommend_separator = R.id.mine_recommend_separator;
        public static final int mine_recommend_tab_layout = R.id.mine_recommend_tab_layout;
        public static final int pager = R.id.pager;
        public static final int pass = R.id.pass;
        public static final int profit_rate = R.id.profit_rate;
        public static final int publish = R.id.publish;
        public static final int publish_submit = R.id.publish_submit;
        public static final int range_title = R.id.range_title;
        public static final int recommend_app_item_match_and_other = R.id.recommend_app_item_match_and_other;
        public static final int recommend_app_item_percent = R.id.recommend_app_item_percent;
        public static final int recommend_app_my_recommend_bar_layout = R.id.recommend_app_my_recommend_bar_layout;
        public static final int recommend_app_my_recommend_data_container = R.id.recommend_app_my_recommend_data_container;
        public static final int recommend_app_my_recommend_hit_data = R.id.recommend_app_my_recommend_hit_data;
        public static final int recommend_app_my_recommend_hit_title = R.id.recommend_app_my_recommend_hit_title;
        public static final int recommend_app_my_recommend_income_data = R.id.recommend_app_my_recommend_income_data;
        public static final int recommend_app_my_recommend_income_title = R.id.recommend_app_my_recommend_income_title;
        public static final int recommend_app_my_recommend_moon_info = R.id.recommend_app_my_recommend_moon_info;
        public static final int recommend_app_my_recommend_pager = R.id.recommend_app_my_recommend_pager;
        public static final int recommend_app_my_recommend_profit_data = R.id.recommend_app_my_recommend_profit_data;
        public static final int recommend_app_my_recommend_profit_title = R.id.recommend_app_my_recommend_profit_title;
        public static final int recommend_app_my_recommend_tab = R.id.recommend_app_my_recommend_tab;
        /**
         * Shares its name with color.recommend_app_tab_item_text, and recommend_tab_item_text
         * further down is yet another id. aapt encodes the resource type in every id, so this view
         * id and that color id never have the same value and cannot stand in for each other.
         */
        public static final int recommend_app_tab_item_text = R.id.recommend_app_tab_item_text;
        public static final int recommend_app_user_main_avatar = R.id.recommend_app_user_main_avatar;
        public static final int recommend_app_user_main_bar = R.id.recommend_app_user_main_bar;
        public static final int recommend_app_user_main_bio = R.id.recommend_app_user_main_bio;
        public static final int recommend_app_user_main_bio_container = R.id.recommend_app_user_main_bio_container;
        public static final int recommend_app_user_main_btn = R.id.recommend_app_user_main_btn;
        public static final int recommend_app_user_main_container = R.id.recommend_app_user_main_container;
        public static final int recommend_app_user_main_follow_count = R.id.recommend_app_user_main_follow_count;
        /**
         * The period ids come in families. For last10 there are hit_last10, hit_last10_text,
         * profit_last10, profit_last10_text and the plain last10_text, five distinct ids, and
         * last7days and last30days follow the same pattern. A lookup must name the exact one it
         * wants.
         */
        public static final int recommend_app_user_main_hit_last10 = R.id.recommend_app_user_main_hit_last10;
        public static final int recommend_app_user_main_hit_last10_text = R.id.recommend_app_user_main_hit_last10_text;
        public static final int recommend_app_user_main_hit_last30days = R.id.recommend_app_user_main_hit_last30days;
        public static final int recommend_app_user_main_hit_last30days_text = R.id.recommend_app_user_main_hit_last30days_text;
        public static final int recommend_app_user_main_hit_last7days = R.id.recommend_app_user_main_hit_last7days;
        public static final int recommend_app_user_main_hit_last7days_text = R.id.recommend_app_user_main_hit_last7days_text;
        public static final int recommend_app_user_main_hit_text = R.id.recommend_app_user_main_hit_text;
        public static final int recommend_app_user_main_info = R.id.recommend_app_user_main_info;
        public static final int recommend_app_user_main_last10_text = R.id.recommend_app_user_main_last10_text;
        public static final int recommend_app_user_main_last30days_text = R.id.recommend_app_user_main_last30days_text;
        public static final int recommend_app_user_main_last7days_text = R.id.recommend_app_user_main_last7days_text;
        public static final int recommend_app_user_main_menu = R.id.recommend_app_user_main_menu;
        public static final int recommend_app_user_main_name = R.id.recommend_app_user_main_name;
        public static final int recommend_app_user_main_pager = R.id.recommend_app_user_main_pager;
        public static final int recommend_app_user_main_profit_last10 = R.id.recommend_app_user_main_profit_last10;
        public static final int recommend_app_user_main_profit_last10_text = R.id.recommend_app_user_main_profit_last10_text;
        public static final int recommend_app_user_main_profit_last30days = R.id.recommend_app_user_main_profit_last30days;
        public static final int recommend_app_user_main_profit_last30days_text = R.id.recommend_app_user_main_profit_last30days_text;
        public static final int recommend_app_user_main_profit_last7days = R.id.recommend_app_user_main_profit_last7days;
        public static final int recommend_app_user_main_profit_last7days_text = R.id.recommend_app_user_main_profit_last7days_text;
        public static final int recommend_app_user_main_profit_text = R.id.recommend_app_user_main_profit_text;
        public static final int recommend_app_user_main_standing_info = R.id.recommend_app_user_main_standing_info;
        public static final int recommend_app_user_main_statistics = R.id.recommend_app_user_main_statistics;
        public static final int recommend_app_user_main_tab_layout = R.id.recommend_app_user_main_tab_layout;
        public static final int recommend_app_user_main_tags_view = R.id.recommend_app_user_main_tags_view;
        public static final int recommend_bottom_separator = R.id.recommend_bottom_separator;
        public static final int recommend_category_tab_button = R.id.recommend_category_tab_button;
        public static final int recommend_category_tab_news = R.id.recommend_category_tab_news;
        public static final int recommend_container = R.id.recommend_container;
        public static final int recommend_content = R.id.recommend_content;
        public static final int recommend_content_detail_attention = R.id.recommend_content_detail_attention;
        public static final int recommend_content_detail_avatar = R.id.recommend_content_detail_avatar;
        public static final int recommend_content_detail_divider = R.id.recommend_content_detail_divider;
        public static final int recommend_content_detail_evaluate = R.id.recommend_content_detail_evaluate;
        public static final int recommend_content_detail_evaluate_container = R.id.recommend_content_detail_evaluate_container;
        public static final int recommend_content_detail_info_container = R.id.recommend_content_detail_info_container;
        public static final int recommend_content_detail_like_count = R.id.recommend_content_detail_like_count;
        /**
         * Mixed-case names such as masterLevel and webView are kept exactly as R spells them; Java
         * field names are case-sensitive, so an all-lower-case spelling would not compile.
         */
        public static final int recommend_content_detail_masterLevel = R.id.recommend_content_detail_masterLevel;
        public static final int recommend_content_detail_name = R.id.recommend_content_detail_name;
        public static final int recommend_content_detail_not_like_count = R.id.recommend_content_detail_not_like_count;
        public static final int recommend_content_detail_notice = R.id.recommend_content_detail_notice;
        public static final int recommend_content_detail_record = R.id.recommend_content_detail_record;
        public static final int recommend_content_detail_record_audio = R.id.recommend_content_detail_record_audio;
        public static final int recommend_content_detail_record_container = R.id.recommend_content_detail_record_container;
        public static final int recommend_content_detail_record_img = R.id.recommend_content_detail_record_img;
        public static final int recommend_content_detail_record_tips = R.id.recommend_content_detail_record_tips;
        public static final int recommend_content_detail_status = R.id.recommend_content_detail_status;
        public static final int recommend_content_detail_tags_view = R.id.recommend_content_detail_tags_view;
        public static final int recommend_content_detail_user_container = R.id.recommend_content_detail_user_container;
        public static final int recommend_content_detail_webView = R.id.recommend_content_detail_webView;
        public static final int recommend_filter_all = R.id.recommend_filter_all;
        public static final int recommend_filter_confirm = R.id.recommend_filter_confirm;
        public static final int recommend_filter_container = R.id.recommend_filter_container;
        public static final int recommend_filter_inverse = R.id.recommend_filter_inverse;
        public static final int recommend_filter_item_content = R.id.recommend_filter_item_content;
        public static final int recommend_filter_item_title = R.id.recommend_filter_item_title;
        public static final int recommend_filter_page_container = R.id.recommend_filter_page_container;
        public static final int recommend_filter_pager = R.id.recommend_filter_pager;
        public static final int recommend_filter_reset = R.id.recommend_filter_reset;
        public static final int recommend_filter_tab = R.id.recommend_filter_tab;
        public static final int recommend_follow_main_category_tab = R.id.recommend_follow_main_category_tab;
        public static final int recommend_follow_main_category_tab_container = R.id.recommend_follow_main_category_tab_container;
        public static final int recommend_follow_main_category_tab_expert = R.id.recommend_follow_main_category_tab_expert;
        public static final int recommend_follow_main_category_tab_recommend = R.id.recommend_follow_main_category_tab_recommend;
        public static final int recommend_follow_main_category_tab_recommend_pass = R.id.recommend_follow_main_category_tab_recommend_pass;
        public static final int recommend_follow_main_content_container = R.id.recommend_follow_main_content_container;
        public static final int recommend_footer = R.id.recommend_footer;
        public static final int recommend_footer_edit = R.id.recommend_footer_edit;
        public static final int recommend_footer_mine = R.id.recommend_footer_mine;
        public static final int recommend_header = R.id.recommend_header;
        public static final int recommend_header_edit = R.id.recommend_header_edit;
        public static final int recommend_header_help = R.id.recommend_header_help;
        public static final int recommend_header_menu = R.id.recommend_header_menu;
        public static final int recommend_header_search = R.id.recommend_header_search;
        public static final int recommend_homepage_data_progress_container = R.id.recommend_homepage_data_progress_container;
        public static final int recommend_homepage_data_progress_name = R.id.recommend_homepage_data_progress_name;
        public static final int recommend_image_layout_del = R.id.recommend_image_layout_del;
        public static final int recommend_image_view = R.id.recommend_image_view;
        public static final int recommend_main_app_bar_layout = R.id.recommend_main_app_bar_layout;
        public static final int recommend_main_categories_container = R.id.recommend_main_categories_container;
        public static final int recommend_main_container = R.id.recommend_main_container;
        public static final int recommend_main_content = R.id.recommend_main_content;
        public static final int recommend_main_filter = R.id.recommend_main_filter;
        public static final int recommend_main_header = R.id.recommend_main_header;
        public static final int recommend_main_menu = R.id.recommend_main_menu;
        public static final int recommend_main_profit_order_by = R.id.recommend_main_profit_order_by;
        public static final int recommend_match_content_analysis = R.id.recommend_match_content_analysis;
        public static final int recommend_match_content_introduce = R.id.recommend_match_content_introduce;
        public static final int recommend_match_detail_record_time = R.id.recommend_match_detail_record_time;
        public static final int recommend_match_type_filter = R.id.recommend_match_type_filter;
        public static final int recommend_mine_main_container = R.id.recommend_mine_main_container;
        public static final int recommend_mine_main_menu = R.id.recommend_mine_main_menu;
        public static final int recommend_pay_dialog_close = R.id.recommend_pay_dialog_close;
        public static final int recommend_pay_dialog_diamonds = R.id.recommend_pay_dialog_diamonds;
        public static final int recommend_pay_dialog_money = R.id.recommend_pay_dialog_money;
        public static final int recommend_publish_attach_container = R.id.recommend_publish_attach_container;
        public static final int recommend_publish_attach_title = R.id.recommend_publish_attach_title;
        public static final int recommend_publish_fee = R.id.recommend_publish_fee;
        public static final int recommend_publish_fee_container = R.id.recommend_publish_fee_container;
        public static final int recommend_publish_generalize_btn = R.id.recommend_publish_generalize_btn;
        public static final int recommend_publish_generalize_txt = R.id.recommend_publish_generalize_txt;
        public static final int recommend_publish_gravity_center_btn = R.id.recommend_publish_gravity_center_btn;
        public static final int recommend_publish_gravity_center_container = R.id.recommend_publish_gravity_center_container;
        public static final int recommend_publish_gravity_center_disable_container = R.id.recommend_publish_gravity_center_disable_container;
        public static final int recommend_publish_gravity_center_txt = R.id.recommend_publish_gravity_center_txt;
        public static final int recommend_publish_group_container = R.id.recommend_publish_group_container;
        public static final int recommend_publish_group_title = R.id.recommend_publish_group_title;
        public static final int recommend_publish_info = R.id.recommend_publish_info;
        public static final int recommend_publish_is_fee = R.id.recommend_publish_is_fee;
        public static final int recommend_publish_is_free = R.id.recommend_publish_is_free;
        public static final int recommend_publish_limit_btn = R.id.recommend_publish_limit_btn;
        public static final int recommend_publish_limit_txt = R.id.recommend_publish_limit_txt;
        public static final int recommend_publish_matchDateText = R.id.recommend_publish_matchDateText;
        public static final int recommend_publish_matchName = R.id.recommend_publish_matchName;
        public static final int recommend_publish_matchNo = R.id.recommend_publish_matchNo;
        public static final int recommend_publish_match_guestLogo = R.id.recommend_publish_match_guestLogo;
        public static final int recommend_publish_match_guestName = R.id.recommend_publish_match_guestName;
        public static final int recommend_publish_match_guestRankingText = R.id.recommend_publish_match_guestRankingText;
        public static final int recommend_publish_match_homeLogo = R.id.recommend_publish_match_homeLogo;
        public static final int recommend_publish_match_homeName = R.id.recommend_publish_match_homeName;
        public static final int recommend_publish_match_homeRankingText = R.id.recommend_publish_match_homeRankingText;
        public static final int recommend_publish_radio_group = R.id.recommend_publish_radio_group;
        public static final int recommend_publish_record = R.id.recommend_publish_record;
        public static final int recommend_publish_record_audio = R.id.recommend_publish_record_audio;
        public static final int recommend_publish_record_audio_title = R.id.recommend_publish_record_audio_title;
        public static final int recommend_publish_record_container = R.id.recommend_publish_record_container;
        public static final int recommend_publish_record_img = R.id.recommend_publish_record_img;
        public static final int recommend_publish_record_restart = R.id.recommend_publish_record_restart;
        public static final int recommend_publish_record_time = R.id.recommend_publish_record_time;
        public static final int recommend_publish_record_tips = R.id.recommend_publish_record_tips;
        public static final int recommend_publish_submit = R.id.recommend_publish_submit;
        public static final int recommend_publish_top_btn = R.id.recommend_publish_top_btn;
        public static final int recommend_publish_top_txt = R.id.recommend_publish_top_txt;
        public static final int recommend_publish_write_analysis_title = R.id.recommend_publish_write_analysis_title;
        public static final int recommend_reference_data_filter = R.id.recommend_reference_data_filter;
        public static final int recommend_tab_item_text = R.id.recommend_tab_item_text;
        public static final int recommend_user_data_main_pager = R.id.recommend_user_data_main_pager;
        public static final int recommend_user_data_main_tab_layout = R.id.recommend_user_data_main_tab_layout;
        public static final int recommend_user_main_container = R.id.recommend_user_main_container;
        public static final int recommend_user_main_menu = R.id.recommend_user_main_menu;
        public static final int recommend_user_profile_recommend_container = R.id.recommend_user_profile_recommend_container;
        public static final int recommend_user_profile_recommend_statistics_badges_container = R.id.recommend_user_profile_recommend_statistics_badges_container;
        public static final int recommend_user_profile_recommend_statistics_badges_view = R.id.recommend_user_profile_recommend_statistics_badges_view;
        public static final int recommend_user_profile_recommend_statistics_container = R.id.recommend_user_profile_recommend_statistics_container;
        public static final int recommend_user_profile_recommend_statistics_main_pager = R.id.recommend_user_profile_recommend_statistics_main_pager;
        public static final int recommend_user_profile_recommend_statistics_main_tab_layout = R.id.recommend_user_profile_recommend_statistics_main_tab_layout;
        public static final int recommend_user_profile_recommend_statistics_pager_type = R.id.recommend_user_profile_recommend_statistics_pager_type;
        public static final int recommend_user_profile_recommend_statistics_pass = R.id.recommend_user_profile_recommend_statistics_pass;
        public static final int recommend_user_profile_recommend_statistics_pass_container = R.id.recommend_user_profile_recommend_statistics_pass_container;
        public static final int single = R.id.single;
        public static final int store_avatar_space = R.id.store_avatar_space;
        public static final int tab_layout = R.id.tab_layout;
        public static final int user_main_app_bar_layout = R.id.user_main_app_bar_layout;
        public static final int user_main_collapsing_toolbar_layout = R.id.user_main_collapsing_toolbar_layout;
        public static final int user_main_container = R.id.user_main_container;
        public static final int user_main_data = R.id.user_main_data;
        public static final int user_main_data_container = R.id.user_main_data_container;
        public static final int user_main_follow_container = R.id.user_main_follow_container;
        public static final int user_main_info = R.id.user_main_info;
        public static final int user_main_pager = R.id.user_main_pager;
        public static final int user_main_tab_layout = R.id.user_main_tab_layout;
        public static final int user_main_triangle = R.id.user_main_triangle;
    }

    /**
     * Adds no members. Id.back compiles to a reference that resolves to the static field declared
     * in id, and under the Java rules for static field access only id is initialized, never Id. A
     * field declared directly in Id would be visible through Id alone, so new view ids belong in
     * id. Id is final, so no further alias can extend it.
     */
    public static final class Id extends id {
    }

    /**
     * Holds the 18 string ids. Each value is a resource id, not text. It becomes characters only
     * through Resources, for example getString, or through an overload that takes a resource id,
     * such as TextView.setText(int).
     */
    public static class string {
        /**
         * The core_ entries carry a different prefix from the recommend_ ones, but they are copied
         * from the same R class in the same way, so they compile here only while R exposes them.
         */
        public static final int core_cancel = R.string.core_cancel;
        public static final int core_ok = R.string.core_ok;
        public static final int recommend_auth_history_tips = R.string.recommend_auth_history_tips;
        public static final int recommend_auth_id_card_tips = R.string.recommend_auth_id_card_tips;
        public static final int recommend_auth_introduce_myself = R.string.recommend_auth_introduce_myself;
        public static final int recommend_auth_tips = R.string.recommend_auth_tips;
        /**
         * Shares its name with layout.recommend_authentication. aapt encodes the resource type in
         * every id, so the two values always differ. Taking the field from the wrong nested class
         * still compiles but names a different resource.
         */
        public static final int recommend_authentication = R.string.recommend_authentication;
        public static final int recommend_button_auth = R.string.recommend_button_auth;
        public static final int recommend_button_close = R.string.recommend_button_close;
        public static final int recommend_button_topup = R.string.recommend_button_topup;
        public static final int recommend_confirm_pay = R.string.recommend_confirm_pay;
        public static final int recommend_des = R.string.recommend_des;
        public static final int recommend_err_share_info_null = R.string.recommend_err_share_info_null;
        public static final int recommend_evaluate_bad_tips = R.string.recommend_evaluate_bad_tips;
        public static final int recommend_evaluate_tips = R.string.recommend_evaluate_tips;
        public static final int recommend_evaluated_text = R.string.recommend_evaluated_text;
        public static final int recommend_play_error = R.string.recommend_play_error;
        public static final int recommend_topup_tips = R.string.recommend_topup_tips;
    }

    /**
     * Empty alias of string: StringRes.core_ok and string.core_ok read one field, so they are
     * equal in every build. New strings go in string so both names see them.
     */
    public static final class StringRes extends string {
    }

    /**
     * Holds the 21 color ids. Each value is the resource id, not an ARGB color, so it has to be
     * resolved through Resources.getColor first. Passing it straight to a setter that expects a
     * color int, such as setBackgroundColor, is accepted by the compiler and paints whatever color
     * those id bits happen to encode.
     */
    public static class color {
        /**
         * DimenRes.core_separator has the same name but is a dimension resource, so its id differs
         * from this color id; both are ints, and only the enclosing class tells them apart.
         */
        public static final int core_separator = R.color.core_separator;
        public static final int core_text_bg_red = R.color.core_text_bg_red;
        public static final int core_text_blue = R.color.core_text_blue;
        public static final int core_text_mask = R.color.core_text_mask;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable3 = R.color.core_text_remarkable3;
        public static final int core_text_secondary = R.color.core_text_secondary;
        public static final int core_white = R.color.core_white;
        public static final int home_page_bg = R.color.home_page_bg;
        /**
         * This color and home_page_progress_bg_color1 through 5 are six independent ids. Nothing
         * here groups them into an array, so any code that picks one by a number has to map that
         * number to a field itself.
         */
        public static final int home_page_progress_bg_color = R.color.home_page_progress_bg_color;
        public static final int home_page_progress_bg_color1 = R.color.home_page_progress_bg_color1;
        public static final int home_page_progress_bg_color2 = R.color.home_page_progress_bg_color2;
        public static final int home_page_progress_bg_color3 = R.color.home_page_progress_bg_color3;
        public static final int home_page_progress_bg_color4 = R.color.home_page_progress_bg_color4;
        public static final int home_page_progress_bg_color5 = R.color.home_page_progress_bg_color5;
        public static final int recommend_app_progress_bg = R.color.recommend_app_progress_bg;
        public static final int recommend_app_progress_secondary = R.color.recommend_app_progress_secondary;
        public static final int recommend_app_tab_item_text = R.color.recommend_app_tab_item_text;
        public static final int recommend_app_text_remarkable = R.color.recommend_app_text_remarkable;
        public static final int recommend_app_text_remarkable2 = R.color.recommend_app_text_remarkable2;
        public static final int recommend_user_profile_statistics = R.color.recommend_user_profile_statistics;
    }

    /**
     * Empty alias of color, with the same fields and values; a field added to ColorRes itself
     * would not be reachable through color.
     */
    public static final class ColorRes extends color {
    }

    /**
     * Here the base class carries the Res suffix and the short name Dimen is the alias, the
     * reverse of string with StringRes and color with ColorRes, so new dimensions go in DimenRes.
     * The 13 values are resource ids. Resources.getDimensionPixelSize turns one into pixels for
     * the current density by rounding, while getDimensionPixelOffset truncates instead.
     */
    public static class DimenRes {
        public static final int betting_sports_option_height = R.dimen.betting_sports_option_height;
        public static final int betting_sports_option_stroke_width = R.dimen.betting_sports_option_stroke_width;
        public static final int core_drop_down_width = R.dimen.core_drop_down_width;
        public static final int core_region_item_padding_left = R.dimen.core_region_item_padding_left;
        /**
         * Same name as color.core_separator; this one is a dimension, so the two ids differ even
         * though both fields are ints.
         */
        public static final int core_separator = R.dimen.core_separator;
        public static final int core_spa_extra_small = R.dimen.core_spa_extra_small;
        public static final int core_spa_medium = R.dimen.core_spa_medium;
        public static final int core_spa_small = R.dimen.core_spa_small;
        public static final int core_spacing_extra_small = R.dimen.core_spacing_extra_small;
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;
        /**
         * getDimensionPixelSize keeps any nonzero size at least one pixel after rounding, so on a
         * low-density screen a small height does not collapse to zero.
         */
        public static final int recommend_tag_height = R.dimen.recommend_tag_height;
        /**
         * getDimension returns this size already converted to pixels. Handing that float to
         * TextView.setTextSize(float), which reads sp, scales it a second time; a pixel value
         * needs setTextSize with TypedValue.COMPLEX_UNIT_PX.
         */
        public static final int recommend_tag_text_size = R.dimen.recommend_tag_text_size;
    }

    /**
     * Alias of DimenRes: Dimen.core_spa_small and DimenRes.core_spa_small are the same field, so
     * either spelling gives the same id.
     */
    public static final class Dimen extends DimenRes {
    }

    /**
     * Holds the 33 drawable ids, which drawable, Drawable, Drawable2, DrawableRes and background
     * all reach, since the four classes below extend this one. recommend_ic_won,
     * recommend_ic_not_won, recommend_list_item_core and recommend_list_item_set_top also appear
     * in MipmapRes. Those are mipmap resources with their own ids, so the class a caller picks
     * decides which resource is loaded.
     */
    public static class drawable {
        public static final int core_ic_avatar_default = R.drawable.core_ic_avatar_default;
        public static final int core_icon_share = R.drawable.core_icon_share;
        public static final int core_list_separator = R.drawable.core_list_separator;
        public static final int core_list_separator_no_full = R.drawable.core_list_separator_no_full;
        public static final int core_list_wide_separator = R.drawable.core_list_wide_separator;
        public static final int recommend_app_gray_button = R.drawable.recommend_app_gray_button;
        public static final int recommend_app_remark_button = R.drawable.recommend_app_remark_button;
        public static final int recommend_app_tab_item_bg = R.drawable.recommend_app_tab_item_bg;
        public static final int recommend_auth_add_image = R.drawable.recommend_auth_add_image;
        /**
         * The name on the right must match the file under res/drawable character for character.
         * Every field here keeps its left-hand name identical to that file name, so renaming one
         * side alone either breaks the build or breaks that pattern.
         */
        public static final int recommend_button_with_renarkable_border = R.drawable.recommend_button_with_renarkable_border;
        public static final int recommend_content_attention = R.drawable.recommend_content_attention;
        public static final int recommend_content_cancel_attention = R.drawable.recommend_content_cancel_attention;
        public static final int recommend_content_like = R.drawable.recommend_content_like;
        public static final int recommend_content_like_select = R.drawable.recommend_content_like_select;
        public static final int recommend_content_not_like = R.drawable.recommend_content_not_like;
        public static final int recommend_content_not_like_select = R.drawable.recommend_content_not_like_select;
        public static final int recommend_ic_add_follow = R.drawable.recommend_ic_add_follow;
        public static final int recommend_ic_followed = R.drawable.recommend_ic_followed;
        public static final int recommend_ic_not_won = R.drawable.recommend_ic_not_won;
        public static final int recommend_ic_user_default = R.drawable.recommend_ic_user_default;
        public static final int recommend_ic_won = R.drawable.recommend_ic_won;
        /**
         * Unlike recommend_ic_won and recommend_ic_not_won, this partial variant has no MipmapRes
         * entry, so it exists only as a drawable.
         */
        public static final int recommend_ic_won_partial = R.drawable.recommend_ic_won_partial;
        public static final int recommend_limit_free_icon = R.drawable.recommend_limit_free_icon;
        public static final int recommend_list_item_core = R.drawable.recommend_list_item_core;
        /**
         * recommend_list_item_core_2 has no mipmap form, while recommend_list_item_core has one.
         * The suffix makes it a separate resource, not a second density of the first.
         */
        public static final int recommend_list_item_core_2 = R.drawable.recommend_list_item_core_2;
        public static final int recommend_list_item_free_limit = R.drawable.recommend_list_item_free_limit;
        public static final int recommend_list_item_set_top = R.drawable.recommend_list_item_set_top;
        public static final int recommend_list_item_top = R.drawable.recommend_list_item_top;
        public static final int recommend_publish_record_play = R.drawable.recommend_publish_record_play;
        public static final int recommend_publish_record_stop = R.drawable.recommend_publish_record_stop;
        public static final int recommend_record_audio_bg = R.drawable.recommend_record_audio_bg;
        public static final int recommend_tag_button_bg = R.drawable.recommend_tag_button_bg;
        /**
         * Named like id.user_main_triangle but with the recommend_ prefix. That id names a view
         * and this one names an image, so neither can be used in place of the other.
         */
        public static final int recommend_user_main_triangle = R.drawable.recommend_user_main_triangle;
    }

    /**
     * Empty alias of drawable. Reading Drawable.core_icon_share initializes drawable, not
     * Drawable, and yields the drawable value.
     */
    public static final class Drawable extends drawable {
    }

    /**
     * Another empty alias of drawable with the same 33 fields. It sits alongside Drawable and
     * DrawableRes, and all three give identical values for any name.
     */
    public static final class Drawable2 extends drawable {
    }

    /**
     * Empty alias of drawable; every field it exposes is declared in drawable.
     */
    public static final class DrawableRes extends drawable {
    }

    /**
     * Lower-case alias of drawable: background.recommend_tag_button_bg is the same id as
     * drawable.recommend_tag_button_bg.
     */
    public static final class background extends drawable {
    }

    /**
     * Holds six mipmap ids and has no alias, so it is reached only by this name.
     * recommend_app_icon_follow and recommend_app_icon_unfollow exist only here. drawable instead
     * has recommend_ic_add_follow and recommend_ic_followed, which are other resources with other
     * ids.
     */
    public static class MipmapRes {
        public static final int recommend_app_icon_follow = R.mipmap.recommend_app_icon_follow;
        public static final int recommend_app_icon_unfollow = R.mipmap.recommend_app_icon_unfollow;
        /**
         * Mipmap twin of drawable.recommend_ic_not_won; the names match but the resource types
         * differ, so the two ids never do.
         */
        public static final int recommend_ic_not_won = R.mipmap.recommend_ic_not_won;
        public static final int recommend_ic_won = R.mipmap.recommend_ic_won;
        /**
         * Same name as drawable.recommend_list_item_core, and like the won icons above, a separate
         * mipmap resource whose id differs from the drawable one.
         */
        public static final int recommend_list_item_core = R.mipmap.recommend_list_item_core;
        public static final int recommend_list_item_set_top = R.mipmap.recommend_list_item_set_top;
    }
}
