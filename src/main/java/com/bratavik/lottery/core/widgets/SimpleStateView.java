/*
 * A concrete StateView that renders an icon, title, subtitle and action button for the current
 * State from a map of StateItem. applyAttributes fills defaults for READY, PENDING and FAILED,
 * inflates the layout and wires the views. renderState, called by the base class on state changes,
 * looks up the current item and updates every view. configureState and setStateIcon replace map
 * entries. The button runs the item's own click listener or falls back to a reload. A title tap in
 * FAILED opens the network-tips screen.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.core.defines.State;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.navigation2.IntentFactory;

import app.core.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 简单视图状态
 */
public class SimpleStateView extends StateView implements View.OnClickListener {

    /**
     * States without an entry render nothing; renderState returns early and the views keep their
     * previous content.
     */
    private final Map<State, StateItem> stateItems;

    private ImageView iconView;

    private TextView titleView;

    private TextView subtitleView;

    private Button actionButton;

    /**
     * 当是{@code State#FAILED} 状态时显示的副标题
     */
    private String failedSubtitle;

    /**
     * 开启图片显示
     */
    private boolean showImage;

    /**
     * 记录空状态
     */
    private CharSequence emptyTips;

    public SimpleStateView(Context context) {
        super(context);
        // The map must exist before applyAttributes, because applyAttributes stores the default
        // items in it.
        stateItems = new HashMap<>();
        applyAttributes(context, null);
    }

    public SimpleStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateItems = new HashMap<>();
        applyAttributes(context, attrs);
    }

    public SimpleStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateItems = new HashMap<>();
        applyAttributes(context, attrs);
    }

    private StateItem getItem() {
        return stateItems.get(getState());
    }

    /**
     * Subclasses may inflate another layout, but it must contain the four view ids looked up in
     * applyAttributes.
     */
    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.core_loading_state, this, true);
    }

    @Override
    protected void renderState() {
        @SuppressWarnings("ConstantConditions") final StateItem item = getItem();
        if (item == null) {
            return;
        }
        if (showImage) {
            iconView.setImageDrawable(item.icon);
            // The rotation runs only while PENDING; every other state clears it from the icon.
            if (getState().equals(State.PENDING)) {
                iconView.startAnimation(AnimationUtils.loadAnimation(iconView.getContext(),
                        ResourceIds.AnimIds.core_indicator_ring_rotate));
            } else {
                iconView.clearAnimation();
            }
        }
        // emptyTips overrides only the READY title, and only when it is non-empty.
        if (getState().equals(State.READY) && !TextUtils.isEmpty(emptyTips)) {
            titleView.setText(emptyTips);
        } else {
            titleView.setText(item.title);
        }
        if (getState().equals(State.FAILED)) {
            // The help drawable goes with the title click listener, which acts only in FAILED.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.DrawableRes.core_help_small, 0);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        CharSequence subtitle;
        // A non-empty failedSubtitle takes precedence over the item's subtitle in FAILED.
        if (getState() == State.FAILED && !TextUtils.isEmpty(failedSubtitle)) {
            subtitle = failedSubtitle;
        } else {
            subtitle = item.subtitle;
        }
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);

        actionButton.setText(item.buttonText);
        // The button is hidden when there is no text. Among the defaults, only FAILED has button
        // text.
        actionButton.setVisibility(TextUtils.isEmpty(item.buttonText) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        final StateItem item = getItem();
        if (item == null) {
            return;
        }

        // An item-specific listener replaces the reload instead of adding to it.
        if (item.clickListener != null) {
            item.clickListener.onClick(v);
            return;
        }

        triggerReload();
    }

    /**
     * Stored only; the new text shows on the next renderState.
     */
    public void setEmptyTips(CharSequence tips) {
        this.emptyTips = tips;
    }

    protected void applyAttributes(final Context context, AttributeSet attrs) {
        TypedArray typedArray;
        // Without attrs the values come from the context's theme.
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, ResourceIds.StyleableIds.core_simple_state_view);
        } else {
            typedArray = context.obtainStyledAttributes(ResourceIds.StyleableIds.core_simple_state_view);
        }
        showImage = typedArray.getBoolean(ResourceIds.StyleableIds.core_simple_state_view_isShowImage, true);
        typedArray.recycle();
        // Defaults: READY shows an empty-records title, PENDING a loading title, and FAILED a
        // network-error title with a reload button. None has a subtitle or click listener.
        stateItems.put(State.READY, new StateItem(
                                getResources().getDrawable(ResourceIds.DrawableRes.core_icon_state_empty),
                                getResources().getString(ResourceIds.StringRes.core_records_empty),
                                null, null, null));
        stateItems.put(State.PENDING, new StateItem(
                                getResources().getDrawable(ResourceIds.DrawableRes.core_icon_state_pending),
                                getResources().getString(ResourceIds.StringRes.core_loading),
                                null, null, null));
        stateItems.put(State.FAILED, new StateItem(
                                getResources().getDrawable(ResourceIds.DrawableRes.core_icon_state_failed),
                                getResources().getString(ResourceIds.StringRes.core_err_network_connection),
                                null, getResources().getString(ResourceIds.StringRes.core_reload), null));

        // Inflation has to happen before the findViewById calls below.
        inflateLayout(context);

        iconView = (ImageView) findViewById(ResourceIds.IdResources.core_loading_state_icon);

        if (!showImage) {
            // 如果不显示的话，设置状态不可视
            iconView.setVisibility(View.GONE);
        }
        titleView = (TextView) findViewById(ResourceIds.IdResources.core_loading_state_text);
        subtitleView = (TextView) findViewById(ResourceIds.IdResources.core_loading_state_subtext);
        actionButton = (Button) findViewById(ResourceIds.IdResources.core_loading_state_button);

        // In edit mode the button gets no click listener.
        if (!isInEditMode()) {
            actionButton.setOnClickListener(this);
        }

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getState().equals(State.FAILED)) {
                    context.startActivity(ServiceLocator.get(IntentFactory.class)
                            .newNetworkTipsIntent());
                }
            }
        });
    }

    /**
     * 设置指定状态显示的图标，标题为空记录提示
     *
     * @param icon 图标资源
     */
    public void setStateIcon(State state, int icon) {
        // Replaces the whole item. The title is reset to the empty-records text, and the subtitle,
        // button and listener are cleared. Nothing is re-rendered here.
        stateItems.put(state, new StateItem(getResources().getDrawable(icon),
                                    getResources().getString(ResourceIds.StringRes.core_records_empty),
                                    null, null, null));
    }

    /**
     * 配置
     *
     * @param state State
     * @param options Action1<StateBuilder>
     */
    public void configureState(State state, Action1<StateBuilder> options) {
        // The builder is seeded from the existing item so that unset fields are kept. An unknown
        // state starts with every field null.
        StateBuilder builder = new StateBuilder(stateItems.get(state));
        options.call(builder);
        // The new item is shown on the next renderState.
        stateItems.put(state, builder.build());
    }

    @Override
    public void setError(Throwable e) {

    }

    /**
     * 状态项
     */
    private static class StateItem {

        /**
         * Immutable; changes go through StateBuilder, which builds a new item.
         */
        final Drawable icon;
        final CharSequence title;
        final CharSequence subtitle;
        final CharSequence buttonText;
        final OnClickListener clickListener;

        private StateItem(Drawable icon, CharSequence title, CharSequence subtitle, CharSequence buttonText,
                          OnClickListener clickListener) {
            this.icon = icon;
            this.title = title;
            this.subtitle = subtitle;
            this.buttonText = buttonText;
            this.clickListener = clickListener;
        }
    }

    /**
     * 状态构建者
     */
    public static class StateBuilder {

        Drawable icon;
        CharSequence title;
        CharSequence subtitle;
        CharSequence buttonText;
        OnClickListener clickListener;

        /**
         * 副标题
         */
        public StateBuilder setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /**
         * 标题
         */
        public StateBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        private StateBuilder(StateItem rawItem) {
            if (rawItem != null) {
                icon = rawItem.icon;
                title = rawItem.title;
                subtitle = rawItem.subtitle;
                buttonText = rawItem.buttonText;
                clickListener = rawItem.clickListener;
            }
        }

        /**
         * 图标
         */
        public StateBuilder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        /**
         * 按钮文本，设置为null或空字符串来隐藏按钮
         */
        public StateBuilder setButtonText(CharSequence buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /**
         * 触发按钮点击事件监听
         */
        public StateBuilder setClickListener(OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        private StateItem build() {
            return new StateItem(icon, title, subtitle, buttonText, clickListener);
        }
    }
}
