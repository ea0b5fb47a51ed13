/** Stand-in for the host app's link-mic core interface. */
package com.yymobile.core.lianmai;

public interface ILianMaiCore {
    int getCurrentLianMaiState();
    boolean isLianMaiApplySwitchOpen();
}
