/** Stand-in for the host app's user info. */
package com.yymobile.core.user;

public class UserInfo {
    public String iconUrl_100_100;
}
