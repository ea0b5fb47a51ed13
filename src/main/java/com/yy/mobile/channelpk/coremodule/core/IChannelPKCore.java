package com.yy.mobile.channelpk.coremodule.core;

import com.yy.mobile.channelpk.coremodule.ChannelPkInfo;

/** The plug-in's core: channel-PK requests and the state of the last PK notify. */
public interface IChannelPKCore {

    /** Empties the PK info and the M_One/M_Two flags. */
    void resetData();

    /** Never null. */
    ChannelPkInfo getChannelPkInfo();

    void reqChannelPKGo();

    void reqChannelPKGoSimpleVer();

    void reqChannelPKAccept(long uid);

    void reqChannelPKQuit();

    void reqChannelPKQuitSimpleVer();

    void reqChannelPKLoad();

    void reqPkMvpSeatInfo(long topSid, long subSid);
}
