/*
 * Gives each resource the kit looks up a static final alias in a nested class: view ids, strings,
 * layouts, one style and styleable attribute sets. Nothing is computed here; if a resource is
 * renamed or removed in R, the matching alias stops compiling. Each styleable group starts with an
 * int[] attribute set, followed by int indices into that array. The array goes to
 * obtainStyledAttributes, and the indices go to the getters of the returned TypedArray.
 */
package com.bratavik.android.ui;

/**
 * The ui kit's resource ids under the names its code uses; each one is the aapt-generated
 * {@link R} id of the same resource.
 */
public final class R2 {

    /**
     * Private and empty so R2 cannot be instantiated; only the static fields of its nested classes
     * are meant to be read.
     */
    private R2() {
    }

    /** Ids of views, tags and dialog buttons. */
    public static final class DialogButtonIds {
        /**
         * Each group lists its entries in alphabetical order by name, and every entry here refers
         * to R.id.
         */
        public static final int bratavik_ui_custom_dialog_body = R.id.bratavik_ui_custom_dialog_body;
        public static final int bratavik_ui_custom_dialog_container = R.id.bratavik_ui_custom_dialog_container;
        public static final int bratavik_ui_custom_dialog_footer = R.id.bratavik_ui_custom_dialog_footer;
        public static final int bratavik_ui_custom_dialog_header = R.id.bratavik_ui_custom_dialog_header;
        public static final int bratavik_ui_dialog_options_sliding_popup_optional_container = R.id.bratavik_ui_dialog_options_sliding_popup_optional_container;
        public static final int bratavik_ui_dialog_options_sliding_popup_summary = R.id.bratavik_ui_dialog_options_sliding_popup_summary;
        public static final int bratavik_ui_dialog_single_selection_sliding_popup_option_checked = R.id.bratavik_ui_dialog_single_selection_sliding_popup_option_checked;
        public static final int bratavik_ui_dialog_single_selection_sliding_popup_option_name = R.id.bratavik_ui_dialog_single_selection_sliding_popup_option_name;
        public static final int bratavik_ui_edit_text_dialog_content = R.id.bratavik_ui_edit_text_dialog_content;
        public static final int bratavik_ui_edit_text_dialog_tips = R.id.bratavik_ui_edit_text_dialog_tips;
        public static final int bratavik_ui_fragment_activity_container = R.id.bratavik_ui_fragment_activity_container;
        public static final int bratavik_ui_message_dialog_message_text_view = R.id.bratavik_ui_message_dialog_message_text_view;
        public static final int bratavik_ui_message_dialog_select_check_box = R.id.bratavik_ui_message_dialog_select_check_box;
        /**
         * The same name appears again under layout; the two do not clash because R keeps ids and
         * layouts in separate nested classes.
         */
        public static final int bratavik_ui_network_connection_tips = R.id.bratavik_ui_network_connection_tips;
        public static final int bratavik_ui_page_header_container = R.id.bratavik_ui_page_header_container;
        public static final int bratavik_ui_page_header_title = R.id.bratavik_ui_page_header_title;
        public static final int bratavik_ui_progress_dialog_message = R.id.bratavik_ui_progress_dialog_message;
        public static final int bratavik_ui_recycler_group_indicator = R.id.bratavik_ui_recycler_group_indicator;
        public static final int bratavik_ui_recycler_group_title = R.id.bratavik_ui_recycler_group_title;
        public static final int bratavik_ui_recycler_pull_view = R.id.bratavik_ui_recycler_pull_view;
        public static final int bratavik_ui_recycler_suspend_bar_container = R.id.bratavik_ui_recycler_suspend_bar_container;
        public static final int bratavik_ui_recycler_view = R.id.bratavik_ui_recycler_view;
        public static final int bratavik_ui_setting = R.id.bratavik_ui_setting;
        public static final int bratavik_ui_tag_sliding_popup_dialog_button = R.id.bratavik_ui_tag_sliding_popup_dialog_button;
        public static final int bratavik_ui_tag_sliding_popup_dialog_button_all = R.id.bratavik_ui_tag_sliding_popup_dialog_button_all;
        public static final int bratavik_ui_tag_sliding_popup_dialog_button_inverse = R.id.bratavik_ui_tag_sliding_popup_dialog_button_inverse;
        public static final int bratavik_ui_tags_custom_dialog_button = R.id.bratavik_ui_tags_custom_dialog_button;
        public static final int bratavik_ui_web_view = R.id.bratavik_ui_web_view;
        public static final int bratavik_ui_web_view_back = R.id.bratavik_ui_web_view_back;
    }

    /** Texts. */
    public static final class StringResources {
        /**
         * These are string resource ids, not texts; Resources.getString turns one into the text
         * for the current locale.
         */
        public static final int bratavik_ui_camera_image_file_null = R.string.bratavik_ui_camera_image_file_null;
        public static final int bratavik_ui_cancel = R.string.bratavik_ui_cancel;
        public static final int bratavik_ui_close = R.string.bratavik_ui_close;
        public static final int bratavik_ui_dialog_prestrain_activity_default_tips = R.string.bratavik_ui_dialog_prestrain_activity_default_tips;
        public static final int bratavik_ui_dialog_progress_default_message = R.string.bratavik_ui_dialog_progress_default_message;
        public static final int bratavik_ui_download_completed_tips = R.string.bratavik_ui_download_completed_tips;
        public static final int bratavik_ui_download_notification_tips = R.string.bratavik_ui_download_notification_tips;
        public static final int bratavik_ui_download_progress = R.string.bratavik_ui_download_progress;
        public static final int bratavik_ui_err_download_failure = R.string.bratavik_ui_err_download_failure;
        public static final int bratavik_ui_err_download_path_get_file = R.string.bratavik_ui_err_download_path_get_file;
        public static final int bratavik_ui_err_image_file_null = R.string.bratavik_ui_err_image_file_null;
        public static final int bratavik_ui_err_no_camera = R.string.bratavik_ui_err_no_camera;
        public static final int bratavik_ui_i_see = R.string.bratavik_ui_i_see;
        public static final int bratavik_ui_message_dialog_title = R.string.bratavik_ui_message_dialog_title;
        public static final int bratavik_ui_new_version_download_completed = R.string.bratavik_ui_new_version_download_completed;
        public static final int bratavik_ui_new_version_downloading = R.string.bratavik_ui_new_version_downloading;
        public static final int bratavik_ui_no_camera = R.string.bratavik_ui_no_camera;
        public static final int bratavik_ui_ok = R.string.bratavik_ui_ok;
        public static final int bratavik_ui_sliding_popup_dialog_button_all_select = R.string.bratavik_ui_sliding_popup_dialog_button_all_select;
        public static final int bratavik_ui_sliding_popup_dialog_button_inverse_select = R.string.bratavik_ui_sliding_popup_dialog_button_inverse_select;
        public static final int bratavik_ui_version_have_new_version = R.string.bratavik_ui_version_have_new_version;
        public static final int bratavik_ui_version_no_new_version = R.string.bratavik_ui_version_no_new_version;
        public static final int bratavik_ui_version_update = R.string.bratavik_ui_version_update;
        public static final int bratavik_ui_version_update_a_later_date = R.string.bratavik_ui_version_update_a_later_date;
    }

    /** Themed attributes of the dialogs. */
    public static final class Styleable {
        /**
         * This is an int[] of attribute ids. Pass it to obtainStyledAttributes, then read values
         * at the indices below, e.g.
         * getDimensionPixelSize(Bratavik_CustomDialogFragment_bodyPaddingLeft, 0).
         */
        public static final int[] Bratavik_CustomDialogFragment = R.styleable.Bratavik_CustomDialogFragment;
        /**
         * Index constants are positions within the array above, not attribute ids, so they only
         * give the right value on a TypedArray obtained from that same array.
         */
        public static final int Bratavik_CustomDialogFragment_bodyPaddingBottom = R.styleable.Bratavik_CustomDialogFragment_bodyPaddingBottom;
        public static final int Bratavik_CustomDialogFragment_bodyPaddingLeft = R.styleable.Bratavik_CustomDialogFragment_bodyPaddingLeft;
        public static final int Bratavik_CustomDialogFragment_bodyPaddingRight = R.styleable.Bratavik_CustomDialogFragment_bodyPaddingRight;
        public static final int Bratavik_CustomDialogFragment_bodyPaddingTop = R.styleable.Bratavik_CustomDialogFragment_bodyPaddingTop;
        public static final int Bratavik_CustomDialogFragment_buttonBackground = R.styleable.Bratavik_CustomDialogFragment_buttonBackground;
        public static final int Bratavik_CustomDialogFragment_buttonBackgroundBottom = R.styleable.Bratavik_CustomDialogFragment_buttonBackgroundBottom;
        public static final int Bratavik_CustomDialogFragment_buttonBackgroundLeft = R.styleable.Bratavik_CustomDialogFragment_buttonBackgroundLeft;
        public static final int Bratavik_CustomDialogFragment_buttonBackgroundRight = R.styleable.Bratavik_CustomDialogFragment_buttonBackgroundRight;
        public static final int Bratavik_CustomDialogFragment_buttonBorderColor = R.styleable.Bratavik_CustomDialogFragment_buttonBorderColor;
        public static final int Bratavik_CustomDialogFragment_buttonBorderSize = R.styleable.Bratavik_CustomDialogFragment_buttonBorderSize;
        public static final int Bratavik_CustomDialogFragment_buttonHeight = R.styleable.Bratavik_CustomDialogFragment_buttonHeight;
        public static final int Bratavik_CustomDialogFragment_buttonTextColor = R.styleable.Bratavik_CustomDialogFragment_buttonTextColor;
        public static final int Bratavik_CustomDialogFragment_buttonTextSize = R.styleable.Bratavik_CustomDialogFragment_buttonTextSize;
        public static final int Bratavik_CustomDialogFragment_dialogLayout = R.styleable.Bratavik_CustomDialogFragment_dialogLayout;
        public static final int Bratavik_CustomDialogFragment_dialogSeparatorColor = R.styleable.Bratavik_CustomDialogFragment_dialogSeparatorColor;
        public static final int Bratavik_CustomDialogFragment_dialogStyle = R.styleable.Bratavik_CustomDialogFragment_dialogStyle;
        public static final int Bratavik_CustomDialogFragment_dialogTitleTextColor = R.styleable.Bratavik_CustomDialogFragment_dialogTitleTextColor;
        public static final int Bratavik_CustomDialogFragment_dialogTitleTextSize = R.styleable.Bratavik_CustomDialogFragment_dialogTitleTextSize;
        public static final int Bratavik_CustomDialogFragment_spacingHorizontal = R.styleable.Bratavik_CustomDialogFragment_spacingHorizontal;
        /**
         * This array and the message-dialog array after it each have a single index constant.
         */
        public static final int[] Bratavik_EditTextDialogFragment = R.styleable.Bratavik_EditTextDialogFragment;
        public static final int Bratavik_EditTextDialogFragment_editTextDialogLayout = R.styleable.Bratavik_EditTextDialogFragment_editTextDialogLayout;
        public static final int[] Bratavik_MessageDialogFragment = R.styleable.Bratavik_MessageDialogFragment;
        public static final int Bratavik_MessageDialogFragment_messageDialogLayout = R.styleable.Bratavik_MessageDialogFragment_messageDialogLayout;
        /**
         * The 23 index constants after this array belong to it alone and must not be used on a
         * TypedArray from another set.
         */
        public static final int[] Bratavik_SlidingPopupDialogFragment = R.styleable.Bratavik_SlidingPopupDialogFragment;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromLeftStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromLeftStyle;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromRightStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromRightStyle;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromTopStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromTopStyle;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyBg = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyBg;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingBottom = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingBottom;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingLeft = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingLeft;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingRight = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingRight;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingTop = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingTop;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonBg = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonBg;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonTextColor = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonTextColor;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonTextSize = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonTextSize;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterBg = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterBg;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterHeight = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterHeight;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterSeparatorColor = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterSeparatorColor;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterSeparatorSize = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterSeparatorSize;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderBg = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderBg;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderHeight = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderHeight;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderSeparatorColor = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderSeparatorColor;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderSeparatorSize = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderSeparatorSize;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderTextColor = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderTextColor;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderTextSize = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderTextSize;
        public static final int Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle = R.styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle;
        /**
         * The Theme_ arrays are attribute sets separate from the plain ones above, so an index
         * such as Bratavik_Theme_CustomDialogFragment_dialogFragmentStyle only reads correctly
         * from a Bratavik_Theme_CustomDialogFragment TypedArray.
         */
        public static final int[] Bratavik_Theme_CustomDialogFragment = R.styleable.Bratavik_Theme_CustomDialogFragment;
        public static final int Bratavik_Theme_CustomDialogFragment_dialogFragmentStyle = R.styleable.Bratavik_Theme_CustomDialogFragment_dialogFragmentStyle;
        public static final int[] Bratavik_Theme_EditTextDialogFragment = R.styleable.Bratavik_Theme_EditTextDialogFragment;
        public static final int Bratavik_Theme_EditTextDialogFragment_editTextDialogFragmentStyle = R.styleable.Bratavik_Theme_EditTextDialogFragment_editTextDialogFragmentStyle;
        public static final int[] Bratavik_Theme_MessageDialogFragment = R.styleable.Bratavik_Theme_MessageDialogFragment;
        public static final int Bratavik_Theme_MessageDialogFragment_messageDialogFragmentStyle = R.styleable.Bratavik_Theme_MessageDialogFragment_messageDialogFragmentStyle;
        public static final int[] Bratavik_Theme_SlidingPopupDialogFragment = R.styleable.Bratavik_Theme_SlidingPopupDialogFragment;
        public static final int Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle = R.styleable.Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle;
    }

    /** Themed attributes of the option popups. */
    public static final class StyleableResources {
        /**
         * This follows the same array-then-indices pattern as Styleable, and the values still come
         * from R.styleable.
         */
        public static final int[] Bratavik_OptionsSlidingPopupDialogFragment = R.styleable.Bratavik_OptionsSlidingPopupDialogFragment;
        public static final int Bratavik_OptionsSlidingPopupDialogFragment_optionsSlidingPopupDialogLayout = R.styleable.Bratavik_OptionsSlidingPopupDialogFragment_optionsSlidingPopupDialogLayout;
        public static final int Bratavik_OptionsSlidingPopupDialogFragment_optionsSlidingPopupDialogOptionItemLayout = R.styleable.Bratavik_OptionsSlidingPopupDialogFragment_optionsSlidingPopupDialogOptionItemLayout;
        public static final int Bratavik_OptionsSlidingPopupDialogFragment_optionsSlidingPopupDialogSummaryRemarkableColor = R.styleable.Bratavik_OptionsSlidingPopupDialogFragment_optionsSlidingPopupDialogSummaryRemarkableColor;
        public static final int[] Bratavik_SingleSelectionSlidingPopupDialogFragment = R.styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment;
        public static final int Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionLayout = R.styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionLayout;
        public static final int Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorColor = R.styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorColor;
        public static final int Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorSize = R.styleable.Bratavik_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogOptionSeparatorSize;
        public static final int[] Bratavik_Theme_OptionsSlidingPopupDialogFragment = R.styleable.Bratavik_Theme_OptionsSlidingPopupDialogFragment;
        public static final int Bratavik_Theme_OptionsSlidingPopupDialogFragment_optionsSlidingPopupDialogFragmentStyle = R.styleable.Bratavik_Theme_OptionsSlidingPopupDialogFragment_optionsSlidingPopupDialogFragmentStyle;
        public static final int[] Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment = R.styleable.Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment;
        public static final int Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogFragmentStyle = R.styleable.Bratavik_Theme_SingleSelectionSlidingPopupDialogFragment_singleSelectionSlidingPopupDialogFragmentStyle;
    }

    /** Layouts. */
    public static final class layout {
        /**
         * These are layout resource ids, the form taken by LayoutInflater.inflate.
         */
        public static final int bratavik_ui_fragment_activity = R.layout.bratavik_ui_fragment_activity;
        public static final int bratavik_ui_network_connection_tips = R.layout.bratavik_ui_network_connection_tips;
        public static final int bratavik_ui_recycler = R.layout.bratavik_ui_recycler;
        public static final int bratavik_ui_suspend_expandable_recycler = R.layout.bratavik_ui_suspend_expandable_recycler;
    }

    /** Styles. */
    public static final class style {
        /**
         * This is a style resource id, the form taken by setTheme or a ContextThemeWrapper.
         */
        public static final int Bratavik_UI_Theme_Transparent = R.style.Bratavik_UI_Theme_Transparent;
    }

    /** Themed attributes of the lists and views. */
    public static final class styleable {
        /**
         * This lowercase styleable class is a different class from Styleable above, since Java
         * tells names apart by case.
         */
        public static final int[] Bratavik_DrawableCenterTextView = R.styleable.Bratavik_DrawableCenterTextView;
        public static final int Bratavik_DrawableCenterTextView_drawableCenterEnabled = R.styleable.Bratavik_DrawableCenterTextView_drawableCenterEnabled;
        public static final int[] Bratavik_ExpandableRecyclerFragment = R.styleable.Bratavik_ExpandableRecyclerFragment;
        public static final int Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentGroupLayout = R.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentGroupLayout;
        public static final int Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentItemDivider = R.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentItemDivider;
        public static final int Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentLastDivider = R.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentLastDivider;
        public static final int Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentSuspendBarLayout = R.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentSuspendBarLayout;
        /**
         * The five indices after this array are valid only on a TypedArray obtained from
         * Bratavik_RecyclerFragment.
         */
        public static final int[] Bratavik_RecyclerFragment = R.styleable.Bratavik_RecyclerFragment;
        public static final int Bratavik_RecyclerFragment_recyclerFragmentFirstDivider = R.styleable.Bratavik_RecyclerFragment_recyclerFragmentFirstDivider;
        public static final int Bratavik_RecyclerFragment_recyclerFragmentItemDivider = R.styleable.Bratavik_RecyclerFragment_recyclerFragmentItemDivider;
        public static final int Bratavik_RecyclerFragment_recyclerFragmentLastDivider = R.styleable.Bratavik_RecyclerFragment_recyclerFragmentLastDivider;
        public static final int Bratavik_RecyclerFragment_recyclerFragmentLoadMoreStateLayout = R.styleable.Bratavik_RecyclerFragment_recyclerFragmentLoadMoreStateLayout;
        public static final int Bratavik_RecyclerFragment_recyclerFragmentLoadStateLayout = R.styleable.Bratavik_RecyclerFragment_recyclerFragmentLoadStateLayout;
        public static final int[] Bratavik_Theme_ExpandableRecyclerFragment = R.styleable.Bratavik_Theme_ExpandableRecyclerFragment;
        public static final int Bratavik_Theme_ExpandableRecyclerFragment_expandableRecyclerFragmentStyle = R.styleable.Bratavik_Theme_ExpandableRecyclerFragment_expandableRecyclerFragmentStyle;
        public static final int[] Bratavik_Theme_RecyclerFragment = R.styleable.Bratavik_Theme_RecyclerFragment;
        public static final int Bratavik_Theme_RecyclerFragment_recyclerFragmentStyle = R.styleable.Bratavik_Theme_RecyclerFragment_recyclerFragmentStyle;
    }
}
