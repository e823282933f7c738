/*
 * Shows a sliding dialog for choosing which lottery category to query: one recommend option plus
 * one section of play types for each category passed in. The builder stores the categories and the
 * current query params in the arguments bundle, readArguments reads them back, and onViewCreated
 * builds the views and wires the clicks. Each pick is turned into a new BelnoLiaQueryParams that
 * keeps the current order type, reverse flag and filter values, and is sent as a
 * BelnoLiaParamsDialogEvent. onStart sizes the window so it sits below the status bar and the
 * header.
 */
package com.bratavik.lottery.belnolia.views;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.belnolia.config.BelnoLiaLotteryCategory;
import com.bratavik.lottery.belnolia.models.BelnoLiaQueryParams;
import com.jakewharton.rxbinding.view.RxView;

import app.belnolia.ResourceIds;
import app.belnolia.ui.BelnoLiaViews;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Sliding dialog with a recommend option and one section per lottery category. A pick is sent as
 * BelnoLiaParamsDialogEvent, and BelnoLiaSchemeFragment routes it by TAG.
 */
public class BelnoLiaCategoryDialog extends SlidingPopupDialogFragment {

    /**
     * Every bundle key and the TAG start with this prefix, so they cannot collide with
     * BelnoLiaFilterFragment's keys, which use a prefix of their own.
     */
    private final static String PREFIX = "BelnoLiaCategoryDialog_";

    private final static String KEY_LOTTERY_CATEGORY = PREFIX + "LOTTERY_CATEGORY";

    private final static String KEY_SELECT_ITEM = PREFIX + "KEY_LOTTERY_CATEGORY_SELECT_ITEM";

    /**
     * BelnoLiaSchemeFragment shows the dialog under this tag, and its handleDialogEvent compares
     * dialog.getTag() with it to decide how to handle a BelnoLiaParamsDialogEvent.
     */
    public final static String TAG = PREFIX + "TAG";

    /**
     * Starts as an empty subscription, so onDestroyView can always unsubscribe, even if
     * onViewCreated never ran; onViewCreated replaces it with the CompositeSubscription that owns
     * all click subscriptions.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Number of columns passed to BelnoLiaViews.addCategorySection for each category section.
     */
    private final static int COLUMN_COUNT = 4;

    private ItemList<BelnoLiaLotteryCategory> categories;

    /**
     * Never null once readArguments has run, because a missing value is replaced with the default
     * params.
     */
    private BelnoLiaQueryParams queryParams;

    @Override
    public void onDestroyView() {
        // 退订事件
        subscription.unsubscribe();

        super.onDestroyView();

    }

    /**
     * Places the window below the status bar and the header. For example, rect.top = 72 and
     * core_header = 168 give an offset of 240 px; on a 1080x1920 display the dialog is 1080x1680
     * at y = 240.
     */
    @Override
    public void onStart() {
        super.onStart();

        // 标题栏高度
        int sheetHeight = 0;

        // 获取屏幕的可视范围
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // 获取标题栏高度
        sheetHeight += rect.top;

        // 获取主界面资源定义的toolbar高度
        sheetHeight += getActivity().getResources().getDimensionPixelSize(ResourceIds.DimenIds.core_header);

        // 窗口高度大小
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The height is the full display height minus the offset, so the window fills the area
        // under the header without running past the bottom edge.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels - sheetHeight);

        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        // Moving the window down by the same offset is what keeps the header visible above it.
        wlp.y = sheetHeight;

        getDialog().getWindow().setAttributes(wlp);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CheckedTextView recommend = (CheckedTextView) view.findViewById(ResourceIds.IdIds.belnolia_category_recommend);

        final LinearLayout configContainerView = (LinearLayout)
                view.findViewById(ResourceIds.IdIds.belnolia_category_config);

        // 创建事件管理
        final CompositeSubscription subscription = new CompositeSubscription();
        // The local variable is final so the click handlers below can use it. It is also stored in
        // the field so onDestroyView can release everything added to it.
        this.subscription = subscription;

        // The dimension resource is in pixels, but setTextSize(float) reads its argument in scaled
        // units, so the value is first converted to a density-independent number.
        recommend.setTextSize(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(ResourceIds.DimenIds.core_text_small)));
        recommend.setText(ResourceIds.StringIds.belnolia_category_recommend);

        // Shows the current selection when the dialog opens, if the active params are already in
        // recommend mode.
        if (queryParams.isRecommend()) {
            recommend.setChecked(true);
        }

        // 事件订阅
        subscription.add(RxView.clicks(recommend)
                              .subscribe(new Action1<Void>() {
                                  @Override
                                  public void call(Void aVoid) {

                                      recommend.setChecked(true);

                                      // A repeat pick of recommend while already in recommend mode
                                      // closes the dialog. The event below is still dispatched
                                      // either way.
                                      if (queryParams.isRecommend()) {

                                          // 关闭dialog
                                          dismiss();
                                      }

                                      // Recommend mode has no lottery or play type, so both are
                                      // null. Order type, reverse flag and filter values are
                                      // copied from the current params.
                                      BelnoLiaQueryParams params = new BelnoLiaQueryParams(
                                              true, null, null, queryParams.getOrderType(), queryParams.isReverse(), queryParams.getFilterValues());

                                      // BelnoLiaSchemeFragment.handleDialogEvent receives this
                                      // event, matches the dialog by TAG, posts it as
                                      // BelnoLiaParamsChangedEvent and stores the new params.
                                      dispatchEvent(BelnoLiaSchemeFragment.BelnoLiaParamsDialogEvent.of(params));


                                  }
                              }));


        // Shared by every play-type view that addCategorySection creates; each view's tag must be
        // a BelnoLiaViews.PlayTypeTag, or the cast below fails.
        final Action1<CheckedTextView> onCategoryClick = new Action1<CheckedTextView>() {
            @Override
            public void call(CheckedTextView clickedText) {

                clickedText.setChecked(true);

                BelnoLiaViews.PlayTypeTag playTypeTag = (BelnoLiaViews.PlayTypeTag) clickedText.getTag();

                // Picking the selection that is already active closes the dialog. When the current
                // params have a play type, both ids must match: current lottery 5 with play 2
                // matches a tag of lottery 5, play 2, but not lottery 5, play 3. When there is no
                // play type, a matching lottery id is enough.
                if (!queryParams.isRecommend()) {

                    if (queryParams.getPlayType() != null) {
                        if (queryParams.getLotteryType().getId() == playTypeTag.getLotteryType().getId()
                                && queryParams.getPlayType().getId() == playTypeTag.getPlayTypeConfig().getId()) {

                            // 关闭dialog
                            dismiss();

                        }
                    } else {
                        if (queryParams.getLotteryType().getId() == playTypeTag.getLotteryType().getId()) {

                            // 关闭dialog
                            dismiss();
                        }
                    }


                }


                // Any category pick turns recommend mode off and takes the lottery type and play
                // config from the tag; the other fields are copied.
                BelnoLiaQueryParams params = new BelnoLiaQueryParams(
                        false, playTypeTag.getLotteryType(), playTypeTag.getPlayTypeConfig(), queryParams.getOrderType(), queryParams.isReverse(), queryParams.getFilterValues());

                dispatchEvent(BelnoLiaSchemeFragment.BelnoLiaParamsDialogEvent.of(params));

            }
        };

        // readArguments leaves categories null when no category array was passed; no sections are
        // added then.
        for (int i = 0; this.categories != null && i < this.categories.size(); i++) {

            // Each category adds one section to configContainerView; the section receives the
            // shared subscription, the current params and onCategoryClick.
            BelnoLiaLotteryCategory belnoLiaLotteryCategory = categories.get(i);

            // container布局
            BelnoLiaViews.addCategorySection(getActivity(), configContainerView, subscription, COLUMN_COUNT, belnoLiaLotteryCategory, queryParams, onCategoryClick);
        }
    }


    /**
     * Collects the category list and query params, which saveToBundle writes into the arguments
     * that readArguments later reads.
     */
    public static final class BelnoLiaCategoryDialogBuilder extends SlidingPopupDialogFragment.SlidingPopupDialogBuilder<BelnoLiaCategoryDialogBuilder, BelnoLiaCategoryDialog> {

        private final ItemList<BelnoLiaLotteryCategory> categories;

        private final BelnoLiaQueryParams queryParams;

        BelnoLiaCategoryDialogBuilder(DirectionType directionType, ItemList<BelnoLiaLotteryCategory> categories, BelnoLiaQueryParams queryParams) {
            super(directionType);
            this.categories = categories;
            this.queryParams = queryParams;
        }

        /**
         * Only entry point for callers outside the package, because the constructor is
         * package-private.
         */
        public static BelnoLiaCategoryDialogBuilder create(DirectionType directionType, ItemList<BelnoLiaLotteryCategory> categories, BelnoLiaQueryParams queryParams) {
            return new BelnoLiaCategoryDialogBuilder(directionType, categories, queryParams);
        }

        @Override
        protected Class<BelnoLiaCategoryDialog> getFragmentClass() {
            return BelnoLiaCategoryDialog.class;
        }

        @Override
        protected void saveToBundle(Bundle bundle) {
            super.saveToBundle(bundle);

            // A null array is stored when there are no categories. readArguments then leaves
            // categories null.
            bundle.putParcelableArray(KEY_LOTTERY_CATEGORY, categories == null ? null : categories.toArray());
            // A null value is stored as is, and readArguments then falls back to the default
            // params.
            bundle.putParcelable(KEY_SELECT_ITEM, queryParams == null ? null : queryParams);

        }

        @Override
        protected BelnoLiaCategoryDialogBuilder self() {
            return this;
        }
    }

    /**
     * Assumes args is not null, because it reads from args without checking.
     */
    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);

        // 提取参数
        Parcelable[] categoryParcelables = args.getParcelableArray(KEY_LOTTERY_CATEGORY);

        this.categories = null;

        if (categoryParcelables != null) {
            // getParcelableArray returns a Parcelable[], which cannot be cast to
            // BelnoLiaLotteryCategory[] as a whole, so each element is cast one at a time into a
            // correctly typed array.
            BelnoLiaLotteryCategory[] categoryArray = new BelnoLiaLotteryCategory[categoryParcelables.length];
            for (int i = 0; i < categoryParcelables.length; i++) {
                categoryArray[i] = (BelnoLiaLotteryCategory) categoryParcelables[i];
            }
            this.categories = ItemList.of(categoryArray);
        }

        // Missing params fall back to the defaults.
        final BelnoLiaQueryParams params = (BelnoLiaQueryParams) args.getParcelable(KEY_SELECT_ITEM);
        this.queryParams = params == null ? BelnoLiaQueryParams.getDefaultBelnoLiaQueryParams() : params;
    }

    /**
     * Only the body is inflated here; the belnolia_category_recommend and belnolia_category_config
     * views that onViewCreated looks up must be in this layout.
     */
    @Override
    protected View createBodyView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutIds.belnolia_category_fragment, parent, false);
    }
}
