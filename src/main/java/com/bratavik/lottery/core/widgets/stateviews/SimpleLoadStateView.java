/*
 * A full-area loading view that shows an icon, a main text, a subtext and an action button chosen
 * per load state from a map of StateItem values. When an empty predicate is set, it shows an
 * empty-data panel instead. initView fills default items for READY, PENDING and FAILED, inflates
 * the layout through the overridable inflateLayout and wires the clickable views. updateView reads
 * the current state and redraws from the matching item. configureState and setStateIcon replace
 * items, and StateItemBuilder lets callers change single fields of an item.
 */
package com.bratavik.lottery.core.widgets.stateviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.widgets.stateviews.LoadStateView;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.ResourceIds.AnimIds;
import com.bratavik.lottery.core.ResourceIds.DrawableIds;
import com.bratavik.lottery.core.ResourceIds.IdResources;
import com.bratavik.lottery.core.ResourceIds.LayoutResources;
import com.bratavik.lottery.core.ResourceIds.StringIds;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * 基础加载状态视图。
 */
public class SimpleLoadStateView extends LoadStateView implements View.OnClickListener {

    /**
     * Holds one immutable item per state. A state without an entry makes onClick and updateView do
     * nothing.
     */
    private final Map<State, StateItem> stateItems = new HashMap<>();

    private boolean showIcon = true;
    /**
     * showEmptyView false hides the view only while READY; showView false hides it in every state
     * and is checked first.
     */
    private boolean showEmptyView = true;
    private boolean showView = true;

    private ImageView iconView;

    private TextView textView;

    private TextView subTextView;

    private Button actionButton;

    private String errorText;

    private View contentContainer;

    private View emptyPredicateContainer;

    private TextView emptyTipsText;

    private Button emptyRouteButton;

    private View loadingContainer;

    public SimpleLoadStateView(Context context) {
        super(context);
        initView(context, null);
    }

    public SimpleLoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SimpleLoadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * see StateItem
     */
    private StateItem getItem() {
        // Null for any state that has no configured item.
        return stateItems.get(getState());
    }


    /**
     * 加载布局，子类可重写以使用其他布局
     */
    protected void inflateLayout(Context context) {
        // An override must still provide every id looked up in initView, since the results are
        // cast and used without null checks.
        LayoutInflater.from(context).inflate(LayoutResources.core_load_state, this, true);
    }

    /**
     * @see LoadStateView#refreshTips()
     */
    @Override
    protected void refreshTips() {
        // Only READY uses the empty tips, and a null or empty tips value keeps the current text.
        if (!getState().equals(State.READY)) {
            return;
        }
        CharSequence tips = getEmptyTips();

        if (!TextUtils.isEmpty(tips)) {
            textView.setText(tips);
        }
    }

    /**
     * @see View.OnClickListener
     */
    @Override
    public void onClick(View v) {
        StateItem item = getItem();
        if (item == null) {
            return;
        }

        // A listener given through configureState takes the place of the default reload request.
        if (item.clickListener != null) {
            item.clickListener.onClick(v);
        }
        else {
            notifyReload();
        }
    }

    /**
     * 设置是否显示空状态，true：显示，false:不显示
     */
    public void setIsShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
        // Redraws at once, so the change takes effect without waiting for the next state change.
        updateView();
    }
    /**
     * 设置是否显示整个 view，true：显示，false:不显示
     */
    public void setIsShowView(boolean showView) {
        this.showView = showView;
        updateView();
    }

    protected void initView(final Context context, AttributeSet attrs) {

        // Default items: READY shows the empty icon and text, PENDING the loading icon and text,
        // and FAILED the network error text with a reload button. Only FAILED has button text, so
        // by default the button appears only there.
        stateItems.put(State.READY,
                new StateItem(ContextCompat.getDrawable(context, DrawableIds.core_icon_state_empty),
                    getResources().getString(StringIds.core_records_empty), null, null, null));
        stateItems.put(State.PENDING, new StateItem(ContextCompat.getDrawable(context, DrawableIds.core_icon_state_pending),
            getResources().getString(StringIds.core_loading), null, null, null));
        stateItems.put(State.FAILED, new StateItem(ContextCompat.getDrawable(context, DrawableIds.core_icon_state_failed),
            getResources().getString(StringIds.core_err_network_connection), null,
            getResources().getString(StringIds.core_reload), null));

        // Inflation follows the map setup and comes before every lookup below.
        inflateLayout(context);

        loadingContainer = findViewById(IdResources.core_loading_state);
        iconView = (ImageView) findViewById(IdResources.core_loading_state_icon);
        if (!showIcon) {
            iconView.setVisibility(View.GONE);
        }

        textView = (TextView) findViewById(IdResources.core_loading_state_text);
        subTextView = (TextView) findViewById(IdResources.core_loading_state_subtext);

        actionButton = (Button) findViewById(IdResources.core_loading_state_button);
        // In the layout editor preview no click handler is attached.
        if (!isInEditMode()) {
            actionButton.setOnClickListener(this);
        }

        // Opens the network tips screen from the main text only in FAILED, which is also the only
        // state where updateView puts the help icon at the end of that text.
        textView.setOnClickListener((v) -> {
            if (getState().equals(State.FAILED)) {
                context.startActivity(ServiceLocator.get(IntentFactory.class).newNetworkTipsIntent());
            }
        });

        contentContainer = this.findViewById(IdResources.core_loading_state_container);
        emptyPredicateContainer = this.findViewById(IdResources.core_loading_state_empty_predicate_container);
        emptyTipsText = (TextView) this.findViewById(IdResources.core_layout_empty_state_tips);
        emptyRouteButton = (Button) this.findViewById(IdResources.core_layout_empty_state_route);
        // Hands the current empty predicate to the empty-operate callback when one is set.
        emptyRouteButton.setOnClickListener(view -> {
            if (onEmptyOperate != null) {
                onEmptyOperate.call(getEmptyPredicate());
            }
        });
    }

    /**
     * @see LoadStateView#updateView()
     */
    @Override
    protected void updateView() {
        if(!showView){
            loadingContainer.setVisibility(View.GONE);
            return;
        }
        if(!showEmptyView && getState().equals(State.READY)){
            loadingContainer.setVisibility(View.GONE);
            return;
        }
        StateItem item = getItem();
        // With no item for the current state, the view keeps whatever it showed before.
        if (item == null) {
            return;
        }

        loadingContainer.setVisibility(View.VISIBLE);
        DataPredicate emptyPredicate = getEmptyPredicate();
        // An empty predicate takes precedence over the state item. Its panel replaces the normal
        // content, and the method returns before the icon and texts are touched.
        contentContainer.setVisibility(emptyPredicate == null ? View.VISIBLE : View.GONE);
        emptyPredicateContainer.setVisibility(emptyPredicate == null ? View.GONE : View.VISIBLE);

        if (emptyPredicate != null) {
            emptyTipsText.setText(emptyPredicate.getTips());
            emptyTipsText.setVisibility(TextUtils.isEmpty(emptyPredicate.getTips()) ? View.GONE : View.VISIBLE);
            // Falls back to the default empty-operate text when the predicate has no operate tips.
            emptyRouteButton.setText((TextUtils.isEmpty(emptyPredicate.getOperateTips())) ? getContext().getString(
                StringIds.core_paging_empty_operate) : emptyPredicate.getOperateTips());
            return;
        }

        if (showIcon) {
            iconView.setImageDrawable(item.icon);
            // Rotates the icon only while PENDING; any other state stops the animation.
            if (getState().equals(State.PENDING)) {
                iconView.startAnimation(AnimationUtils.loadAnimation(iconView.getContext(), AnimIds.core_indicator_ring_rotate));
            }
            else {
                iconView.clearAnimation();
            }
        }

        CharSequence tips = getEmptyTips();
        // Example: in READY with empty tips "No orders", that text replaces the item text. With no
        // tips, or in any other state, the item's own text is shown.
        if (getState().equals(State.READY) && !TextUtils.isEmpty(tips)) {
            textView.setText(tips);
        }
        else {
            textView.setText(item.text);
        }

        if (getState().equals(State.FAILED)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.core_help_small, 0);
        }
        else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // In FAILED a non-empty errorText replaces the item's subtext, and the subtext view is
        // hidden whenever the chosen text is empty.
        CharSequence subText = (getState() == State.FAILED && !TextUtils.isEmpty(errorText)) ? errorText : item.subText;
        subTextView.setText(subText);
        subTextView.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);

        actionButton.setText(item.buttonText);
        // Example with the defaults: FAILED shows the reload button, while READY and PENDING have
        // no button text and hide it.
        actionButton.setVisibility(TextUtils.isEmpty(item.buttonText) ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置特定加载状态的表现
     */
    public void configureState(State state, Action1<StateItemBuilder> configuration) {
        // The builder starts from the existing item for the state, or from all nulls when there is
        // none, so fields the configuration leaves untouched keep their values. Nothing is redrawn
        // here; the new item shows on the next updateView.
        StateItemBuilder builder = new StateItemBuilder(stateItems.get(state));
        configuration.call(builder);
        stateItems.put(state, builder.build());
    }

    /**
     * 配置不同的加载状态下的头图
     */
    public void setStateIcon(State state, int drawableId) {
        // Replaces the whole item. For any state the text becomes the records-empty string, and
        // subtext, button text and listener are dropped, so for FAILED the reload button
        // disappears.
        stateItems.put(state,
                new StateItem(getResources().getDrawable(drawableId), getResources().getString(StringIds.core_records_empty), null,
                    null, null));
        updateView();
    }

    /**
     * @see LoadStateView#setError(Throwable)
     */
    @Override
    public void setError(Throwable error) {
    }

    /**
     * Immutable description of one state's look and click behaviour. Changes go through
     * StateItemBuilder, which produces a new instance.
     */
    private static class StateItem {

        final Drawable icon;

        final CharSequence text;

        final CharSequence subText;

        final CharSequence buttonText;

        final View.OnClickListener clickListener;

        private StateItem(Drawable icon, CharSequence text, CharSequence subText, CharSequence buttonText,
                          View.OnClickListener clickListener) {
            this.icon = icon;
            this.text = text;
            this.subText = subText;
            this.buttonText = buttonText;
            this.clickListener = clickListener;
        }
    }

    public static class StateItemBuilder {

        Drawable icon;

        CharSequence text;

        CharSequence subText;

        CharSequence buttonText;

        View.OnClickListener clickListener;

        /**
         * Copies every field of the given item, so the builder edits its own copy; a null item
         * leaves all fields null.
         */
        private StateItemBuilder(StateItem item) {

            if (item != null) {
                this.icon = item.icon;
                this.text = item.text;
                this.subText = item.subText;
                this.buttonText = item.buttonText;
                this.clickListener = item.clickListener;
            }
        }

        public StateItemBuilder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public StateItemBuilder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public StateItemBuilder setSubText(CharSequence subText) {
            this.subText = subText;
            return this;
        }

        public StateItemBuilder setButtonText(CharSequence buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public StateItemBuilder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * see StateItem
         */
        private StateItem build() {
            return new StateItem(icon, text, subText, buttonText, clickListener);
        }

    }
}
