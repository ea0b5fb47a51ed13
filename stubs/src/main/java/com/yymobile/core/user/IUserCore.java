/** Stand-in for the host app's user core interface. */
package com.yymobile.core.user;

public interface IUserCore {
    void requestDetailUserInfo(long uid);
}
