/*
 * Football match details tab with up to three expandable sections: match events, technical
 * statistics and player line-ups. onDataLoaded picks the sections that have data. createChildView
 * maps a group position back to its section key and builds that section's view in code. Events
 * become a timeline of rows with the home team on the left and the guest team on the right, around
 * a central time cell, followed by a legend of event types. Player data fills inflated home and
 * guest containers, split into starters and reserves.
 */
package com.bratavik.lottery.match.views.analysis;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.models.GroupWithKey;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.defines.FootballMatchInfoColumnType;
import com.bratavik.lottery.match.models.FootballMatchInfo;
import com.bratavik.lottery.match.models.MatchEventInfo;
import com.bratavik.lottery.match.models.MatchEventType;
import com.bratavik.lottery.match.models.PlayerInfo;
import com.bratavik.lottery.match.requests.FootballMatchInfoRequest;
import com.bratavik.lottery.match.score.AnalysisTableBuilder;
import com.bratavik.lottery.match.score.MatchTechnicalStatisticsHelper;

import app.core.AppConfig;

public class FootballAnalysisFragment extends BaseExpandableAnalysisFragment<FootballMatchInfo, FootballMatchInfoColumnType> {

    /**
     * Pixel sizes are computed once, when the class loads, from the application context, so they
     * follow the density at that time.
     */
    private static final int EVENT_ROW_HEIGHT = DensityUtil.dip2px(AppConfig.getContext(), 28);
    private static final int EVENT_TIME_WIDTH = DensityUtil.dip2px(AppConfig.getContext(), 38);
    private static final int PLAYER_ROW_HEIGHT = DensityUtil.dip2px(AppConfig.getContext(), 24);

    public static FootballAnalysisFragment create() {
        return new FootballAnalysisFragment();
    }

    @Override
    protected Integer getTabId() {
        // Matches the selected-tab value that triggers loading in the base class.
        return 1;
    }

    @Override
    protected void onDataLoaded(final FootballMatchInfo data) {
        // Rebuilt on every load, so sections from a previous match do not linger. Sections keep a
        // fixed order, and any without data are left out.
        groups.clear();
        if (!ItemList.isNullOrEmpty(data.getMatchEvent())) {
            groups.add(new GroupWithKey<>(FootballMatchInfoColumnType.MatchEvent, FootballMatchInfoColumnType.MatchEvent.getName()));
        }
        if (!ItemList.isNullOrEmpty(data.getTechnicalStatistics())) {
            groups.add(new GroupWithKey<>(FootballMatchInfoColumnType.TechnicalStatistics, FootballMatchInfoColumnType.TechnicalStatistics.getName()));
        }
        // Players are only checked for null, not emptiness, so a non-null players object with no
        // entries still gets a section.
        if (data.getPlayers() != null) {
            groups.add(new GroupWithKey<>(FootballMatchInfoColumnType.PlayerData, FootballMatchInfoColumnType.PlayerData.getName()));
        }

        // Groups are filled before the base class handles the data, so its display sees the
        // current sections.
        super.onDataLoaded(data);
    }

    @Override
    public Integer getChildTypeCount() {
        // One child view type for each column type, since each section builds a different kind of
        // view.
        return FootballMatchInfoColumnType.values().length;
    }

    @Override
    protected LotteryRequest<FootballMatchInfo> createRequest() {
        // The schedule id comes from the host's getDisplayLimit. hasMatchInfo reflects whether a
        // bus event has forced a reload.
        return FootballMatchInfoRequest.create()
                .setScheduleId(matchSource.getDisplayLimit()).setHasMatchInfo(hasMatchInfo);
    }

    private View createMatchEventView(FootballMatchInfo data) {
        if (ItemList.isNullOrEmpty(data.getMatchEvent())) {
            return AnalysisTableBuilder.createNoDataView(getActivity());
        } else {
            LinearLayout eventContainer = new LinearLayout(getActivity());
            eventContainer.setOrientation(LinearLayout.VERTICAL);
            eventContainer.setBackgroundColor(Color.WHITE);

            // Each event builds one row: a weighted home cell, a fixed-width time cell and a
            // weighted guest cell. Each row is followed by a divider. createEventNameView leaves
            // the cell for the other team empty, so text appears on one side only.
            for (MatchEventInfo event : data.getMatchEvent()) {
                LinearLayout layoutRow = new LinearLayout(getActivity());
                layoutRow.setOrientation(LinearLayout.HORIZONTAL);

                layoutRow.addView(createEventNameView(event, true), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

                TextView timeView = new TextView(getActivity());
                timeView.setText(event.getTimeText());
                timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(MatchResources.DimenRes.core_text_small));
                timeView.setTextColor(Color.WHITE);
                timeView.setBackgroundColor(getResources().getColor(MatchResources.ColorRes.match_analysis_match_event_time_bg));
                timeView.setGravity(Gravity.CENTER);
                layoutRow.addView(timeView, new LinearLayout.LayoutParams(EVENT_TIME_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT));

                layoutRow.addView(createEventNameView(event, false), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));

                eventContainer.addView(layoutRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, EVENT_ROW_HEIGHT));
                eventContainer.addView(AnalysisTableBuilder.createDivider(getActivity()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AnalysisTableBuilder.SEPARATOR_HEIGHT));
            }

            View paddingBottom = new View(getActivity());
            eventContainer.addView(paddingBottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(AppConfig.getContext(), 5)));

            // The legend lists every MatchEventType, four to a row. For example, with 10 types
            // this loop adds rows starting at indices 0, 4 and 8, and the last row holds 2 labels
            // and 2 blank cells.
            int eachRowItemCount = 4;
            int itemIndex = 0;
            while (itemIndex < MatchEventType.values().length) {
                eventContainer.addView(createEventTypeRow(itemIndex, eachRowItemCount), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(AppConfig.getContext(), 26)));
                itemIndex += eachRowItemCount;
            }

            View legendPaddingBottom = new View(getActivity());
            eventContainer.addView(legendPaddingBottom, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(AppConfig.getContext(), 5)));

            return eventContainer;
        }
    }

    @Override
    public View createChildView(FootballMatchInfo data, int groupPosition, int childPosition, boolean isLastChild) {
        View view = null;
        // If the position is past the current sections, as can happen right after groups were
        // rebuilt, a no-data view is returned.
        if (groups.size() <= groupPosition) {
            return AnalysisTableBuilder.createNoDataView(getActivity());
        }
        // Keys are looked up by position, not by enum order, because empty sections are skipped.
        // With no events, position 0 is TechnicalStatistics.
        FootballMatchInfoColumnType columnType = groups.get(groupPosition).getKey();
        switch (columnType) {
            case MatchEvent:
                view = createMatchEventView(data);
                break;
            case TechnicalStatistics:
                view = MatchTechnicalStatisticsHelper.buildView(getActivity(),data.getTechnicalStatistics());
                break;
            case PlayerData:
                view = createPlayerDataView(data);
                break;
            default:
                break;
        }
        return view;
    }

    private View createEventTypeRow(int firstItemIndex, int eachRowItemCount) {
        LinearLayout layoutRow = new LinearLayout(getActivity());
        layoutRow.setOrientation(LinearLayout.HORIZONTAL);
        // Padding values here and in the label are raw pixels, not dp.
        layoutRow.setPadding(20, 0, 0, 0);
        int itemIndex = firstItemIndex;
        int createItemCount = 0;
        // Both conditions stop after eachRowItemCount cells. Positions past the last event type
        // get blank weighted views, so cells in a short last row keep the same width as in full
        // rows.
        while (itemIndex < firstItemIndex + eachRowItemCount && createItemCount < eachRowItemCount) {
            if (MatchEventType.values().length < itemIndex + 1) {
                View itemView = new View(getActivity());
                layoutRow.addView(itemView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            } else {
                layoutRow.addView(createEventTypeLabel(MatchEventType.values()[itemIndex]), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            }
            itemIndex++;
            createItemCount++;
        }
        return layoutRow;
    }

    private View createEventTypeLabel(MatchEventType type) {
        TextView textView = new TextView(getActivity());
        textView.setText(type.getName());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(MatchResources.DimenRes.core_text_small));
        textView.setTextColor(getActivity().getResources().getColor(MatchResources.ColorRes.core_text_primary));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        Drawable drawable = getActivity().getResources().getDrawable(type.getLogoResId());
        // The type's logo is drawn to the left of its name.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setPadding(12, 0, 0, 0);
        return textView;
    }

    private TextView createEventNameView(MatchEventInfo event, boolean homeShow) {
        TextView textLeft = new TextView(getActivity());
        // Returns a blank TextView for the team that did not cause the event, so the row's
        // three-cell layout still holds.
        if (homeShow != event.isHome()) {
            return textLeft;
        }
        textLeft.setText(event.getName());
        textLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(MatchResources.DimenRes.core_text_small));
        textLeft.setTextColor(getActivity().getResources().getColor(MatchResources.ColorRes.core_text_primary));
        // The home cell aligns right and the guest cell aligns left, so both sit against the
        // central time cell.
        textLeft.setGravity(Gravity.CENTER_VERTICAL | (homeShow ? Gravity.RIGHT : Gravity.LEFT));
        textLeft.setSingleLine();
        textLeft.setPadding(5, 0, 5, 0);
        // An event with no type shows its name without an icon.
        Drawable drawable = event.getType() == null ? null : getActivity().getResources().getDrawable(event.getType().getLogoResId());
        // The icon goes on the inner side, next to the time cell: at the right for home and at the
        // left for guest.
        textLeft.setCompoundDrawablesWithIntrinsicBounds(homeShow ? null : drawable, null,
                !homeShow ? null : drawable, null);
        return textLeft;
    }

    private View createPlayerDataView(FootballMatchInfo data) {
        if (data.getPlayers() == null) {
            return AnalysisTableBuilder.createNoDataView(getActivity());
        } else {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View playerDataView = inflater.inflate(MatchResources.LayoutRes.match_analysis_match_player_data, null, false);
            LinearLayout homePlayerFirst = (LinearLayout) playerDataView.findViewById(MatchResources.IdRes.match_home_player_first_container);
            LinearLayout guestPlayerFirst = (LinearLayout) playerDataView.findViewById(MatchResources.IdRes.match_guest_player_first_container);
            LinearLayout homePlayerReserve = (LinearLayout) playerDataView.findViewById(MatchResources.IdRes.match_home_player_reserve_container);
            LinearLayout guestPlayerReserve = (LinearLayout) playerDataView.findViewById(MatchResources.IdRes.match_guest_player_reserve_container);
            // Home players go to the left-hand containers and guest players to the right-hand
            // ones, each split into starters and reserves.
            addPlayers(data.getPlayers().getHome(), homePlayerFirst, homePlayerReserve, true);
            addPlayers(data.getPlayers().getGuest(), guestPlayerFirst, guestPlayerReserve, false);
            return playerDataView;
        }
    }

    private void addPlayers(ItemList<PlayerInfo> players, LinearLayout playerFirstContainer, LinearLayout playerReserveContainer, boolean home) {
        // One params object is shared by every player view added in this call. For guest players
        // it pushes each row to the right edge.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, PLAYER_ROW_HEIGHT);
        if (!home) {
            viewParams.gravity = Gravity.RIGHT;
        }
        for (PlayerInfo player : players) {
            // The reserve flag alone decides whether a player goes in the reserve or the starter
            // container.
            LinearLayout playerContainer = player.isReserve() ? playerReserveContainer : playerFirstContainer;
            playerContainer.addView(createPlayerView(player, home), viewParams);
        }
    }


    private View createPlayerView(PlayerInfo playerInfo, boolean home) {
        LinearLayout playerContainer = new LinearLayout(getActivity());
        playerContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams numberViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        numberViewParams.gravity = Gravity.CENTER_VERTICAL;
        // The number badge goes on the outer side: before the name for home players and after it
        // for guest players.
        if (home) {
            playerContainer.addView(createNumberBadge(playerInfo.getNumber(), home), numberViewParams);
        }
        TextView textView = new TextView(getActivity());
        textView.setText(playerInfo.getName());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(MatchResources.DimenRes.core_text_small));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(getActivity(), 3);
        textView.setPadding(padding, 0, padding, 0);
        playerContainer.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (!home) {
            playerContainer.addView(createNumberBadge(playerInfo.getNumber(), home), numberViewParams);
        }
        return playerContainer;
    }

    private View createNumberBadge(String text, boolean home) {
        RelativeLayout badgeContainer = new RelativeLayout(getActivity());
        // The background drawable tells home from guest. The number text is centred on it.
        badgeContainer.setBackgroundResource(home ? MatchResources.DrawableRes.match_home_player : MatchResources.DrawableRes.match_guest_player);
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(MatchResources.DimenRes.core_text_extra_small));
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        badgeContainer.addView(textView, textParams);
        return badgeContainer;
    }
}
