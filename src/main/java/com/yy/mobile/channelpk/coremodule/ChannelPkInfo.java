package com.yy.mobile.channelpk.coremodule;

/** The channel-PK state from the server's last PK notify; state 1/2/3 = start/going/end. */
public class ChannelPkInfo {
    public int state, type, simpleVer, broadcastPri, broadcastShowSec, challengeNotify, netWinPercent;
    public long iv_uid, avgMinTicket, luid, ruid;
    public String broadcastCont, rnick;
}
