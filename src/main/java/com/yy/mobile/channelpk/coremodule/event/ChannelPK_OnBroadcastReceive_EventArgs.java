/*
 * Holds an MVP broadcast that ChannelPKCoreImpl posts on the bus, built from the text, pri and
 * millis fields of the notify body; the values are fixed at construction.
 */
package com.yy.mobile.channelpk.coremodule.event;

/** An MVP broadcast to show for millis at priority pri. */
public class ChannelPK_OnBroadcastReceive_EventArgs {
    private final String text;
    private final int pri;
    private final long millis;

    public ChannelPK_OnBroadcastReceive_EventArgs(String text, int pri, long millis) {
        this.text = text;
        this.pri = pri;
        this.millis = millis;
    }

    public String getText() {
        return text;
    }

    public int getPri() {
        return pri;
    }

    public long getMillis() {
        return millis;
    }
}
