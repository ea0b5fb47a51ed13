/** Stand-in for the host app's core registry. */
package com.yymobile.core;

import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.liveapi.pk.PkCore;
import com.yy.mobile.liveapi.pk.PkScenenGiftCore;
import com.yymobile.core.basechannel.ChannelLinkCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.lianmai.ILianMaiCore;
import com.yymobile.core.lianmai.LianMaiCore;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.LivePluginCore;
import com.yymobile.core.mobilelive.MobileLiveCore;
import com.yymobile.core.statistic.IStatisticCore;
import com.yymobile.core.statistic.StatisticCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserCore;

import java.util.HashMap;
import java.util.Map;

public class CoreFactory {
    private static final Map<Class<?>, Object> CORES = new HashMap<>();

    static { reset(); }
    public static synchronized <T> T getCore(Class<T> type) { return type.cast(CORES.get(type)); }
    public static synchronized <T> void registerCore(Class<T> type, T impl) { CORES.put(type, impl); }

    public static synchronized void reset() {
        CORES.clear();
        registerCore(IMobileLiveCore.class, new MobileLiveCore());
        registerCore(ILianMaiCore.class, new LianMaiCore());
        registerCore(IChannelLinkCore.class, new ChannelLinkCore());
        registerCore(IPkCore.class, new PkCore());
        registerCore(IPkScenenGiftCore.class, new PkScenenGiftCore());
        registerCore(ILivePluginCore.class, new LivePluginCore());
        registerCore(IUserCore.class, new UserCore());
        registerCore(IStatisticCore.class, new StatisticCore());
    }
}
