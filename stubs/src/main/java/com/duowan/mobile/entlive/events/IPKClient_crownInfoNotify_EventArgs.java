/** Stand-in for the host app's PK crown info notify event. */
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.pk.PkCrownInfo;

public class IPKClient_crownInfoNotify_EventArgs {
    private final PkCrownInfo info;

    public IPKClient_crownInfoNotify_EventArgs(PkCrownInfo info) { this.info = info; }
    public PkCrownInfo getInfo() { return info; }
}
