/*
 * Builds a full-width popup dialog that slides in from a chosen edge, with an optional title
 * header, a body supplied by subclasses and an optional row of buttons as footer. The builder
 * writes the slide direction into the arguments bundle next to the title and buttons that
 * DialogBuilder stores. onAttach reads sizes, colors and animation styles from the activity theme,
 * onCreate applies the dialog style and unpacks the arguments, onCreateView picks the window
 * animation and stacks header, body and footer, and onStart sizes and positions the window. This
 * order matters: style must be read before setStyle in onCreate, and direction must be read before
 * onCreateView switches on it. Button clicks become ButtonEvents dispatched through the base
 * class.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.contract.DialogProvider;
import com.bratavik.android.ui.contract.StateViewFactory;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.utils.UiUtil;

import app.core.ServiceLocator;

import java.util.ArrayList;

/**
 * 弹出 Dialog 的基类。
 */
public abstract class SlidingPopupDialogFragment extends BaseDialogFragment {

    /**
     * Builder for sliding popups; the self-typed T lets chained calls inherited from DialogBuilder
     * return the concrete subclass builder, and the direction is fixed once at construction.
     */
    public static abstract class SlidingPopupDialogBuilder<T extends SlidingPopupDialogBuilder, E extends
            SlidingPopupDialogFragment> extends DialogBuilder<T,
            E> {

        private final DirectionType direction;


        protected SlidingPopupDialogBuilder(@NonNull DirectionType direction) {
            this.direction = direction;
        }


        @Override
        protected void saveToBundle(Bundle bundle) {
            super.saveToBundle(bundle);
            // Only the ordinal is stored, and readArguments turns it back with values()[ordinal],
            // so reordering the DirectionType constants changes what existing argument bundles
            // mean.
            bundle.putInt(KEY_DIRECTION, direction.ordinal());
        }


        @Override
        public T addPositiveButton(String text) {
            // The id Integer.MAX_VALUE is what createButton checks to remember this button as the
            // one returned by getPositiveButton.
            return addButtonWithIcon(Integer.MAX_VALUE, text, false, ServiceLocator.get(DialogProvider.class)
                    .getTitleRes(), ServiceLocator.get(DialogProvider.class).getLayoutRes());
        }
    }

    /**
     * Prefixing with the class's simple name keeps this key apart from the other keys in the same
     * arguments bundle.
     */
    private static final String KEY_PREFIX = SlidingPopupDialogFragment.class.getSimpleName() + "_";

    private static final String KEY_DIRECTION = KEY_PREFIX + "DIRECTION";

    private CharSequence title;

    private ArrayList<ButtonItem> buttons;

    private DirectionType direction;

    /**
     * The style and animation fields are resource ids filled by onAttach; they stay 0 if the theme
     * does not name a style for this dialog.
     */
    private int style;

    private int animationTopStyle;

    private int animationBottomStyle;

    private int animationLeftStyle;

    private int animationRightStyle;

    /**
     * Sizes are in pixels and colors are ARGB ints, all read in onAttach with fallbacks; if
     * onAttach returns early every one of them stays 0.
     */
    private int headerTextSize;

    private int headerTextColor;

    private int headerHeight;

    private int headerBackground;

    private int headerSeparatorSize;

    private int headerSeparatorColor;

    private int bodyBackground;

    private int bodyPaddingLeft;

    private int bodyPaddingTop;

    private int bodyPaddingRight;

    private int bodyPaddingBottom;

    private int footerHeight;

    private int footerBackground;

    private int footerSeparatorSize;

    private int footerSeparatorColor;

    /**
     * Unlike the other colors, buttonBackground and buttonTextColor hold resource ids, and 0 means
     * unset, which createButton checks before applying them.
     */
    private int buttonBackground;

    private int buttonTextSize;

    private int buttonTextColor;

    /**
     * Set by createButton for the item whose id is Integer.MAX_VALUE; null until the view is built
     * or when no such item exists.
     */
    private Button positiveButton;


    /**
     * Called from onCreate with a copy of the arguments; buttons may be null when none were added,
     * which createButtonsView handles.
     */
    protected void readArguments(Bundle arguments) {
        title = arguments.getCharSequence(TITLE_KEY);
        buttons = arguments.getParcelableArrayList(BUTTONS_KEY);
        direction = DirectionType.values()[arguments.getInt(KEY_DIRECTION)];
    }

    /**
     * Returns null when there are no buttons, so onCreateView adds no footer. Otherwise it returns
     * a horizontal row where every button has width 0 and weight 1, so buttons share the width
     * equally, e.g. three buttons each get a third of what remains after padding and gaps.
     */
    protected View createButtonsView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (buttons == null || buttons.isEmpty()) {
            return null;
        }

        // One listener serves every button; it recovers the ButtonItem from the tag that
        // createButton stored under the same key.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object item = v.getTag(R2.DialogButtonIds.bratavik_ui_tag_sliding_popup_dialog_button);
                if (item != null && item instanceof ButtonItem) {
                    onButtonClicked((ButtonItem) item);
                }
            }
        };
        LinearLayout layout = new LinearLayout(inflater.getContext());
        // 10dp horizontal and 8dp vertical padding, converted to pixels for the current display.
        layout.setPadding(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 8), DensityUtil.dip2px
                (getActivity(), 10), DensityUtil.dip2px(getActivity(), 8));
        for (int i = 0, size = buttons.size(); i < size; i++) {
            // A 10dp-wide empty view goes before every button but the first, so three buttons get
            // two gaps.
            if (i > 0) {
                View separator = new View(inflater.getContext());
                LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(DensityUtil.dip2px
                        (getActivity(), 10), 1);
                layout.addView(separator, separatorParams);
            }
            Button btn = createButton(inflater, buttons.get(i));
            btn.setOnClickListener(listener);
            layout.addView(btn, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        View separator = new View(inflater.getContext());
        separator.setBackgroundColor(footerSeparatorColor);
        // This line is added straight into the dialog's vertical container, not the row; since
        // onCreateView adds the footer only after this method returns, the line ends up directly
        // above the buttons.
        container.addView(separator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, footerSeparatorSize));

        return layout;
    }

    /**
     * Subclasses can override this to supply a different footer; by default the footer is the
     * button row.
     */
    protected View createFooterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createButtonsView(inflater, container, savedInstanceState);
    }


    protected View createHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a title there is no header, and onCreateView then also skips the header
        // separator.
        if (!TextUtils.isEmpty(title)) {
            TextView textView = new TextView(inflater.getContext());
            // COMPLEX_UNIT_PX because headerTextSize was already read as a pixel size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize);
            textView.setTextColor(headerTextColor);
            textView.setGravity(Gravity.CENTER);
            textView.setText(title);
            return textView;
        }

        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Styling is read in two steps: the theme attribute names a style resource, and that
        // style's attributes hold the actual values; each early return leaves all styling fields
        // at 0.
        final Resources res = activity.getResources();
        Resources.Theme theme = activity.getTheme();
        if (theme == null) {
            return;
        }

        TypedArray themeArray = theme.obtainStyledAttributes(R2.Styleable.Bratavik_Theme_SlidingPopupDialogFragment);
        if (themeArray == null) {
            return;
        }

        int styleRes = themeArray.getResourceId(R2.Styleable.Bratavik_Theme_SlidingPopupDialogFragment_slidingPopupDialogFragmentStyle, 0);
        // Recycled before the second obtainStyledAttributes call, since only the style id is
        // needed from it.
        themeArray.recycle();
        if (styleRes == 0) {
            return;
        }

        TypedArray array = theme.obtainStyledAttributes(styleRes, R2.Styleable.Bratavik_SlidingPopupDialogFragment);
        if (array == null) {
            return;
        }
        // Passed to setStyle in onCreate, which runs after onAttach, so this value is in place by
        // then.
        style = array.getResourceId(R2.Styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogStyle, 0);
        animationTopStyle = array.getResourceId(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromTopStyle, 0);
        animationBottomStyle = array.getResourceId(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromBottomStyle, 0);
        animationLeftStyle = array.getResourceId(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromLeftStyle, 0);
        animationRightStyle = array.getResourceId(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogAnimationInFromRightStyle, 0);
        // Dimension fallbacks are given in dp and converted with DensityUtil, so defaults scale
        // with screen density.
        headerTextSize = array.getDimensionPixelSize(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderTextSize, DensityUtil
                .dip2px(activity, 14));
        headerTextColor = array.getColor(R2.Styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderTextColor,
                0xff333333);
        headerHeight = array.getDimensionPixelSize(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderHeight, DensityUtil
                .dip2px(activity, 39));
        headerBackground = array.getColor(R2.Styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderBg,
                Color.WHITE);
        headerSeparatorSize = array.getDimensionPixelSize(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderSeparatorSize, 1);
        headerSeparatorColor = array.getColor(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogHeaderSeparatorColor, 0xffc0c0c0);
        bodyBackground = array.getColor(R2.Styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyBg, Color
                .WHITE);
        bodyPaddingLeft = array.getDimensionPixelSize(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingLeft, DensityUtil.dip2px(activity, 10));
        bodyPaddingTop = array.getDimensionPixelSize(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingTop, DensityUtil
                .dip2px(activity, 10));
        bodyPaddingRight = array.getDimensionPixelSize(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingRight, DensityUtil
                .dip2px(activity, 10));
        bodyPaddingBottom = array.getDimensionPixelSize(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogBodyPaddingBottom, DensityUtil
                .dip2px(activity, 10));
        footerHeight = array.getDimensionPixelSize(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterHeight, DensityUtil.dip2px(activity, 55));
        footerBackground = array.getColor(R2.Styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterBg, Color
                .WHITE);
        footerSeparatorSize = array.getDimensionPixelSize(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterSeparatorSize, 1);
        footerSeparatorColor = array.getColor(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogFooterSeparatorColor, 0xffc0c0c0);
        buttonBackground = array.getResourceId(R2.Styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonBg, 0);
        buttonTextSize = array.getDimensionPixelSize(R2.Styleable
                .Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonTextSize, DensityUtil
                .dip2px(activity, 14));
        // Read as a resource id, not a color; createButton resolves it through
        // getResources().getColor.
        buttonTextColor = array.getResourceId(R2.Styleable.Bratavik_SlidingPopupDialogFragment_slidingPopupDialogButtonTextColor, 0);

        // Recycled once all values are copied into fields, since the TypedArray is not used
        // afterwards.
        array.recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int dialogStyle = BaseDialogFragment.STYLE_NORMAL;
        // STYLE_NORMAL together with the theme style read in onAttach; when style is 0 the
        // platform picks a default theme.
        setStyle(dialogStyle, style);

        Bundle args = getArguments();
        if (args != null && !args.isEmpty()) {
            // A copy is passed so readArguments works on its own Bundle rather than the fragment's
            // arguments.
            readArguments(new Bundle(args));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The window animation is chosen by the direction from the arguments; getDialog() must
        // already exist here.
        switch (direction) {
            case Top: {
                getDialog().getWindow().setWindowAnimations(animationTopStyle);
                break;

            }

            case Bottom: {
                getDialog().getWindow().setWindowAnimations(animationBottomStyle);
                break;

            }

            case Left: {
                getDialog().getWindow().setWindowAnimations(animationLeftStyle);
                break;

            }

            case Right: {
                getDialog().getWindow().setWindowAnimations(animationRightStyle);
                break;

            }
        }

        // Children are stacked top to bottom: header, separator, body, then the footer with its
        // own separator line above it.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        View header = createHeaderView(inflater, layout, savedInstanceState);
        if (header != null) {
            header.setBackgroundColor(headerBackground);
            layout.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        }

        final View body = createBodyView(inflater, layout, savedInstanceState);
        if (body != null) {
            // The header separator only appears when both a header and a body exist.
            if (header != null) {
                View separator = new View(inflater.getContext());
                separator.setBackgroundColor(headerSeparatorColor);
                layout.addView(separator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        headerSeparatorSize));
            }

            body.setBackgroundColor(bodyBackground);
            applyBodyPadding(body);
            layout.addView(body, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // After the first layout pass the body is capped at getMaxBodyHeight. The listener
            // removes itself first, so the relayout caused by setLayoutParams does not run it
            // again. For example, a body measured at 2000px with a cap of 1581px is set to 1581px,
            // while a 1000px body keeps WRAP_CONTENT.
            body.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    body.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    Integer maxHeight = getMaxBodyHeight();
                    if (maxHeight == null || body.getMeasuredHeight() <= maxHeight) return;
                    body.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, maxHeight));
                }
            });

        }

        View footer = createFooterView(inflater, layout, savedInstanceState);
        if (footer != null) {
            footer.setBackgroundColor(footerBackground);
            layout.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        }

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The window takes the full display width and wraps its content height.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
            // Top places the window at the top, shifted down by the y offset from
            // StateViewFactory; Bottom pins it to the bottom; Left and Right keep the window's
            // default gravity.
            switch (direction) {
                case Top: {
                    getDialog().getWindow().setGravity(Gravity.TOP);
                    params.y = ServiceLocator.get(StateViewFactory.class).getIconRes();
                    getDialog().getWindow().setAttributes(params);
                    break;
                }

                case Bottom: {
                    getDialog().getWindow().setGravity(Gravity.BOTTOM);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when detached, which means no cap. Otherwise it subtracts header, header
     * separator, footer, status bar and the StateViewFactory value from the display height, e.g.
     * 1920 − 78 − 1 − 110 − 50 − 100 = 1581 pixels. Subclasses may override it to change the cap.
     */
    protected Integer getMaxBodyHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        if (getActivity() == null) return null;
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels - headerHeight - headerSeparatorSize - footerHeight - UiUtil
                .getStatusBarHeight(getActivity()) - ServiceLocator.get(StateViewFactory.class).getIconRes();
    }

    public Button getPositiveButton() {
        return positiveButton;
    }

    /**
     * Uses the theme paddings, so subclasses that override this can ignore them.
     */
    protected void applyBodyPadding(View view) {
        view.setPadding(bodyPaddingLeft, bodyPaddingTop, bodyPaddingRight, bodyPaddingBottom);
    }

    protected abstract View createBodyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * The item's icon resource is used as the background unless it is -1, in which case the
     * theme's buttonBackground is used instead.
     */
    protected Button createButton(LayoutInflater inflater, ButtonItem item) {
        Button button = new Button(inflater.getContext());
        button.setBackgroundResource(item.getIconRes() != -1 ? item.getIconRes() : buttonBackground);
        button.setTag(R2.DialogButtonIds.bratavik_ui_tag_sliding_popup_dialog_button, item);
        button.setPadding(0, DensityUtil.dip2px(getActivity(), 10), 0, DensityUtil.dip2px(getActivity(), 10));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        button.setText(item.getText());
        // The item's style wins over the theme color; if both are 0 the platform's default button
        // text color stays.
        if (item.getStyle() != 0 || buttonTextColor != 0) {
            button.setTextColor(getResources().getColor(item.getStyle() != 0 ? item.getStyle() : buttonTextColor));
        }
        // Auto-dismiss buttons are drawn with fake bold text so they stand out from the others.
        if (item.isAutoDismiss()) {
            button.getPaint().setFakeBoldText(true);
        }

        // Matches the id given by addPositiveButton, so getPositiveButton can return this view
        // later.
        if (item.getId() == Integer.MAX_VALUE) {
            positiveButton = button;
        }

        return button;
    }

    /**
     * The event is always dispatched first. Only an item whose id is Integer.MIN_VALUE, or one
     * marked auto-dismiss, also dismisses the dialog.
     */
    protected void onButtonClicked(@NonNull ButtonItem button) {
        // The event carries the item's id and text so receivers can tell the buttons apart.
        dispatchEvent(new ButtonEvent(button.getId(), button.getText()));
        if (button.getId() == Integer.MIN_VALUE || button.isAutoDismiss()) {
            dismiss();
        }
    }
}
