/** Stand-in for the host app's logger, onto android.util.Log. */
package com.yy.mobile.util.log;

import android.util.Log;

public class MLog {
    public static boolean isLogLevelAboveDebug() { return Log.isLoggable("MLog", Log.DEBUG); }
    public static void debug(String tag, String msg, Object... args) { Log.d(tag, format(msg, args)); }
    public static void info(String tag, String msg, Object... args) { Log.i(tag, format(msg, args)); }
    public static void error(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }

    private static String format(String msg, Object[] args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
