/*
 * Maps the guess part's resource names onto R ids through nested classes of static final int
 * fields. Each field copies one R field when its class loads, so within a build it has that R
 * field's value. Four kinds come in a capitalised and a lower-case class that don't hold the same
 * names: Color and color, Drawable and drawable, and Layout and layout list different entries,
 * while Strings and string both hold guess_top_up_tips. The outer class and every nested class
 * have private constructors and only static members.
 */
package com.bratavik.lottery.guess;

/**
 * The guess part's resource ids under the names its code uses (both spellings of each kind);
 * each one is the aapt-generated {@link R} id of the same resource, so R2.Layout and R.layout
 * values are equal (the data-binding mapper keys on R2.Layout while the screens inflate R.layout).
 */
public final class R2 {

    /**
     * The private constructor keeps R2 from being instantiated; it only holds the nested classes.
     */
    private R2() {
    }

    /** Colours. */
    public static final class Color {

        /**
         * Private like every nested constructor here; Color is used only through static fields
         * such as R2.Color.core_text_remarkable2.
         */
        private Color() {
        }

        /**
         * Read from R.color when Color is first initialised. If the colour resource is renamed or
         * removed, the R field disappears and this line stops compiling, so it must be renamed
         * alongside.
         */
        public static final int core_text_remarkable2 = R.color.core_text_remarkable2;
        public static final int core_text_remarkable3 = R.color.core_text_remarkable3;
    }

    /** Pictures. */
    public static final class Drawable {

        private Drawable() {
        }

        /**
         * Ids of the diamond icons and the check and confirm buttons. lottery_guess_confirm_btn
         * here and R2.layout.lottery_guess_confirm_btn read the same R.drawable field, so the two
         * values are equal.
         */
        public static final int lottery_guess_add_diamond_icon = R.drawable.lottery_guess_add_diamond_icon;
        public static final int lottery_guess_check_btn = R.drawable.lottery_guess_check_btn;
        public static final int lottery_guess_confirm_btn = R.drawable.lottery_guess_confirm_btn;
        public static final int lottery_guess_used_diamond_icon = R.drawable.lottery_guess_used_diamond_icon;
    }

    /** View ids. */
    public static final class Id {

        private Id() {
        }

        /**
         * A field with this name also exists in the database part's R2.Ids, but each reads its own
         * part's R class.
         */
        public static final int core_header_button_left = R.id.core_header_button_left;
        public static final int guess_dialog_close = R.id.guess_dialog_close;
        public static final int guess_dialog_dismiss = R.id.guess_dialog_dismiss;
        public static final int guess_dialog_edit = R.id.guess_dialog_edit;
        public static final int guess_dialog_image = R.id.guess_dialog_image;
        public static final int guess_dialog_submit = R.id.guess_dialog_submit;
        public static final int guess_dialog_tips = R.id.guess_dialog_tips;
        public static final int guess_dialog_txt = R.id.guess_dialog_txt;
        public static final int guess_store_main_bean = R.id.guess_store_main_bean;
        public static final int guess_store_main_can_exchangeBean_bean = R.id.guess_store_main_can_exchangeBean_bean;
        public static final int guess_store_main_footer_container = R.id.guess_store_main_footer_container;
        public static final int lottery_giving_diamond_container = R.id.lottery_giving_diamond_container;
        public static final int lottery_giving_diamond_count = R.id.lottery_giving_diamond_count;
        public static final int lottery_giving_diamond_submit = R.id.lottery_giving_diamond_submit;
        public static final int lottery_giving_diamond_username = R.id.lottery_giving_diamond_username;
        /**
         * View ids are listed in name order. A field whose id no longer exists in R breaks the
         * build, so removing a view id from a layout means removing its field here too.
         */
        public static final int lottery_guess_add_forecast_bonus = R.id.lottery_guess_add_forecast_bonus;
        public static final int lottery_guess_betting_amount_txt = R.id.lottery_guess_betting_amount_txt;
        public static final int lottery_guess_betting_detail_basketball = R.id.lottery_guess_betting_detail_basketball;
        public static final int lottery_guess_betting_detail_container = R.id.lottery_guess_betting_detail_container;
        public static final int lottery_guess_betting_detail_football = R.id.lottery_guess_betting_detail_football;
        public static final int lottery_guess_betting_pass_type = R.id.lottery_guess_betting_pass_type;
        public static final int lottery_guess_check_in_webView = R.id.lottery_guess_check_in_webView;
        public static final int lottery_guess_close_btn = R.id.lottery_guess_close_btn;
        public static final int lottery_guess_common_dialog_dismiss = R.id.lottery_guess_common_dialog_dismiss;
        public static final int lottery_guess_common_dialog_guide = R.id.lottery_guess_common_dialog_guide;
        public static final int lottery_guess_common_dialog_image = R.id.lottery_guess_common_dialog_image;
        public static final int lottery_guess_common_dialog_pay_pwd = R.id.lottery_guess_common_dialog_pay_pwd;
        public static final int lottery_guess_common_dialog_submit = R.id.lottery_guess_common_dialog_submit;
        public static final int lottery_guess_common_dialog_tips = R.id.lottery_guess_common_dialog_tips;
        public static final int lottery_guess_common_dialog_txt = R.id.lottery_guess_common_dialog_txt;
        public static final int lottery_guess_dialog_add = R.id.lottery_guess_dialog_add;
        public static final int lottery_guess_dialog_betting_2x1 = R.id.lottery_guess_dialog_betting_2x1;
        public static final int lottery_guess_dialog_betting_3x1 = R.id.lottery_guess_dialog_betting_3x1;
        public static final int lottery_guess_dialog_betting_clear = R.id.lottery_guess_dialog_betting_clear;
        public static final int lottery_guess_dialog_betting_result = R.id.lottery_guess_dialog_betting_result;
        public static final int lottery_guess_dialog_betting_single = R.id.lottery_guess_dialog_betting_single;
        public static final int lottery_guess_dialog_multiple = R.id.lottery_guess_dialog_multiple;
        public static final int lottery_guess_dialog_pay_pwd_container = R.id.lottery_guess_dialog_pay_pwd_container;
        /**
         * The six numbered result ids are independent fields. aapt assigns their values, and
         * nothing here makes them consecutive, so result_2 through result_6 cannot be reached by
         * adding an offset to result_1.
         */
        public static final int lottery_guess_dialog_result_1 = R.id.lottery_guess_dialog_result_1;
        public static final int lottery_guess_dialog_result_2 = R.id.lottery_guess_dialog_result_2;
        public static final int lottery_guess_dialog_result_3 = R.id.lottery_guess_dialog_result_3;
        public static final int lottery_guess_dialog_result_4 = R.id.lottery_guess_dialog_result_4;
        public static final int lottery_guess_dialog_result_5 = R.id.lottery_guess_dialog_result_5;
        public static final int lottery_guess_dialog_result_6 = R.id.lottery_guess_dialog_result_6;
        public static final int lottery_guess_dialog_result_delete = R.id.lottery_guess_dialog_result_delete;
        public static final int lottery_guess_dialog_result_title = R.id.lottery_guess_dialog_result_title;
        public static final int lottery_guess_dialog_subtract = R.id.lottery_guess_dialog_subtract;
        public static final int lottery_guess_diamond_detail_diamond = R.id.lottery_guess_diamond_detail_diamond;
        public static final int lottery_guess_diamond_detail_diamond_container = R.id.lottery_guess_diamond_detail_diamond_container;
        public static final int lottery_guess_store_header_date = R.id.lottery_guess_store_header_date;
        public static final int lottery_guess_store_list_item_buy = R.id.lottery_guess_store_list_item_buy;
        public static final int lottery_guess_store_list_item_icon = R.id.lottery_guess_store_list_item_icon;
        public static final int lottery_guess_store_list_item_tips = R.id.lottery_guess_store_list_item_tips;
        public static final int lottery_guess_store_list_item_title = R.id.lottery_guess_store_list_item_title;
        public static final int lottery_guess_store_main_content = R.id.lottery_guess_store_main_content;
        public static final int lottery_guess_store_main_tab = R.id.lottery_guess_store_main_tab;
        public static final int lottery_guess_submit = R.id.lottery_guess_submit;
        public static final int lottery_guess_tab_item_text = R.id.lottery_guess_tab_item_text;
    }

    /** Layouts. */
    public static final class Layout {

        private Layout() {
        }

        /**
         * Each value equals the R.layout value of the same name, so inflating with R2.Layout or
         * with R.layout gives the same view.
         */
        public static final int lottery_gift_of_diamond = R.layout.lottery_gift_of_diamond;
        public static final int lottery_guess_betting_detail = R.layout.lottery_guess_betting_detail;
        public static final int lottery_guess_betting_dialog = R.layout.lottery_guess_betting_dialog;
        public static final int lottery_guess_check_in = R.layout.lottery_guess_check_in;
        public static final int lottery_guess_common_dialog = R.layout.lottery_guess_common_dialog;
        public static final int lottery_guess_dialog_match_list_item = R.layout.lottery_guess_dialog_match_list_item;
        public static final int lottery_guess_diamod_detail = R.layout.lottery_guess_diamod_detail;
        public static final int lottery_guess_diamond_detail_item = R.layout.lottery_guess_diamond_detail_item;
        public static final int lottery_guess_exchange_dialog = R.layout.lottery_guess_exchange_dialog;
        public static final int lottery_guess_store_content = R.layout.lottery_guess_store_content;
        public static final int lottery_guess_store_list_item = R.layout.lottery_guess_store_list_item;
        public static final int lottery_guess_store_main = R.layout.lottery_guess_store_main;
        public static final int lottery_guess_tab_item = R.layout.lottery_guess_tab_item;
    }

    /** Texts. */
    public static final class Strings {

        private Strings() {
        }

        /**
         * Strings.guess_top_up_tips and string.guess_top_up_tips read the same R.string field, so
         * either spelling yields one id.
         */
        public static final int guess_top_up_tips = R.string.guess_top_up_tips;
    }

    /** Styles. */
    public static final class Style {

        private Style() {
        }

        /**
         * Only one style is mapped; any other style used by this part needs its own field here
         * before code can name it through R2.
         */
        public static final int core_dialog = R.style.core_dialog;
    }

    /** Attribute arrays and indexes (declared by the ui kit). */
    public static final class Styleable {

        private Styleable() {
        }

        /**
         * The same int[] object as R.styleable's array, since assigning an array copies only the
         * reference; writing into it would change R's array too. This array is what
         * obtainStyledAttributes takes.
         */
        public static final int[] Bratavik_SlidingPopupDialogFragment = R.styleable.Bratavik_SlidingPopupDialogFragment;
        /**
         * An index into the array above: a TypedArray obtained with
         * Bratavik_SlidingPopupDialogFragment is read at this position to get the
         * slidingPopupDialogAnimationInFromBottomStyle attribute.
         */
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle;
        /**
         * A second array and its index, for the theme attribute slidingPopupDialogFragmentStyle.
         * Each index is only meaningful together with the array whose name prefixes it.
         */
        public static final int[] Bratavik_Theme_SlidingPopupDialogFragment = R.styleable.Bratavik_Theme_SlidingPopupDialogFragment;
        public static final int Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle = R.styleable.Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle;
    }

    /** Colours. */
    public static final class color {

        private color() {
        }

        /**
         * The lower-case color class holds only this name, which Color lacks, so it can only be
         * reached as R2.color.lottery_guess_store_txt_selector.
         */
        public static final int lottery_guess_store_txt_selector = R.color.lottery_guess_store_txt_selector;
    }

    /** Pictures. */
    public static final class drawable {

        private drawable() {
        }

        /**
         * drawable and Drawable share no names, so code must use the class that actually declares
         * the field it wants.
         */
        public static final int lottery_guess_divider = R.drawable.lottery_guess_divider;
        public static final int lottery_guess_prize_icon_selector = R.drawable.lottery_guess_prize_icon_selector;
        public static final int lottery_guess_prop_icon_selector = R.drawable.lottery_guess_prop_icon_selector;
    }

    /** Layouts (the two button images are drawables, passed where a picture id is taken). */
    public static final class layout {

        private layout() {
        }

        /**
         * Reads R.drawable, so the value is a drawable id, equal to
         * R2.Drawable.lottery_guess_confirm_btn. lottery_guess_success_btn has no counterpart in
         * Drawable.
         */
        public static final int lottery_guess_confirm_btn = R.drawable.lottery_guess_confirm_btn;
        public static final int lottery_guess_success_btn = R.drawable.lottery_guess_success_btn;
    }

    /** Texts. */
    public static final class string {

        private string() {
        }

        /**
         * The same R field as Strings.guess_top_up_tips, so the two can be used interchangeably
         * wherever a string resource id is taken.
         */
        public static final int guess_top_up_tips = R.string.guess_top_up_tips;
    }
}
