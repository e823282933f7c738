/*
 * Gathers the resource ids the co-buy screens use into one holder class per resource kind: view
 * ids, layouts, strings, colors and dimensions. Each constant copies the matching field of the
 * app's generated R class, so its value is whatever the resource build assigns to that name. No
 * holder, nor the outer class, can be made an instance, and every member is static.
 */
package app.belnolia;

import com.bratavik.android.lottery.R;

/**
 * Resource ids of the co-buy (belnolia) screens.
 */
public final class ResourceIds {
    /**
     * Private, so the outer class serves only as a namespace for the nested holders.
     */
    private ResourceIds() {
    }

    /**
     * View ids looked up in the co-buy layouts, listed in alphabetical order like the other
     * holders.
     */
    public static final class IdIds {
        public static final int belnolia_category_config = R.id.belnolia_category_config;
        public static final int belnolia_category_recommend = R.id.belnolia_category_recommend;
        public static final int belnolia_container = R.id.belnolia_container;
        public static final int belnolia_content_container = R.id.belnolia_content_container;
        public static final int belnolia_filter_container = R.id.belnolia_filter_container;
        public static final int belnolia_order_and_filter_container = R.id.belnolia_order_and_filter_container;
        public static final int belnolia_scheme_item_guarantee_text = R.id.belnolia_scheme_item_guarantee_text;
        public static final int belnolia_scheme_item_organizer = R.id.belnolia_scheme_item_organizer;
        public static final int belnolia_scheme_item_organizer_level = R.id.belnolia_scheme_item_organizer_level;
        public static final int belnolia_scheme_item_secrecy_type = R.id.belnolia_scheme_item_secrecy_type;
        public static final int belnolia_scheme_item_surplus = R.id.belnolia_scheme_item_surplus;
        public static final int belnolia_scheme_item_total_cost = R.id.belnolia_scheme_item_total_cost;
        public static final int belnolia_scheme_option_item_lottery_name = R.id.belnolia_scheme_option_item_lottery_name;
        public static final int belnolia_scheme_option_item_progress = R.id.belnolia_scheme_option_item_progress;
        public static final int belnolia_search_container = R.id.belnolia_search_container;
        public static final int belnolia_search_input = R.id.belnolia_search_input;
        /**
         * The page header title and the two header button ids do not carry the belnolia prefix,
         * but they are read from the same R class as the rest.
         */
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int core_header_button_right = R.id.core_header_button_right;

        /**
         * Never instantiated; each holder is only a set of static constants, and the same holds
         * for the other private constructors in this file.
         */
        private IdIds() {
        }
    }

    /**
     * Layout resources inflated for the co-buy screens; besides the belnolia layouts it carries
     * one dialog item layout with the core prefix.
     */
    public static final class LayoutIds {
        public static final int belnolia_activity_main = R.layout.belnolia_activity_main;
        public static final int belnolia_activity_search = R.layout.belnolia_activity_search;
        public static final int belnolia_category_fragment = R.layout.belnolia_category_fragment;
        public static final int belnolia_filter_fragment = R.layout.belnolia_filter_fragment;
        public static final int belnolia_filter_view = R.layout.belnolia_filter_view;
        public static final int belnolia_radiobutton3state = R.layout.belnolia_radiobutton3state;
        public static final int belnolia_scheme_fragment = R.layout.belnolia_scheme_fragment;
        public static final int belnolia_scheme_item = R.layout.belnolia_scheme_item;
        public static final int belnolia_scheme_list = R.layout.belnolia_scheme_list;
        public static final int core_dialog_optional_item = R.layout.core_dialog_optional_item;

        private LayoutIds() {
        }
    }

    /**
     * String resource ids, which must be resolved through the resources (for example with
     * getString) before the text can be shown.
     */
    public static final class StringIds {
        public static final int belnolia_category_recommend = R.string.belnolia_category_recommend;
        public static final int belnolia_filter = R.string.belnolia_filter;
        public static final int belnolia_scheme_guarantee = R.string.belnolia_scheme_guarantee;
        public static final int belnolia_scheme_surplus = R.string.belnolia_scheme_surplus;
        public static final int belnolia_scheme_total_cost = R.string.belnolia_scheme_total_cost;
        public static final int belnolia_scheme_yuan = R.string.belnolia_scheme_yuan;

        private StringIds() {
        }
    }

    /**
     * These are color resource ids, not color ints, so each must still be resolved through the
     * resources before it is set on a view.
     */
    public static final class ColorIds {
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable3 = R.color.core_text_remarkable3;
        public static final int core_text_tertiary = R.color.core_text_tertiary;
        public static final int share_buy_progress_bg = R.color.share_buy_progress_bg;

        private ColorIds() {
        }
    }

    /**
     * Dimension resource ids; like the colors, each is an id that must be resolved through the
     * resources, for example to pixels, before use.
     */
    public static final class DimenIds {
        public static final int core_header = R.dimen.core_header;
        public static final int core_text_extra_small = R.dimen.core_text_extra_small;
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;

        private DimenIds() {
        }
    }
}
