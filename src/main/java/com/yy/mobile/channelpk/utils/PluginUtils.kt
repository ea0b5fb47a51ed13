/*
 * Closes the channel PK or gift PK plugin through the plugin center API looked up from
 * CoreApiManager. When that API is not available, each call does nothing and logs nothing.
 */
package com.yy.mobile.channelpk.utils

import com.yy.mobile.channelpk.ChannelpkController
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yymobile.liveapi.plugincenter.PluginCenterApi

object PluginUtils {

    private val TAG = "[channelpk_main] "

    @JvmStatic
    fun closeChannelPkPlugin() {
        if (CoreApiManager.getInstance().getApi(PluginCenterApi::class.java) != null) {
            MLog.info(TAG, "Close Channel Pk Plugin")
            CoreApiManager.getInstance().getApi(PluginCenterApi::class.java).closePlugin(ChannelpkController.TASK_ID)
        }
    }

    @JvmStatic
    fun closeGiftPkPlugin() {
        if (CoreApiManager.getInstance().getApi(PluginCenterApi::class.java) != null) {
            MLog.info(TAG, "Close GiftPk Plugin")
            // Gift PK is closed by passing a fixed plugin id directly instead of a controller
            // constant.
            CoreApiManager.getInstance().getApi(PluginCenterApi::class.java).closePlugin(101)
        }
    }

}
