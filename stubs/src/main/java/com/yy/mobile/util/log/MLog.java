/** Stand-in for the host app's logger, onto android.util.Log. */
package com.yy.mobile.util.log;

import android.util.Log;

public class MLog {
    public static boolean isLogLevelAboveDebug() { return Log.isLoggable("MLog", Log.DEBUG); }
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void error(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
