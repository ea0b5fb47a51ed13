/** Stand-in for the host app's PK scene gift core interface. */
package com.yy.mobile.liveapi.pk;

public interface IPkScenenGiftCore {
    PkCrownInfo getPkCrownInfo();
    PkScenenConfig getPkScenenConfig();
}
