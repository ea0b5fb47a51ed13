/** Stand-in for the host app's plug-in center: records closed plug-ins and holds added views by tag. */
package com.yymobile.liveapi.plugincenter;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginCenterApi {
    private final List<Long> closed = new ArrayList<>();
    private final Map<String, View> views = new HashMap<>();

    public void closePlugin(long pluginId) { closed.add(pluginId); }
    public List<Long> getClosedPlugins() { return closed; }
    public void addView(String tag, int z, View view, PluginViewParams params) { views.put(tag, view); }
    public void removeView(String tag) { views.remove(tag); }
    public View getView(String tag) { return views.get(tag); }
}
