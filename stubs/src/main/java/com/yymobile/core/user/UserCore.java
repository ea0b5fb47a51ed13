/** Stand-in for the host app's user core: records requests and answers from infos the host side put. */
package com.yymobile.core.user;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCore implements IUserCore {
    private final Map<Long, UserInfo> infos = new HashMap<>();
    private final List<Long> requested = new ArrayList<>();

    public void putUserInfo(long uid, UserInfo info) { infos.put(uid, info); }
    public List<Long> getRequestedUids() { return requested; }

    @Override
    public void requestDetailUserInfo(long uid) {
        requested.add(uid);
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(uid, infos.get(uid)));
    }
}
