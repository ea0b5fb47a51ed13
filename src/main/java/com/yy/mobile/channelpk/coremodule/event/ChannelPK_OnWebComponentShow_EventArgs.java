/*
 * Holds a request for a web pop: the pop type, a from value, the page url and title, and whether
 * to show it in landscape. All values are fixed at construction and only read back through the
 * getters.
 */
package com.yy.mobile.channelpk.coremodule.event;

/** Asks for a web pop of the given type (1 notice, 2 help, 3 rank level, 4 record, 5 common). */
public class ChannelPK_OnWebComponentShow_EventArgs {
    private final int type;
    private final int from;
    private final String url;
    private final String title;
    private final boolean isLandScape;

    public ChannelPK_OnWebComponentShow_EventArgs(int type, int from, String url, String title, boolean isLandScape) {
        this.type = type;
        this.from = from;
        this.url = url;
        this.title = title;
        this.isLandScape = isLandScape;
    }

    public int getType() {
        return type;
    }

    public int getFrom() {
        return from;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLandScape() {
        return isLandScape;
    }
}
