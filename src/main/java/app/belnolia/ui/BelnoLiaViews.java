/*
 * Builds the joint-purchase screen widgets in code. These are an order-type bar of three-state
 * radio buttons plus a filter button, grids of checkable items for lottery categories, filter
 * values and value buttons, rows of member-level icons, and two-line styled text. Grid items come
 * from createOptionalItem and are tagged with the data they stand for. They are pre-checked from
 * the current BelnoLiaQueryParams, and their clicks reach the caller's callback through RxView
 * subscriptions held in the caller's CompositeSubscription. Each grid gets default spacing once,
 * on its first global layout pass.
 */
package app.belnolia.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.belnolia.ResourceIds;

import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.CategoryTabs;
import com.bratavik.lottery.belnolia.config.BelnoLiaLotteryCategory;
import com.bratavik.lottery.belnolia.models.BelnoLiaQueryParams;
import com.bratavik.lottery.belnolia.widgets.RadioButton3State;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 合买模块用到的一些UI组件的生成
 */
public class BelnoLiaViews {

    /**
     * Pairs a lottery type with an optional play type; addCategorySection stores one as the tag of
     * each category item, with a null play type for non-sports categories, so a click handler can
     * read back what was picked.
     */
    public static class PlayTypeTag {
        private final LotteryType lotteryType;
        private final IPlayTypeConfig playTypeConfig;

        private PlayTypeTag(LotteryType lotteryType, IPlayTypeConfig playTypeConfig) {
            this.lotteryType = lotteryType;
            this.playTypeConfig = playTypeConfig;
        }

        public static PlayTypeTag of(LotteryType lotteryType, IPlayTypeConfig playTypeConfig) {
            return new PlayTypeTag(lotteryType, playTypeConfig);
        }

        public IPlayTypeConfig getPlayTypeConfig() {
            return playTypeConfig;
        }

        public LotteryType getLotteryType() {
            return lotteryType;
        }
    }

    /**
     * Returns the recommend string when isRecommend is true or no lottery type is given; otherwise
     * the lottery type name, with the play type name appended directly and no separator when a
     * play type exists, so names "A" and "B" give "AB".
     */
    public static String getCategoryTitle(Context context, Boolean isRecommend, LotteryType lotteryType, IPlayTypeConfig playTypeConfig) {
        String text = "";
        if (isRecommend) {
            text = context.getResources().getString(ResourceIds.StringIds.belnolia_category_recommend);
        } else if (lotteryType != null) {
            if (playTypeConfig != null) {
                text = lotteryType.getName() + playTypeConfig.getName();
            } else {
                text = lotteryType.getName();
            }
        } else {
            text = context.getResources().getString(ResourceIds.StringIds.belnolia_category_recommend);
        }
        return text;
    }

    /**
     * 创建可供选择的Item
     *
     * @param context  上下文对象
     * @param text     标题
     * @return 新建的这个Item
     */
    public static CheckedTextView createOptionalItem(Context context, ViewGroup viewGroup, String text) {
        // Inflating with the parent but attachToRoot false gives the item layout params suited to
        // that parent without adding it; the caller adds it afterwards.
        CheckedTextView item = (CheckedTextView) LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.core_dialog_optional_item, viewGroup, false);
        // The dimension arrives in pixels and is turned into a dp number because
        // setTextSize(float) reads its argument as scaled pixels, so at font scale 1 the text
        // renders at the dimension's size.
        item.setTextSize(DensityUtil.px2dip(context, context.getResources().getDimensionPixelSize(ResourceIds.DimenIds.core_text_small)));
        item.setText(text);
        return item;
    }

    public static RadioButton3State createThreeStateButton(Context context, ViewGroup viewGroup, String text) {
        // Same inflate-without-attach pattern as createOptionalItem; the caller sets width and
        // listeners and adds the button.
        RadioButton3State button = (RadioButton3State) LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.belnolia_radiobutton3state, viewGroup, false);
        button.setText(text);
        return button;
    }

    /**
     * Extra fraction of a column used when the bar scrolls, so the last visible button is only
     * partly shown.
     */
    private static float widthFactor = 0.3f;
    /**
     * Column count used by the overload that takes no columns argument.
     */
    private static int maxColumns = 4;

    public static View createOrderTypeBar(Activity activity, BasicData.BelnoLiaConfig config, Action1<View> onOrderTypeChanged) {
        return createOrderTypeBar(activity, maxColumns, config, onOrderTypeChanged);
    }

    /**
     * 生成合买类型的按钮，支持多种跟单类型，如果个数超过一屏会使用ScrollView
     *
     * @param activity 当前的Activity
     * @param config   合买配置
     * @return 合买类型的按钮
     */
    public static View createOrderTypeBar(Activity activity, int columns, BasicData.BelnoLiaConfig config, final Action1<View> onOrderTypeChanged) {
        // The filter button takes one extra slot, so the bar scrolls once order types plus one
        // exceed the columns: with 4 columns, 4 order types give 5 > 4 and scroll, while 3 give 4
        // and fit.
        boolean isOverOneScreen = config.getOrderTypes().size() + 1/*筛选按钮*/ > columns;
        RadioGroup buttons = new RadioGroup(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = 0;
        if (isOverOneScreen) {//多于一屏的情况下，为了出现滚动条的效果,设置一个0.3的宽度系统
            // Example: a 1080-pixel-wide screen with 4 columns gives (int)(1080 / 4.3) = 251
            // pixels per button, so the fifth button is cut off at the edge.
            width = (int) (dm.widthPixels / (columns + widthFactor));
        } else if (config.getOrderTypes().size() < columns) {
            // When everything fits, the width is shared equally by the order types and the filter
            // button: 2 order types on 1080 pixels give 1080 / 3 = 360 each.
            width = dm.widthPixels / (config.getOrderTypes().size() + 1);
        } else {
            width = dm.widthPixels / columns;
        }
        final String orderTypeText = activity.getResources().getString(ResourceIds.StringIds.belnolia_filter);
        // One listener serves every order-type button and the filter button, so the callback gets
        // the clicked view and has to tell them apart from the view itself.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOrderTypeChanged != null) {
                    onOrderTypeChanged.call(v);
                }

            }
        };

        for (int i = 0; i < config.getOrderTypes().size(); i++) {
            BasicData.BelnoLiaOrderType orderType = config.getOrderTypes().get(i);
            RadioButton3State orderTypeCtrl = createThreeStateButton(activity, buttons, orderType.getName());
            orderTypeCtrl.setWidth(width);
            orderTypeCtrl.setOnClickListener(clickListener);
            buttons.addView(orderTypeCtrl);
            // The first order type starts checked so the group opens with a selection; an empty
            // order type list leaves only the unchecked filter button.
            if (i == 0) {
                orderTypeCtrl.setChecked(true);
            }
        }

        // The filter button is added last, after all order types, with the same width.
        RadioButton filterButton = createFilterButton(activity, buttons, orderTypeText);
        filterButton.setWidth(width);
        filterButton.setOnClickListener(clickListener);
        buttons.addView(filterButton);
        // Only the overflowing case wraps the group in a scroll view with wrap-content width, so
        // the group may be wider than the screen; the result is therefore either a
        // HorizontalScrollView or the RadioGroup itself.
        if (isOverOneScreen) {
            HorizontalScrollView scrollView = new HorizontalScrollView(activity);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return scrollView;
        }
        return buttons;
    }

    public static RadioButton createFilterButton(Context context, ViewGroup viewGroup, String text) {
        RadioButton button = (RadioButton) LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.belnolia_filter_view, viewGroup, false);
        button.setText(text);
        return button;
    }

    /**
     * Appends a title and then a grid for one category to viewGroup; each item is tagged with a
     * PlayTypeTag, checked when it matches params, and its clicks are passed to onCategoryChanged
     * through a subscription held in compositeSubscription.
     */
    public static void addCategorySection(Context ctx, ViewGroup viewGroup, CompositeSubscription compositeSubscription, int columns, BelnoLiaLotteryCategory category, BelnoLiaQueryParams params, final Action1<CheckedTextView> onCategoryChanged) {
        TextView title = createTitleView(ctx, category.getName());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.LEFT;
        // Margins are raw pixels: 20 above the title and 5 below.
        titleParams.setMargins(0, 20, 0, 5);
        viewGroup.addView(title, titleParams);
        final GridLayout layout = new GridLayout(ctx);
        layout.setColumnCount(columns);

        final boolean isSportsBased = category.isSportsBased();
        // Sports-based categories list the play types of their first lottery type only, so that
        // case needs at least one lottery type; other categories list every lottery type.
        int count = isSportsBased ? category.getLotteryTypes().get(0).getPlayTypes().length : category.getLotteryTypes().size();
        for (int i = 0; i < count; i++) {
            CheckedTextView checkedTextView = null;
            if (!isSportsBased) {//直接用彩种来渲染
                checkedTextView = createOptionalItem(ctx, layout, category.getLotteryTypes().get(i).getName());
                LotteryType lotteryType = category.getLotteryTypes().get(i);
                checkedTextView.setTag(PlayTypeTag.of(lotteryType, null));

                // Nothing is pre-checked while params are in recommend mode; otherwise the item
                // whose lottery type id equals the params' one is checked.
                if(!params.isRecommend()
                        &&params.getLotteryType().getId() == lotteryType.getId()) {
                    checkedTextView.setChecked(true);
                }
            } else {//显示玩法类型
                checkedTextView = createOptionalItem(ctx, layout, category.getLotteryTypes().get(0).getPlayTypes()[i].getName());
                LotteryType lotteryType = category.getLotteryTypes().get(0);
                IPlayTypeConfig playTypeConfig = lotteryType.getPlayTypes()[i];
                checkedTextView.setTag(PlayTypeTag.of(lotteryType, playTypeConfig));

                // Every item here shares the same lottery type, so the play type id must match as
                // well.
                if(!params.isRecommend()
                        &&params.getLotteryType().getId() == lotteryType.getId()
                        &&params.getPlayType().getId() == playTypeConfig.getId()) {
                    checkedTextView.setChecked(true);
                }
            }

            // A final copy lets the anonymous subscriber capture this item.
            final CheckedTextView finalCheckedTextView = checkedTextView;
            // The subscription goes into compositeSubscription, so unsubscribing that composite
            // stops these clicks from reaching onCategoryChanged.
            final Observable<Void> observable = RxView.clicks(checkedTextView);
            compositeSubscription.add(observable.subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (onCategoryChanged != null) {
                        onCategoryChanged.call(finalCheckedTextView);
                    }

                }
            }));
            layout.addView(checkedTextView);
        }
        // Spacing is applied after the first layout pass, when children have sizes; the listener
        // stays registered, so the done flag makes later passes return at once.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            boolean done = false;

            @Override
            public void onGlobalLayout() {

                if (done) {
                    return;
                }
                done = true;

                GridLayoutSpacing.applyDefaultSpacing(layout);
            }

        });
        viewGroup.addView(layout);
    }

    public static TextView createTitleView(Context context, String title) {
        TextView textView = new TextView(context);
        textView.setText(title);
        return textView;
    }

    /**
     * Appends one icon per member-level name, vertically centred with a 2dp left margin; a null or
     * empty list adds nothing, and the same viewGroup is returned.
     */
    public static View addImageIcons(Activity activity, ViewGroup viewGroup, ItemList<String> memberLevels) {
        if (!ItemList.isNullOrEmpty(memberLevels)) {
            for (String name : memberLevels) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(CategoryTabs.getMemberLevelIcon(activity, name));
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageParams.gravity = Gravity.CENTER_VERTICAL;
                imageParams.setMargins(DensityUtil.dip2px(activity, 2f), 0, 0, 0);
                viewGroup.addView(icon, imageParams);
            }
        }
        return viewGroup;
    }

    /**
     * Joins two paragraphs with an unstyled newline, each paragraph with its own colour and pixel
     * size; for example "10" and "wins" give "10\nwins", the first line in color1 at size1 and the
     * second in color2 at size2.
     */
    public static SpannableStringBuilder buildTwoLineText(String paragraph1, String paragraph2, int color1, int color2, int size1, int size2) {
        SpannableString text = new SpannableString(paragraph1);
        // Each span covers the whole paragraph, from 0 to its length, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps it from spreading onto text inserted at its edges.
        text.setSpan(new ForegroundColorSpan(color1), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(size1), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(text);
        stringBuilder.append('\n');
        text = new SpannableString(paragraph2);
        text.setSpan(new ForegroundColorSpan(color2), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(size2), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(text);

        return stringBuilder;
    }

    /**
     * Adds a title and grid for each filter in config order, checking items from
     * params.getFilterValues() looked up by filter key; a config with no filters adds nothing.
     */
    public static void addFilterSections(Context ctx, ViewGroup viewGroup, CompositeSubscription compositeSubscription, int columns, BasicData.BelnoLiaConfig config, BelnoLiaQueryParams params, final Action1<CheckedTextView> onFilterChanged) {
        int filterCount = config.getFilter().size();
        if (filterCount < 1) {
            return;
        }
        for (int j = 0; j < filterCount; j++) {
            TextView title = createTitleView(ctx, config.getFilter().get(j).getName());
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.gravity = Gravity.LEFT;
            // Filter titles get only a 5-pixel bottom margin, with no top margin as in
            // addCategorySection.
            titleParams.setMargins(0, 0, 0, 5);
            viewGroup.addView(title, titleParams);
            final GridLayout layout = new GridLayout(ctx);
            layout.setColumnCount(columns);


            int count = config.getFilter().get(j).getValues().size();
            for (int i = 0; i < count; i++) {
                final BasicData.BelnoLiaFilter filter = config.getFilter().get(j);
                final CheckedTextView checkBox = createOptionalItem(ctx, layout, filter.getValues().get(i).getName());
                // The tag is the filter value object itself, so the click callback can read its
                // code.
                checkBox.setTag(filter.getValues().get(i));
                if (!filter.isMultipleChoice()) {
                    // Single-choice filters keep one Integer under the filter key, and the item
                    // whose code equals it is checked; a missing value would fail when unboxed.
                    int filterValue = (Integer) params.getFilterValues().get(filter.getKey());
                    if (filterValue == filter.getValues().get(i).getCode()) {
                        checkBox.setChecked(true);
                    }
                } else {
                    // Multiple-choice filters keep an ItemList of codes; an item is checked if any
                    // code in it equals its own, so several items in one grid can start checked.
                    ItemList<Integer> filterValue = (ItemList<Integer>) params.getFilterValues().get(filter.getKey());
                    for (int k = 0; k < filterValue.size(); k++) {
                        if (filterValue.get(k) == filter.getValues().get(i).getCode()) {
                            checkBox.setChecked(true);
                        }
                    }

                }

                Observable<Void> observable = RxView.clicks(checkBox);
                compositeSubscription.add(observable.subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (onFilterChanged != null) {
                            onFilterChanged.call(checkBox);
                        }

                    }
                }));
                GridLayout.LayoutParams itemParams = new GridLayout.LayoutParams();
                // Each filter item gets a 20-pixel bottom margin inside the grid.
                itemParams.setMargins(0, 0, 0, 20);
                layout.addView(checkBox, itemParams);

                // The grid is tagged with its filter, so a handler holding the grid can find which
                // filter and key it belongs to.
                layout.setTag(config.getFilter().get(j));
            }

            // As in addCategorySection, default spacing is applied once, after the grid's first
            // layout.
            layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                boolean done = false;

                @Override
                public void onGlobalLayout() {

                    if (done) {
                        return;
                    }
                    done = true;

                    GridLayoutSpacing.applyDefaultSpacing(layout);
                }

            });
            viewGroup.addView(layout);
        }
    }

    /**
     * Adds one untitled grid with an untagged, unchecked item per string, passing each click to
     * onButtonCheckChanged; a null or empty list adds nothing.
     */
    public static void addValueButtons(Context ctx, ViewGroup viewGroup, CompositeSubscription compositeSubscription, int columns, ItemList<String> valueButtons, final Action1<CheckedTextView> onButtonCheckChanged) {
        if (ItemList.isNullOrEmpty(valueButtons)) {
            return;
        }
        int count = valueButtons.size();
        final GridLayout layout = new GridLayout(ctx);
        layout.setColumnCount(columns);
        for (int i = 0; i < count; i++) {
            final CheckedTextView button = createOptionalItem(ctx, layout, valueButtons.get(i));
            Observable<Void> observable = RxView.clicks(button);
            compositeSubscription.add(observable.subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (onButtonCheckChanged != null) {
                        onButtonCheckChanged.call(button);
                    }

                }
            }));
            layout.addView(button);

            // A spacing listener is registered per button, and each one applies default spacing
            // only on its own first layout pass.
            layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                boolean done = false;

                @Override
                public void onGlobalLayout() {

                    if (done) {
                        return;
                    }
                    done = true;

                    GridLayoutSpacing.applyDefaultSpacing(layout);
                }

            });

        }
        viewGroup.addView(layout);
    }
}
