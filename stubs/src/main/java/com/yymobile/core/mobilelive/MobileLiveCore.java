/** Stand-in for the host app's mobile-live core: live state set by the host side. */
package com.yymobile.core.mobilelive;

import com.yy.mobile.liveapi.mobileliveext.IMobileLiveCoreExEx;

public class MobileLiveCore implements IMobileLiveCore, IMobileLiveCoreExEx {
    private boolean live;
    private int stopCount;

    @Override
    public boolean isLoginUserMobileLive() { return live; }
    public void setLoginUserMobileLive(boolean live) { this.live = live; }

    @Override
    public void notifyStopCurrentLive() {
        live = false;
        stopCount++;
    }

    public int getStopCurrentLiveCount() { return stopCount; }
}
