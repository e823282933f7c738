/*
 * Supplies the shared behaviour of score list fragments: it resolves a host on attach and drives a
 * one-second toggle while resumed. It also batches adapter refreshes when change-cache entries
 * expire and serves filter and reference-odds popups driven by the event bus. A ViewBinding event
 * opens the filter drop-down, or for the Attention and BettingScheme columns is re-posted as a
 * TargetViewBinding. A TargetViewBinding opens the reference list, and picking an entry fetches
 * odds that are written onto the current items. A BooleanTextParams event shows or hides a
 * blocking progress dialog. The host must be set between onAttach and onDetach, and all
 * subscriptions end with the view.
 */
package com.bratavik.lottery.match.views.score;

import app.core.events.Event;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.rx.EventBus;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.cache.MemoryCache;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.navigation.CategoryTabs;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.core.views.RefreshableListFragment;
import com.bratavik.lottery.core.widgets.paging.ViewHolder;
import com.bratavik.lottery.match.binding.EmptyBinding;
import com.bratavik.lottery.match.binding.TargetViewBinding;
import com.bratavik.lottery.match.binding.ViewBinding;
import com.bratavik.lottery.match.contracts.ScoreListSource;
import com.bratavik.lottery.match.defines.MatchChangeType;
import com.bratavik.lottery.match.defines.MatchFilterType;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.models.MatchReferenceData;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.requests.MatchReferenceDataRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.SerialSubscription;

public abstract class BasePagingScoreFragment2<VIEW_HOLDER extends ViewHolder<? extends View>, IS extends ScoreListSource, T extends ScoreInfo, E>
        extends RefreshableListFragment<E>
        implements MemoryCache.RemovalListener<Integer, List<MatchChangeType>> {

    /**
     * Runs only between onResume and onPause, or until onDetach.
     */
    private final PollingHandler pollingHandler = new PollingHandler(this);

    /**
     * Collapses bursts of change-cache removals into one adapter refresh.
     */
    private final RefreshHandler refreshHandler = new RefreshHandler(this);

    protected boolean menuExpanded = false;
    /**
     * Set in onAttach and cleared in onDetach; every event handler reads the column and lottery
     * type from it.
     */
    protected IS host;
    protected final WeakHashMap<VIEW_HOLDER, T> itemsByHolder = new WeakHashMap<>();
    /**
     * This fragment is the removal listener, so each expiring entry triggers onEntryRemoved.
     */
    protected final MemoryCache<Integer, List<MatchChangeType>> changeNotifier = new MemoryCache<>(this);
    protected boolean showSchemeAmount = false;
    private PopupWindow dropDownWindow;
    private Dialog loadingDialog;
    private ItemList<KeyNamePair> referenceData;
    /**
     * The chosen reference key. It is updated only after its odds load, and it is sent as the
     * company key in requests.
     */
    private String selectedReferenceKey;
    private PopupWindow referencePopup;
    /**
     * Holds at most one reference-odds request; setting a new one unsubscribes the previous one,
     * so only the latest choice writes odds.
     */
    private SerialSubscription refreshSubscription;

    /**
     * While running, flips the owner's flag once per second.
     */
    private static class PollingHandler extends Handler {

        /**
         * Weak, so a pending message never keeps a dead fragment alive; messages arriving after
         * collection are ignored.
         */
        private final WeakReference<BasePagingScoreFragment2> owner;

        /**
         * True when no toggle message is pending; stop() sets it so later messages are ignored.
         */
        private boolean idle = true;

        private PollingHandler(BasePagingScoreFragment2 owner) {
            this.owner = new WeakReference<BasePagingScoreFragment2>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            final BasePagingScoreFragment2 owner = this.owner.get();
            if (owner == null) {
                return;
            }
            if (idle) {
                return;
            }
            owner.updateFlashTime(msg.what == 1);
            // Sending a message leaves idle false. It is set true here so scheduleToggle accepts
            // the next one, and the value passed to the owner alternates 1, 0, 1 each second.
            idle = !idle;
            scheduleToggle(msg.what == 0 ? 1 : 0);
        }

        /**
         * Calling start again while a message is pending does nothing, since idle is false, so two
         * loops never run at once.
         */
        private void start() {
            scheduleToggle(1);
        }

        private void stop() {
            idle = true;
            // Both possible message values are removed, whichever one is pending.
            removeMessages(0);
            removeMessages(1);
        }

        private void scheduleToggle(int nextState) {
            if (idle) {
                idle = false;
                Message message = Message.obtain();
                message.what = nextState;
                sendMessageDelayed(message, 1000);
            }
        }
    }

    private static class RefreshHandler extends Handler {

        private static final int REFRESH_WHAT = 1;

        private final WeakReference<BasePagingScoreFragment2> owner;

        public RefreshHandler(BasePagingScoreFragment2 owner) {
            this.owner = new WeakReference<BasePagingScoreFragment2>(owner);
        }

        public void scheduleRefresh() {
            // Removing the pending message first restarts the delay. Example: five removals within
            // 50 ms give one refresh 100 ms after the last.
            removeMessages(REFRESH_WHAT);
            sendEmptyMessageDelayed(REFRESH_WHAT, 100);
        }

        @Override
        public void handleMessage(Message msg) {
            // Unknown message codes go to the default handling.
            if (msg.what != REFRESH_WHAT) {
                super.handleMessage(msg);
                return;
            }
            BasePagingScoreFragment2 owner = this.owner.get();
            if (owner == null) {
                return;
            }
            owner.notifyAdapterChanged();
        }
    }

    private void showReferenceDataPopup(View view) {
        // With no reference list supplied through setReferenceData, only an error message is
        // shown.
        if (ItemList.isNullOrEmpty(referenceData)) {
            showMessage(MatchResources.StringRes.match_error_reference_data_null);
            return;
        }
        List<OptionInfo> cpItems = new ArrayList<>();
        for (KeyNamePair item : referenceData) {
            cpItems.add(new OptionInfo(item.getKey(), item.getName()));
        }
        // The current choice is matched by key so the popup can mark it; with no key, nothing is
        // marked.
        KeyNamePair current = selectedReferenceKey == null ? null : referenceData.find(new Func1<KeyNamePair, Boolean>() {
            @Override
            public Boolean call(KeyNamePair c) {
                return selectedReferenceKey.equals(c.getKey());
            }
        });
        referencePopup = FilterPopups.showPopup(getActivity(), cpItems, current == null ? null : new OptionInfo(current.getKey(), current.getName()), 3, new Action1<OptionInfo>() {
            @Override
            public void call(OptionInfo company) {
                if (referencePopup != null && referencePopup.isShowing()) {
                    referencePopup.dismiss();
                }
                final String reference = String.valueOf(company.getKey());
                refreshSubscription.set(MatchReferenceDataRequest.create()
                        .setParams(new MatchReferenceDataRequest.Params(reference, getCurrentLotteryType().getId()))
                        .asBodyObservable()
                        .subscribe(new Action1<ItemList<MatchReferenceData>>() {
                            @Override
                            public void call(ItemList<MatchReferenceData> referenceDataList) {
                                // The key is stored only on success, so a failed load leaves the
                                // earlier choice in place.
                                selectedReferenceKey = reference;
                                List<ScoreInfo> items = (List<ScoreInfo>) getDataList();
                                for (ScoreInfo item : items) {
                                    MatchReferenceData reference = referenceDataList.find(new Func1<MatchReferenceData, Boolean>() {
                                        @Override
                                        public Boolean call(MatchReferenceData match) {
                                            return match.getScheduleId() == item.getScheduleId();
                                        }
                                    });
                                    // Items with no matching record get null odds, so odds from an
                                    // earlier reference do not linger.
                                    item.setOdds1(reference == null ? null : reference.getOdds1());
                                    item.setOdds2(reference == null ? null : reference.getOdds2());
                                    item.setOdds3(reference == null ? null : reference.getOdds3());
                                }
                                refreshList();
                            }
                        }, ErrorHandler.create(getActivity(), getString(MatchResources.StringRes.core_err_load_failure))));
            }
        });
        PopupHelper.showPopup(referencePopup, view);
    }

    public String getCompanyKey() {
        return selectedReferenceKey;
    }

    protected ScoreLotteryType getCurrentLotteryType() {
        return host.getLotteryType().get();
    }

    /**
     * Always true here; subclasses may override it.
     */
    protected boolean isAutoRefresh() {
        return true;
    }

    protected abstract boolean isAllFinished();

    protected abstract List<T> getDataList();

    protected abstract void notifyAdapterChanged();

    protected abstract ScoreColumnType getColumnType();

    protected abstract IS resolveHost(Activity activity);

    protected void resumePolling() {
        pollingHandler.start();
    }

    protected void pausePolling() {
        pollingHandler.stop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each subclass resolves its own host type from the activity.
        this.host = resolveHost(activity);
    }

    @Override
    public void onDetach() {
        host = null;
        // The host is cleared before polling stops.
        pausePolling();
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePolling();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Observable<Event> eventBus = getEventBus();
        // Created before the subscriptions that can reach showReferenceDataPopup, which writes
        // into it.
        refreshSubscription = new SerialSubscription();
        bindUntilDestroyView(refreshSubscription);
        eventBus.ofType(TargetViewBinding.class).compose(this.<TargetViewBinding>bindUntilDestroyView()).subscribe(new Action1<TargetViewBinding>() {
            @Override
            public void call(final TargetViewBinding binding) {
                // Every fragment on the bus sees the event, so only the one whose column is shown
                // acts on it.
                if (!host.getColumnType().get().equals(getColumnType())) {
                    return;
                }
                showReferenceDataPopup(binding.getView());
            }
        });
        eventBus.ofType(ViewBinding.class).compose(this.<ViewBinding>bindUntilDestroyView()).subscribe(new Action1<ViewBinding>() {
            @Override
            public void call(ViewBinding viewBinding) {
                if (!host.getColumnType().get().equals(getColumnType())) {
                    return;
                }
                // These two columns skip the filter menu and go straight to the reference popup by
                // re-posting the event as a TargetViewBinding.
                if (ScoreColumnType.Attention.equals(getColumnType()) ||
                        ScoreColumnType.BettingScheme.equals(getColumnType())) {
                    if (getEventBus() != null) {
                        getEventBus().onNext(TargetViewBinding.of(viewBinding.getView()));
                    }
                    return;
                }
                View filter = createFilterMenu(viewBinding.getView());
                // Focusable, with a background set so that touches outside the window can dismiss
                // it.
                dropDownWindow = new PopupWindow(filter, getResources().getDimensionPixelSize(MatchResources.DimenRes.core_drop_down_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                dropDownWindow.setTouchable(true);
                dropDownWindow.setOutsideTouchable(true);
                dropDownWindow.setBackgroundDrawable(new BitmapDrawable());
                dropDownWindow.showAsDropDown(viewBinding.getView());
            }
        });
        EventBus.getDefault().observe(BooleanTextParams.class).compose(this.<BooleanTextParams>bindUntilDestroyView()).subscribe(new Action1<BooleanTextParams>() {
            @Override
            public void call(BooleanTextParams params) {
                // A true flag replaces any open progress dialog with a new non-cancelable one
                // showing the given text.
                if (params.getFlag()) {
                    dismissLoadingDialog();
                    loadingDialog = ProgressDialogs.showProgressDialog(getActivity(), params.getText());
                    loadingDialog.setCancelable(false);
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        // Any exception from dismiss is ignored, and the reference is cleared
                        // either way.
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                    loadingDialog = null;
                }
            }
        });
    }

    private View createFilterMenu(final View indicator) {
        View view = LayoutInflater.from(getActivity()).inflate(MatchResources.LayoutRes.core_menu_popup_window, null, false);
        LinearLayout menuLayout = (LinearLayout) view.findViewById(MatchResources.IdRes.core_menu_popup_window_menu);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        View arrowIndicator = view.findViewById(MatchResources.IdRes.core_menu_popup_window_indicator);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrowIndicator.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The arrow indicator is pinned to the right edge, 40 dp in from it.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 40), 0);
        // One row per MatchFilterType, in enum order, with a separator before every row except the
        // first.
        for (int i = 0; i < MatchFilterType.values().length; i++) {
            final MatchFilterType type = MatchFilterType.values()[i];
            if (i > 0) {
                View separator = CategoryTabs.createRegionSeparator(getActivity());
                LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CategoryTabs.separatorWidth);
                separatorLayoutParams.setMargins(getActivity().getResources().getDimensionPixelSize(MatchResources.DimenRes.core_drop_down_item_separator_padding), 0, getActivity().getResources().getDimensionPixelSize(MatchResources.DimenRes.core_drop_down_item_separator_padding), 0);
                menuLayout.addView(separator, separatorLayoutParams);
            }
            TextView item = new TextView(getActivity());
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(MatchResources.DimenRes.core_text_medium));
            item.setTextColor(getActivity().getResources().getColor(MatchResources.ColorRes.core_text_primary));
            item.setBackgroundResource(MatchResources.DrawableRes.core_item_clickable_bg);
            item.setGravity(Gravity.CENTER);
            item.setText(type.getName());
            item.setSingleLine(true);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drop-down closes before the choice is posted.
                    if (dropDownWindow != null && dropDownWindow.isShowing()) {
                        dropDownWindow.dismiss();
                    }
                    if (getEventBus() != null) {
                        // MatchType posts an EmptyBinding. ReferenceData posts a TargetViewBinding
                        // with the original anchor, which opens the reference popup there; other
                        // types post nothing.
                        if (MatchFilterType.MatchType.equals(type)) {
                            getEventBus().onNext(EmptyBinding.create());
                        } else if (MatchFilterType.ReferenceData.equals(type)) {
                            getEventBus().onNext(TargetViewBinding.of(indicator));
                        }
                    }
                }
            });
            menuLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getResources().getDimensionPixelSize(MatchResources.DimenRes.core_drop_down_item_height)));
        }
        return view;
    }

    public void setReferenceData(ItemList<KeyNamePair> data) {
        this.referenceData = data;
    }

    public void setSelectedReferenceKey(String selectedReferenceKey) {
        this.selectedReferenceKey = selectedReferenceKey;
    }

    @Override
    public void onEntryRemoved(Integer key, List<MatchChangeType> value) {
        // Only a delayed refresh is scheduled; the removed key and value are not used.
        refreshHandler.scheduleRefresh();
    }

    protected void updateFlashTime(boolean visible) {
        this.menuExpanded = visible;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view is torn down, because the bus subscription that
        // would hide it ends with the view.
        dismissLoadingDialog();
        super.onDestroyView();
    }

    private void dismissLoadingDialog() {
        ProgressDialogs.dismissProgressDialog(loadingDialog);
        loadingDialog = null;
    }
}
