/** Stand-in for the host app's channel info. */
package com.yymobile.core.channel;

public class ChannelInfo {
    public long topSid;
    public long subSid;

    public ChannelInfo() {
    }

    public ChannelInfo(long topSid, long subSid) {
        this.topSid = topSid;
        this.subSid = subSid;
    }
}
