/** Stand-in for the host app's live plug-in core: gift configs put by the host side. */
package com.yymobile.core.mobilelive;

import com.yymobile.core.gift.GiftConfigItemBase;

import java.util.HashMap;
import java.util.Map;

public class LivePluginCore implements ILivePluginCore {
    private final Map<Integer, GiftConfigItemBase> items = new HashMap<>();

    @Override
    public GiftConfigItemBase getGiftConfigItemByType(int type) { return items.get(type); }
    public void putGiftConfigItem(int type, GiftConfigItemBase item) { items.put(type, item); }
}
