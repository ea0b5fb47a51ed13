/** Stand-in for the host app's statistics core: records the reported event ids. */
package com.yymobile.core.statistic;

import java.util.ArrayList;
import java.util.List;

public class StatisticCore implements IStatisticCore {
    private final List<String> events = new ArrayList<>();

    @Override
    public void reportEvent(long uid, String eventId) { events.add(eventId); }
    public List<String> getEvents() { return events; }
}
