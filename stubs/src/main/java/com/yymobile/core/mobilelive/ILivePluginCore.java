/** Stand-in for the host app's live plug-in core interface. */
package com.yymobile.core.mobilelive;

import com.yymobile.core.gift.GiftConfigItemBase;

public interface ILivePluginCore {
    GiftConfigItemBase getGiftConfigItemByType(int type);
}
