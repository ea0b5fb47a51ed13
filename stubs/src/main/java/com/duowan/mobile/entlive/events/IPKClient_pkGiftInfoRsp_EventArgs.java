/** Stand-in for the host app's PK gift info response event. */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.pk.PkCrownInfo;

public class IPKClient_pkGiftInfoRsp_EventArgs {
    private final PkCrownInfo info;

    public IPKClient_pkGiftInfoRsp_EventArgs(PkCrownInfo info) { this.info = info; }
    public PkCrownInfo getInfo() { return info; }
}
