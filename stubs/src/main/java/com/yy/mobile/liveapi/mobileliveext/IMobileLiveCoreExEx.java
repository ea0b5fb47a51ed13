/** Stand-in for the host app's extended mobile-live core interface. */
package com.yy.mobile.liveapi.mobileliveext;

public interface IMobileLiveCoreExEx {
    void notifyStopCurrentLive();
}
