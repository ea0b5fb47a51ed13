package com.yy.mobile.channelpk.coremodule.event;

/** The revenge icon was clicked. */
public class ChannelPK_OnRevengeIconClick_EventArgs {
}
