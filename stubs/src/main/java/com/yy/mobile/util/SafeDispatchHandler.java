/** Stand-in for the host app's handler that logs a failing message instead of crashing. */
package com.yy.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mobile.util.log.MLog;

public class SafeDispatchHandler extends Handler {
    public SafeDispatchHandler(Looper looper) { super(looper); }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            MLog.error("SafeDispatchHandler", "dispatchMessage failed", e);
        }
    }
}
