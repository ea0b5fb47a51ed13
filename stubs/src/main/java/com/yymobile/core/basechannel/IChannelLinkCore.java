/** Stand-in for the host app's channel core interface. */
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;

public interface IChannelLinkCore {
    long getCurrentTopMicId();
    long getChannelOwUid();
    ChannelInfo getCurrentChannelInfo();
}
