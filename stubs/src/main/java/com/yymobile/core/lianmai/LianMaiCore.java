/** Stand-in for the host app's link-mic core: state set by the host side. */
package com.yymobile.core.lianmai;

public class LianMaiCore implements ILianMaiCore {
    private int state;
    private boolean switchOpen;

    @Override
    public int getCurrentLianMaiState() { return state; }
    public void setCurrentLianMaiState(int state) { this.state = state; }
    @Override
    public boolean isLianMaiApplySwitchOpen() { return switchOpen; }
    public void setLianMaiApplySwitchOpen(boolean open) { switchOpen = open; }
}
