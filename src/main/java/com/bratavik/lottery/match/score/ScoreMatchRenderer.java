/*
 * Fills one row of a sports score list from a ScoreInfo and a ScoreLotteryType, and supplies the
 * view holder that finds that row's views and wires its click handlers. createViewHolder inflates
 * a layout chosen by the AppRuntime mode flags. bindScoreItem is then called for each item: it
 * stores the item in the holder first, then binds attention state, match info, status, teams,
 * scores, half score, live icon, odds, ads and the tuijian text. Football work goes to
 * MatchScoreNotifier and basketball work to ScoreUpdater. The holder's click listeners read the
 * stored item only when clicked, so they always act on the last item bound.
 */
package com.bratavik.lottery.match.score;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ServiceLocator;

import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.navigation.AdViews;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.widgets.paging.ItemHolder;
import com.bratavik.lottery.match.MatchResources.ColorRes;
import com.bratavik.lottery.match.MatchResources.DrawableRes;
import com.bratavik.lottery.match.MatchResources.IdRes;
import com.bratavik.lottery.match.MatchResources.LayoutRes;
import com.bratavik.lottery.match.attention.AttentionManager;
import com.bratavik.lottery.match.defines.BasketballMatchState;
import com.bratavik.lottery.match.defines.FootballMatchState;
import com.bratavik.lottery.match.defines.MatchChangeType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.ScoreInfo;
import com.bratavik.lottery.match.widgets.ScoreTeamView;

import java.util.Date;
import java.util.List;

public final class ScoreMatchRenderer {
    /**
     * Decided by the sport of the lottery type alone, through isCompletedForSport, so a sport
     * other than football or basketball is never completed.
     */
    public static boolean isCompleted(int state, ScoreLotteryType lotteryType) {
        return isCompletedForSport(state, lotteryType.getSportType());
    }

    /**
     * Uses the same sport dispatch as isCompletedForSport, but for the not-started check. Click
     * handlers use it to choose the last argument of newMatchAnalysisIntent, and other sports
     * return false.
     */
    private static boolean isMatchNotStarted(int state, ScoreLotteryType lotteryType) {
        if (lotteryType.getSportType().equals(SportType.Football)) {
            return FootballMatchState.matchNotStarted(state);
        }
        if (lotteryType.getSportType().equals(SportType.Basketball)) {
            return BasketballMatchState.matchNotStarted(state);
        }

        return false;
    }

    /**
     * Layout priority is recommend, then publish, then the default item layout. Inflating with a
     * null root means the item layout's own layout_ attributes are not resolved against parent
     * here.
     */
    public static ScoreMatchViewHolder createViewHolder(ViewGroup parent, ScoreLotteryType type) {
        return new ScoreMatchViewHolder(parent, LayoutInflater.from(parent.getContext()).inflate(
                AppRuntime.isRecommend() ? LayoutRes.match_score_match_item_recommend :
                        AppRuntime.isPublish() ? LayoutRes.match_score_match_item_public :
                                LayoutRes.match_score_match_item, null),
                type);
    }

    /**
     * A null Boolean counts as false, and collect outranks live. For example, live=true with
     * collect=true shows the collect icon, live=true with collect=null shows the live icon, and
     * both false or null hides the view with GONE.
     */
    public static void bindLiveIcon(ImageView videoImageView, Boolean live, Boolean collect) {
        if (videoImageView == null) {
            return;
        }

        if ((live != null && live) || (collect != null && collect)) {
            int drawableId = collect != null && collect ? DrawableRes.match_ic_video_collect : DrawableRes.match_ic_live;
            videoImageView.setVisibility(View.VISIBLE);
            videoImageView.setImageResource(drawableId);
        } else {
            videoImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the line in this order: the match number and three spaces (recommend mode only, when
     * non-empty), then the coloured name and time span, then the reference text parsed as HTML
     * (recommend mode only). In recommend mode buildMatchNameSpan leaves out the time, so that
     * line carries no kick-off time.
     */
    public static void bindMatchInfo(ScoreLotteryType scoreLotteryType, TextView matchInfoView,
                              ScoreInfo info) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (AppRuntime.isRecommend() && !TextUtils.isEmpty(info.getMatchNo())) {
            builder.append(info.getMatchNo()).append("   ");
        }
        builder.append(buildMatchNameSpan(info.getMatchName(), info.getMatchColor(),
                formatMatchTime(info.getStartTime(), scoreLotteryType)));
        if (AppRuntime.isRecommend() && !TextUtils.isEmpty(info.getReferenceText())) {
            builder.append("   ").append(Html.fromHtml(info.getReferenceText()));
        }
        matchInfoView.setText(builder);
    }

    /**
     * The builder starts empty, so the colour span runs from 0 to the name's length. Text appended
     * later falls outside an EXCLUSIVE_EXCLUSIVE span and keeps the default colour.
     * Color.parseColor throws IllegalArgumentException when the colour string cannot be parsed.
     */
    public static CharSequence buildMatchNameSpan(String name, String color, String time) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = builder.length();
        builder.append(name);
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The time is appended only outside recommend mode, which is why bindMatchInfo builds its
        // recommend-mode line without one.
        if (!AppRuntime.isRecommend()) {
            builder.append("   ").append(time);
        }
        return builder;
    }

    /**
     * Bjdc and Toto rows show month-day plus hour:minute, because their matches may fall on
     * different days. Every other type shows only hour:minute. Each call creates a new formatter
     * through AppRuntime.createDateFormat.
     */
    public static String formatMatchTime(Date startTime, ScoreLotteryType type) {
        if (ScoreLotteryType.Bjdc.equals(type) || ScoreLotteryType.Toto.equals(type)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(AppRuntime.createDateFormat("MM-dd HH:mm").format(startTime));
            return builder.toString();
        }
        return AppRuntime.createDateFormat("HH:mm").format(startTime);
    }

    public static void bindAttention(CheckedTextView attentionView, View clickView, ScoreLotteryType lotteryType,
                              int tag, boolean isCompleted) {
        // The plain tag holds the schedule id and the keyed tag holds the completion flag, so
        // later code can read both from the view itself.
        attentionView.setTag(tag);
        attentionView.setTag(IdRes.match_score_tag_is_match_completed, isCompleted);

        // A followed match is always shown checked. An unfollowed match is hidden once completed,
        // which matches the click handler's refusal to follow completed matches.
        List<Integer> ids = AttentionManager.getInstance().getAttentionIds(lotteryType);
        if (ids.contains(tag)) {
            attentionView.setChecked(true);
            attentionView.setVisibility(View.VISIBLE);
        } else {
            attentionView.setChecked(false);
            attentionView.setVisibility(isCompleted ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Recommend mode clears the score, and other modes show a dash placeholder. The text colour is
     * reset to the primary colour, and any background set earlier on this view is removed.
     */
    public static void resetScoreText(Context context, TextView textView) {
        textView.setText(AppRuntime.isRecommend() ? null : "-");
        textView.setTextColor(context.getResources().getColor(ColorRes.core_text_primary));
        textView.setBackgroundDrawable(null);
    }


    /**
     * Only releases the players held by the football and basketball binders, through their static
     * release methods.
     */
    public static void initBindings() {
        MatchScoreNotifier.releasePlayers();
        ScoreUpdater.releasePlayer();
    }

    /**
     * Only football and basketball have completion rules, and any other sport returns false.
     */
    public static boolean isCompletedForSport(int state, SportType sportType) {
        if (sportType.equals(SportType.Football)) {
            return FootballMatchState.matchCompleted(state);
        }
        if (sportType.equals(SportType.Basketball)) {
            return BasketballMatchState.matchCompleted(state);
        }

        return false;
    }

    /**
     * A null or empty list counts as all completed. The loop returns false at the first match that
     * is not completed, so for states [completed, live, completed] it stops at the second entry.
     */
    public static <T extends ScoreInfo> boolean allMatchesCompleted(SportType sportType, List<T> matches) {
        if (matches == null || matches.size() == 0) {
            return true;
        }

        for (T match : matches) {
            if (!isCompletedForSport(match.getState(), sportType)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Convenience overload that takes the sport from the lottery type and delegates to the
     * SportType version.
     */
    public static <T extends ScoreInfo> boolean allMatchesCompleted(ScoreLotteryType lotteryType, List<T> matches) {
        return allMatchesCompleted(lotteryType.getSportType(), matches);
    }


    /**
     * Looks up every row view once at construction. Different layout variants omit different ids,
     * so findViewById may leave a field null, and callers check for null before use. attentionView
     * and attentionClickView are package-visible, while the rest are reached through getters.
     */
    public static class ScoreMatchViewHolder extends ItemHolder<View, ScoreInfo> {
        private final TextView homeScoreView;
        private final TextView guestScoreView;
        private final ImageView videoView;
        private final TextView odds1View;
        private final TextView odds2View;
        private final TextView odds3View;
        private final LinearLayout adsContainer;
        private final TextView matchIdView;
        final CheckedTextView attentionView;
        final View attentionClickView;
        private final TextView matchInfoView;
        private final TextView stateView;
        private final ScoreTeamView homeTeamView;
        final private ScoreTeamView guestTeamView;
        private final View clickTopView;
        private final View bottomView;
        final private ImageView homeLogoView;
        final private TextView homeNameView;
        final private TextView homeRedCardView;
        private final TextView guestNameView;
        private final LinearLayout analysisView;
        private final ImageView guestLogoView;
        final private TextView guestRedCardView;
        private final TextView halfScoreView;
        private final TextView halfScoreWin007View;
        private final TextView tuijianTextView;

        /**
         * Sets the initial visibilities and installs every click listener once. Each listener
         * reads getItem() when clicked rather than capturing an item, so a recycled holder follows
         * whatever bindScoreItem last passed to updateItem.
         */
        public ScoreMatchViewHolder(final ViewGroup parent,
                                    View view, final ScoreLotteryType type) {
            super(parent, view);

            this.matchIdView = (TextView) view.findViewById(IdRes.match_score_match_id);
            this.attentionView = (CheckedTextView) view.findViewById(IdRes.match_score_match_attention);
            this.attentionClickView = view.findViewById(IdRes.match_score_match_attention_click);
            this.matchInfoView = (TextView) view.findViewById(IdRes.match_score_match_info);
            this.halfScoreView = (TextView) view.findViewById(IdRes.match_score_match_half_score);
            this.halfScoreWin007View = (TextView) view.findViewById(IdRes.match_score_match_half_score_win007);
            this.stateView = (TextView) view.findViewById(IdRes.match_score_match_state);
            this.homeScoreView = (TextView) view.findViewById(IdRes.match_score_home_score);
            this.homeTeamView = (ScoreTeamView) view.findViewById(IdRes.match_score_home_team);
            this.guestScoreView = (TextView) view.findViewById(IdRes.match_score_guest_score);
            this.guestTeamView = (ScoreTeamView) view.findViewById(IdRes.match_score_guest_team);
            this.videoView = (ImageView) view.findViewById(IdRes.match_score_match_video);
            this.odds1View = (TextView) view.findViewById(IdRes.match_score_match_odds1);
            this.odds2View = (TextView) view.findViewById(IdRes.match_score_match_odds2);
            this.odds3View = (TextView) view.findViewById(IdRes.match_score_match_odds3);
            this.adsContainer = (LinearLayout) view.findViewById(IdRes.match_score_match_ads_container);

            clickTopView = view.findViewById(IdRes.match_score_match_click_top);
            bottomView = view.findViewById(IdRes.match_score_match_bottom);
            analysisView = (LinearLayout) view.findViewById(IdRes.match_score_match_analysis);

            homeLogoView = (ImageView) view.findViewById(IdRes.match_score_home_team_logo);
            homeNameView = (TextView) view.findViewById(IdRes.match_score_home_team_name);
            homeRedCardView = (TextView) view.findViewById(IdRes.match_score_home_team_red_card);
            guestLogoView = (ImageView) view.findViewById(IdRes.match_score_guest_team_logo);
            guestNameView = (TextView) view.findViewById(IdRes.match_score_guest_team_name);
            guestRedCardView = (TextView) view.findViewById(IdRes.match_score_guest_team_red_card);
            tuijianTextView = (TextView) view.findViewById(IdRes.match_score_tuijian_text);

            // The analysis strip starts hidden, and this constructor never shows it.
            if (analysisView != null) {
                analysisView.setVisibility(View.GONE);
            }

            // Exactly one of the two half-score views is visible, chosen by isWin007App.
            // bindScoreItem writes to the same view under the same flag.
            if (halfScoreView != null) {
                halfScoreView.setVisibility(AppRuntime.isWin007App() ? View.GONE : View.VISIBLE);
            }
            if (halfScoreWin007View != null) {
                halfScoreWin007View.setVisibility(AppRuntime.isWin007App() ? View.VISIBLE : View.GONE);
            }

            // A row click before any item has been bound does nothing. In win007 mode it opens
            // match analysis with 2 for a match not yet started and 1 otherwise, and in other
            // modes it opens the sport intent without that argument.
            view.setOnClickListener(v -> {
                if (getItem() == null) {
                    return;
                }

                if (AppRuntime.isWin007App()) {
                    view.getContext().startActivity(ServiceLocator.get(IntentFactory.class).newMatchAnalysisIntent(
                            type.getSportType(), type.getBettingLotteryType(),
                            getItem().getScheduleId(), getItem().getMatchInfoUrl(),
                            isMatchNotStarted(getItem().getState(), type) ? 2 : 1));
                } else {
                    view.getContext().startActivity(ServiceLocator.get(IntentFactory.class).newSportIntent(
                            type.getSportType(), type.getBettingLotteryType(),
                            getItem().getScheduleId(), getItem().getMatchInfoUrl()));
                }
            });

            if (attentionClickView != null) {
                // In publish mode the login check runs before the item check, so a signed-out user
                // is sent to sign-in even when no item is bound.
                attentionClickView.setOnClickListener(v -> {
                    if (AppRuntime.isPublish() && !UserSession.getInstance().isLoggedIn()) {
                        parent.getContext().startActivity(ServiceLocator.get(IntentFactory.class).newSignInIntent());
                        return;
                    }

                    if (getItem() == null) {
                        return;
                    }
                    final int scheduleId = getItem().getScheduleId();
                    // A completed match can only be unfollowed: if it is completed and not already
                    // in the attention list, the click is ignored. This keeps to the same rule
                    // bindAttention applies when it hides the control.
                    final boolean isCompleted = isCompleted(getItem().getState(), type);
                    if (isCompleted) {
                        List<Integer> attentionIds = AttentionManager.getInstance().getAttentionIds(type);
                        if (!attentionIds.contains(scheduleId)) {
                            return;
                        }
                    }

                    // The callback gets this holder, the type, the schedule id and the completion
                    // flag computed at click time, so it can update the row after the toggle
                    // finishes.
                    AttentionManager.getInstance().toggleAttention(view.getContext(), type, scheduleId,
                            new AttentionToggleCallback(this, type, scheduleId, isCompleted));
                });
            }

            // The top area starts hidden but still gets a listener. It opens analysis with 7 for a
            // match not yet started and 1 otherwise.
            if (clickTopView != null) {
                clickTopView.setVisibility(View.GONE);
                clickTopView.setOnClickListener(v -> {
                    if (getItem() == null) {
                        return;
                    }
                    view.getContext().startActivity(ServiceLocator.get(IntentFactory.class).newMatchAnalysisIntent(
                            type.getSportType(), type.getBettingLotteryType(),
                            getItem().getScheduleId(), getItem().getMatchInfoUrl(),
                            isMatchNotStarted(getItem().getState(), type) ? 7 : 1));
                });
            }

            // The bottom area starts hidden. Its listener uses the same 2-or-1 choice as the
            // win007 row click.
            if (bottomView != null) {
                bottomView.setVisibility(View.GONE);
                bottomView.setOnClickListener(v -> {
                    if (getItem() == null) {
                        return;
                    }
                    view.getContext().startActivity(ServiceLocator.get(IntentFactory.class).newMatchAnalysisIntent(
                            type.getSportType(), type.getBettingLotteryType(),
                            getItem().getScheduleId(), getItem().getMatchInfoUrl(),
                            isMatchNotStarted(getItem().getState(), type) ? 2 : 1));
                });
            }
        }

        /**
         * Each getter returns a view found in the constructor, and it returns null when the
         * inflated layout variant lacks that id.
         */
        public TextView getTuijianText() {
            return tuijianTextView;
        }

        public ImageView getVideoView() {
            return videoView;
        }

        public TextView getGuestScoreView() {
            return guestScoreView;
        }

        public ImageView getGuestLogoView() {
            return guestLogoView;
        }

        public TextView getGuestNameView() {
            return guestNameView;
        }

        public TextView getGuestRedCardView() {
            return guestRedCardView;
        }

        public ScoreTeamView getGuestTeamView() {
            return guestTeamView;
        }

        public TextView getHalfScoreView() {
            return halfScoreView;
        }

        public TextView getHalfScoreWin007View() {
            return halfScoreWin007View;
        }

        public TextView getHomeScoreView() {
            return homeScoreView;
        }

        public ImageView getHomeLogoView() {
            return homeLogoView;
        }

        public TextView getHomeNameView() {
            return homeNameView;
        }

        public TextView getHomeRedCardView() {
            return homeRedCardView;
        }

        public ScoreTeamView getHomeTeamView() {
            return homeTeamView;
        }

        public TextView getMatchInfoView() {
            return matchInfoView;
        }

        public TextView getMatchIdView() {
            return matchIdView;
        }

        public TextView getOdds1View() {
            return odds1View;
        }

        public TextView getOdds2View() {
            return odds2View;
        }

        public TextView getOdds3View() {
            return odds3View;
        }

        public TextView getStateView() {
            return stateView;
        }

        public LinearLayout getAdsContainer() {
            return adsContainer;
        }

        public View getAttentionClickView() {
            return attentionClickView;
        }

        public CheckedTextView getAttentionView() {
            return attentionView;
        }

    }


    /**
     * With null info the method returns at once and the row keeps its previous content. updateItem
     * must run first so the click handlers and the attention callback see this item.
     */
    public static void bindScoreItem(Context context, ScoreMatchViewHolder holder,
                              final ScoreInfo info, final ScoreLotteryType type,
                              final List<MatchChangeType> matchChanged,
                              boolean playAnimation) {
        if (info == null) {
            return;
        }

        holder.updateItem(info);

        // The completion flag is computed here from the state and sport, and bindAttention both
        // stores it on the view and uses it to pick visibility.
        bindAttention(holder.getAttentionView(), holder.getAttentionClickView(), type, info.getScheduleId(), isCompleted(info.getState(), type));

        // The match id view exists only in some layouts, so it is filled only when found.
        if (holder.getMatchIdView() != null) {
            holder.getMatchIdView().setText(info.getMatchNo());
        }

        bindMatchInfo(type, holder.getMatchInfoView(), info);

        // The status text goes to the sport's own binder, and other sports leave the state view
        // untouched. Football also passes playAnimation.
        if (type.getSportType().equals(SportType.Football)) {
            MatchScoreNotifier.bindMatchStatus(context, holder.getStateView(), info, type, true, playAnimation);
        } else if (type.getSportType().equals(SportType.Basketball)) {
            ScoreUpdater.bindStateText(context, holder.getStateView(), info, type, true);
        }

        // Recommend mode fills separate logo, name and red-card views whatever the sport. Both
        // logos use the home-team drawable as placeholder and error image.
        if (AppRuntime.isRecommend()) {
            ImageBindingAdapters.loadImage(holder.getHomeLogoView(), info.getHLogoLink(), context.getResources()
                    .getDrawable(DrawableRes.match_ic_home_team), context.getResources().getDrawable(DrawableRes.match_ic_home_team));
            holder.getHomeNameView().setText(info.getHomeTeam());
            // A red-card count of zero or less uses INVISIBLE rather than GONE, so the slot keeps
            // its space and the layout does not shift.
            if (info.gethRedCard() <= 0) {
                holder.getHomeRedCardView().setVisibility(View.INVISIBLE);
            } else {
                holder.getHomeRedCardView().setText(String.valueOf(info.gethRedCard()));
                holder.getHomeRedCardView().setVisibility(View.VISIBLE);
            }


            ImageBindingAdapters.loadImage(holder.getGuestLogoView(), info.getGLogoLink(), context.getResources()
                    .getDrawable(DrawableRes.match_ic_home_team), context.getResources().getDrawable(DrawableRes.match_ic_home_team));
            holder.getGuestNameView().setText(info.getGuestTeam());
            if (info.getgRedCard() <= 0) {
                holder.getGuestRedCardView().setVisibility(View.INVISIBLE);
            } else {
                holder.getGuestRedCardView().setText(String.valueOf(info.getgRedCard()));
                holder.getGuestRedCardView().setVisibility(View.VISIBLE);
            }
        } else if (type.getSportType().equals(SportType.Football)) {
            holder.getHomeTeamView().setTeamInfo(true, info.getHomeTeam(),
                    info.getRf(), info.gethRedCard(),
                    MatchChangeType.isHomeTeamMatchStateChange(matchChanged), info.getHLogoLink());
            holder.getGuestTeamView().setTeamInfo(false, info.getGuestTeam(),
                    null, info.getgRedCard(),
                    MatchChangeType.isGuestTeamMatchStateChange(matchChanged), info.getGLogoLink());
        } else {
            holder.getHomeTeamView().setTeamWithLogo(true, info.getHomeTeam(),
                    MatchChangeType.isHomeTeamMatchStateChange(matchChanged), info.getHLogoLink());
            holder.getGuestTeamView().setTeamWithLogo(false, info.getGuestTeam(),
                    MatchChangeType.isGuestTeamMatchStateChange(matchChanged), info.getGLogoLink());
        }
        // Scores are bound only for football and basketball, each getting the whole row view along
        // with the change list.
        if (type.getSportType().equals(SportType.Football)) {
            MatchScoreNotifier.bindScores(context, holder.getHomeScoreView(), holder.getGuestScoreView(), holder.getView(), info,
                    matchChanged);
        } else if (type.getSportType().equals(SportType.Basketball)) {
            ScoreUpdater.bindScores(context, holder.getHomeScoreView(), holder.getGuestScoreView(), holder.getView(), info, matchChanged);
        }

        // Only football shows a half score. The target view follows the same isWin007App choice
        // the constructor used to make one of the two views visible.
        if (type.getSportType().equals(SportType.Football)) {
            TextView halfTextView;

            if (AppRuntime.isWin007App()) {
                halfTextView = holder.getHalfScoreWin007View();
            } else {
                halfTextView = holder.getHalfScoreView();
            }
            MatchScoreNotifier.bindHalfScore(halfTextView, info, true);
        }

        // Odds go through setHtmlText, so an empty value clears the view instead of keeping text
        // from an earlier bind.
        bindLiveIcon(holder.getVideoView(), info.isHasLive(), info.isHasCollect());
        setHtmlText(holder.getOdds1View(), info.getOdds1());
        setHtmlText(holder.getOdds2View(), info.getOdds2());
        setHtmlText(holder.getOdds3View(), info.getOdds3());
        // AdViews.show gets the item's ads and the container, which may be null in layouts without
        // one.
        AdViews.show(context, info.getAds(), holder.getAdsContainer());

        // The tuijian view exists only in some layouts, and its text is set straight from the item
        // without HTML parsing.
        if (holder.getTuijianText() != null) {
            holder.getTuijianText().setText(info.getTuijianText());
        }
    }

    /**
     * A missing view is skipped. Null or empty text clears the view to null, and any other text is
     * parsed with Html.fromHtml, so markup in odds strings is rendered rather than shown raw.
     */
    public static void setHtmlText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(TextUtils.isEmpty(text) ? null : Html.fromHtml(text));
    }
}
