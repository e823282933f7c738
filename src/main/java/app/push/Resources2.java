/*
 * Groups integer resource handles into nested holder classes by kind: styleable arrays with their
 * index constants, styles, strings, an image, layouts, integers, view ids, drawables, dimensions,
 * colors, a bool and attributes. Each field outside StyleableFont and ImageRes copies the field of
 * the same name from the matching R nested class, so callers can reach a resource through a holder
 * for its kind. There is no state or behaviour: each class, outer and nested, has only a private
 * constructor and static final fields.
 */
package app.push;

/** @noinspection UnusedDeclaration*/
public final class Resources2 {
    /**
     * Private so the holder cannot be instantiated; it serves only as a namespace for the nested
     * classes.
     */
    private Resources2() {}

    /**
     * Pairs two int arrays of attribute ids with constants that give each attribute's position in
     * its array. A constant's name is the array name, an underscore, then the attribute name, so
     * FontFamily_fontProviderQuery = 5 selects slot 5 of FontFamily, which holds
     * R.attr.fontProviderQuery. The constants are listed alphabetically rather than by position,
     * so check their values against the array literals, not against the order they are listed in.
     */
    public static final class StyleableFont {
        /**
         * Positions in FontFamilyFont. The android_ prefix marks the platform attributes in slots
         * 0 to 2, and the unprefixed names mark the R.attr ones in slots 3 to 5. The platform
         * slots run font, fontWeight, fontStyle, while the R.attr slots run font, fontStyle,
         * fontWeight, so fontStyle is 2 on the platform side but 4 on the other, and fontWeight is
         * 1 versus 5.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        /**
         * Positions in FontFamily. Here the alphabetical listing happens to match the array order,
         * from 0 for the authority to 5 for the query.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Reordering, inserting or removing an element shifts every later position, so each
         * FontFamily_ constant above must be renumbered with it; for example, inserting an element
         * at the front would leave FontFamily_fontProviderAuthority = 0 pointing at the new
         * element.
         */
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        /**
         * Mixes android.R.attr platform ids with R.attr ids of the same names. A lookup must use
         * the index constant with the matching prefix, because FontFamilyFont_font (3) and
         * FontFamilyFont_android_font (0) name different slots holding different ids.
         */
        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, R.attr.font, R.attr.fontStyle, R.attr.fontWeight};

        private StyleableFont() {}
    }

    /**
     * Style handles copied from R.style. Despite the class name, the last five entries are not
     * TextAppearance styles: two Widget_ styles and three push-notification styles sit alongside
     * the ten TextAppearance_Compat_Notification variants.
     */
    public static final class TextAppearanceRes {
        /**
         * Each of the five base TextAppearance names has a _Media twin listed right after it, for
         * example Notification_Title followed by Notification_Title_Media; each twin is its own
         * handle with its own R.style value.
         */
        public static final int TextAppearance_Compat_Notification = R.style.TextAppearance_Compat_Notification;
        public static final int TextAppearance_Compat_Notification_Info = R.style.TextAppearance_Compat_Notification_Info;
        public static final int TextAppearance_Compat_Notification_Info_Media = R.style.TextAppearance_Compat_Notification_Info_Media;
        public static final int TextAppearance_Compat_Notification_Line2 = R.style.TextAppearance_Compat_Notification_Line2;
        public static final int TextAppearance_Compat_Notification_Line2_Media = R.style.TextAppearance_Compat_Notification_Line2_Media;
        public static final int TextAppearance_Compat_Notification_Media = R.style.TextAppearance_Compat_Notification_Media;
        public static final int TextAppearance_Compat_Notification_Time = R.style.TextAppearance_Compat_Notification_Time;
        public static final int TextAppearance_Compat_Notification_Time_Media = R.style.TextAppearance_Compat_Notification_Time_Media;
        public static final int TextAppearance_Compat_Notification_Title = R.style.TextAppearance_Compat_Notification_Title;
        public static final int TextAppearance_Compat_Notification_Title_Media = R.style.TextAppearance_Compat_Notification_Title_Media;
        public static final int Widget_Compat_NotificationActionContainer = R.style.Widget_Compat_NotificationActionContainer;
        public static final int Widget_Compat_NotificationActionText = R.style.Widget_Compat_NotificationActionText;
        public static final int bratavik_push_notification_content = R.style.bratavik_push_notification_content;
        public static final int bratavik_push_notification_text_primary = R.style.bratavik_push_notification_text_primary;
        public static final int bratavik_push_notification_title = R.style.bratavik_push_notification_title;

        private TextAppearanceRes() {}
    }

    /**
     * String handles copied from R.string. Only the first two are error messages by name;
     * status_bar_notification_info_overflow is grouped here as well. The two permission entries
     * share their names with the fields of ErrorRes.PermissionErrorRes, but that class keeps its
     * own separate fields.
     */
    public static final class ErrorStringRes {
        public static final int bratavik_core_err_permission_failure = R.string.bratavik_core_err_permission_failure;
        public static final int bratavik_core_err_permission_failure_external_storage = R.string.bratavik_core_err_permission_failure_external_storage;
        public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

        private ErrorStringRes() {}
    }

    public static final class ImageRes {
        /**
         * Unlike every other handle outside StyleableFont, this value is an int literal rather
         * than a copy of an R field, so nothing keeps it in step with R, and any change to it has
         * to be made here directly.
         */
        public static final int bratavik_push_red_card = 2131492869;

        private ImageRes() {}
    }

    /**
     * Layout handles copied from R.layout: two push-notification layouts followed by fifteen
     * notification_ layouts, all in alphabetical order.
     */
    public static final class LayoutRes {
        public static final int bratavik_push_notification_match = R.layout.bratavik_push_notification_match;
        public static final int bratavik_push_notification_normal = R.layout.bratavik_push_notification_normal;
        public static final int notification_action = R.layout.notification_action;
        public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
        public static final int notification_media_action = R.layout.notification_media_action;
        public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;
        /**
         * The big_media templates come in four combinations of narrow and custom (plain, _custom,
         * _narrow and _narrow_custom), and each is a separate handle.
         */
        public static final int notification_template_big_media = R.layout.notification_template_big_media;
        public static final int notification_template_big_media_custom = R.layout.notification_template_big_media_custom;
        public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
        public static final int notification_template_big_media_narrow_custom = R.layout.notification_template_big_media_narrow_custom;
        public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
        public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
        public static final int notification_template_lines_media = R.layout.notification_template_lines_media;
        public static final int notification_template_media = R.layout.notification_template_media;
        public static final int notification_template_media_custom = R.layout.notification_template_media_custom;
        public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
        public static final int notification_template_part_time = R.layout.notification_template_part_time;

        private LayoutRes() {}
    }

    /**
     * Holders are split by the R nested class a value is copied from, not by feature. That is why
     * status_bar_notification_info_maxnum sits here, read from R.integer, while its companion
     * status_bar_notification_info_overflow sits in ErrorStringRes, read from R.string.
     */
    public static final class IntegerRes {
        public static final int cancel_button_image_alpha = R.integer.cancel_button_image_alpha;
        public static final int status_bar_notification_info_maxnum = R.integer.status_bar_notification_info_maxnum;

        private IntegerRes() {}
    }

    /**
     * View id handles copied from R.id, 45 in all, in alphabetical order. Generic ids such as
     * title, text and icon are interleaved with the push_notification_ ones, so the alphabetical
     * position says nothing about which layout an id belongs to.
     */
    public static final class IdRes {
        public static final int action0 = R.id.action0;
        public static final int action_container = R.id.action_container;
        public static final int action_divider = R.id.action_divider;
        public static final int action_image = R.id.action_image;
        public static final int action_text = R.id.action_text;
        public static final int actions = R.id.actions;
        public static final int async = R.id.async;
        public static final int blocking = R.id.blocking;
        public static final int cancel_action = R.id.cancel_action;
        public static final int chronometer = R.id.chronometer;
        public static final int end_padder = R.id.end_padder;
        public static final int forever = R.id.forever;
        public static final int icon = R.id.icon;
        public static final int icon_group = R.id.icon_group;
        public static final int info = R.id.info;
        public static final int italic = R.id.italic;
        public static final int line1 = R.id.line1;
        public static final int line3 = R.id.line3;
        public static final int media_actions = R.id.media_actions;
        public static final int normal = R.id.normal;
        public static final int notification_background = R.id.notification_background;
        public static final int notification_main_column = R.id.notification_main_column;
        public static final int notification_main_column_container = R.id.notification_main_column_container;
        public static final int push_notification_content = R.id.push_notification_content;
        public static final int push_notification_logo = R.id.push_notification_logo;
        /**
         * The score ids come as matching guest and home sets of the same four suffixes (name,
         * red_card, red_card_icon and score), so push_notification_score_guest_red_card pairs with
         * push_notification_score_home_red_card. match_name, match_title and state belong to
         * neither side.
         */
        public static final int push_notification_score_guest_name = R.id.push_notification_score_guest_name;
        public static final int push_notification_score_guest_red_card = R.id.push_notification_score_guest_red_card;
        public static final int push_notification_score_guest_red_card_icon = R.id.push_notification_score_guest_red_card_icon;
        public static final int push_notification_score_guest_score = R.id.push_notification_score_guest_score;
        public static final int push_notification_score_home_name = R.id.push_notification_score_home_name;
        public static final int push_notification_score_home_red_card = R.id.push_notification_score_home_red_card;
        public static final int push_notification_score_home_red_card_icon = R.id.push_notification_score_home_red_card_icon;
        public static final int push_notification_score_home_score = R.id.push_notification_score_home_score;
        public static final int push_notification_score_match_name = R.id.push_notification_score_match_name;
        public static final int push_notification_score_match_title = R.id.push_notification_score_match_title;
        public static final int push_notification_score_state = R.id.push_notification_score_state;
        public static final int push_notification_title = R.id.push_notification_title;
        public static final int right_icon = R.id.right_icon;
        public static final int right_side = R.id.right_side;
        public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
        public static final int tag_transition_group = R.id.tag_transition_group;
        public static final int text = R.id.text;
        public static final int text2 = R.id.text2;
        public static final int time = R.id.time;
        public static final int title = R.id.title;

        private IdRes() {}
    }

    /**
     * Drawable handles copied from R.drawable. The notification_bg family covers normal and low
     * variants with their pressed states, for example notification_bg_low_pressed and
     * notification_bg_normal_pressed. The red-card shape here is a separate handle from the
     * literal in ImageRes.
     */
    public static final class DrawableRes {
        public static final int bratavik_push_notification_red_card_shape = R.drawable.bratavik_push_notification_red_card_shape;
        public static final int notification_action_background = R.drawable.notification_action_background;
        public static final int notification_bg = R.drawable.notification_bg;
        public static final int notification_bg_low = R.drawable.notification_bg_low;
        public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
        public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
        public static final int notification_bg_normal = R.drawable.notification_bg_normal;
        public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
        public static final int notification_icon_background = R.drawable.notification_icon_background;
        public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
        public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
        public static final int notification_tile_bg = R.drawable.notification_tile_bg;
        public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;

        private DrawableRes() {}
    }

    /**
     * Dimension handles copied from R.dimen: seven push-notification sizes come first, then five
     * compat_ and fifteen notification_ ones.
     */
    public static final class DimenRes {
        public static final int bratavik_push_notification_logo_width = R.dimen.bratavik_push_notification_logo_width;
        public static final int bratavik_push_notification_padding = R.dimen.bratavik_push_notification_padding;
        public static final int bratavik_push_notification_red_card_width = R.dimen.bratavik_push_notification_red_card_width;
        public static final int bratavik_push_notification_separator = R.dimen.bratavik_push_notification_separator;
        public static final int bratavik_push_notification_text_extra_small = R.dimen.bratavik_push_notification_text_extra_small;
        public static final int bratavik_push_notification_text_medium = R.dimen.bratavik_push_notification_text_medium;
        public static final int bratavik_push_notification_text_small = R.dimen.bratavik_push_notification_text_small;
        public static final int compat_button_inset_horizontal_material = R.dimen.compat_button_inset_horizontal_material;
        public static final int compat_button_inset_vertical_material = R.dimen.compat_button_inset_vertical_material;
        public static final int compat_button_padding_horizontal_material = R.dimen.compat_button_padding_horizontal_material;
        public static final int compat_button_padding_vertical_material = R.dimen.compat_button_padding_vertical_material;
        public static final int compat_control_corner_material = R.dimen.compat_control_corner_material;
        public static final int notification_action_icon_size = R.dimen.notification_action_icon_size;
        public static final int notification_action_text_size = R.dimen.notification_action_text_size;
        public static final int notification_big_circle_margin = R.dimen.notification_big_circle_margin;
        public static final int notification_content_margin_start = R.dimen.notification_content_margin_start;
        public static final int notification_large_icon_height = R.dimen.notification_large_icon_height;
        public static final int notification_large_icon_width = R.dimen.notification_large_icon_width;
        public static final int notification_main_column_padding_top = R.dimen.notification_main_column_padding_top;
        public static final int notification_media_narrow_margin = R.dimen.notification_media_narrow_margin;
        public static final int notification_right_icon_size = R.dimen.notification_right_icon_size;
        public static final int notification_right_side_padding_top = R.dimen.notification_right_side_padding_top;
        public static final int notification_small_icon_background_padding = R.dimen.notification_small_icon_background_padding;
        public static final int notification_small_icon_size_as_large = R.dimen.notification_small_icon_size_as_large;
        public static final int notification_subtext_size = R.dimen.notification_subtext_size;
        public static final int notification_top_pad = R.dimen.notification_top_pad;
        public static final int notification_top_pad_large_text = R.dimen.notification_top_pad_large_text;

        private DimenRes() {}
    }

    /**
     * Color handles copied from R.color: five push text colors (primary, remarkable, remarkable2,
     * secondary, tertiary) come before seven shared notification and material ones.
     */
    public static final class ColorRes {
        public static final int bratavik_push_text_primary = R.color.bratavik_push_text_primary;
        public static final int bratavik_push_text_remarkable = R.color.bratavik_push_text_remarkable;
        public static final int bratavik_push_text_remarkable2 = R.color.bratavik_push_text_remarkable2;
        public static final int bratavik_push_text_secondary = R.color.bratavik_push_text_secondary;
        public static final int bratavik_push_text_tertiary = R.color.bratavik_push_text_tertiary;
        public static final int notification_action_color_filter = R.color.notification_action_color_filter;
        public static final int notification_icon_bg_color = R.color.notification_icon_bg_color;
        public static final int notification_material_background_media_default_color = R.color.notification_material_background_media_default_color;
        public static final int primary_text_default_material_dark = R.color.primary_text_default_material_dark;
        public static final int ripple_material_light = R.color.ripple_material_light;
        public static final int secondary_text_default_material_dark = R.color.secondary_text_default_material_dark;
        public static final int secondary_text_default_material_light = R.color.secondary_text_default_material_light;

        private ColorRes() {}
    }

    /**
     * Holds a single handle, copied from R.bool.
     */
    public static final class BoolRes {
        public static final int abc_action_bar_embed_tabs = R.bool.abc_action_bar_embed_tabs;

        private BoolRes() {}
    }

    /**
     * Attribute handles copied from R.attr. These are the same R.attr fields the StyleableFont
     * arrays read, so AttrRes.fontProviderAuthority equals StyleableFont.FontFamily[0] and
     * AttrRes.font equals StyleableFont.FontFamilyFont[3]. The platform android.R.attr ids in
     * FontFamilyFont have no entry here.
     */
    public static final class AttrRes {
        public static final int font = R.attr.font;
        public static final int fontProviderAuthority = R.attr.fontProviderAuthority;
        public static final int fontProviderCerts = R.attr.fontProviderCerts;
        public static final int fontProviderFetchStrategy = R.attr.fontProviderFetchStrategy;
        public static final int fontProviderFetchTimeout = R.attr.fontProviderFetchTimeout;
        public static final int fontProviderPackage = R.attr.fontProviderPackage;
        public static final int fontProviderQuery = R.attr.fontProviderQuery;
        public static final int fontStyle = R.attr.fontStyle;
        public static final int fontWeight = R.attr.fontWeight;

        private AttrRes() {}
    }
}
