/** Stand-in for the host app's login state: the uid set by the host side. */
package com.yy.mobile.bizmodel.login;

public class LoginUtil {
    private static volatile long uid;

    public static long getUid() { return uid; }
    public static void setUid(long id) { uid = id; }
}
