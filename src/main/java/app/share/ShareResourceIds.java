/*
 * Holds the one string id the share hand-off uses, the share error message, read from the app's R
 * class.
 */
package app.share;

import com.bratavik.android.lottery.R;

/**
 * Resource ids of the share hand-off.
 */
public final class ShareResourceIds {
    private ShareResourceIds() {
    }

    public static final class StringIds {
        public static final int core_err_share = R.string.core_err_share;

        private StringIds() {
        }
    }
}
