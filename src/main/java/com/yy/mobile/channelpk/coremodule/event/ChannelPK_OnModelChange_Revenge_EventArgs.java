package com.yy.mobile.channelpk.coremodule.event;

/** Revenge mode was switched on or off. */
public class ChannelPK_OnModelChange_Revenge_EventArgs {
    private final boolean isOpen;

    public ChannelPK_OnModelChange_Revenge_EventArgs(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
