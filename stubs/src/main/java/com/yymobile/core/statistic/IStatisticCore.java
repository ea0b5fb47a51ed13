/** Stand-in for the host app's statistics core interface. */
package com.yymobile.core.statistic;

public interface IStatisticCore {
    void reportEvent(long uid, String eventId);
}
