/*
 * Gives the database part's resource ids under nested class names, each field copying one R field
 * when its class loads. Ids and layout carry most names. ids, Layouts and layouts only extend
 * them, so their fields are the same static fields reached through another class name.
 */
package com.bratavik.lottery.database;

/**
 * Resource ids of the database part under the nested names its files use; each field is the id that aapt
 * generates into R from src/main/res.
 */
public final class R2 {

    /**
     * Only one colour, one dimension and one drawable are mapped here; any other resource needs a
     * field added before code can name it through R2.
     */
    public static class Colors {
        public static final int core_menu_text = R.color.core_menu_text;
    }

    public static class dimen {
        public static final int core_separator_adverse = R.dimen.core_separator_adverse;
    }

    public static class Drawables {
        public static final int core_menu = R.drawable.core_menu;
    }

    /**
     * Ids is not final, so ids can extend it; making it final would stop ids from compiling.
     */
    public static class Ids {
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int container = R.id.container;
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int core_loading_state = R.id.core_loading_state;
        public static final int database_category_item_name = R.id.database_category_item_name;
        public static final int database_content = R.id.database_content;
        public static final int header_season = R.id.header_season;
        public static final int info_container = R.id.info_container;
        public static final int tab_layout = R.id.tab_layout;
        public static final int tv_center = R.id.tv_center;
        public static final int tv_left = R.id.tv_left;
        public static final int tv_right = R.id.tv_right;
    }

    /**
     * Declares nothing of its own: R2.ids.container names the inherited field R2.Ids.container and
     * has the same value.
     */
    public static final class ids extends Ids {
    }

    public static class layout {
        public static final int database_basketball_fragment = R.layout.database_basketball_fragment;
        public static final int database_category_fragment = R.layout.database_category_fragment;
        public static final int database_category_item = R.layout.database_category_item;
        public static final int database_data_details_fragment = R.layout.database_data_details_fragment;
        public static final int database_data_fragment = R.layout.database_data_fragment;
        public static final int database_football_fragment = R.layout.database_football_fragment;
        public static final int database_football_points_fragment = R.layout.database_football_points_fragment;
        public static final int database_fragment = R.layout.database_fragment;
        public static final int database_main_fragment = R.layout.database_main_fragment;
        public static final int database_schedule_fragment = R.layout.database_schedule_fragment;
        public static final int setting_fragment = R.layout.setting_fragment;
        public static final int setting_win007_fragment = R.layout.setting_win007_fragment;
    }

    /**
     * Layouts and layouts both extend layout, so R2.Layouts.database_fragment,
     * R2.layouts.database_fragment and R2.layout.database_fragment all name one field.
     */
    public static final class Layouts extends layout {
    }

    public static final class layouts extends layout {
    }

    /**
     * Private, so R2 is never instantiated; only its nested classes' static fields are used.
     */
    private R2() {
    }
}
