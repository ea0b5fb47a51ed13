/** Stand-in for the host app's icon-bar item config. */
package com.yy.mobile.liveapi.necklace;

public class BeadsConfig {
    public final String id;

    public BeadsConfig(String id) { this.id = id; }
}
