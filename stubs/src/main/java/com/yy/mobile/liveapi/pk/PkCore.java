/** Stand-in for the host app's PK core: chat-input state set by the host side. */
package com.yy.mobile.liveapi.pk;

public class PkCore implements IPkCore {
    private boolean showChatInput;

    @Override
    public boolean isShowChatInput() { return showChatInput; }
    public void setShowChatInput(boolean show) { showChatInput = show; }
}
