/*
 * Static, level-gated front for android.util.Log, with one shared threshold for all callers. A
 * message is written when the threshold is at or below the method's level, so setting LEVEL_WARN
 * keeps warn, error and assertion output and drops verbose, debug and info. Each level has three
 * overloads: a plain message, a format with arguments, and a message with a Throwable.
 */
package com.bratavik.android.ui.widgets.ptr.util;

public class Logger {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_ASSERT = 5;
    /**
     * An unset static int is 0, so every level is written until setLogLevel is called.
     */
    private static int logLevel;

    /**
     * No range check; any value above LEVEL_ASSERT, such as 6, silences every method.
     */
    public static void setLogLevel(int newLogLevel) {
        logLevel = newLogLevel;
    }

    public static void verbose(String verbose, String msg) {
        // Returning before the Log call also skips building nothing else, since the message is
        // already a finished string.
        if (logLevel > LEVEL_VERBOSE) {
            return;
        }
        android.util.Log.v(verbose, msg);
    }

    public static void verbose(String tag, String format, Object... args) {
        if (logLevel > LEVEL_VERBOSE) {
            return;
        }
        // String.format runs only when arguments are passed, so a '%' in a message without
        // arguments is written as is rather than parsed as a format.
        if (args.length > 0) {
            android.util.Log.v(tag, String.format(format, args));
        } else {
            android.util.Log.v(tag, format);
        }
    }

    /**
     * A call with a String, a String and a Throwable binds here, not to the varargs overload,
     * because Java picks fixed-arity matches before varargs.
     */
    public static void verbose(String tag, String msg, Throwable tr) {
        if (logLevel > LEVEL_VERBOSE) {
            return;
        }
        android.util.Log.v(tag, msg, tr);
    }

    public static void info(String verbose, String msg) {
        if (logLevel > LEVEL_INFO) {
            return;
        }
        android.util.Log.i(verbose, msg);
    }

    public static void info(String tag, String format, Object... args) {
        if (logLevel > LEVEL_INFO) {
            return;
        }
        if (args.length > 0) {
            android.util.Log.i(tag, String.format(format, args));
        } else {
            android.util.Log.i(tag, format);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (logLevel > LEVEL_INFO) {
            return;
        }
        android.util.Log.i(tag, msg, tr);
    }

    public static void warn(String verbose, String msg) {
        if (logLevel > LEVEL_WARN) {
            return;
        }
        android.util.Log.w(verbose, msg);
    }

    public static void warn(String tag, String format, Object... args) {
        if (logLevel > LEVEL_WARN) {
            return;
        }
        if (args.length > 0) {
            android.util.Log.w(tag, String.format(format, args));
        } else {
            android.util.Log.w(tag, format);
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (logLevel > LEVEL_WARN) {
            return;
        }
        android.util.Log.w(tag, msg, tr);
    }

    public static void debug(String verbose, String msg) {
        // Gated on LEVEL_DEBUG, which sits between verbose and info even though these methods come
        // later in the class.
        if (logLevel > LEVEL_DEBUG) {
            return;
        }
        android.util.Log.d(verbose, msg);
    }

    public static void debug(String tag, String format, Object... args) {
        if (logLevel > LEVEL_DEBUG) {
            return;
        }
        if (args.length > 0) {
            android.util.Log.d(tag, String.format(format, args));
        } else {
            android.util.Log.d(tag, format);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (logLevel > LEVEL_DEBUG) {
            return;
        }
        android.util.Log.d(tag, msg, tr);
    }


    public static void error(String verbose, String msg) {
        if (logLevel > LEVEL_ERROR) {
            return;
        }
        android.util.Log.e(verbose, msg);
    }

    public static void error(String tag, String format, Object... args) {
        if (logLevel > LEVEL_ERROR) {
            return;
        }
        if (args.length > 0) {
            android.util.Log.e(tag, String.format(format, args));
        } else {
            android.util.Log.e(tag, format);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (logLevel > LEVEL_ERROR) {
            return;
        }
        android.util.Log.e(tag, msg, tr);
    }

    public static void assertion(String verbose, String msg) {
        // Passes unless the threshold is above LEVEL_ASSERT; the output goes through Log.wtf.
        if (logLevel > LEVEL_ASSERT) {
            return;
        }
        android.util.Log.wtf(verbose, msg);
    }

    public static void assertion(String tag, String format, Object... args) {
        if (logLevel > LEVEL_ASSERT) {
            return;
        }
        if (args.length > 0) {
            android.util.Log.wtf(tag, String.format(format, args));
        } else {
            android.util.Log.wtf(tag, format);
        }
    }

    public static void assertion(String tag, String msg, Throwable tr) {
        if (logLevel > LEVEL_ASSERT) {
            return;
        }
        android.util.Log.wtf(tag, msg, tr);
    }
}
