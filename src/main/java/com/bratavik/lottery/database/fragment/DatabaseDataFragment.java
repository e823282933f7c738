/*
 * Loads one page of statistics for a schedule and shows it as HTML inside a child WebPageFragment,
 * with a state view covering the content until loading is READY. Subclasses supply
 * createDataObservable, and reload runs it through stateReference into dataLoader. dataLoader's
 * values fill seasons, push the current season to the parent SeasonProvider and swap the web page;
 * its errors go to the state view. A SeasonSelectEvent from the parent header opens a picker of
 * the loaded seasons, and picking one stores it in the provider, calls onSeasonSelected and
 * reloads.
 */
package com.bratavik.lottery.database.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.events.Event;
import app.core.rx.ResultSubject;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.navigation.FilterPopups;
import com.bratavik.lottery.core.views.WebPageFragment;
import com.bratavik.lottery.core.widgets.StateView;
import com.bratavik.lottery.database.R2;
import com.bratavik.lottery.database.fragment.DatabaseCategoryItemFragment.SeasonSelectEvent;
import com.bratavik.lottery.database.interfaces.SeasonProvider;
import com.bratavik.lottery.database.models.DatabaseData;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 资料基本数据展示的部分
 */
public abstract class DatabaseDataFragment<T extends DatabaseData> extends BaseFragment {
    private static final String scheduleIdKey = "KEY_SCHEDULE_ID";
    protected int scheduleId;
    private PopupWindow seasonPopupWindow;
    private Subscription dataSubscription = Subscriptions.empty();
    /**
     * Seasons from the latest loaded data; the picker reads them, so it reports that none exist
     * until a load has delivered data.
     */
    protected ItemList<String> seasons;
    /**
     * Holds the running load; setting a new one unsubscribes the previous one, so an outdated
     * request cannot reach dataLoader after a reload.
     */
    private final SerialSubscription stateSubscription = new SerialSubscription();
    protected final ResultSubject<T> dataLoader = ResultSubject.create();

    private final State.Reference stateReference = State.Reference.create();
    protected FrameLayout contentContainer;
    protected SeasonProvider seasonProvider;

    public static Bundle createArguments(int scheduleId) {
        Bundle bundle = new Bundle();
        bundle.putInt(scheduleIdKey, scheduleId);
        return bundle;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Looks up the SeasonProvider from the parent fragment, such as a
        // DatabaseCategoryItemFragment subclass; onDetach clears it again.
        seasonProvider = TypeUtil.getInstance(SeasonProvider.class, getParentFragment());
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R2.Layouts.database_data_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        // Stops any load in flight and the per-view error and state bindings; the
        // bindUntilDestroyView subscriptions end with the view.
        stateSubscription.unsubscribe();
        dataSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        seasonProvider = null;
        super.onDetach();
    }

    @Override
    protected void onParseArguments(Bundle fragmentArgs, Bundle savedInstanceState) {
        super.onParseArguments(fragmentArgs, savedInstanceState);
        Bundle bundle = fragmentArgs == null ? savedInstanceState : fragmentArgs;
        if (bundle != null) {
            // A missing key reads as 0, the Bundle default.
            scheduleId = bundle.getInt(scheduleIdKey);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(scheduleIdKey, scheduleId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Observable<Event> eventBus = getEventBus();
        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        // Kept so onDestroy, or the next view, can unsubscribe the error and state bindings added below.
        dataSubscription.unsubscribe();
        dataSubscription = compositeSubscription;
        final StateView stateView = (StateView) view.findViewById(R2.Ids.core_loading_state);
        contentContainer = (FrameLayout) view.findViewById(R2.Ids.container);
        // Bound to the view's life because it touches the child fragment manager and
        // seasonProvider; commitAllowingStateLoss lets a result that arrives after state was saved
        // still replace the page instead of throwing.
        dataLoader.values().compose(this.<T>bindUntilDestroyView()).subscribe(new Action1<T>() {
            @Override
            public void call(T data) {
                seasons = data.getSeasons();
                seasonProvider.getSeasonSubject().set(data.getSeason());
                getChildFragmentManager().beginTransaction().replace(R2.Ids.container, WebPageFragment.newInstance(data.getHtml())).commitAllowingStateLoss();
            }
        });
        stateView.setOnReloadListener(new StateView.OnReloadListener() {
            @Override
            public void onReload() {
                reload();
            }
        });
        compositeSubscription.add(stateView.errorRelay.bind(dataLoader.errors()));
        // READY shows the content and hides the state view; every other state does the reverse, so
        // loading and error screens cover the content.
        compositeSubscription.add(stateReference.replayLast().subscribe(new Action1<State>() {
            @Override
            public void call(State state) {
                stateView.setState(state);
                stateView.setVisibility(State.READY.equals(state) ? View.GONE : View.VISIBLE);
                contentContainer.setVisibility(State.READY.equals(state) ? View.VISIBLE : View.GONE);
            }
        }));
        eventBus.ofType(SeasonSelectEvent.class).compose(this.<SeasonSelectEvent>bindUntilDestroyView()).subscribe(new Action1<SeasonSelectEvent>() {
            @Override
            public void call(SeasonSelectEvent seasonSelectEvent) {
                showSeasonPicker(seasonSelectEvent.getView());
            }
        });
    }

    protected void reload() {
        contentContainer.removeAllViews();
        // Emptying the container first hides the previous page while the new request runs.
        this.stateSubscription.set(createDataObservable().lift(stateReference.<T>operator()).subscribe(dataLoader));
    }

    private void showSeasonPicker(View anchorView) {
        // Seasons arrive only with data, so before the first delivered load the user gets a
        // message instead of an empty popup.
        if (ItemList.isNullOrEmpty(seasons)) {
            showMessage("暂无可选赛季");
            return;
        }

        List<OptionInfo> optionsInfos = new ArrayList<>();
        for (String season : seasons) {
            optionsInfos.add(new OptionInfo(season, season));
        }
        String currentSeason = seasonProvider.getSeasonSubject().get();
        // Options use the season text as both key and name, so the provider's current season marks
        // the matching option as checked; null leaves none checked.
        KeyNamePair checkedItem = currentSeason == null ? null : new KeyNamePair(currentSeason, currentSeason);
        // 3: number of option columns in the popup
        seasonPopupWindow = FilterPopups.showPopup(getActivity(), optionsInfos, checkedItem == null ? null : new OptionInfo(checkedItem.getKey(), checkedItem.getName()), 3, new Action1<OptionInfo>() {
            @Override
            public void call(OptionInfo option) {
                // Dismiss first, then store the pick, let subclasses react through
                // onSeasonSelected, and reload with the new season.
                if (seasonPopupWindow != null && seasonPopupWindow.isShowing()) {
                    seasonPopupWindow.dismiss();
                }
                seasonProvider.getSeasonSubject().set(String.valueOf(option.getKey()));
                onSeasonSelected();
                reload();
            }
        });
        PopupHelper.showPopup(seasonPopupWindow, anchorView);
    }

    protected TextView createMenuItemView(Context context) {
        // The view is built with the activity, while its colors come from the passed context.
        TextView subMenuItem = new TextView(getActivity());
        subMenuItem.setBackgroundResource(R2.Drawables.core_menu);
        subMenuItem.setTextColor(ContextCompat.getColorStateList(context, R2.Colors.core_menu_text));
        subMenuItem.setGravity(Gravity.CENTER);
        subMenuItem.setTextSize(14);
        return subMenuItem;
    }

    /**
     * Hook called after a new season is stored and before reload; empty here.
     */
    protected void onSeasonSelected() {

    }

    /**
     * Called by reload for each load; the emitted data supplies the html, the season list and the
     * current season.
     */
    protected abstract Observable<T> createDataObservable();
}
