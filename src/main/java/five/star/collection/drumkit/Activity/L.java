/*
 * Thin logging wrappers over android.util.Log that all use one tag and log only while the DEBUG
 * constant is true. The overloads that take a Throwable pass it on to Log: e, w and i put the
 * message in brackets, while d and v log it unchanged. The varargs forms of i and v format their
 * arguments with String.format before logging.
 */
package five.star.collection.drumkit.Activity;

import android.util.Log;

public final class L {

    private static final boolean DEBUG = true;
    private static final String LOG_TAG = "TODO";

    // Messages without a throwable are prefixed with the caller's file name (stack frame 1)
    public static void e(String msg, Throwable e) {
        if (DEBUG) {
            Log.e(LOG_TAG, "[" + msg + "]", e);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            // Frame 0 is this method and frame 1 is its caller, so a call made through another
            // helper reports that helper's file instead.
            Log.e(LOG_TAG, "[" + new Throwable().getStackTrace()[1].getFileName() + "] " + msg);
        }
    }

    public static void w(String msg, Throwable e) {
        if (DEBUG) {
            Log.w(LOG_TAG, "[" + msg + "]", e);
        }
    }

    public static void w(String msg) {
        if (DEBUG) {
            Log.w(LOG_TAG, "[" + new Throwable().getStackTrace()[1].getFileName() + "] " + msg);
        }
    }

    public static void i(String msg, Throwable e) {
        if (DEBUG) {
            Log.i(LOG_TAG, "[" + msg + "]", e);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(LOG_TAG, "[" + new Throwable().getStackTrace()[1].getFileName() + "] " + msg);
        }
    }

    /**
     * A call with only a String binds to i(String), not to this varargs overload, so i("100%") is
     * logged as written; with arguments, a format that does not match them makes String.format
     * throw.
     */
    public static void i(String format, Object... args) {
        if (DEBUG) {
            String msg = String.format(format, args);
            Log.i(LOG_TAG, "[" + new Throwable().getStackTrace()[1].getFileName() + "] " + msg);
        }
    }



    public static void d(String msg, Throwable e) {
        if (DEBUG) {
            Log.d(LOG_TAG, msg, e);
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(LOG_TAG, "[" + new Throwable().getStackTrace()[1].getFileName() + "] " + msg);
        }
    }

    public static void v(String msg, Throwable e) {
        if (DEBUG) {
            Log.v(LOG_TAG, msg, e);
        }
    }

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(LOG_TAG, "[" + new Throwable().getStackTrace()[1].getFileName() + "] " + msg);
        }
    }

    public static void v(String format, Object... args) {
        if (DEBUG) {
            String msg = String.format(format, args);
            Log.v(LOG_TAG, "[" + new Throwable().getStackTrace()[1].getFileName() + "] " + msg);
        }
    }

}
