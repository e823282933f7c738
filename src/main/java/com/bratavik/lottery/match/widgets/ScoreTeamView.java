/*
 * Renders one team's row: its name, an optional logo loaded over the network, an optional signed
 * rf value in parentheses and an optional red-card count. The three convenience setters all pass
 * to setTeamInfo, giving null for the parts they leave out. Each setTeamInfo call sets the
 * visibility of the logo, rf and red-card views, so a reused view shows none of the values from an
 * earlier team. Every constructor runs initView, which inflates the layout and looks up the
 * children once.
 */
package com.bratavik.lottery.match.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.score.MatchScoreNotifier;

/**
 * 主客队名称组合视图.
 */
public class ScoreTeamView extends RelativeLayout {
    private NetworkImageView logoView;
    private TextView teamNameView;
    private TextView rfView;
    private TextView redCardView;
    private int customMaxWidth;

    public ScoreTeamView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // A root is given, so the inflated views are attached to this RelativeLayout, and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(MatchResources.LayoutRes.match_score_match_team, this);
        teamNameView = (TextView) findViewById(MatchResources.IdRes.match_score_match_team);
        rfView = (TextView) findViewById(MatchResources.IdRes.match_score_match_rf);
        redCardView = (TextView) findViewById(MatchResources.IdRes.match_score_match_red_card);
        logoView = (NetworkImageView) findViewById(MatchResources.IdRes.match_score_match_team_logo);
    }

    public void setCustomMaxWidth(int maxWidth) {
        customMaxWidth = maxWidth;
    }

    public ScoreTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoreTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTeam(final boolean isHomeTeam, final String teamName, final boolean teamNameSupportHeightLight) {
        // Passes no rf, no red cards and no logo, so all three of those views end up hidden.
        setTeamWithRedCards(isHomeTeam, teamName, null, teamNameSupportHeightLight);
    }

    public void setTeamWithLogo(final boolean isHomeTeam, final String teamName, final boolean teamNameSupportHeightLight, String logoUrl) {
        // Shows a logo only; rf and red cards are null, so setTeamInfo hides both.
        setTeamInfo(isHomeTeam, teamName, null, null, teamNameSupportHeightLight, logoUrl);
    }

    public void setTeamWithRedCards(final boolean isHomeTeam, final String teamName, final Integer redCards, final boolean teamNameSupportHeightLight) {
        // No logo URL is passed, so the logo view is hidden even though its default image is still
        // set.
        setTeamInfo(isHomeTeam, teamName, null, redCards, teamNameSupportHeightLight, null);
    }

    public void setTeamInfo(final boolean isHomeTeam, final String teamName, final Float rf, final Integer redCards, final boolean teamNameSupportHeightLight, final String logoUrl) {
        // The home or guest placeholder is set before any URL, so NetworkImageView shows it while
        // the remote image loads.
        logoView.setDefaultImageResId(isHomeTeam ? MatchResources.DrawableRes.match_ic_home_team : MatchResources.DrawableRes.match_ic_guest_team);
        // A null URL hides the logo view entirely instead of showing the placeholder.
        if (logoUrl != null) {
            logoView.setImageUrl(logoUrl, RequestManager.getInstance().getImageLoader());
            logoView.setVisibility(View.VISIBLE);
        } else {
            logoView.setVisibility(View.GONE);
        }
        // Text and colour change only for a non-zero value. For example, rf 1.5 is shown in
        // parentheses with the plus colour, and -0.5 gets the negative colour.
        if (rf != null && rf != 0) {
            rfView.setText(String.format("(%s)", MatchScoreNotifier.formatSigned(rf)));
            rfView.setTextColor(ContextCompat.getColor(getContext(), rf > 0 ? MatchResources.ColorRes.match_rf_plus : MatchResources.ColorRes.match_rf_negative));
        }
        // Visibility is set on every call, so a null or zero rf hides any text left from an
        // earlier team.
        rfView.setVisibility(rf != null && rf != 0 ? View.VISIBLE : View.GONE);
        // Zero or negative counts hide the badge just as null does. For example, 2 shows the text
        // "2".
        if (redCards != null && redCards > 0) {
            redCardView.setText(String.valueOf(redCards));
            redCardView.setVisibility(View.VISIBLE);
        } else {
            redCardView.setVisibility(View.GONE);
        }
        teamNameView.setText(teamName);
    }
}
