/*
 * Re-exposes Android resource ids from the generated R class through static nested holder classes,
 * each grouping ids of one resource kind: animation, color, dimension, drawable, view id, layout,
 * mipmap, string, styleable or style. Every field is a static final copy of one R field, so in a
 * given build it equals R's id for the resource it reads. Several holders cover the same resource
 * kind, and some names appear in more than one holder. Those fields read the same R field and so
 * hold the same int. The class keeps no state beyond these constants and needs no call order.
 */
package com.bratavik.lottery.core;

/**
 * Core's resource ids under the nested names its files use; each field points at the id that
 * aapt generates in R.
 */
public final class ResourceIds {
    /**
     * Private and empty, so the outer class is never instantiated. It only serves as a namespace
     * for the static nested holders below.
     */
    private ResourceIds() {
    }

    /**
     * Lower-case holder named like R's own anim class, so anim.x here gives the same id as
     * R.anim.x.
     */
    public static final class anim {
        /**
         * Same value as AnimIds.core_indicator_ring_rotate below, because both read
         * R.anim.core_indicator_ring_rotate. Renaming or removing that animation resource requires
         * editing both lines.
         */
        public static final int core_indicator_ring_rotate = R.anim.core_indicator_ring_rotate;
    }

    /**
     * Second holder for animation ids. It holds the same single id as anim.
     */
    public static final class AnimIds {
        public static final int core_indicator_ring_rotate = R.anim.core_indicator_ring_rotate;
    }

    /**
     * Color resource ids. A field holds a resource id, not an ARGB value, so callers must resolve
     * it through Resources or a Context before drawing with it.
     */
    public static final class ColorRes {
        public static final int core_main = R.color.core_main;
        /**
         * Shares its name with DimenRes.core_page_header_group_button_border, but this one reads
         * R.color and the other reads R.dimen. The two are different ids for different resource
         * types.
         */
        public static final int core_page_header_group_button_border = R.color.core_page_header_group_button_border;
        public static final int core_region_bg = R.color.core_region_bg;
        public static final int core_region_separator = R.color.core_region_separator;
        public static final int core_separator = R.color.core_separator;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable3 = R.color.core_text_remarkable3;
        public static final int core_text_secondary = R.color.core_text_secondary;
        public static final int core_transparent = R.color.core_transparent;
        public static final int core_white = R.color.core_white;
    }

    /**
     * Dimension resource ids. Each is resolved at runtime to a size through Resources, such as
     * getDimensionPixelSize, so the pixel value depends on the device configuration rather than on
     * this constant.
     */
    public static final class DimenRes {
        public static final int core_drop_down_item_height = R.dimen.core_drop_down_item_height;
        public static final int core_drop_down_item_separator_padding = R.dimen.core_drop_down_item_separator_padding;
        public static final int core_header = R.dimen.core_header;
        public static final int core_page_header_group_button_border = R.dimen.core_page_header_group_button_border;
        /**
         * core_separator also exists in ColorRes, but here it reads the dimension of that name.
         * Picking the wrong holder yields a valid int of the wrong resource type, which no
         * compiler check catches.
         */
        public static final int core_separator = R.dimen.core_separator;
        public static final int core_spacing_extra_small = R.dimen.core_spacing_extra_small;
        public static final int core_spacing_medium = R.dimen.core_spacing_medium;
        public static final int core_text_large = R.dimen.core_text_large;
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;
    }

    /**
     * Lower-case drawable holder named like R.drawable. On the right-hand side, the spelling cicle
     * must match the generated R field exactly, or this line will not compile.
     */
    public static final class drawable {
        public static final int core_cicle_banner_dot_check = R.drawable.core_cicle_banner_dot_check;
        public static final int core_cicle_banner_dot_uncheck = R.drawable.core_cicle_banner_dot_uncheck;
    }

    /**
     * Drawable ids for share icons and a list placeholder, kept apart from the other drawable
     * holders. Each field reads R.drawable directly.
     */
    public static final class Drawable2 {
        public static final int core_ic_share_copy = R.drawable.core_ic_share_copy;
        public static final int core_ic_share_qq = R.drawable.core_ic_share_qq;
        public static final int core_ic_share_qzone = R.drawable.core_ic_share_qzone;
        public static final int core_ic_share_sinaweibo = R.drawable.core_ic_share_sinaweibo;
        public static final int core_ic_share_sms = R.drawable.core_ic_share_sms;
        public static final int core_ic_share_tencentweibo = R.drawable.core_ic_share_tencentweibo;
        public static final int core_ic_share_wechat = R.drawable.core_ic_share_wechat;
        public static final int core_ic_share_wechatmoments = R.drawable.core_ic_share_wechatmoments;
        public static final int core_list_ad_default = R.drawable.core_list_ad_default;
    }

    /**
     * DrawableIds and DrawableRes overlap on six names: core_help_small, the three core_icon_state
     * entries and both core_rotate_arrow entries. Each pair reads the same R.drawable field and so
     * holds equal values.
     */
    public static final class DrawableIds {
        public static final int core_help_small = R.drawable.core_help_small;
        /**
         * Reads R.drawable.core_ic_avatar_default. ImageResources.core_default_avatar reads a
         * different R.drawable field, so the two avatar fields are different ids.
         */
        public static final int core_ic_avatar_default = R.drawable.core_ic_avatar_default;
        public static final int core_ic_drop_down_filter_popup_window_item_selected = R.drawable.core_ic_drop_down_filter_popup_window_item_selected;
        public static final int core_icon_state_empty = R.drawable.core_icon_state_empty;
        public static final int core_icon_state_failed = R.drawable.core_icon_state_failed;
        public static final int core_icon_state_pending = R.drawable.core_icon_state_pending;
        public static final int core_item_bg = R.drawable.core_item_bg;
        public static final int core_item_clickable_bg = R.drawable.core_item_clickable_bg;
        public static final int core_rotate_arrow = R.drawable.core_rotate_arrow;
        public static final int core_rotate_arrow_up = R.drawable.core_rotate_arrow_up;
    }

    public static final class DrawableRes {
        public static final int core_button2 = R.drawable.core_button2;
        public static final int core_help_small = R.drawable.core_help_small;
        public static final int core_icon_state_empty = R.drawable.core_icon_state_empty;
        public static final int core_icon_state_failed = R.drawable.core_icon_state_failed;
        public static final int core_icon_state_pending = R.drawable.core_icon_state_pending;
        public static final int core_list_separator = R.drawable.core_list_separator;
        public static final int core_rotate_arrow = R.drawable.core_rotate_arrow;
        public static final int core_rotate_arrow_up = R.drawable.core_rotate_arrow_up;
    }

    /**
     * View ids, named in lower case like R.id. left_drawer, right_drawer and
     * core_pending_indicator are repeated in IdResources, and each repeat reads the same R.id
     * field, so a lookup through either holder matches the same view.
     */
    public static final class id {
        /**
         * Prefixed bratavik_ui rather than core, yet it is a plain R.id field like the rest and
         * resolves the same way.
         */
        public static final int bratavik_ui_web_view = R.id.bratavik_ui_web_view;
        public static final int core_pending_indicator = R.id.core_pending_indicator;
        public static final int core_tags_view_holder = R.id.core_tags_view_holder;
        public static final int left_drawer = R.id.left_drawer;
        public static final int member_back_button = R.id.member_back_button;
        public static final int right_drawer = R.id.right_drawer;
    }

    /**
     * The larger view-id holder. Besides core ids it also names member_ and store_ ids, all read
     * from R.id. Each value can be passed to findViewById or compared with View.getId.
     */
    public static final class IdResources {
        public static final int adv_pager = R.id.adv_pager;
        public static final int content = R.id.content;
        /**
         * The two core_custom_keyboard_item ids are separate R.id fields, so the delete and text
         * views are told apart by these values.
         */
        public static final int core_custom_keyboard_item_delete = R.id.core_custom_keyboard_item_delete;
        public static final int core_custom_keyboard_item_text = R.id.core_custom_keyboard_item_text;
        public static final int core_debug_set_current_url = R.id.core_debug_set_current_url;
        public static final int core_debug_set_set_url = R.id.core_debug_set_set_url;
        public static final int core_debug_set_urls_container = R.id.core_debug_set_urls_container;
        public static final int core_dialog_optional_container = R.id.core_dialog_optional_container;
        public static final int core_dialog_protocol_agree = R.id.core_dialog_protocol_agree;
        public static final int core_dialog_protocol_disagree = R.id.core_dialog_protocol_disagree;
        public static final int core_dialog_protocol_web_container = R.id.core_dialog_protocol_web_container;
        public static final int core_drop_down_filter_popup_window_item = R.id.core_drop_down_filter_popup_window_item;
        public static final int core_expandable_list_group_title = R.id.core_expandable_list_group_title;
        public static final int core_ist_query_params_container = R.id.core_ist_query_params_container;
        public static final int core_layout_empty_state_route = R.id.core_layout_empty_state_route;
        public static final int core_layout_empty_state_tips = R.id.core_layout_empty_state_tips;
        public static final int core_list_content = R.id.core_list_content;
        public static final int core_list_pull = R.id.core_list_pull;
        public static final int core_load_more_state_stub_failed = R.id.core_load_more_state_stub_failed;
        public static final int core_load_more_state_stub_load_more = R.id.core_load_more_state_stub_load_more;
        public static final int core_load_more_state_stub_pending = R.id.core_load_more_state_stub_pending;
        /**
         * core_loading_state here is a view id, while LayoutRes.core_loading_state is a layout id.
         * The names match, but they come from R.id and R.layout and must not be swapped.
         */
        public static final int core_loading_state = R.id.core_loading_state;
        public static final int core_loading_state_button = R.id.core_loading_state_button;
        public static final int core_loading_state_container = R.id.core_loading_state_container;
        public static final int core_loading_state_empty_predicate_container = R.id.core_loading_state_empty_predicate_container;
        public static final int core_loading_state_icon = R.id.core_loading_state_icon;
        public static final int core_loading_state_subtext = R.id.core_loading_state_subtext;
        public static final int core_loading_state_text = R.id.core_loading_state_text;
        public static final int core_login_button = R.id.core_login_button;
        public static final int core_login_close = R.id.core_login_close;
        public static final int core_login_edit_container = R.id.core_login_edit_container;
        public static final int core_login_help = R.id.core_login_help;
        public static final int core_login_password = R.id.core_login_password;
        public static final int core_login_register = R.id.core_login_register;
        public static final int core_login_title = R.id.core_login_title;
        public static final int core_login_username = R.id.core_login_username;
        public static final int core_login_username_more = R.id.core_login_username_more;
        public static final int core_login_username_region = R.id.core_login_username_region;
        public static final int core_menu_popup_window_indicator = R.id.core_menu_popup_window_indicator;
        public static final int core_menu_popup_window_menu = R.id.core_menu_popup_window_menu;
        public static final int core_paging_load_more_failed = R.id.core_paging_load_more_failed;
        public static final int core_pay_password = R.id.core_pay_password;
        public static final int core_pay_password_clear = R.id.core_pay_password_clear;
        public static final int core_pay_password_forget = R.id.core_pay_password_forget;
        public static final int core_pay_password_message = R.id.core_pay_password_message;
        /**
         * Equal to id.core_pending_indicator, as both read R.id.core_pending_indicator.
         */
        public static final int core_pending_indicator = R.id.core_pending_indicator;
        public static final int core_query_filter_root = R.id.core_query_filter_root;
        public static final int core_region_info_display_view_content = R.id.core_region_info_display_view_content;
        public static final int core_region_info_display_view_info = R.id.core_region_info_display_view_info;
        public static final int core_region_info_display_view_root = R.id.core_region_info_display_view_root;
        public static final int core_region_info_display_view_title = R.id.core_region_info_display_view_title;
        public static final int core_simple_text = R.id.core_simple_text;
        public static final int core_view_region_switch_button = R.id.core_view_region_switch_button;
        public static final int core_view_region_switch_text = R.id.core_view_region_switch_text;
        public static final int core_view_region_tips_label_text = R.id.core_view_region_tips_label_text;
        public static final int core_view_region_tips_text = R.id.core_view_region_tips_text;
        public static final int core_web_progress = R.id.core_web_progress;
        public static final int ids_index = R.id.ids_index;
        public static final int image_loader_tag_id = R.id.image_loader_tag_id;
        /**
         * left_drawer here and in id read the same R.id field, as do the two right_drawer fields.
         */
        public static final int left_drawer = R.id.left_drawer;
        /**
         * login_username_more and core_login_username_more are different R.id names, and therefore
         * different ids, even though the names overlap.
         */
        public static final int login_username_more = R.id.login_username_more;
        public static final int member_auto_login = R.id.member_auto_login;
        public static final int member_black_list_item_avatar = R.id.member_black_list_item_avatar;
        public static final int member_black_list_item_btn = R.id.member_black_list_item_btn;
        public static final int member_black_list_item_name = R.id.member_black_list_item_name;
        public static final int member_black_list_item_tag_container = R.id.member_black_list_item_tag_container;
        public static final int member_customer_service = R.id.member_customer_service;
        public static final int member_login = R.id.member_login;
        public static final int member_login_alipay = R.id.member_login_alipay;
        public static final int member_login_register = R.id.member_login_register;
        public static final int member_login_username_region = R.id.member_login_username_region;
        public static final int member_password = R.id.member_password;
        public static final int member_register = R.id.member_register;
        public static final int member_retrieve_password = R.id.member_retrieve_password;
        /**
         * member_retrieve_pwd and member_retrieve_password are separate R.id fields and so
         * separate ids. A view found with one will not be found with the other.
         */
        public static final int member_retrieve_pwd = R.id.member_retrieve_pwd;
        public static final int member_retrieve_username = R.id.member_retrieve_username;
        public static final int member_username = R.id.member_username;
        public static final int right_drawer = R.id.right_drawer;
        public static final int store_avatar_space = R.id.store_avatar_space;
        public static final int store_expert_list_header_location = R.id.store_expert_list_header_location;
        public static final int store_expert_list_header_location_container = R.id.store_expert_list_header_location_container;
        public static final int store_expert_list_header_recruit = R.id.store_expert_list_header_recruit;
        public static final int store_list_order_by = R.id.store_list_order_by;
        public static final int viewGroup = R.id.viewGroup;
    }

    /**
     * Single-entry holder whose field reads R.drawable, so it fits wherever a drawable id is
     * expected.
     */
    public static final class ImageResources {
        public static final int core_default_avatar = R.drawable.core_default_avatar;
    }

    /**
     * Layout ids named like R.layout. Inflating with one of these gives the same view tree as
     * inflating with the R field of that name.
     */
    public static final class layout {
        /**
         * Also present in LayoutIds, with the same value.
         */
        public static final int core_image_cycle_view = R.layout.core_image_cycle_view;
        public static final int core_paging_failed = R.layout.core_paging_failed;
        public static final int core_paging_load_more = R.layout.core_paging_load_more;
        public static final int core_paging_pending = R.layout.core_paging_pending;
        /**
         * Reads a different R.layout field than LayoutRes.member_login_module, so the two are
         * different layouts.
         */
        public static final int member_activity_login = R.layout.member_activity_login;
    }

    /**
     * LayoutIds overlaps with both layout and LayoutResources. core_image_cycle_view matches
     * layout, and core_login_fragment and core_store_expert_list_item match LayoutResources. Each
     * pair is equal because both sides read one R.layout field.
     */
    public static final class LayoutIds {
        public static final int core_image_cycle_view = R.layout.core_image_cycle_view;
        public static final int core_login_fragment = R.layout.core_login_fragment;
        public static final int core_store_expert_list_item = R.layout.core_store_expert_list_item;
    }

    /**
     * LayoutRes shares five names with LayoutResources: core_expandable_list,
     * core_header_button_back, core_header_button_help, core_header_title and
     * core_header_title_optional. Those pairs hold equal ids.
     */
    public static final class LayoutRes {
        public static final int core_category_tab = R.layout.core_category_tab;
        public static final int core_custom_keyboard_item = R.layout.core_custom_keyboard_item;
        public static final int core_dialog_progress = R.layout.core_dialog_progress;
        public static final int core_expandable_list = R.layout.core_expandable_list;
        public static final int core_header_button_back = R.layout.core_header_button_back;
        public static final int core_header_button_help = R.layout.core_header_button_help;
        public static final int core_header_title = R.layout.core_header_title;
        public static final int core_header_title_optional = R.layout.core_header_title_optional;
        public static final int core_loading_state = R.layout.core_loading_state;
        public static final int core_web = R.layout.core_web;
        public static final int member_login_module = R.layout.member_login_module;
    }

    /**
     * The widest layout holder. Each field is a layout id for inflation. Names that also occur in
     * LayoutRes or LayoutIds resolve to the same layout, while near names such as core_list and
     * core_list_query are separate layouts.
     */
    public static final class LayoutResources {
        public static final int core_custom_drawerlayout = R.layout.core_custom_drawerlayout;
        public static final int core_debug_set = R.layout.core_debug_set;
        public static final int core_dialog_general_body_optional = R.layout.core_dialog_general_body_optional;
        public static final int core_dialog_optional_item = R.layout.core_dialog_optional_item;
        public static final int core_dialog_pay_password = R.layout.core_dialog_pay_password;
        public static final int core_dialog_protocol_main = R.layout.core_dialog_protocol_main;
        public static final int core_drop_down_filter_popup_window_item = R.layout.core_drop_down_filter_popup_window_item;
        public static final int core_expandable_list = R.layout.core_expandable_list;
        public static final int core_expandable_list_group = R.layout.core_expandable_list_group;
        public static final int core_expandable_list_pinner_group = R.layout.core_expandable_list_pinner_group;
        public static final int core_header_button_back = R.layout.core_header_button_back;
        public static final int core_header_button_character = R.layout.core_header_button_character;
        public static final int core_header_button_help = R.layout.core_header_button_help;
        public static final int core_header_button_user_info = R.layout.core_header_button_user_info;
        public static final int core_header_title = R.layout.core_header_title;
        public static final int core_header_title_optional = R.layout.core_header_title_optional;
        public static final int core_layout_empty_state = R.layout.core_layout_empty_state;
        public static final int core_list = R.layout.core_list;
        public static final int core_list_query = R.layout.core_list_query;
        public static final int core_load_more_state = R.layout.core_load_more_state;
        public static final int core_load_state = R.layout.core_load_state;
        public static final int core_login_fragment = R.layout.core_login_fragment;
        public static final int core_menu_popup_window = R.layout.core_menu_popup_window;
        public static final int core_page_header_group_button = R.layout.core_page_header_group_button;
        public static final int core_query_filter = R.layout.core_query_filter;
        public static final int core_region_info_display_view = R.layout.core_region_info_display_view;
        public static final int core_simple_text = R.layout.core_simple_text;
        public static final int core_store_expert_list = R.layout.core_store_expert_list;
        public static final int core_store_expert_list_header = R.layout.core_store_expert_list_header;
        public static final int core_store_expert_list_item = R.layout.core_store_expert_list_item;
        public static final int core_view_region_switch = R.layout.core_view_region_switch;
        public static final int core_view_region_tips = R.layout.core_view_region_tips;
        /**
         * member_black_list_item is a layout id. The member_black_list_item_ fields in IdResources
         * are view ids read from R.id, a different resource type.
         */
        public static final int member_black_list_item = R.layout.member_black_list_item;
    }

    /**
     * Mipmap is a separate resource type from drawable. core_ad_default here reads R.mipmap, so it
     * is a different id from Drawable2.core_list_ad_default, which reads R.drawable.
     */
    public static final class mipmap {
        public static final int core_ad_default = R.mipmap.core_ad_default;
    }

    /**
     * String ids. A field is the id of a string resource and becomes text through getString, so
     * the text shown is chosen by the device configuration, not fixed here.
     */
    public static final class StringIds {
        /**
         * The three core_meta_data entries are string ids like the others in this holder. The text
         * they resolve to is defined in the string resources, not here.
         */
        public static final int core_meta_data_is_app_store_review = R.string.core_meta_data_is_app_store_review;
        public static final int core_meta_data_name_app_type = R.string.core_meta_data_name_app_type;
        public static final int core_meta_data_name_client_type = R.string.core_meta_data_name_client_type;
        public static final int core_check_pay_password = R.string.core_check_pay_password;
        public static final int core_err_login_failure = R.string.core_err_login_failure;
        public static final int core_err_network_connection = R.string.core_err_network_connection;
        public static final int core_err_optional_selected_null = R.string.core_err_optional_selected_null;
        public static final int core_err_pay_password_empty = R.string.core_err_pay_password_empty;
        public static final int core_loading = R.string.core_loading;
        public static final int core_logging = R.string.core_logging;
        public static final int core_paging_empty_operate = R.string.core_paging_empty_operate;
        public static final int core_paging_load_more_operate = R.string.core_paging_load_more_operate;
        public static final int core_records_empty = R.string.core_records_empty;
        public static final int core_reload = R.string.core_reload;
    }

    /**
     * StringRes and StringIds overlap on six names: core_err_login_failure,
     * core_err_network_connection, core_loading, core_logging, core_records_empty and core_reload.
     * Each pair reads one R.string field and holds the same id.
     */
    public static final class StringRes {
        /**
         * The only string id in either string holder with a bratavik_ui prefix. It reads R.string
         * like the others.
         */
        public static final int bratavik_ui_dialog_prestrain_activity_default_tips = R.string.bratavik_ui_dialog_prestrain_activity_default_tips;
        public static final int core_about = R.string.core_about;
        public static final int core_declare = R.string.core_declare;
        public static final int core_err_activate_failure = R.string.core_err_activate_failure;
        public static final int core_err_login_failure = R.string.core_err_login_failure;
        public static final int core_err_network_connection = R.string.core_err_network_connection;
        public static final int core_err_share_info_null = R.string.core_err_share_info_null;
        public static final int core_help_center = R.string.core_help_center;
        public static final int core_loading = R.string.core_loading;
        public static final int core_logging = R.string.core_logging;
        public static final int core_read_more_text_view_collapsed = R.string.core_read_more_text_view_collapsed;
        public static final int core_read_more_text_view_expanded = R.string.core_read_more_text_view_expanded;
        public static final int core_records_empty = R.string.core_records_empty;
        public static final int core_reload = R.string.core_reload;
        public static final int core_share = R.string.core_share;
    }

    /**
     * Styleable holder named like R.styleable. The int[] field lists the attribute ids of the
     * core_label_editText set. Each int field is a position in that array, used to read that
     * attribute from the TypedArray that obtainStyledAttributes returns for the array.
     */
    public static final class styleable {
        /**
         * Assigning an array copies only the reference, so this field and
         * R.styleable.core_label_editText are the same array object. Writing into it would change
         * what R holds too.
         */
        public static final int[] core_label_editText = R.styleable.core_label_editText;
        /**
         * A position in core_label_editText. Passing it to a TypedArray getter reads the label
         * attribute, but only for a TypedArray obtained with that same array.
         */
        public static final int core_label_editText_label = R.styleable.core_label_editText_label;
        public static final int core_label_editText_labelColor = R.styleable.core_label_editText_labelColor;
        public static final int core_label_editText_labelSize = R.styleable.core_label_editText_labelSize;
        public static final int core_label_editText_labelSpacing = R.styleable.core_label_editText_labelSpacing;
        public static final int core_label_editText_labelStyle = R.styleable.core_label_editText_labelStyle;
    }

    /**
     * StyleableIds groups several attribute sets, each int[] followed by the indexes that belong
     * to it. An index must only be used with the TypedArray of its own array, since the same
     * position in another set names another attribute.
     */
    public static final class StyleableIds {
        /**
         * Checkable_checked below is the position of the checked attribute inside this array.
         */
        public static final int[] Checkable = R.styleable.Checkable;
        public static final int Checkable_checked = R.styleable.Checkable_checked;
        /**
         * Seven index fields follow, each a position in this ReadMoreTextView array.
         */
        public static final int[] ReadMoreTextView = R.styleable.ReadMoreTextView;
        public static final int ReadMoreTextView_colorClickableText = R.styleable.ReadMoreTextView_colorClickableText;
        public static final int ReadMoreTextView_showTrimExpandedText = R.styleable.ReadMoreTextView_showTrimExpandedText;
        public static final int ReadMoreTextView_trimCollapsedText = R.styleable.ReadMoreTextView_trimCollapsedText;
        public static final int ReadMoreTextView_trimExpandedText = R.styleable.ReadMoreTextView_trimExpandedText;
        public static final int ReadMoreTextView_trimLength = R.styleable.ReadMoreTextView_trimLength;
        public static final int ReadMoreTextView_trimLines = R.styleable.ReadMoreTextView_trimLines;
        public static final int ReadMoreTextView_trimMode = R.styleable.ReadMoreTextView_trimMode;
        /**
         * By name prefix, three indexes belong to this array: core_region_region_desc,
         * core_region_region_status and core_region_region_title. They are listed after the
         * core_region_info_display_view block.
         */
        public static final int[] core_region = R.styleable.core_region;
        /**
         * Carries six indexes: displayInfo, displayTitle, infoColor, titleColor, titleIcon and
         * titleSize.
         */
        public static final int[] core_region_info_display_view = R.styleable.core_region_info_display_view;
        public static final int core_region_info_display_view_displayInfo = R.styleable.core_region_info_display_view_displayInfo;
        public static final int core_region_info_display_view_displayTitle = R.styleable.core_region_info_display_view_displayTitle;
        public static final int core_region_info_display_view_infoColor = R.styleable.core_region_info_display_view_infoColor;
        public static final int core_region_info_display_view_titleColor = R.styleable.core_region_info_display_view_titleColor;
        public static final int core_region_info_display_view_titleIcon = R.styleable.core_region_info_display_view_titleIcon;
        public static final int core_region_info_display_view_titleSize = R.styleable.core_region_info_display_view_titleSize;
        public static final int core_region_region_desc = R.styleable.core_region_region_desc;
        public static final int core_region_region_status = R.styleable.core_region_region_status;
        public static final int core_region_region_title = R.styleable.core_region_region_title;
        /**
         * core_region_tips and its two indexes form a set separate from core_region, so its
         * indexes are not interchangeable with core_region's.
         */
        public static final int[] core_region_tips = R.styleable.core_region_tips;
        public static final int core_region_tips_region_tips = R.styleable.core_region_tips_region_tips;
        public static final int core_region_tips_region_tips_color = R.styleable.core_region_tips_region_tips_color;
        /**
         * Has one index, isShowImage, read from a TypedArray obtained with this array.
         */
        public static final int[] core_simple_state_view = R.styleable.core_simple_state_view;
        public static final int core_simple_state_view_isShowImage = R.styleable.core_simple_state_view_isShowImage;
    }

    /**
     * Style ids. core_dialog_progress here is an R.style id, while LayoutRes.core_dialog_progress
     * is an R.layout id. The same name gives a style in one holder and a layout in the other, not
     * one resource.
     */
    public static final class StyleRes {
        public static final int core_dialog_progress = R.style.core_dialog_progress;
    }
}
