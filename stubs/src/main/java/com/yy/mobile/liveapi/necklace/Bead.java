/** Stand-in for the host app's icon-bar item marker. */
package com.yy.mobile.liveapi.necklace;

public interface Bead {
}
