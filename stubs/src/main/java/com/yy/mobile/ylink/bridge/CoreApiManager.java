/** Stand-in for the host app's API registry; holds the plug-in center. */
package com.yy.mobile.ylink.bridge;

import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import java.util.HashMap;
import java.util.Map;

public class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();
    private final Map<Class<?>, Object> apis = new HashMap<>();

    private CoreApiManager() { reset(); }
    public static CoreApiManager getInstance() { return INSTANCE; }
    public synchronized <T> T getApi(Class<T> type) { return type.cast(apis.get(type)); }

    public synchronized <T> void registerApi(Class<T> type, T api) {
        if (api == null) apis.remove(type);
        else apis.put(type, api);
    }

    public synchronized void reset() {
        apis.clear();
        apis.put(PluginCenterApi.class, new PluginCenterApi());
    }
}
