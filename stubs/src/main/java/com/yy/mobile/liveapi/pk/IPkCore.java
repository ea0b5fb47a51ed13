/** Stand-in for the host app's PK core interface. */
package com.yy.mobile.liveapi.pk;

public interface IPkCore {
    boolean isShowChatInput();
}
