/*
 * Renders one selectable ranking option as a checkable root layout holding an optional network
 * logo, a name and formatted odds. The checked and enabled states are kept on the root and on both
 * text views together, so callers change them through setChecked, toggle, setEnabled or bind
 * rather than on child views. bind fills every field in one call and ends by applying the enabled
 * state and then the checked state.
 */
package com.bratavik.lottery.betting.sports.jc.rank.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.lottery.betting.sports.jc.rank.JcRankUtils;
import com.bratavik.lottery.betting.sports.jc.rank.R;
import com.bratavik.lottery.core.config.tc.JcRankPlayTypeConfig;
import com.bratavik.lottery.core.RequestManager;

import jp.yokomark.widget.compound.CompoundLinearLayout;

public class JcRankOptionView extends RelativeLayout {
  private CompoundLinearLayout rootLayout;
  private NetworkImageView logoView;
  private CheckedTextView nameText;
  private CheckedTextView oddsText;

  public JcRankOptionView(Context context) {
    super(context);
    init(context, null);
  }

  public JcRankOptionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public JcRankOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  /**
   * Every constructor routes here. The layout is inflated with this view as its parent, so the
   * children found below live inside this RelativeLayout. The default logo resource is shown until
   * a URL image is loaded.
   */
  private void init(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.betting_sports_jc_rank_option, this);
    rootLayout = (CompoundLinearLayout) findViewById(R.id.betting_sports_jc_rank_option_root);

    logoView = (NetworkImageView) findViewById(R.id.betting_sports_jc_rank_option_logo);
    logoView.setDefaultImageResId(R.drawable.betting_sports_jc_rank_team_logo_default);

    nameText = (CheckedTextView) findViewById(R.id.betting_sports_jc_rank_option_name);
    oddsText = (CheckedTextView) findViewById(R.id.betting_sports_jc_rank_option_odds);
  }

  /**
   * Flips whatever state the root layout currently reports, and the text views are updated along
   * with it.
   */
  public void toggle() {
    setChecked(!rootLayout.isChecked());
  }

  /**
   * The root layout is the state that isChecked reads. The two text views only mirror it for their
   * checked styling.
   */
  public void setChecked(boolean checked) {
    rootLayout.setChecked(checked);
    nameText.setChecked(checked);
    oddsText.setChecked(checked);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    rootLayout.setEnabled(enabled);
    nameText.setEnabled(enabled);
    oddsText.setEnabled(enabled);
  }

  public void bind(Integer playType, String logoUrl, CharSequence name, float odds, boolean disabled, boolean checked) {
    // A null or empty URL skips the image request, and the logo is set to GONE instead of VISIBLE.
    if (!TextUtils.isEmpty(logoUrl)) {
      logoView.setImageUrl(logoUrl, RequestManager.getInstance().getImageLoader());
    }
    logoView.setVisibility(TextUtils.isEmpty(logoUrl) ? View.GONE : View.VISIBLE);
    nameText.setText(name);
    oddsText.setText(JcRankUtils.ODDS_FORMAT.format(odds));
    // The Champion play type gets the medium text dimension for both texts, and any other value
    // gets the small one. getDimension already returns pixels, hence COMPLEX_UNIT_PX.
    if (playType == JcRankPlayTypeConfig.Champion.getId()) {
      nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.core_text_medium));
      oddsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.core_text_medium));
    } else {
      nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.core_text_small));
      oddsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.core_text_small));
    }
    // Enabled is applied before checked, both through this view's own methods so that the root and
    // the text views stay in step.
    setEnabled(!disabled);
    setChecked(checked);
  }

  public boolean isChecked() {
    return rootLayout.isChecked();
  }
}
