/** Stand-in for the host app's PK scene gift core: crown info and config set by the host side. */
package com.yy.mobile.liveapi.pk;

public class PkScenenGiftCore implements IPkScenenGiftCore {
    private PkCrownInfo crownInfo;
    private PkScenenConfig config;

    @Override
    public PkCrownInfo getPkCrownInfo() { return crownInfo; }
    public void setPkCrownInfo(PkCrownInfo info) { crownInfo = info; }
    @Override
    public PkScenenConfig getPkScenenConfig() { return config; }
    public void setPkScenenConfig(PkScenenConfig config) { this.config = config; }
}
