/** Stand-in for the host app's chat-input shown/hidden event. */
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onShowChatInputBroadcast_EventArgs {
    private final boolean showChatInput;

    public IChatEmotionClient_onShowChatInputBroadcast_EventArgs(boolean showChatInput) {
        this.showChatInput = showChatInput;
    }

    public boolean getShowChatInput() { return showChatInput; }
}
