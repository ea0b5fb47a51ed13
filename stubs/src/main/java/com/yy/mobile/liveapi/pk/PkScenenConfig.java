/** Stand-in for the host app's PK scene config. */
package com.yy.mobile.liveapi.pk;

public class PkScenenConfig {
    public int cfCROWNGIFTID;
}
