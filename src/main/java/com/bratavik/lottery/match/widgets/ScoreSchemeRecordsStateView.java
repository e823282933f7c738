/*
 * Shows either a content area or an empty-records page with an icon, a message and a button, and
 * picks between them from the state kept by SimpleStateView. applyAttributes finds the child views
 * in the inflated layout, so the layout must already be attached when it runs. It also gives the
 * button one listener that forwards clicks to a replaceable action. showEmptyState fills the empty
 * page and stores the action. Each renderState call sets which of the two areas is visible.
 */
package com.bratavik.lottery.match.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.core.defines.State;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.defines.ScoreLotteryType;

import rx.functions.Action1;

/**
 * 订单为空时的空页面视图.
 */
public class ScoreSchemeRecordsStateView extends SimpleStateView {
    /**
     * The empty-records page; it is visible only while the state is READY.
     */
    private View emptyView;
    /**
     * Area that is visible for every state other than READY.
     */
    private View contentView;
    private ImageView emptyIconView;
    private TextView emptyTextView;
    private Button emptyButton;
    /**
     * Set on the first applyAttributes call, so the view lookups and the button wiring happen once
     * per instance.
     */
    boolean initialized = false;
    /**
     * Action for empty-button clicks. While it is null, clicks do nothing. Each showEmptyState
     * call replaces it.
     */
    private Action1<View> clickListener;

    public ScoreSchemeRecordsStateView(Context context) {
        super(context);
        // There are no XML attributes here, so null is passed; the child views are still looked up
        // and the button is still wired.
        applyAttributes(context, null);
    }

    @Override
    protected void inflateLayout(Context context) {

        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById in applyAttributes can reach them.
        LayoutInflater.from(context).inflate(MatchResources.LayoutRes.match_score_scheme_records_loading_state, this, true);
    }

    @Override
    protected void applyAttributes(Context context, AttributeSet attrs) {
        super.applyAttributes(context, attrs);
        // The superclass still handles attrs on every call; only the lookups and the wiring below
        // are skipped on later calls.
        if (initialized) return;
        initialized = true;

        emptyView = findViewById(MatchResources.IdRes.match_score_scheme_records_empty);
        contentView = findViewById(MatchResources.IdRes.match_score_scheme_records_state);
        emptyIconView = (ImageView) findViewById(MatchResources.IdRes.match_score_scheme_records_empty_icon);
        emptyTextView = (TextView) findViewById(MatchResources.IdRes.match_score_scheme_records_empty_text);
        emptyButton = (Button) findViewById(MatchResources.IdRes.match_score_scheme_records_empty_button);
        // The button keeps one fixed listener that reads clickListener when it is clicked, so
        // showEmptyState can change the action without registering a new listener.
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.call(v);
                }
            }
        });
    }

    public ScoreSchemeRecordsStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ScoreSchemeRecordsStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    @Override
    protected void renderState() {
        super.renderState();

        // READY shows the empty page and hides the content; any other state shows the content and
        // hides the empty page, so both never show at once.
        if (getState().equals(State.READY)) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void showEmptyState(ScoreLotteryType type, Action1<View> listener) {
        // Only Football and Basketball set the icon; any other sport type keeps whatever icon the
        // view already had.
        if (type.getSportType().equals(SportType.Football)) {
            emptyIconView.setImageResource(MatchResources.DrawableRes.match_icon_football);
        } else if (type.getSportType().equals(SportType.Basketball)) {
            emptyIconView.setImageResource(MatchResources.DrawableRes.match_icon_basketball);
        }
        // Both string resources are format patterns with the lottery name filled in, so the
        // message and the button label name the given lottery.
        emptyTextView.setText(String.format(getResources().getString(MatchResources.StringRes.match_score_scheme_records_empty_text), type.getLotteryName()));
        emptyButton.setText(String.format(getResources().getString(MatchResources.StringRes.match_score_scheme_records_empty_button), type.getLotteryName()));
        // The listener is only stored and runs on the next button click. This method changes no
        // visibility; renderState decides whether the empty page shows.
        clickListener = listener;
    }
}
