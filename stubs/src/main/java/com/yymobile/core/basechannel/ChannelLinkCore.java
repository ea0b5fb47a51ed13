/** Stand-in for the host app's channel core: channel state set by the host side. */
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;

public class ChannelLinkCore implements IChannelLinkCore {
    private long topMicId;
    private long owUid;
    private ChannelInfo info = new ChannelInfo();

    @Override
    public long getCurrentTopMicId() { return topMicId; }
    public void setCurrentTopMicId(long uid) { topMicId = uid; }
    @Override
    public long getChannelOwUid() { return owUid; }
    public void setChannelOwUid(long uid) { owUid = uid; }
    @Override
    public ChannelInfo getCurrentChannelInfo() { return info; }
    public void setCurrentChannelInfo(ChannelInfo info) { this.info = info; }
}
