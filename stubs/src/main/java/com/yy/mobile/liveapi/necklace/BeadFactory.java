/** Stand-in for the host app's icon-bar item factory. */
package com.yy.mobile.liveapi.necklace;

import android.arch.lifecycle.Lifecycle;

public interface BeadFactory {
    Bead create(NecklaceContext necklace, Lifecycle lifecycle, BeadsConfig beadConfig);
}
