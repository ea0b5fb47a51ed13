/** Stand-in for the host app's anchor stop-live result event. */
package com.yy.mobile.plugin.main.events;

public class IMobileLiveClient_onAnchorStopLiveResult_EventArgs {
}
