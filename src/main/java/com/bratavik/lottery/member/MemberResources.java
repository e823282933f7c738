/*
 * Re-exports resource ids from the generated R class as public static final int fields in nested
 * holder classes, so member code reaches them as MemberResources.<Holder>.<name>. Nothing here
 * runs logic: each field copies the R field of the same name and type, and a holder's fields are
 * set when that holder class is first initialized. The values are ids, not colors, sizes or text,
 * and still have to be resolved through Resources or given to an API that takes an id. Several
 * holders read the same R type and many names repeat across them, so adding, renaming or removing
 * a resource can mean editing more than one holder.
 */
package com.bratavik.lottery.member;

/**
 * The member part's resource ids under the names its code uses. Each nested holder is one kind of
 * resource under one of the spellings the code uses; every field is the id that aapt gives the
 * resource of that name in the merged app R.
 */
public final class MemberResources {

    /**
     * The private constructor stops MemberResources itself from being instantiated; the holders
     * are static nested classes, so their fields are reached without any outer instance.
     */
    private MemberResources() {
    }

    /**
     * Animation ids from R.anim, the kind of id AnimationUtils.loadAnimation takes.
     */
    public static final class Anim {
        /**
         * A field here is a compile-time constant, and so usable as a switch case label, only if
         * the R field it copies is itself a constant; otherwise its value is read from R when the
         * holder class is initialized. The same holds for every field in this file.
         */
        public static final int member_anim_cities = R.anim.member_anim_cities;
    }

    /**
     * Color ids from R.color. The int is an id, not an ARGB value: it must go through
     * ContextCompat.getColor or Resources.getColor before use as a color. Passing it straight to
     * something like TextView.setTextColor(int) would treat the id's bits as a color.
     */
    public static final class Color {
        /**
         * Same name as Dimen.core_separator, but this field is the color and that one the
         * dimension; resources of different types get different ids, so the two fields are not
         * interchangeable.
         */
        public static final int core_separator = R.color.core_separator;
        /**
         * Also held by the lowercase color holder, with the same id.
         */
        public static final int core_text_remarkable4 = R.color.core_text_remarkable4;
        public static final int core_text_secondary = R.color.core_text_secondary;
        /**
         * Also held by Colors; both fields carry the same R.color id.
         */
        public static final int core_text_tertiary = R.color.core_text_tertiary;
        public static final int member_bank_default = R.color.member_bank_default;
        public static final int member_cash_tab_text = R.color.member_cash_tab_text;
    }

    /**
     * A second holder for R.color ids. It overlaps Color only in core_text_tertiary, and either
     * field for that name yields the same id.
     */
    public static final class Colors {
        public static final int core_page_header_text_nor = R.color.core_page_header_text_nor;
        /**
         * core_text_remarkable and core_text_remarkable2 here, core_text_remarkable3 in color and
         * core_text_remarkable4 in Color and color are four separate color resources spread over
         * three holders.
         */
        public static final int core_text_remarkable = R.color.core_text_remarkable;
        public static final int core_text_remarkable2 = R.color.core_text_remarkable2;
        public static final int core_text_tertiary = R.color.core_text_tertiary;
        public static final int member_mine_main_text_color = R.color.member_mine_main_text_color;
        public static final int recommend_app_text_remarkable = R.color.recommend_app_text_remarkable;
    }

    /**
     * Dimension ids from R.dimen. Each is an id, not a length: Resources.getDimensionPixelSize or
     * getDimension turns it into a size, and using the raw int as a size gives an unrelated
     * number.
     */
    public static final class Dimen {
        /**
         * Resources resolves a dimen id against the current configuration, so the pixel size
         * behind one id can change with density or resource qualifiers.
         */
        public static final int core_region_item_padding_left = R.dimen.core_region_item_padding_left;
        public static final int core_region_separator = R.dimen.core_region_separator;
        /**
         * The dimension named core_separator; Color.core_separator is the color of that name and
         * has a different id.
         */
        public static final int core_separator = R.dimen.core_separator;
        public static final int core_text_medium = R.dimen.core_text_medium;
    }

    /**
     * More R.dimen ids. No name here is also in Dimen, so each of these dimensions is reachable
     * through one holder.
     */
    public static final class Dimens {
        public static final int core_spa_large = R.dimen.core_spa_large;
        public static final int core_spa_small = R.dimen.core_spa_small;
    }

    /**
     * Drawable ids from R.drawable, as taken by calls such as ImageView.setImageResource or
     * ContextCompat.getDrawable.
     */
    public static final class Drawable {
        /**
         * Also in Drawable2 with the same id, as is member_article_image_default below.
         */
        public static final int core_default_user_avatar = R.drawable.core_default_user_avatar;
        public static final int lottery_new_icon_user = R.drawable.lottery_new_icon_user;
        public static final int member_article_image_default = R.drawable.member_article_image_default;
        public static final int member_bank_default_bg = R.drawable.member_bank_default_bg;
        public static final int member_ic_authentication = R.drawable.member_ic_authentication;
        public static final int member_ic_help = R.drawable.member_ic_help;
        public static final int member_ic_hotline = R.drawable.member_ic_hotline;
        public static final int member_ic_message = R.drawable.member_ic_message;
        public static final int member_ic_phone = R.drawable.member_ic_phone;
        public static final int member_ic_pwd = R.drawable.member_ic_pwd;
        public static final int member_wallet_arrow = R.drawable.member_wallet_arrow;
        public static final int member_wallet_cash = R.drawable.member_wallet_cash;
        public static final int member_wallet_diamond = R.drawable.member_wallet_diamond;
    }

    /**
     * Another R.drawable holder. Each field's initializer names its R entry exactly as spelled, so
     * renaming a drawable resource regenerates R under the new name and this file stops compiling
     * until the initializer is changed to match.
     */
    public static final class Drawable2 {
        public static final int coer_default_error = R.drawable.coer_default_error;
        public static final int core_button1 = R.drawable.core_button1;
        /**
         * Same id as Drawable.core_default_user_avatar; core_icon_user_default on the next line is
         * a different drawable with its own id.
         */
        public static final int core_default_user_avatar = R.drawable.core_default_user_avatar;
        public static final int core_icon_user_default = R.drawable.core_icon_user_default;
        public static final int core_widgets_region_item_bg_bottom = R.drawable.core_widgets_region_item_bg_bottom;
        public static final int core_widgets_region_item_bg_top = R.drawable.core_widgets_region_item_bg_top;
        public static final int member_article_image_default = R.drawable.member_article_image_default;
        public static final int member_cash_tab_bg = R.drawable.member_cash_tab_bg;
        public static final int member_default_payment_provider_logo = R.drawable.member_default_payment_provider_logo;
        public static final int member_ic_bank_defaul = R.drawable.member_ic_bank_defaul;
        public static final int member_news_image_default = R.drawable.member_news_image_default;
    }

    /**
     * A holder with a single drawable id; member_message_del is listed in no other holder.
     */
    public static final class Drawables {
        public static final int member_message_del = R.drawable.member_message_del;
    }

    /**
     * Despite the holder's name these are R.drawable ids, not a separate resource type.
     * member_icon_help and Drawable.member_ic_help are distinct drawables with distinct ids, and
     * so are the member_icon_message and member_ic_message pair and the member_icon_phone and
     * member_ic_phone pair.
     */
    public static final class Icons {
        public static final int member_icon_help = R.drawable.member_icon_help;
        public static final int member_icon_id = R.drawable.member_icon_id;
        public static final int member_icon_message = R.drawable.member_icon_message;
        public static final int member_icon_phone = R.drawable.member_icon_phone;
        public static final int member_icon_security = R.drawable.member_icon_security;
        public static final int member_icon_service = R.drawable.member_icon_service;
    }

    /**
     * View ids from R.id, as passed to findViewById. Reading one of these fields initializes only
     * this holder, not MemberResources or the other holders, because each nested class is
     * initialized on its own first use.
     */
    public static final class Id {
        /**
         * Fields run in name order, with an underscore sorting before letters, so member_user_name
         * comes before member_username.
         */
        public static final int article_item_container = R.id.article_item_container;
        public static final int bratavik_ui_web_view = R.id.bratavik_ui_web_view;
        public static final int core_account_records_money = R.id.core_account_records_money;
        public static final int core_account_records_state = R.id.core_account_records_state;
        public static final int core_account_records_time = R.id.core_account_records_time;
        public static final int core_account_records_type = R.id.core_account_records_type;
        public static final int core_expandable_list_query_params_container = R.id.core_expandable_list_query_params_container;
        /**
         * aapt makes one R.id entry per id name, not per layout, so an id name reused in several
         * layouts still has a single field here; which view findViewById returns then depends on
         * the view it is called on.
         */
        public static final int core_list_content = R.id.core_list_content;
        public static final int core_loading_state = R.id.core_loading_state;
        public static final int core_tab_layout_item_tab_title = R.id.core_tab_layout_item_tab_title;
        public static final int core_tags_view_holder = R.id.core_tags_view_holder;
        public static final int debug_push_info = R.id.debug_push_info;
        public static final int edit_password = R.id.edit_password;
        public static final int feedback_poster_arrow = R.id.feedback_poster_arrow;
        public static final int feedback_poster_image = R.id.feedback_poster_image;
        public static final int feedback_reply_arrow = R.id.feedback_reply_arrow;
        public static final int feedback_reply_image = R.id.feedback_reply_image;
        public static final int feedback_tab_badge_view = R.id.feedback_tab_badge_view;
        public static final int help_and_feedback_pager = R.id.help_and_feedback_pager;
        public static final int help_and_feedback_tab = R.id.help_and_feedback_tab;
        public static final int information_feedback_contact = R.id.information_feedback_contact;
        public static final int information_feedback_content = R.id.information_feedback_content;
        public static final int information_feedback_submit = R.id.information_feedback_submit;
        public static final int match_setting = R.id.match_setting;
        public static final int member_account_details_container = R.id.member_account_details_container;
        public static final int member_account_details_content = R.id.member_account_details_content;
        public static final int member_account_details_remark = R.id.member_account_details_remark;
        public static final int member_account_records_income_amount = R.id.member_account_records_income_amount;
        public static final int member_account_records_spending_amount = R.id.member_account_records_spending_amount;
        public static final int member_account_records_summary_container = R.id.member_account_records_summary_container;
        /**
         * member_article_main_pager and member_article_main_tab_layout are view ids;
         * Layout.member_article_main is the layout resource and has a different id.
         */
        public static final int member_article_main_pager = R.id.member_article_main_pager;
        public static final int member_article_main_tab_layout = R.id.member_article_main_tab_layout;
        public static final int member_award_notification = R.id.member_award_notification;
        public static final int member_award_notification_separator = R.id.member_award_notification_separator;
        public static final int member_bank = R.id.member_bank;
        public static final int member_bank_area = R.id.member_bank_area;
        public static final int member_bank_area_group = R.id.member_bank_area_group;
        public static final int member_bank_branch = R.id.member_bank_branch;
        public static final int member_bank_branch_group = R.id.member_bank_branch_group;
        public static final int member_bank_card_list_add = R.id.member_bank_card_list_add;
        public static final int member_bank_card_list_container = R.id.member_bank_card_list_container;
        public static final int member_bank_content = R.id.member_bank_content;
        public static final int member_bank_list_item_img = R.id.member_bank_list_item_img;
        public static final int member_bank_list_item_name = R.id.member_bank_list_item_name;
        public static final int member_bank_list_item_recommend = R.id.member_bank_list_item_recommend;
        public static final int member_bank_number = R.id.member_bank_number;
        public static final int member_betting_records_buy = R.id.member_betting_records_buy;
        public static final int member_betting_records_buy_root = R.id.member_betting_records_buy_root;
        public static final int member_betting_records_loading_state_buy_separator = R.id.member_betting_records_loading_state_buy_separator;
        public static final int member_binding_bank_arrow = R.id.member_binding_bank_arrow;
        public static final int member_binding_bank_name = R.id.member_binding_bank_name;
        public static final int member_binding_bank_submit = R.id.member_binding_bank_submit;
        public static final int member_binding_phone_number_submit = R.id.member_binding_phone_number_submit;
        public static final int member_cash_container = R.id.member_cash_container;
        public static final int member_cash_tab_charge = R.id.member_cash_tab_charge;
        public static final int member_cash_tab_detail = R.id.member_cash_tab_detail;
        public static final int member_cash_tab_drawing = R.id.member_cash_tab_drawing;
        public static final int member_cash_tab_separator = R.id.member_cash_tab_separator;
        public static final int member_change_password_confirm = R.id.member_change_password_confirm;
        public static final int member_change_password_confirm_label = R.id.member_change_password_confirm_label;
        public static final int member_change_password_new = R.id.member_change_password_new;
        public static final int member_change_password_new_label = R.id.member_change_password_new_label;
        public static final int member_change_password_new_title = R.id.member_change_password_new_title;
        public static final int member_change_password_now = R.id.member_change_password_now;
        public static final int member_change_password_now_label = R.id.member_change_password_now_label;
        public static final int member_change_password_now_region_container = R.id.member_change_password_now_region_container;
        public static final int member_change_password_now_region_title = R.id.member_change_password_now_region_title;
        public static final int member_change_password_submit = R.id.member_change_password_submit;
        public static final int member_chase_stop_notification = R.id.member_chase_stop_notification;
        public static final int member_chase_stop_notification_separator = R.id.member_chase_stop_notification_separator;
        public static final int member_choose_area = R.id.member_choose_area;
        public static final int member_choose_bank = R.id.member_choose_bank;
        public static final int member_choose_city = R.id.member_choose_city;
        public static final int member_choose_province = R.id.member_choose_province;
        public static final int member_diamond_main_pager = R.id.member_diamond_main_pager;
        public static final int member_diamond_main_tab = R.id.member_diamond_main_tab;
        public static final int member_drawing_amount_draw = R.id.member_drawing_amount_draw;
        public static final int member_drawing_amount_useful = R.id.member_drawing_amount_useful;
        public static final int member_drawing_bank_arrow = R.id.member_drawing_bank_arrow;
        public static final int member_drawing_bank_container = R.id.member_drawing_bank_container;
        public static final int member_drawing_bank_name = R.id.member_drawing_bank_name;
        public static final int member_drawing_card_num = R.id.member_drawing_card_num;
        /**
         * The member_drawing_ entries here are view ids; Layout.member_drawing and
         * Layout.member_drawing_main are layouts with their own ids.
         */
        public static final int member_drawing_indicator = R.id.member_drawing_indicator;
        public static final int member_drawing_login_password = R.id.member_drawing_login_password;
        public static final int member_drawing_login_password_region = R.id.member_drawing_login_password_region;
        public static final int member_drawing_money_container = R.id.member_drawing_money_container;
        public static final int member_drawing_notification = R.id.member_drawing_notification;
        public static final int member_drawing_pager = R.id.member_drawing_pager;
        public static final int member_drawing_password_forget = R.id.member_drawing_password_forget;
        public static final int member_drawing_pay_password = R.id.member_drawing_pay_password;
        public static final int member_drawing_pay_password_region = R.id.member_drawing_pay_password_region;
        public static final int member_drawing_real_name = R.id.member_drawing_real_name;
        public static final int member_drawing_send_verification_code = R.id.member_drawing_send_verification_code;
        public static final int member_drawing_sms_code = R.id.member_drawing_sms_code;
        public static final int member_drawing_sms_code_region = R.id.member_drawing_sms_code_region;
        public static final int member_drawing_submit = R.id.member_drawing_submit;
        public static final int member_drawing_tips = R.id.member_drawing_tips;
        public static final int member_feedback_content = R.id.member_feedback_content;
        public static final int member_feedback_not_login = R.id.member_feedback_not_login;
        public static final int member_feedback_not_login_button = R.id.member_feedback_not_login_button;
        /**
         * Same name as Layout.member_fund_info; one is a view id and the other a layout, so the
         * values differ.
         */
        public static final int member_fund_info = R.id.member_fund_info;
        public static final int member_fund_info_balance = R.id.member_fund_info_balance;
        public static final int member_fund_info_user_name = R.id.member_fund_info_user_name;
        public static final int member_get_identifying_code = R.id.member_get_identifying_code;
        public static final int member_get_modify_phone_identifying_code = R.id.member_get_modify_phone_identifying_code;
        public static final int member_get_unbind_identifying_code = R.id.member_get_unbind_identifying_code;
        public static final int member_hotline_phone_number = R.id.member_hotline_phone_number;
        public static final int member_hotline_service_hours = R.id.member_hotline_service_hours;
        public static final int member_identifying_code = R.id.member_identifying_code;
        public static final int member_identifying_code_btn = R.id.member_identifying_code_btn;
        public static final int member_identifying_code_edit = R.id.member_identifying_code_edit;
        public static final int member_identity_container = R.id.member_identity_container;
        public static final int member_identity_edit = R.id.member_identity_edit;
        public static final int member_modify_phone_identifying_code = R.id.member_modify_phone_identifying_code;
        public static final int member_new_binding_phone_number = R.id.member_new_binding_phone_number;
        public static final int member_news_from = R.id.member_news_from;
        public static final int member_news_item_icon = R.id.member_news_item_icon;
        public static final int member_news_time = R.id.member_news_time;
        public static final int member_news_title = R.id.member_news_title;
        public static final int member_notify_main_pager = R.id.member_notify_main_pager;
        public static final int member_notify_main_pager_indicator = R.id.member_notify_main_pager_indicator;
        public static final int member_ok = R.id.member_ok;
        public static final int member_old_binding_phone_number = R.id.member_old_binding_phone_number;
        public static final int member_password = R.id.member_password;
        public static final int member_password_confirm = R.id.member_password_confirm;
        public static final int member_password_confirm_title = R.id.member_password_confirm_title;
        public static final int member_password_title = R.id.member_password_title;
        public static final int member_pay_password = R.id.member_pay_password;
        public static final int member_pay_password_confirm = R.id.member_pay_password_confirm;
        public static final int member_pay_password_range_cash_payment = R.id.member_pay_password_range_cash_payment;
        public static final int member_pay_password_range_virtual_payment = R.id.member_pay_password_range_virtual_payment;
        public static final int member_pay_password_range_virtual_payment_container = R.id.member_pay_password_range_virtual_payment_container;
        public static final int member_pay_password_submit = R.id.member_pay_password_submit;
        public static final int member_phone_number = R.id.member_phone_number;
        public static final int member_phone_number_container = R.id.member_phone_number_container;
        public static final int member_phone_number_divider = R.id.member_phone_number_divider;
        public static final int member_phone_number_edit = R.id.member_phone_number_edit;
        public static final int member_phone_number_login = R.id.member_phone_number_login;
        public static final int member_phone_number_login_unavailable = R.id.member_phone_number_login_unavailable;
        public static final int member_phone_number_tips = R.id.member_phone_number_tips;
        public static final int member_phone_number_title = R.id.member_phone_number_title;
        public static final int member_phone_service_binding_phone_number = R.id.member_phone_service_binding_phone_number;
        public static final int member_phone_service_current_phone_number = R.id.member_phone_service_current_phone_number;
        public static final int member_phone_service_modify_phone_number_tips = R.id.member_phone_service_modify_phone_number_tips;
        public static final int member_real_name = R.id.member_real_name;
        public static final int member_real_name_divider = R.id.member_real_name_divider;
        public static final int member_real_name_edit = R.id.member_real_name_edit;
        public static final int member_real_name_title = R.id.member_real_name_title;
        public static final int member_recharge_bank_card_account = R.id.member_recharge_bank_card_account;
        public static final int member_recharge_bank_card_account_clean = R.id.member_recharge_bank_card_account_clean;
        public static final int member_recharge_bank_card_account_container = R.id.member_recharge_bank_card_account_container;
        public static final int member_recharge_bank_card_container = R.id.member_recharge_bank_card_container;
        public static final int member_recharge_bank_card_list_container = R.id.member_recharge_bank_card_list_container;
        public static final int member_recharge_container = R.id.member_recharge_container;
        public static final int member_recharge_desc = R.id.member_recharge_desc;
        public static final int member_recharge_loading_state = R.id.member_recharge_loading_state;
        public static final int member_recharge_main_item_desc = R.id.member_recharge_main_item_desc;
        public static final int member_recharge_main_item_icon = R.id.member_recharge_main_item_icon;
        public static final int member_recharge_main_item_name = R.id.member_recharge_main_item_name;
        public static final int member_recharge_main_recharge_way_container = R.id.member_recharge_main_recharge_way_container;
        public static final int member_recharge_money = R.id.member_recharge_money;
        public static final int member_recharge_money_clean = R.id.member_recharge_money_clean;
        public static final int member_recharge_submit = R.id.member_recharge_submit;
        public static final int member_recharge_tips = R.id.member_recharge_tips;
        public static final int member_register_agree = R.id.member_register_agree;
        public static final int member_register_alipay_btn_submit = R.id.member_register_alipay_btn_submit;
        public static final int member_register_alipay_et_username = R.id.member_register_alipay_et_username;
        public static final int member_register_alipay_username = R.id.member_register_alipay_username;
        public static final int member_register_back = R.id.member_register_back;
        public static final int member_register_button = R.id.member_register_button;
        public static final int member_register_content = R.id.member_register_content;
        public static final int member_register_declare = R.id.member_register_declare;
        public static final int member_register_declare_container = R.id.member_register_declare_container;
        public static final int member_register_protocol = R.id.member_register_protocol;
        public static final int member_register_success_route_container = R.id.member_register_success_route_container;
        public static final int member_register_title = R.id.member_register_title;
        public static final int member_reset_password_back = R.id.member_reset_password_back;
        public static final int member_reset_password_button = R.id.member_reset_password_button;
        public static final int member_reset_password_content = R.id.member_reset_password_content;
        public static final int member_reset_password_separator = R.id.member_reset_password_separator;
        public static final int member_reset_password_title = R.id.member_reset_password_title;
        public static final int member_retrieve_next = R.id.member_retrieve_next;
        public static final int member_retrieve_ok = R.id.member_retrieve_ok;
        public static final int member_retrieve_password_back = R.id.member_retrieve_password_back;
        public static final int member_retrieve_password_button = R.id.member_retrieve_password_button;
        public static final int member_retrieve_password_content = R.id.member_retrieve_password_content;
        public static final int member_retrieve_password_title = R.id.member_retrieve_password_title;
        public static final int member_retrieve_success_back = R.id.member_retrieve_success_back;
        public static final int member_retrieve_success_button = R.id.member_retrieve_success_button;
        public static final int member_retrieve_success_title = R.id.member_retrieve_success_title;
        public static final int member_retrieve_success_username_list = R.id.member_retrieve_success_username_list;
        public static final int member_retrieve_username_back = R.id.member_retrieve_username_back;
        public static final int member_retrieve_username_button = R.id.member_retrieve_username_button;
        public static final int member_retrieve_username_content = R.id.member_retrieve_username_content;
        public static final int member_retrieve_username_list = R.id.member_retrieve_username_list;
        public static final int member_retrieve_username_title = R.id.member_retrieve_username_title;
        public static final int member_scheme_cancel_notification = R.id.member_scheme_cancel_notification;
        public static final int member_scheme_cancel_notification_separator = R.id.member_scheme_cancel_notification_separator;
        public static final int member_unbind_identifying_code = R.id.member_unbind_identifying_code;
        public static final int member_user_name = R.id.member_user_name;
        public static final int member_username = R.id.member_username;
        public static final int member_wallet_bankcard = R.id.member_wallet_bankcard;
        /**
         * Id.member_wallet_cash and Drawable.member_wallet_cash share a name but are a view id and
         * a drawable, with different values; the same holds for member_wallet_diamond on the next
         * line.
         */
        public static final int member_wallet_cash = R.id.member_wallet_cash;
        public static final int member_wallet_diamond = R.id.member_wallet_diamond;
        public static final int member_wallet_main_container = R.id.member_wallet_main_container;
        public static final int mobile_phone = R.id.mobile_phone;
        public static final int protocol = R.id.protocol;
        public static final int ptr_suggestion_content_list = R.id.ptr_suggestion_content_list;
        public static final int recommend_app_tab_item_text = R.id.recommend_app_tab_item_text;
        public static final int recommend_header = R.id.recommend_header;
        public static final int suggestion_content_list = R.id.suggestion_content_list;
        public static final int suggestion_edit_content = R.id.suggestion_edit_content;
        public static final int suggestion_submit = R.id.suggestion_submit;
        public static final int suggestion_upload_image = R.id.suggestion_upload_image;
        public static final int user_bankinfo_default = R.id.user_bankinfo_default;
        public static final int user_bankinfo_delete = R.id.user_bankinfo_delete;
        public static final int user_bankinfo_item_bank_default = R.id.user_bankinfo_item_bank_default;
        public static final int user_bankinfo_item_bank_name = R.id.user_bankinfo_item_bank_name;
        public static final int user_bankinfo_item_bank_num = R.id.user_bankinfo_item_bank_num;
        public static final int user_bankinfo_item_bank_type = R.id.user_bankinfo_item_bank_type;
        public static final int user_bankinfo_item_img = R.id.user_bankinfo_item_img;
        public static final int user_change_pw_txt = R.id.user_change_pw_txt;
        public static final int user_drawing_money_clear = R.id.user_drawing_money_clear;
        public static final int user_forget_pw_txt = R.id.user_forget_pw_txt;
        public static final int user_pay_password_dismiss = R.id.user_pay_password_dismiss;
        public static final int user_pay_password_payment = R.id.user_pay_password_payment;
        public static final int user_pay_password_virtual_payment = R.id.user_pay_password_virtual_payment;
        public static final int user_pay_password_virtual_payment_container = R.id.user_pay_password_virtual_payment_container;
        public static final int view_content = R.id.view_content;
    }

    /**
     * Layout ids from R.layout, as taken by LayoutInflater.inflate and Activity.setContentView.
     * The holder carries core_, information_ and recommend_app_ layouts beside the member_ ones,
     * all in name order.
     */
    public static final class Layout {
        /**
         * A layout; the similarly named Id.core_tab_layout_item_tab_title is a view id with a
         * different value.
         */
        public static final int core_tab_layout_item_tab = R.layout.core_tab_layout_item_tab;
        public static final int information_article_list_item = R.layout.information_article_list_item;
        public static final int information_author_list_item = R.layout.information_author_list_item;
        public static final int information_columnist_home_page = R.layout.information_columnist_home_page;
        public static final int information_feedback_fragment = R.layout.information_feedback_fragment;
        public static final int member_account_details = R.layout.member_account_details;
        public static final int member_account_records = R.layout.member_account_records;
        public static final int member_account_records_item = R.layout.member_account_records_item;
        public static final int member_area_choose_item = R.layout.member_area_choose_item;
        public static final int member_article_item = R.layout.member_article_item;
        public static final int member_article_main = R.layout.member_article_main;
        public static final int member_bank_card_list = R.layout.member_bank_card_list;
        public static final int member_bank_info_item = R.layout.member_bank_info_item;
        public static final int member_bank_list = R.layout.member_bank_list;
        public static final int member_bank_list_content = R.layout.member_bank_list_content;
        public static final int member_bankinfo_item = R.layout.member_bankinfo_item;
        public static final int member_betting_records_loading_state = R.layout.member_betting_records_loading_state;
        public static final int member_binding_bank = R.layout.member_binding_bank;
        public static final int member_cash_main = R.layout.member_cash_main;
        public static final int member_change_password_not_pro = R.layout.member_change_password_not_pro;
        public static final int member_change_pay_range = R.layout.member_change_pay_range;
        public static final int member_diamond_main = R.layout.member_diamond_main;
        public static final int member_drawing = R.layout.member_drawing;
        public static final int member_drawing_main = R.layout.member_drawing_main;
        public static final int member_feedback = R.layout.member_feedback;
        public static final int member_feedback_item = R.layout.member_feedback_item;
        public static final int member_fund_info = R.layout.member_fund_info;
        public static final int member_help_and_feedback = R.layout.member_help_and_feedback;
        public static final int member_hotline = R.layout.member_hotline;
        public static final int member_login_password = R.layout.member_login_password;
        public static final int member_message_item = R.layout.member_message_item;
        /**
         * The layout named member_mine_files; Strings.member_mine_files and
         * string.member_mine_files are the string of that name, a different resource.
         */
        public static final int member_mine_files = R.layout.member_mine_files;
        public static final int member_mine_main = R.layout.member_mine_main;
        public static final int member_mine_main_public = R.layout.member_mine_main_public;
        public static final int member_modify_binding_phone_number = R.layout.member_modify_binding_phone_number;
        public static final int member_notice_item = R.layout.member_notice_item;
        public static final int member_notice_main = R.layout.member_notice_main;
        public static final int member_pay_password_main = R.layout.member_pay_password_main;
        public static final int member_pay_password_set = R.layout.member_pay_password_set;
        /**
         * A layout; the string ids named member_phone_service in Strings and string belong to a
         * different resource type and differ from this value.
         */
        public static final int member_phone_service = R.layout.member_phone_service;
        public static final int member_recharge = R.layout.member_recharge;
        public static final int member_recharge_bank_account_list_item = R.layout.member_recharge_bank_account_list_item;
        public static final int member_recharge_main = R.layout.member_recharge_main;
        public static final int member_recharge_main_item = R.layout.member_recharge_main_item;
        public static final int member_recharge_with_bank_account = R.layout.member_recharge_with_bank_account;
        public static final int member_register_by_alipay = R.layout.member_register_by_alipay;
        public static final int member_register_fragment = R.layout.member_register_fragment;
        public static final int member_register_success = R.layout.member_register_success;
        public static final int member_register_success_route_item = R.layout.member_register_success_route_item;
        public static final int member_reset_password = R.layout.member_reset_password;
        public static final int member_retrieve_password = R.layout.member_retrieve_password;
        public static final int member_retrieve_password_fragment = R.layout.member_retrieve_password_fragment;
        public static final int member_retrieve_success_fragment = R.layout.member_retrieve_success_fragment;
        public static final int member_retrieve_user_name = R.layout.member_retrieve_user_name;
        public static final int member_retrieve_user_name_fragment = R.layout.member_retrieve_user_name_fragment;
        public static final int member_retrieve_username_success = R.layout.member_retrieve_username_success;
        public static final int member_security_center = R.layout.member_security_center;
        public static final int member_set_new_password = R.layout.member_set_new_password;
        public static final int member_slide_view = R.layout.member_slide_view;
        public static final int member_user_center_menu = R.layout.member_user_center_menu;
        public static final int member_user_drawback_history_item = R.layout.member_user_drawback_history_item;
        public static final int member_user_drawing_history_item = R.layout.member_user_drawing_history_item;
        public static final int member_user_idcard = R.layout.member_user_idcard;
        public static final int member_wallet_main = R.layout.member_wallet_main;
        /**
         * Pairs with Id.recommend_app_tab_item_text by name only; one is a layout id and the other
         * a view id.
         */
        public static final int recommend_app_tab_item = R.layout.recommend_app_tab_item;
    }

    /**
     * String ids from R.string, for Context.getString or TextView.setText(int); the int itself is
     * not text. core_get_check_code_waiting, core_sending and member_err_send_sms_code_failure
     * appear here and again in StringRes, Strings and string, each time with the same id.
     */
    public static final class MemberStrings {
        public static final int core_get_check_code_waiting = R.string.core_get_check_code_waiting;
        public static final int core_sending = R.string.core_sending;
        public static final int member_binding_bank_account_null = R.string.member_binding_bank_account_null;
        public static final int member_binding_bank_area_null = R.string.member_binding_bank_area_null;
        public static final int member_binding_bank_branch_null = R.string.member_binding_bank_branch_null;
        public static final int member_binding_bank_city_hint = R.string.member_binding_bank_city_hint;
        public static final int member_binding_bank_failure = R.string.member_binding_bank_failure;
        public static final int member_binding_bank_null = R.string.member_binding_bank_null;
        public static final int member_binding_bank_own_name_hint = R.string.member_binding_bank_own_name_hint;
        public static final int member_err_send_sms_code_failure = R.string.member_err_send_sms_code_failure;
        public static final int member_identify_name_null = R.string.member_identify_name_null;
        public static final int member_identify_number_null = R.string.member_identify_number_null;
        public static final int member_phone_number_null = R.string.member_phone_number_null;
        public static final int member_phone_verify_code_null = R.string.member_phone_verify_code_null;
    }

    /**
     * Within MemberResources the simple name String now means this holder, so code inside this
     * file that needs text has to write java.lang.String in full, and code elsewhere that imports
     * MemberResources.String shadows it the same way. Both core_err_config_null and
     * member_check_identify here are also in Strings, with the same ids.
     */
    public static final class String {
        public static final int core_err_config_null = R.string.core_err_config_null;
        public static final int member_check_identify = R.string.member_check_identify;
        public static final int member_err_suggestion_submit_failure = R.string.member_err_suggestion_submit_failure;
        public static final int member_suggestion_submit_tip = R.string.member_suggestion_submit_tip;
    }

    /**
     * More R.string ids. Besides the three names shared with MemberStrings,
     * member_err_register_failure, member_register_success_title and member_registering are listed
     * only here.
     */
    public static final class StringRes {
        public static final int core_get_check_code_waiting = R.string.core_get_check_code_waiting;
        public static final int core_sending = R.string.core_sending;
        public static final int member_err_register_failure = R.string.member_err_register_failure;
        public static final int member_err_send_sms_code_failure = R.string.member_err_send_sms_code_failure;
        public static final int member_register_success_title = R.string.member_register_success_title;
        public static final int member_registering = R.string.member_registering;
    }

    /**
     * The largest R.string holder. Besides the three names shared with MemberStrings, it repeats
     * core_err_config_null and member_check_identify from String, and core_binding_bank_card,
     * core_err_operation_failed, member_mine_files and member_phone_service from string. Both
     * fields of each pair give the same id.
     */
    public static final class Strings {
        public static final int core_announcement = R.string.core_announcement;
        public static final int core_binding_bank_card = R.string.core_binding_bank_card;
        public static final int core_customer_service = R.string.core_customer_service;
        public static final int core_err_config_null = R.string.core_err_config_null;
        public static final int core_err_operation_failed = R.string.core_err_operation_failed;
        public static final int core_get_check_code_waiting = R.string.core_get_check_code_waiting;
        public static final int core_personal_identification = R.string.core_personal_identification;
        public static final int core_sending = R.string.core_sending;
        public static final int core_share = R.string.core_share;
        public static final int core_submitting = R.string.core_submitting;
        public static final int member_account_detail = R.string.member_account_detail;
        public static final int member_article_detail_title = R.string.member_article_detail_title;
        public static final int member_bind_phone = R.string.member_bind_phone;
        public static final int member_binding_bank_add = R.string.member_binding_bank_add;
        public static final int member_binding_bank_modify = R.string.member_binding_bank_modify;
        public static final int member_binding_phone_success = R.string.member_binding_phone_success;
        public static final int member_change_password_failure = R.string.member_change_password_failure;
        public static final int member_change_password_length_tips = R.string.member_change_password_length_tips;
        public static final int member_change_password_login_password_setting = R.string.member_change_password_login_password_setting;
        public static final int member_change_password_now = R.string.member_change_password_now;
        public static final int member_check_identify = R.string.member_check_identify;
        public static final int member_err_not_login = R.string.member_err_not_login;
        public static final int member_err_send_sms_code_failure = R.string.member_err_send_sms_code_failure;
        public static final int member_identity_must = R.string.member_identity_must;
        public static final int member_logout_tips = R.string.member_logout_tips;
        public static final int member_mine_files = R.string.member_mine_files;
        public static final int member_modify_binding_phone = R.string.member_modify_binding_phone;
        public static final int member_pay_password_failure = R.string.member_pay_password_failure;
        public static final int member_pay_password_set_title = R.string.member_pay_password_set_title;
        public static final int member_phone_number_login_invalid = R.string.member_phone_number_login_invalid;
        public static final int member_phone_number_settings_dialog_tips = R.string.member_phone_number_settings_dialog_tips;
        public static final int member_phone_number_settings_failed = R.string.member_phone_number_settings_failed;
        public static final int member_phone_number_settings_sucessed = R.string.member_phone_number_settings_sucessed;
        public static final int member_phone_service = R.string.member_phone_service;
        public static final int member_retrieve_login_password = R.string.member_retrieve_login_password;
        public static final int member_retrieve_pay_password = R.string.member_retrieve_pay_password;
        public static final int member_share = R.string.member_share;
        public static final int member_share_prizes = R.string.member_share_prizes;
    }

    /**
     * A style id from R.style, the kind of id passed as themeResId to the Dialog(Context, int)
     * constructor.
     */
    public static final class Style {
        public static final int core_dialog = R.style.core_dialog;
    }

    /**
     * A lowercase holder named like R.color; the initializers write R.color in full, so there is
     * no clash. MemberResources.Color and MemberResources.color are different classes, and
     * core_text_remarkable4 is in both with the same id.
     */
    public static final class color {
        public static final int core_text_remarkable3 = R.color.core_text_remarkable3;
        public static final int core_text_remarkable4 = R.color.core_text_remarkable4;
    }

    /**
     * R.drawable ids under the lowercase holder name; core_have_set and core_not_set appear in no
     * other holder.
     */
    public static final class drawable {
        public static final int core_have_set = R.drawable.core_have_set;
        public static final int core_not_set = R.drawable.core_not_set;
    }

    /**
     * R.string ids again. Every name here except core_message, member_change_password,
     * member_drawing_verify_close, member_drawing_verify_open, member_hide_username_length_hint
     * and member_identity_hide_username is also in another string holder, with the same id.
     */
    public static final class string {
        public static final int core_binding_bank_card = R.string.core_binding_bank_card;
        public static final int core_err_operation_failed = R.string.core_err_operation_failed;
        public static final int core_get_check_code_waiting = R.string.core_get_check_code_waiting;
        public static final int core_message = R.string.core_message;
        public static final int core_sending = R.string.core_sending;
        public static final int member_change_password = R.string.member_change_password;
        public static final int member_drawing_verify_close = R.string.member_drawing_verify_close;
        public static final int member_drawing_verify_open = R.string.member_drawing_verify_open;
        public static final int member_err_send_sms_code_failure = R.string.member_err_send_sms_code_failure;
        public static final int member_hide_username_length_hint = R.string.member_hide_username_length_hint;
        public static final int member_identity_hide_username = R.string.member_identity_hide_username;
        public static final int member_mine_files = R.string.member_mine_files;
        public static final int member_phone_service = R.string.member_phone_service;
    }
}
