/** Stand-in for the host app's icon-bar context handed to bead factories. */
package com.yy.mobile.liveapi.necklace;

public class NecklaceContext {
}
