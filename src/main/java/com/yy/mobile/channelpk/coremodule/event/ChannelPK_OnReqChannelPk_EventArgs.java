package com.yy.mobile.channelpk.coremodule.event;

/** Asks for the PK entrance to be shown. */
public class ChannelPK_OnReqChannelPk_EventArgs {
}
