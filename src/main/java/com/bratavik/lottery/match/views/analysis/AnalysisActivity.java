/*
 * Shows the analysis screen for one football or basketball match, identified by a schedule id. It
 * reads its arguments and the per-sport config first, then wires the views and sends one request.
 * Each response is split across three holders: match info, the tab setting and the video info. The
 * tab setting builds the tabs only once, from the first setting that has items. Collapsing the app
 * bar restyles the header, shows a short score title and hides the video button. Every
 * subscription is collected so that onDestroy can release it.
 */
package com.bratavik.lottery.match.views.analysis;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.ServiceLocator;
import app.core.rx.ResultSubject;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.defines.State.Reference;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.BaseDialogFragment.DialogEvent;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment.SingleSelectionDialogBuilder;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult;
import com.bratavik.android.ui.utils.UiUtil;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.interfaces.Availability;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.BasicData.MatchAnalysisSportConfig;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.params.NoParams;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.core.widgets.SensitiveViewPager;
import com.bratavik.lottery.core.widgets.StateView;
import com.bratavik.lottery.core.widgets.indicator.FixedIndicatorView;
import com.bratavik.lottery.core.widgets.indicator.IndicatorBinder;
import com.bratavik.lottery.core.widgets.indicator.IndicatorPagerAdapter;
import com.bratavik.lottery.match.R;
import com.bratavik.lottery.match.contracts.AnalysisMatchSource;
import com.bratavik.lottery.match.fragments.FragmentFactory;
import com.bratavik.lottery.match.models.AnalysisMatchData;
import com.bratavik.lottery.match.models.AnalysisMatchData.LiveSourceInfo;
import com.bratavik.lottery.match.models.AnalysisMatchData.Setting;
import com.bratavik.lottery.match.models.AnalysisMatchData.SettingItem;
import com.bratavik.lottery.match.models.AnalysisMatchInfo;
import com.bratavik.lottery.match.requests.AnalysisMatchDataRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class AnalysisActivity extends BaseActivity implements AnalysisMatchSource, Availability {

    /**
     * These keys are used both for the launch Intent extras written by newIntent and for the
     * Bundle written by onSaveInstanceState.
     */
    private final static String KEY_SPORT_TYPE_ID = "SPORT_TYPE_ID";
    private final static String KEY_LOTTERY_TYPE = "KEY_LOTTERY_TYPE";
    private final static String KEY_SCHEDULE_ID = "SCHEDULE_ID";
    private final static String KEY_DEFAULT_CODE_ID = "KEY_DEFAULT_CODE_ID";

    /**
     * The tag marks the live-source picker dialog, so handleDialogEvent can tell its results apart
     * from other dialogs.
     */
    private final static String VIDEO_DIALOG_TAG = "AnalysisActivity_VIDEO";

    /**
     * SerialSubscription unsubscribes the previous request when a new one is set, so a refresh
     * cancels any request still running.
     */
    private final SerialSubscription pageSubscription = new SerialSubscription();
    /**
     * Holds the code of the selected tab. It is set from the tab setting and the page listener and
     * exposed through getIntegerSource.
     */
    private final ValueHolder<Integer> codeSubject = ValueHolder.create();
    private final ValueHolder<AnalysisMatchInfo> matchInfoSubject = ValueHolder.create();
    private final ValueHolder<AnalysisMatchData.VideoInfo> videoSubject = ValueHolder.create();
    /**
     * Receives the request result. Its values() and errors() streams are consumed separately in
     * onCreate.
     */
    private final ResultSubject<AnalysisMatchData> analysisDataSubject = ResultSubject.create();

    /**
     * Its operator is lifted onto the request only when a load should show progress, and its
     * replayLast stream drives the StateView.
     */
    private final Reference stateReference = Reference.create();
    private int scheduleId;
    /**
     * Starts as an empty subscription, so onDestroy can unsubscribe even when onCreate returned
     * early after readArguments failed.
     */
    private Subscription infoSubscription = Subscriptions.empty();
    /**
     * Set by the first setting that has items. Later refreshes never rebuild the tabs or reset the
     * selection.
     */
    private boolean settingApplied = false;
    private Integer defaultCodeId;
    private Integer lotteryType;
    private SportType sportType;
    private MatchAnalysisSportConfig sportConfig;


    /**
     * headerExpanded is the current state. wasHeaderExpanded is the last state that
     * updateHeaderState applied, so restyling happens only on a change.
     */
    private boolean headerExpanded = true;
    private boolean wasHeaderExpanded = headerExpanded;

    /**
     * Empty or null gives "". Titles longer than five characters keep the first five plus an
     * ellipsis, so "Manchester" becomes "Manch…", while a five-character name is unchanged.
     */
    private String truncateTitle(final String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title.length() > 5 ? title.substring(0, 5) + "…" : title;
    }

    /**
     * Builds the collapsed-toolbar title: home name, home score, "-", guest score and guest name.
     * A null score becomes a single space, e.g. home "Arsenal" 2 against guest "Chelsea" with no
     * guest score gives "Arsen…    2 -      Chels…".
     */
    private String buildScoreSummary() {
        if (matchInfoSubject.get() == null) {
            return "";
        }
        return String.format(
                "%s    %s - %s    %s",
                truncateTitle(matchInfoSubject.get().getHomeTeam()),
                (matchInfoSubject.get().gethScore() == null) ? " " :
                        String.valueOf(matchInfoSubject.get().gethScore()),
                (matchInfoSubject.get().getgScore() != null) ? String.valueOf(matchInfoSubject.get().getgScore()) : " ",
                truncateTitle(matchInfoSubject.get().getGuestTeam()));
    }

    /**
     * Gives the selected-tab code holder to consumers of AnalysisMatchSource.
     */
    @Override
    public ValueHolder<Integer> getIntegerSource() {
        return codeSubject;
    }

    @Override
    public SportType getSportType() {
        return sportType;
    }

    /**
     * Only a SingleSelectionResult from the video dialog is handled here. Its key is the stream
     * URL placed there by toKeyValueList, and it is opened with ACTION_VIEW. Other events from
     * that dialog are ignored, and every other dialog goes to the superclass.
     */
    @Override
    public void handleDialogEvent(DialogFragment dialog, DialogEvent dialogEvent) {
        if (VIDEO_DIALOG_TAG.equals(dialog.getTag())) {
            if (SingleSelectionResult.class.isInstance(dialogEvent)) {
                final SingleSelectionResult result = (SingleSelectionResult) dialogEvent;
                dialog.dismiss();
                String url = (String) result.getInfo().getKey();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }

        } else {
            super.handleDialogEvent(dialog, dialogEvent);
        }
    }

    /**
     * Answers with the schedule id of the match, as stored by readArguments.
     */
    @Override
    public int getDisplayLimit() {
        return scheduleId;
    }

    /**
     * True while the app bar offset is zero or more, as last computed in updateHeaderState.
     */
    @Override
    public boolean isAvailable() {
        return headerExpanded;
    }

    @Override
    public ValueHolder<AnalysisMatchInfo> getMatchInfos() {
        return matchInfoSubject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_activity_analysis);

        // On failure, readArguments has already shown a message and called finish(). Returning
        // here keeps the wiring below from using a null sportType or sportConfig.
        if (!readArguments(savedInstanceState)) {
            return;
        }

        // The refresh click pushes a NoParams event into this bus, so anything listening on it can
        // reload alongside the activity.
        final PublishSubject eventBus = getEventBus();

        final View collapsingToolbar = findViewById(R.id.match_analysis_collapsing_toolbar_layout);
        final StateView stateView = (StateView) findViewById(R.id.core_loading_state);
        final View headerView = findViewById(R.id.match_analysis_header);
        final View infoView = findViewById(R.id.match_analysis_info);
        final FixedIndicatorView indicator = (FixedIndicatorView) findViewById(R.id.match_analysis_activity_pager_indicator);
        final SensitiveViewPager pager = (SensitiveViewPager) findViewById(R.id.match_analysis_content);
        final View backView = findViewById(R.id.match_analysis_back);
        final View refreshView = findViewById(R.id.match_analysis_refresh);
        final View matchInfoContainer = findViewById(R.id.match_analysis_match_info_container);

        final TextView videoTextView = (TextView) findViewById(R.id.match_analysis_video);
        final TextView titleTextView = (TextView) findViewById(R.id.match_analysis_title);
        final CircleImageView homeTeamLogo = (CircleImageView) findViewById(R.id.match_analysis_home_team_logo);
        final TextView homeTeamView = (TextView) findViewById(R.id.match_analysis_home_team);
        final CircleImageView guestTeamLogo = (CircleImageView) findViewById(R.id.match_analysis_guest_team_logo);
        final TextView guestTeamView = (TextView) findViewById(R.id.match_analysis_guest_team);
        final TextView matchNameView = (TextView) findViewById(R.id.match_analysis_match_name_start_time);
        final TextView homeScoreView = (TextView) findViewById(R.id.match_analysis_home_score);
        final TextView stateTextView = (TextView) findViewById(R.id.match_analysis_match_state);
        final TextView guestScoreView = (TextView) findViewById(R.id.match_analysis_guest_score);
        final TextView halfScoreView = (TextView) findViewById(R.id.match_analysis_half_score);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.match_analysis_app_bar_layout);

        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener(this, headerView, indicator, titleTextView, videoTextView));


        // readArguments succeeds only for football or basketball, because sportConfig stays null
        // for any other sport. So one of these two branches always runs.
        if (sportType.equals(SportType.Football)) {
            infoView.setBackgroundResource(R.drawable.match_analysis_football);
            indicator.setBackgroundResource(R.drawable.match_analysis_football_indicator);
            headerView.setBackgroundResource(R.drawable.match_analysis_football_head);
        } else if (sportType.equals(SportType.Basketball)) {
            infoView.setBackgroundResource(R.drawable.match_analysis_basketball);
            indicator.setBackgroundResource(R.drawable.match_analysis_basketball_indicator);
            headerView.setBackgroundResource(R.drawable.match_analysis_basketball_head);
        }

        // Swipe interception stays off until a tab whose code is 3 is selected (see the page
        // change listener below).
        pager.setIsInterceptTouch(false);

        // screen width, used to size the team name texts
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Available width for each team name: half the screen width left after the centre
        // container, minus two medium spacings. For example, a 1080 px screen, a 400 px container
        // and 16 px spacing give 680/2 − 32 = 308 px. The halving is integer division.
        float textPeerWidth = ((dm.widthPixels - matchInfoContainer.getLayoutParams().width) / 2) - getResources().getDimensionPixelSize(R.dimen.core_spa_medium) * 2;

        final CompositeSubscription subscriptions = new CompositeSubscription();

        // Kept in a field so onDestroy can release every subscription added to this composite.
        infoSubscription = subscriptions;

        // back
        subscriptions.add(RxView.clicks(backView).subscribe(v -> finish()));
        // refresh
        subscriptions.add(RxView.clicks(refreshView).subscribe(aVoid -> {
            loadData(false);
            eventBus.onNext(NoParams.of());
        }));

        // Builds the tab indicator and pager from the server setting. The guard lets only the
        // first non-null setting with items do this.
        final Action1<Setting> settingAction = new Action1<Setting>() {
            @Override
            public void call(final Setting setting) {
                if (!settingApplied && setting != null && !ItemList.isNullOrEmpty(setting.getItems())) {
                    settingApplied = true;

                    final ItemList<SettingItem> items = setting.getItems();
                    IndicatorBinder binder = new IndicatorBinder(indicator, pager);
                    binder.setAdapter(new IndicatorTabsAdapter(getSupportFragmentManager(), items));

                    // Ignores indices beyond the item list. Selecting a code-3 tab turns on pager
                    // touch interception, and every selection publishes its code to codeSubject.
                    binder.setOnPageChangeListener((previousIndex, index) -> {
                        if (index > items.size() - 1) return;
                        pager.setIsInterceptTouch(items.get(index).getCode() == 3);
                        codeSubject.set(items.get(index).getCode());
                    });

                    // A missing or too-large default index falls back to 0. With 4 items, a
                    // default of 5 selects index 0, while a default of 2 selects index 2.
                    final int defaultIndex = setting.getDefaultIndex() == null || setting.getDefaultIndex() > items.size() - 1 ? 0 : setting.getDefaultIndex();
                    // The code is published directly before the pager moves, so codeSubject
                    // already holds the default tab's code after the first setting arrives.
                    codeSubject.set(items.get(defaultIndex).getCode());
                    binder.setCurrentItem(defaultIndex, false);
                }
            }
        };

        // Each successful response updates match info first, then the tab setting, then the video
        // info.
        subscriptions.add(analysisDataSubject.values().subscribe(data -> {
            matchInfoSubject.set(data.getMatchInfo());
            settingAction.call(data.getSetting());
            videoSubject.set(data.getVideo());
        }));

        final MatchInfoBinder matchInfoBinder = new MatchInfoBinder(this, homeTeamLogo, guestTeamLogo, homeTeamView, textPeerWidth, guestTeamView, matchNameView, homeScoreView, stateTextView, guestScoreView, halfScoreView);

        subscriptions.add(matchInfoSubject.subscribe(matchInfoBinder));

        // The video button is visible only while the header is expanded and video info exists. A
        // null value keeps the previous text but hides the button.
        subscriptions.add(videoSubject.subscribe((videoInfo -> {
            videoTextView.setVisibility((headerExpanded && videoInfo != null) ? View.VISIBLE : View.GONE);
            if (videoInfo != null) {
                videoTextView.setText(videoInfo.getWord());
            }
        })));

        // A click picks the first available option: open the collection URL, else offer the live
        // sources in a picker, else show the tips text. If none is present, nothing happens.
        subscriptions.add(RxView.clicks(videoTextView).subscribe(aVoid -> {
            if (videoSubject.get() == null) {
                return;
            }
            if (!TextUtils.isEmpty(videoSubject.get().getCollectionUrl())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoSubject.get().getCollectionUrl())));
            } else if (!ItemList.isNullOrEmpty(videoSubject.get().getLiveSource())) {
                // toKeyValueList can still yield an empty list here if no live source has both a
                // name and a URL.
                final SingleSelectionDialogBuilder builder = SingleSelectionDialogBuilder.create(
                        DirectionType.Bottom, getString(R.string.match_analysis_video_title),
                        toKeyValueList(videoSubject.get().getLiveSource().toList()), null);
                final SingleSelectionSlidingPopupDialogFragment dialog = (SingleSelectionSlidingPopupDialogFragment) builder.build();
                dialog.show(getSupportFragmentManager(), VIDEO_DIALOG_TAG);
            } else if (!TextUtils.isEmpty(videoSubject.get().getTips())) {
                showMessage(videoSubject.get().getTips());
            }
        }));

        // The StateView is optional in the layout. Its reload button repeats the load with the
        // loading state, and request errors are bound to its error relay.
        if (stateView != null) {
            stateView.setOnReloadListener(() -> loadData(true));
            subscriptions.add(stateView.errorRelay.bind(analysisDataSubject.errors()));

            // READY hides the StateView and shows the header and collapsing toolbar. Any other
            // state shows the StateView and hides both.
            subscriptions.add(stateReference.replayLast().subscribe((state) -> {
                        stateView.setState(state);
                        stateView.setVisibility(State.READY.equals(state) ? View.GONE : View.VISIBLE);
                        headerView.setVisibility(State.READY.equals(state) ? View.VISIBLE : View.GONE);
                        collapsingToolbar.setVisibility(State.READY.equals(state) ? View.VISIBLE : View.GONE);
                    }
            ));
        }

        // The first load shows the loading state through stateReference.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        // Cancels the running request and all view subscriptions. Both fields hold unsubscribable
        // objects from construction, so this also runs after an early return in onCreate.
        pageSubscription.unsubscribe();
        infoSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The nullable lottery type and default code are written only when set. The sport type id
        // and schedule id are always written.
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SPORT_TYPE_ID, sportType.getId());
        if (lotteryType != null) {
            outState.putInt(KEY_LOTTERY_TYPE, lotteryType);
        }
        outState.putInt(KEY_SCHEDULE_ID, scheduleId);
        if (defaultCodeId != null) {
            outState.putInt(KEY_DEFAULT_CODE_ID, defaultCodeId);
        }
    }

    /**
     * Null lotteryType or defaultCodeId are left out of the extras, so readArguments reads -1 for
     * them.
     */
    public static Intent newIntent(SportType sportType, Integer lotteryType, int scheduleId, Integer defaultCodeId) {
        final Intent intent = createIntent(AnalysisActivity.class);
        intent.putExtra(KEY_SPORT_TYPE_ID, sportType.getId());
        if (lotteryType != null) {
            intent.putExtra(KEY_LOTTERY_TYPE, lotteryType);
        }
        intent.putExtra(KEY_SCHEDULE_ID, scheduleId);
        if (defaultCodeId != null) {
            intent.putExtra(KEY_DEFAULT_CODE_ID, defaultCodeId);
        }
        return intent;
    }

    @Override
    public MatchAnalysisSportConfig getSportConfig() {
        return sportConfig;
    }

    /**
     * 更新header状态
     */
    public void updateHeaderState(View headerView, FixedIndicatorView indicator, TextView titleView, TextView videoTextView, AppBarLayout appBarLayout, int offset) {

        // Any offset of zero or above counts as expanded. The header, indicator, title and video
        // button are restyled only when the state flips, not on every scroll event.
        headerExpanded = offset >= 0;
        if (wasHeaderExpanded != headerExpanded) {
            wasHeaderExpanded = headerExpanded;
            if (headerExpanded) {
                // Any sport other than basketball gets the football drawables here.
                headerView.setBackgroundResource(sportType.equals(SportType.Basketball) ? R.drawable.match_analysis_basketball_head : R.drawable.match_analysis_football_head);
                indicator.setBackgroundResource(sportType.equals(SportType.Basketball) ? R.drawable.match_analysis_basketball_indicator : R.drawable.match_analysis_football_indicator);
            } else {
                headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.core_black));
                indicator.setBackgroundColor(ContextCompat.getColor(this, R.color.core_black));
            }
            titleView.setVisibility(headerExpanded ? View.GONE : View.VISIBLE);
            // The score summary is built when the header collapses, so it shows the match info
            // held at that moment.
            titleView.setText(headerExpanded ? null : buildScoreSummary());
            videoTextView.setVisibility((headerExpanded && videoSubject.get() != null) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新比赛信息
     */
    public void bindMatchInfo(CircleImageView homeTeamLogo, CircleImageView guestTeamLogo, TextView homeTeamView, float maxWidth, TextView guestTeamView, TextView matchNameView, TextView homeScoreView, TextView stateTextView, TextView guestScoreView, TextView halfScoreView, AnalysisMatchInfo matchInfo) {
        // Ignores a null match info. Logo placeholders depend on the sport, and the team names are
        // passed to UiUtil.getTextViewText with the width computed in onCreate.
        if (matchInfo == null) {
            return;
        }
        final int homeTeamLogoPlaceHolder = sportType.equals(SportType.Football) ? R.drawable.match_home_team_logo_football : R.drawable.match_home_team_logo_basketball;
        final int guestTeamLogoPlaceHolder = sportType.equals(SportType.Football) ? R.drawable.match_guest_team_logo_football : R.drawable.match_guest_team_logo_basketball;

        ImageLoaders.loadImage(homeTeamLogo, matchInfo.gethLogoLink(), homeTeamLogoPlaceHolder);
        ImageLoaders.loadImage(guestTeamLogo, matchInfo.getgLogoLink(), guestTeamLogoPlaceHolder);

        homeTeamView.setText(UiUtil.getTextViewText(matchInfo.getHomeTeam(), homeTeamView, maxWidth));
        guestTeamView.setText(UiUtil.getTextViewText(matchInfo.getGuestTeam(), guestTeamView, maxWidth));

        // Start time is formatted as month-day hour:minute through AppRuntime.createDateFormat.
        // Missing full-time scores show "-".
        matchNameView.setText(matchInfo.getMatchName() + " " + AppRuntime.createDateFormat("MM-dd HH:mm").format(matchInfo.getStartTime()));
        homeScoreView.setText((matchInfo.gethScore() != null) ? matchInfo.gethScore().toString() : "-");
        stateTextView.setText(matchInfo.getStateText());
        guestScoreView.setText((matchInfo.getgScore() != null) ? matchInfo.getgScore().toString() : "-");
        if (sportType.equals(SportType.Football)) {
            // Football only: half-time reads "半场 1-0" for half scores 1 and 0, and "半场 -" when
            // either half score is missing.
            halfScoreView.setText("半场 " + ((matchInfo.gethHScore() != null && matchInfo.getgHScore() != null) ? matchInfo.gethHScore().toString() + "-" + matchInfo.getgHScore().toString() : "-"));
        }
    }

    /**
     * One page per SettingItem. Titles, tab views and fragments are all looked up by index in the
     * same item list.
     */
    private class IndicatorTabsAdapter extends IndicatorPagerAdapter {
        private LayoutInflater inflater;
        private ItemList<SettingItem> items;

        @Override
        public int getCount() {
            return items.size();
        }

        private IndicatorTabsAdapter(FragmentManager fm, ItemList<SettingItem> items) {
            super(fm, AnalysisActivity.this);
            this.items = items;
            this.inflater = LayoutInflater.from(AnalysisActivity.this);
        }

        @Override
        public CharSequence getPageTitle(int index) {
            // An index past the end gives a null title instead of throwing.
            return index > items.size() - 1 ? null : items.get(index).getName();
        }

        /**
         * Reuses the given tab view when one is passed and inflates a new one only when
         * convertView is null.
         */
        public View getTabView(int index, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.match_analysis_tab_layout_item_tab, parent, false);
            }
            final TextView title = (TextView) convertView.findViewById(R.id.match_analysis_tab_layout_item_tab_title);
            title.setText(index > items.size() - 1 ? null : items.get(index).getName());
            return convertView;
        }

        /**
         * An item with a URL always becomes a web page, whatever its code. Otherwise code 1 is the
         * sport-specific analysis, 2 is match analysis, 3 is the index page and 6 comes from the
         * FragmentFactory service. An unknown code, a null item or an index past the end gives
         * null.
         */
        @Override
        public Fragment getItem(int position) {
            if (position > items.size() - 1) return null;
            final SettingItem item = items.get(position);
            if (item == null) return null;
            final int code = item.getCode();

            if (!TextUtils.isEmpty(item.getUrl())) {
                return AnalysisWebFragment.newInstance(item.getUrl(), code);
            }

            switch (code) {
                case 1:
                    return sportType.equals(SportType.Football) ? FootballAnalysisFragment.create() : sportType.equals(SportType.Basketball) ? BasketballTabFragment.create() : ServiceLocator.get(FragmentFactory.class).createFragment(sportType.getId(), lotteryType, scheduleId);
                case 2:
                    return MatchAnalysisFragment.create();
                case 3:
                    return MatchIndexFragment.create();
                case 6:
                    return ServiceLocator.get(FragmentFactory.class).createFragment(sportType.getId(), lotteryType, scheduleId);
                default:
                    return null;
            }
        }
    }

    /**
     * Null or empty input gives null. Entries missing a name or a URL are skipped, and each kept
     * entry maps its URL as key to its name as value, the key being what handleDialogEvent opens.
     */
    private ArrayList<KeyValueInfo> toKeyValueList(ArrayList<LiveSourceInfo> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList<KeyValueInfo> resultArrayList = new ArrayList<>();
        for (final LiveSourceInfo liveSource : list) {
            if (!TextUtils.isEmpty(liveSource.getName()) && !TextUtils.isEmpty(liveSource.getUrl())) {
                resultArrayList.add(new KeyValueInfo(liveSource.getUrl(), liveSource.getName()));
            }
        }
        return resultArrayList;
    }

    /**
     * Reads the arguments in order: default code, sport type, lottery type, schedule id, then the
     * per-sport config. Each required value that is missing shows a message, calls finish() and
     * returns false.
     */
    private boolean readArguments(Bundle savedInstanceState) {
        // The default code is read only from the Intent, and -1 means absent.
        final int id = getIntent().getIntExtra(KEY_DEFAULT_CODE_ID, -1);
        if (id != -1) {
            this.defaultCodeId = id;
        }

        final int sportTypeId = getIntent().getIntExtra(KEY_SPORT_TYPE_ID, -1);
        if (sportTypeId > -1) {
            // The Bjdc server sport type id is treated as football. Other ids go through
            // SportType.getSportType.
            sportType = (sportTypeId == RecommendLotteryType.Bjdc.getServerSportType()) ? SportType.Football : SportType.getSportType(sportTypeId);
        }
        if (sportType == null && savedInstanceState != null) {
            sportType = SportType.getSportType(savedInstanceState.getInt(KEY_SPORT_TYPE_ID));
        }
        if (sportType == null) {
            showMessage(R.string.match_score_error_sport_type_not_found);
            finish();
            return false;
        }

        // Stays -1 when the extra is absent, except for a Bjdc sport type id, which maps to the
        // Bjdc lottery type.
        lotteryType = getIntent().getIntExtra(KEY_LOTTERY_TYPE, -1);
        if (lotteryType == -1 && sportTypeId == RecommendLotteryType.Bjdc.getServerSportType()) {
            lotteryType = LotteryType.Bjdc.getId();
        }

        scheduleId = getIntent().getIntExtra(KEY_SCHEDULE_ID, -1);
        if (scheduleId == -1 && savedInstanceState != null) {
            // The saved Bundle's getInt returns 0 when the key is absent, so this fallback never
            // yields -1.
            scheduleId = savedInstanceState.getInt(KEY_SCHEDULE_ID);
        }
        if (scheduleId == -1) {
            showMessage(R.string.match_score_error_schedule_id_not_found);
            finish();
            return false;
        }

        // Per-sport config comes from the shared basic data. Without it, or without a football or
        // basketball entry, the screen cannot build its tabs and closes.
        final BasicData data = BaseDataManager.getInstance().getBasicData();
        if (data == null || data.getMatchAnalysis() == null) {
            showMessage(R.string.match_error_config_not_found);
            finish();
            return false;
        }
        if (sportType.equals(SportType.Football)) {
            sportConfig = BaseDataManager.getInstance().getBasicData().getMatchAnalysis().getFootball();
        } else if (sportType.equals(SportType.Basketball)) {
            sportConfig = BaseDataManager.getInstance().getBasicData().getMatchAnalysis().getBasketball();
        }
        if (sportConfig == null) {
            showMessage(R.string.match_error_config_not_found);
            finish();
            return false;
        }
        return true;
    }

    /**
     * Builds the analysis request from the sport type, schedule id and optional default code.
     */
    private void loadData(boolean showLoading) {
        Observable<AnalysisMatchData> observable = AnalysisMatchDataRequest.create()
                .setSportType(sportType)
                .setScheduleId(scheduleId)
                .setDefaultCode(defaultCodeId)
                .asBodyObservable();

        // Only loads that should show progress pass through stateReference's operator.
        // Pull-to-refresh style reloads skip it, so the StateView is not changed by them.
        observable = showLoading ? observable.lift(stateReference.operator()) : observable;
        // Setting the serial subscription cancels any earlier request. Results and errors flow
        // into analysisDataSubject.
        pageSubscription.set(observable.subscribe(analysisDataSubject));
    }
}
