/** Stand-in for the host app's PK crown info. */
package com.yy.mobile.liveapi.pk;

public class PkCrownInfo {
    public int lgnum, rgnum, mState, cfCEPNUM, cfCFNUM, frozenSec, crownEf;

    @Override
    public String toString() {
        return "PkCrownInfo{lgnum=" + lgnum + ", rgnum=" + rgnum + ", mState=" + mState + ", cfCEPNUM=" + cfCEPNUM
                + ", cfCFNUM=" + cfCFNUM + ", frozenSec=" + frozenSec + ", crownEf=" + crownEf + '}';
    }
}
