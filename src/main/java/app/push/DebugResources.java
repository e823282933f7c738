/*
 * Holds the resource ids of the push debug screen, grouped into view ids, layouts and one
 * drawable, each copied from the app's R class; the holders have private constructors and only
 * static constants.
 */
package app.push;

import com.bratavik.android.lottery.R;

/**
 * Resource ids of the push debug screen.
 */
public final class DebugResources {
    private DebugResources() {
    }

    /**
     * View ids of the debug screen's containers and of the fields showing push info and received,
     * clicked and pass-through messages.
     */
    public static final class IdRes {
        public static final int push_debug_info_last_refresh_time = R.id.push_debug_info_last_refresh_time;
        public static final int push_debug_info_system_type = R.id.push_debug_info_system_type;
        public static final int push_debug_info_agent = R.id.push_debug_info_agent;
        public static final int push_debug_container = R.id.push_debug_container;
        public static final int push_debug_info = R.id.push_debug_info;
        public static final int push_debug_message_info = R.id.push_debug_message_info;
        public static final int push_debug_message_clicked_info = R.id.push_debug_message_clicked_info;
        public static final int push_debug_penetrate_message_info = R.id.push_debug_penetrate_message_info;

        private IdRes() {
        }
    }

    public static final class LayoutRes {
        public static final int push_debug_info_main = R.layout.push_debug_info_main;
        public static final int push_debug_info = R.layout.push_debug_info;

        private LayoutRes() {
        }
    }

    /**
     * A refresh icon whose name carries the core prefix, read from the same R class as the push
     * ids.
     */
    public static final class DrawableRes {
        public static final int core_refresh = R.drawable.core_refresh;

        private DrawableRes() {
        }
    }
}
