/*
 * Gives the results code constant names for its animation, color, dimension, drawable, view id and
 * layout resources, grouped in nested classes named after the matching R classes. Each constant is
 * read from R when its nested class is initialized, so renaming or removing a resource in res
 * makes this file fail to compile instead of failing at run time. The names with a core_ prefix
 * also resolve through this package's R, so those resources must be visible to it.
 */
package com.bratavik.lottery.results;

/**
 * Resource ids of the results part under the nested names its files use; each field is the id that aapt
 * generates into R from src/main/res.
 */
public final class ResultsResources {

    /**
     * The two fragment animations, one for each direction.
     */
    public static class Anim {
        public static final int fragment_anim_down = R.anim.fragment_anim_down;
        public static final int fragment_anim_up = R.anim.fragment_anim_up;
    }

    /**
     * Only core colors; the results part has none of its own here.
     */
    public static class Color {
        public static final int core_item_bg_normal = R.color.core_item_bg_normal;
        public static final int core_separator = R.color.core_separator;
        public static final int core_text_primary = R.color.core_text_primary;
        public static final int core_text_remarkable = R.color.core_text_remarkable;
    }

    /**
     * Three shared core sizes and the one results size, the height of a drop-down item.
     */
    public static class Dimen {
        public static final int core_spacing_large = R.dimen.core_spacing_large;
        public static final int core_text_medium = R.dimen.core_text_medium;
        public static final int core_text_small = R.dimen.core_text_small;
        public static final int results_drop_down_item_height = R.dimen.results_drop_down_item_height;
    }

    /**
     * Shared icons, separators and the two rotate arrow forms, plus the results drop-down item
     * background.
     */
    public static class Drawable {
        public static final int core_icon_share = R.drawable.core_icon_share;
        public static final int core_list_separator = R.drawable.core_list_separator;
        public static final int core_list_wide_separator = R.drawable.core_list_wide_separator;
        public static final int core_rotate_arrow = R.drawable.core_rotate_arrow;
        public static final int core_rotate_arrow_up = R.drawable.core_rotate_arrow_up;
        public static final int result_drop_down_item_bg = R.drawable.result_drop_down_item_bg;
    }

    /**
     * The shared list content and loading state ids sit beside the result ids, so views found with
     * them must carry those exact ids in the inflated layouts.
     */
    public static class Id {
        public static final int core_list_content = R.id.core_list_content;
        public static final int core_loading_state = R.id.core_loading_state;
        public static final int result_add = R.id.result_add;
        public static final int result_add_count = R.id.result_add_count;
        public static final int result_add_money = R.id.result_add_money;
        public static final int result_award = R.id.result_award;
        public static final int result_base = R.id.result_base;
        public static final int result_base_award_img = R.id.result_base_award_img;
        public static final int result_base_award_lottery_name = R.id.result_base_award_lottery_name;
        public static final int result_base_award_remark = R.id.result_base_award_remark;
        public static final int result_base_award_time = R.id.result_base_award_time;
        public static final int result_count = R.id.result_count;
        public static final int result_drop_down_header = R.id.result_drop_down_header;
        public static final int result_drop_down_header_container = R.id.result_drop_down_header_container;
        public static final int result_drop_down_header_option = R.id.result_drop_down_header_option;
        public static final int result_header = R.id.result_header;
        public static final int result_header_collect = R.id.result_header_collect;
        public static final int result_header_date = R.id.result_header_date;
        public static final int result_line1 = R.id.result_line1;
        public static final int result_line2 = R.id.result_line2;
        public static final int result_money = R.id.result_money;
        public static final int results_detail_header = R.id.results_detail_header;
        public static final int results_details_group = R.id.results_details_group;
        public static final int results_sale_group = R.id.results_sale_group;
        public static final int results_sale_name = R.id.results_sale_name;
        public static final int results_sale_value = R.id.results_sale_value;
    }

    /**
     * The names mix the result_ and results_ prefixes, so they must be copied exactly as they
     * stand in res.
     */
    public static class Layout {
        public static final int result_jj_detail_item = R.layout.result_jj_detail_item;
        public static final int result_jj_header = R.layout.result_jj_header;
        public static final int result_jj_item = R.layout.result_jj_item;
        public static final int result_list_item = R.layout.result_list_item;
        public static final int results_content = R.layout.results_content;
        public static final int results_digit_base_header = R.layout.results_digit_base_header;
        public static final int results_digit_content = R.layout.results_digit_content;
        public static final int results_gold4_header = R.layout.results_gold4_header;
        public static final int results_main = R.layout.results_main;
        public static final int results_main_item_base = R.layout.results_main_item_base;
        public static final int results_supper_details_item = R.layout.results_supper_details_item;
        public static final int results_supper_lotter_header = R.layout.results_supper_lotter_header;
        public static final int results_supper_lotter_lastest_item = R.layout.results_supper_lotter_lastest_item;
        public static final int results_toto14_header = R.layout.results_toto14_header;
        public static final int results_toto6_header = R.layout.results_toto6_header;
        public static final int results_zc_content = R.layout.results_zc_content;
        public static final int results_zc_details_item = R.layout.results_zc_details_item;
        public static final int results_zc_sale_detail_item = R.layout.results_zc_sale_detail_item;
    }

    /**
     * Only the nested classes are meant to be used, so no instance is ever made.
     */
    private ResultsResources() {
    }
}
