package com.yy.mobile.channelpk.coremodule.event;

/** The revenge invite button was clicked. */
public class ChannelPK_OnInvitedClick_EventArgs {
}
