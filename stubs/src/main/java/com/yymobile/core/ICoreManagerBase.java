/** Stand-in for the host app's core manager: event-client binding and core lookup. */
package com.yymobile.core;

import com.yy.mobile.RxBus;
import com.yymobile.core.basechannel.IChannelLinkCore;

public class ICoreManagerBase {
    public static void addClient(Object client) { RxBus.getDefault().register(client); }
    public static void removeClient(Object client) { RxBus.getDefault().unregister(client); }
    public static <T> T getCore(Class<T> type) { return CoreFactory.getCore(type); }
    public static IChannelLinkCore getChannelLinkCore() { return CoreFactory.getCore(IChannelLinkCore.class); }
}
