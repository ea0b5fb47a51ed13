/** Stand-in for the host app's event-bus binding interface. */
package com.yy.android.sniper.api.event;

public interface EventCompat {
    void onEventBind();
    void onEventUnBind();
}
