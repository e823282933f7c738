/*
 * Builds a dialog view from a theme-configured layout by stacking an optional title, a
 * subclass-supplied body and a footer of buttons into one container. onAttach reads sizes, colors,
 * paddings and background resources from the style that a theme attribute points to. onCreate
 * applies the dialog style and hands a copy of the fragment arguments to readArguments, which
 * takes the title and the button list. onCreateView then calls createHeader, createBody and
 * createFooter in that order. Button clicks reach onButtonClicked through a tag that createButton
 * puts on each Button, and subclasses override onButtonClicked to send their own results.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.utils.DensityUtil;

import java.util.ArrayList;

/**
 * 由标题、内容和底部按钮组成的对话框基类
 */
public abstract class CustomDialogFragment extends BaseDialogFragment {
    /**
     * Button descriptions read from the arguments; when this is null or empty, createButtons
     * returns no footer.
     */
    private ArrayList<ButtonItem> buttonItems;
    private String title;
    private int dialogStyle;
    private int dialogLayout;
    /**
     * Display width minus the horizontal spacing, computed in onAttach. It stays 0 when the theme
     * lookup stops early, and in that case onCreateView leaves the container width alone.
     */
    private int dialogWidth;

    private int titleTextColor;
    /**
     * Sizes are in pixels and are applied with COMPLEX_UNIT_PX, because getDimensionPixelSize has
     * already converted them.
     */
    private int titleTextSize;
    private int separatorColor;

    private int bodyPaddingLeft;
    private int bodyPaddingTop;
    private int bodyPaddingRight;
    private int bodyPaddingBottom;

    private int buttonHeight;
    private int buttonTextSize;
    private int buttonTextColor;
    private int buttonBackground;
    private int buttonBackgroundLeft;
    private int buttonBackgroundRight;
    private int buttonBackgroundBottom;
    /**
     * Thickness in pixels of the dividers between buttons and above the footer; the default is 1.
     */
    private int buttonBorderSize;
    private int buttonBorderColor;

    /**
     * Called from onCreate only when arguments exist and are non-empty, so with no bundle the
     * title and buttonItems stay null. Subclass overrides call super first so these two are still
     * read.
     */
    protected void readArguments(Bundle args) {
        this.title = args.getString(TITLE_KEY);
        this.buttonItems = args.getParcelableArrayList(BUTTONS_KEY);
    }

    /**
     * 创建标题View，标题为空时返回null
     */
    protected View createHeader(LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState) {
        // A null or empty title gives no header, and onCreateView then adds no separator either.
        if (TextUtils.isEmpty(title)) {
            return null;
        }

        TextView titleTextView = new TextView(inflater.getContext());
        titleTextView.setTextColor(titleTextColor);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setText(title);

        return titleTextView;
    }

    /**
     * 可以选择重写此方法，也可以选择实现{@link CustomDialogFragment#createButtons(LayoutInflater, ViewGroup, Bundle)}
     */
    protected View createFooter(LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState) {
        return createButtons(inflater, parent, savedInstanceState);
    }

    /**
     * 子类实现创建内容View的方法
     */
    protected abstract View createBody(LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState);

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        Resources res = activity.getResources();
        Resources.Theme theme = activity.getTheme();
        if (null == theme) {
            return;
        }

        //defaultStyleResId
        TypedArray themeTypedArray = theme.obtainStyledAttributes(R2.Styleable.Bratavik_Theme_CustomDialogFragment);
        if (null == themeTypedArray) {
            return;
        }
        // Two-step lookup: the theme attribute names a style resource, and the dialog values are
        // read from that style. A 0 id means the theme sets none, so every field set below keeps 0
        // and onCreateView later returns null.
        int resId = themeTypedArray.getResourceId(R2.Styleable.Bratavik_Theme_CustomDialogFragment_dialogFragmentStyle, 0);
        // Recycled before the second lookup, because only the resource id is needed from it.
        themeTypedArray.recycle();
        if (0 == resId) {
            return;
        }

        //defaultStyle
        TypedArray typedArray = theme.obtainStyledAttributes(resId, R2.Styleable.Bratavik_CustomDialogFragment);
        if (null == typedArray) {
            return;
        }
        dialogStyle = typedArray.getResourceId(R2.Styleable.Bratavik_CustomDialogFragment_dialogStyle, 0);

        // Falls back to 50dp when the style does not set the spacing.
        int horizontalSpacing = typedArray.getDimensionPixelSize(R2.Styleable.Bratavik_CustomDialogFragment_spacingHorizontal, DensityUtil.dip2px(activity, 50));
        // For example, a 1080-px-wide display with 150 px of spacing gives a 930-px dialog. A
        // spacing at least as wide as the display gives 0 or less, which onCreateView ignores.
        dialogWidth = res.getDisplayMetrics().widthPixels - horizontalSpacing;

        // Stays 0 when the style does not set it, and then onCreateView returns no view.
        dialogLayout = typedArray.getResourceId(R2.Styleable.Bratavik_CustomDialogFragment_dialogLayout, 0);

        titleTextSize = typedArray.getDimensionPixelSize(
                R2.Styleable.Bratavik_CustomDialogFragment_dialogTitleTextSize, DensityUtil.dip2px(activity, 16));
        titleTextColor = typedArray.getColor(
                R2.Styleable.Bratavik_CustomDialogFragment_dialogTitleTextColor, 0xFF333333);
        separatorColor = typedArray.getColor(
                R2.Styleable.Bratavik_CustomDialogFragment_dialogSeparatorColor, 0xFFC0C0C0);

        bodyPaddingLeft = typedArray.getDimensionPixelSize(
                R2.Styleable.Bratavik_CustomDialogFragment_bodyPaddingLeft, DensityUtil.dip2px(activity, 16));
        bodyPaddingTop = typedArray.getDimensionPixelSize(
                R2.Styleable.Bratavik_CustomDialogFragment_bodyPaddingTop, DensityUtil.dip2px(activity, 21));
        bodyPaddingRight = typedArray.getDimensionPixelSize(
                R2.Styleable.Bratavik_CustomDialogFragment_bodyPaddingRight, DensityUtil.dip2px(activity, 16));
        bodyPaddingBottom = typedArray.getDimensionPixelSize(
                R2.Styleable.Bratavik_CustomDialogFragment_bodyPaddingBottom, DensityUtil.dip2px(activity, 21));

        buttonBorderColor = typedArray.getColor(
                R2.Styleable.Bratavik_CustomDialogFragment_buttonBorderColor, 0xFFC0C0C0);
        buttonBorderSize = typedArray.getDimensionPixelSize(
                R2.Styleable.Bratavik_CustomDialogFragment_buttonBorderSize, 1);

        buttonHeight = typedArray.getDimensionPixelSize(
                R2.Styleable.Bratavik_CustomDialogFragment_buttonHeight,
                DensityUtil.dip2px(activity, 44));

        buttonTextSize = typedArray.getDimensionPixelSize(
                R2.Styleable.Bratavik_CustomDialogFragment_buttonTextSize, DensityUtil.dip2px(activity, 14));
        buttonTextColor = typedArray.getColor(
                R2.Styleable.Bratavik_CustomDialogFragment_buttonTextColor, 0xFF333333);
        // Middle buttons use buttonBackground. The Bottom variant replaces it for the last stacked
        // button, and the Left and Right variants replace it for the two side-by-side buttons. A 0
        // id is passed to setBackgroundResource as it is.
        buttonBackground = typedArray.getResourceId(
                R2.Styleable.Bratavik_CustomDialogFragment_buttonBackground, 0);
        buttonBackgroundBottom = typedArray.getResourceId(
                R2.Styleable.Bratavik_CustomDialogFragment_buttonBackgroundBottom, 0);
        buttonBackgroundLeft = typedArray.getResourceId(
                R2.Styleable.Bratavik_CustomDialogFragment_buttonBackgroundLeft, 0);
        buttonBackgroundRight = typedArray.getResourceId(
                R2.Styleable.Bratavik_CustomDialogFragment_buttonBackgroundRight, 0);

        typedArray.recycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach runs before onCreate in the fragment lifecycle, so dialogStyle has already been
        // read here. setStyle has to come before the dialog is created to take effect.
        setStyle(STYLE_NORMAL, dialogStyle);


        Bundle arguments = getArguments();
        if (null == arguments || arguments.isEmpty()) {
            return;
        }

        // The copy gives readArguments its own Bundle instead of the fragment's arguments object.
        readArguments(new Bundle(arguments));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState) {
        //对话框主体
        if (0 == dialogLayout) {
            // With no layout resource from the theme, the fragment shows no view.
            return null;
        }
        // The layout root must be a FrameLayout and the container a LinearLayout, or these casts
        // throw ClassCastException.
        FrameLayout root = (FrameLayout) inflater.inflate(dialogLayout, null);
        if (null == root) {
            return null;
        }

        LinearLayout container = (LinearLayout) root.findViewById(R2.DialogButtonIds.bratavik_ui_custom_dialog_container);
        if (null == container) {
            return null;
        }

        // Only a positive width is applied; otherwise the layout's own width is kept. If the
        // container has no layout params yet, new ones with WRAP_CONTENT height are set. Otherwise
        // the width is changed in place before the first layout pass.
        if (getDialogWidth() > 0) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            if (null == layoutParams) {
                container.setLayoutParams(new LinearLayout.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                layoutParams.width = getDialogWidth();
            }
        }

        View header = createHeader(inflater, container, savedInstanceState);
        if (null != header) {
            header.setId(R2.DialogButtonIds.bratavik_ui_custom_dialog_header);
            // Adds 9dp of padding above and below the title. The 1-px separator added after it
            // uses separatorColor.
            header.setPadding(0, DensityUtil.dip2px(getActivity(), 9), 0, DensityUtil.dip2px(getActivity(), 9));

            container.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View separator = new View(inflater.getContext());
            separator.setBackgroundColor(separatorColor);

            container.addView(separator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        View body = createBody(inflater, container, savedInstanceState);
        if (null != body) {
            body.setId(R2.DialogButtonIds.bratavik_ui_custom_dialog_body);
            // Padding from the style replaces any padding the body view set for itself.
            body.setPadding(bodyPaddingLeft, bodyPaddingTop, bodyPaddingRight, bodyPaddingBottom);

            // Weight 1 gives any spare space in the container to the body, so the header and
            // footer keep their wrapped heights.
            container.addView(body, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        // Added last, so the footer sits below the body.
        View footer = createFooter(inflater, container, savedInstanceState);
        if (null != footer) {
            footer.setId(R2.DialogButtonIds.bratavik_ui_custom_dialog_footer);

            container.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return root;
    }

    /**
     * 获取对话框的宽度
     */
    protected int getDialogWidth() {
        // Subclasses can override this to return another width; onCreateView applies only values
        // above 0.
        return dialogWidth;
    }

    /**
     * 子类可以选择重写此方法，以实现按钮点击拦截等操作，当然也可以重写{@link CustomDialogFragment#createButtons(LayoutInflater, ViewGroup, Bundle)}进行实现
     */
    protected void onButtonClicked(@NonNull ButtonItem button) {
        // The event is always dispatched first. Only the button with id Integer.MIN_VALUE, or one
        // marked auto-dismiss, also dismisses the dialog.
        dispatchEvent(new ButtonEvent(button.getId(), button.getText()));
        if (button.getId() == Integer.MIN_VALUE || button.isAutoDismiss()) {
            dismiss();
        }
    }

    /**
     * Builds the default footer: a divider line above a row or column of buttons. Exactly two
     * buttons go side by side, while one button or three and more are stacked. Returns null when
     * there are no buttons, so onCreateView adds no footer.
     */
    protected View createButtons(LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState) {
        if (null == buttonItems || buttonItems.isEmpty()) {
            return null;
        }

        //按钮点击事件监听器
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the ButtonItem that createButton stored under this key. A Button
                // created without that tag does nothing when clicked.
                Object tag = v.getTag(R2.DialogButtonIds.bratavik_ui_tags_custom_dialog_button);
                if (null != tag && (tag instanceof ButtonItem)) {
                    CustomDialogFragment.this.onButtonClicked((ButtonItem) tag);
                }
            }
        };

        LinearLayout buttonsContainer = new LinearLayout(inflater.getContext());
        // For three buttons the column is button, divider, button, divider, button, with
        // backgrounds default, default, bottom. A single button gets the bottom background.
        if (buttonItems.size() == 1 || buttonItems.size() > 2) {
            //标准对话底部按钮为竖排
            buttonsContainer.setOrientation(LinearLayout.VERTICAL);

            int count = buttonItems.size();
            for (int index = 0; index < count; index++) {
                if (index > 0) {
                    //非首行按钮需要绘制边框
                    View border = new View(inflater.getContext());
                    border.setBackgroundColor(buttonBorderColor);

                    buttonsContainer.addView(border, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonBorderSize));
                }

                //按钮背景
                int buttonBackground = CustomDialogFragment.this.buttonBackground;
                if (index == count - 1) {
                    buttonBackground = buttonBackgroundBottom;
                }

                Button button = createButton(inflater, buttonsContainer, savedInstanceState, buttonItems.get(index));
                button.setBackgroundResource(buttonBackground);
                button.setOnClickListener(onClickListener);

                // Each stacked button fills the width at buttonHeight.
                buttonsContainer.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight));
            }
        } else {
            //标准对话底部按钮为横排
            buttonsContainer.setOrientation(LinearLayout.HORIZONTAL);

            final int count = buttonItems.size();
            for (int index = 0; index < count; index++) {
                if (index > 0) {
                    //非首行按钮需要绘制边框
                    View border = new View(inflater.getContext());
                    border.setBackgroundColor(buttonBorderColor);

                    // The vertical divider is buttonBorderSize wide and as tall as the buttons.
                    buttonsContainer.addView(border, new LinearLayout.LayoutParams(buttonBorderSize, buttonHeight));
                }

                //按钮背景
                int buttonBackground = this.buttonBackground;
                // This branch only runs for exactly two buttons, so index 0 takes the left
                // background, index 1 the right, and buttonBackground itself is never used here.
                if (index == 0) {
                    buttonBackground = buttonBackgroundLeft;
                } else if (index == count - 1) {
                    buttonBackground = buttonBackgroundRight;
                }

                Button button = createButton(inflater, buttonsContainer, savedInstanceState, buttonItems.get(index));
                button.setBackgroundResource(buttonBackground);
                button.setOnClickListener(onClickListener);
                // Width 0 with weight 1 splits the row equally between the two buttons once the
                // divider has taken its width.
                buttonsContainer.addView(button, new LinearLayout.LayoutParams(0, buttonHeight, 1));
            }
        }

        LinearLayout footer = new LinearLayout(inflater.getContext());
        footer.setOrientation(LinearLayout.VERTICAL);

        View border = new View(inflater.getContext());
        border.setBackgroundColor(buttonBorderColor);
        // Divider across the top of the footer, separating it from the body.
        footer.addView(border, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonBorderSize));
        footer.addView(buttonsContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return footer;
    }

    /**
     * 根据 ButtonItem 创建 Button，子类可以选择覆盖重写此方法，以实现自定义的Button
     */
    protected Button createButton(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance, ButtonItem buttonItem) {
        // The tag stores the item so the shared click listener in createButtons can find it.
        // Overrides must set the same tag for clicks to reach onButtonClicked.
        Button button = new Button(inflater.getContext());
        button.setTag(R2.DialogButtonIds.bratavik_ui_tags_custom_dialog_button, buttonItem);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        button.setText(buttonItem.getText());
        int textColor = buttonTextColor;
        // A non-zero style is read as a color resource id and replaces the themed text color.
        if (buttonItem.getStyle() != 0) {
            textColor = getResources().getColor(buttonItem.getStyle());
        }
        button.setTextColor(textColor);

        if (buttonItem.isAutoDismiss()) {
            // Auto-dismiss buttons are drawn in fake bold.
            button.getPaint().setFakeBoldText(true);
        }
        return button;
    }

}
