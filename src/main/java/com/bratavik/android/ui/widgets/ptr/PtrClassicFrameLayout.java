/*
 * Adds a centred text header to PtrFrameLayout and rewrites its text on every status or position
 * callback. The text is the refreshing string while loading, and otherwise the pull or release
 * prompt. Once a key is set, completing a load stores the current time in shared preferences under
 * that key, and the prompt then gains a last-update line formatted from the stored time.
 */
package com.bratavik.android.ui.widgets.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.bratavik.android.ui.R;
import com.bratavik.android.ui.utils.DensityUtil;

/**
 * {@link PtrFrameLayout} with a text header that tells the pull state and, once a key is set, the
 * time of the last completed refresh.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    /**
     * Name of the shared preferences file that holds the times of every key.
     */
    private static final String PREFERENCES = "bratavik_ui_ptr_last_update";

    private final TextView headerText;
    private String lastUpdateTimeKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setMinHeight(DensityUtil.dip2px(context, 50));
        setHeaderView(headerText);
        // Sets the first prompt; no time line shows yet because no key is set.
        onStatusChanged();
    }

    /** The refresh time is kept under this key, so each screen shows its own. */
    public void setLastUpdateTimeKey(String key) {
        lastUpdateTimeKey = key;
        // Redraws at once so the stored time for the new key appears without waiting for a pull.
        onStatusChanged();
    }

    @Override
    public void refreshComplete() {
        // The time is saved only when a load actually ran, not when a pull ended without one; it
        // must happen before super.refreshComplete, which leaves the loading status and calls
        // onStatusChanged, so the new prompt already shows this time.
        if (isLoading() && !TextUtils.isEmpty(lastUpdateTimeKey)) {
            preferences().edit().putLong(lastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
        super.refreshComplete();
    }

    @Override
    protected void onStatusChanged() {
        // headerText is assigned only after the superclass constructor returns, so this check
        // covers any call made before that.
        if (headerText != null) {
            headerText.setText(isLoading() ? getContext().getString(R.string.bratavik_ui_ptr_refreshing) : pullText(false));
        }
    }

    @Override
    protected void onPositionChanged(boolean overRefreshTarget) {
        // While loading, the refreshing text stays even as the header animates.
        if (!isLoading()) {
            headerText.setText(pullText(overRefreshTarget));
        }
    }

    private CharSequence pullText(boolean release) {
        String text = getContext().getString(release ? R.string.bratavik_ui_ptr_release : R.string.bratavik_ui_ptr_pull_down);
        // A missing key or a key never saved gives 0, which leaves out the time line.
        long time = TextUtils.isEmpty(lastUpdateTimeKey) ? 0 : preferences().getLong(lastUpdateTimeKey, 0);
        if (time > 0) {
            text += "\n" + getContext().getString(R.string.bratavik_ui_ptr_last_update, DateFormat.format("MM-dd HH:mm", time));
        }
        return text;
    }

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
