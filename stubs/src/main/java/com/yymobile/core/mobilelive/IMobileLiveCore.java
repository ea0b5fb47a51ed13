/** Stand-in for the host app's mobile-live core interface. */
package com.yymobile.core.mobilelive;

public interface IMobileLiveCore {
    boolean isLoginUserMobileLive();
}
