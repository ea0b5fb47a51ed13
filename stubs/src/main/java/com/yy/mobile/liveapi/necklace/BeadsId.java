/** Stand-in for the host app's icon-bar item ids. */
package com.yy.mobile.liveapi.necklace;

public class BeadsId {
    public static final String PK_CROWN_ICON = "PK_CROWN_ICON";
}
