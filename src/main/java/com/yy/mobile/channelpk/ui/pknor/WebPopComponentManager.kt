/*
 * Opens PK web pop-up dialogs on one FragmentManager and tracks them so they can be dismissed
 * together. Construction registers the instance as an event client, so
 * ChannelPK_OnWebComponentShow_EventArgs events reach showDialog, which picks a dialog by the
 * event's type code. Each show method builds a component, shows it, then records it in the list.
 * removeWebPopDialog hides and forgets every recorded component, while clear only unregisters from
 * events.
 */
package com.yy.mobile.channelpk.ui.pknor

import android.support.v4.app.FragmentManager

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnWebComponentShow_EventArgs
import com.yy.mobile.channelpk.ui.pknor.pop.IWebPopComponent
import com.yy.mobile.channelpk.ui.pknor.pop.PKHelpComponent
import com.yy.mobile.channelpk.ui.pknor.pop.PKNoticePopComponent
import com.yy.mobile.channelpk.ui.pknor.pop.PKRankLevelComponent
import com.yy.mobile.channelpk.ui.pknor.pop.PKRecordPopComponent
import com.yy.mobile.channelpk.ui.pknor.pop.common.PKCommonWebComponent
import com.yymobile.core.ICoreManagerBase

class WebPopComponentManager(private val fragmentManager: FragmentManager) : EventCompat {

    /**
     * Components shown so far, kept free of duplicates by addPopComponent and emptied only by
     * removeWebPopDialog.
     */
    private val webPopComponents = arrayListOf<IWebPopComponent>()

    init {
        // Registering at construction means bus events can open dialogs as soon as the object
        // exists, until clear is called.
        onEventBind()
    }

    override fun onEventUnBind() {
        ICoreManagerBase.removeClient(this)
    }

    override fun onEventBind() {
        ICoreManagerBase.addClient(this)
    }

    /**
     * 显示公告
     */
    @JvmOverloads
    fun showNoticeDialog(url: String, from: Int = 0) {
        val notice = PKNoticePopComponent.newInstance(from).apply { url(url) }
        notice.show(fragmentManager)

        addPopComponent(notice)
    }

    /**
     * 显示帮助界面
     */
    @JvmOverloads
    fun showHelpDialog(from: Int = 0) {
        val help = PKHelpComponent.newInstance(from)
        help.show(fragmentManager)

        addPopComponent(help)

    }

    /**
     * 显示记录界面
     */
    @JvmOverloads
    fun showRecordDialog(from: Int = 0) {
        val record = PKRecordPopComponent.newInstance(from)
        record.show(fragmentManager)

        addPopComponent(record)
    }

    /**
     * 显示pk等级记录
     */
    @JvmOverloads
    fun showRankLevelDialog(url: String, from: Int = 0, isLandScape: Boolean = false) {
        val ranklevel = PKRankLevelComponent.newInstance(from, isLandScape).apply { url(url) }
        ranklevel.show(fragmentManager)

        addPopComponent(ranklevel)
    }


    /**
     * 展示通用H5页面
     */
    @JvmOverloads
    fun showCommonWebDialog(url: String, title: String, from: Int = 0, isLandScape: Boolean = false) {
        val commonWeb = PKCommonWebComponent.newInstance(url, title, from, isLandScape)
        commonWeb.show(fragmentManager)

        addPopComponent(commonWeb)

    }


    /**
     * 隐藏页面
     */
    fun removeWebPopDialog() {
        webPopComponents.forEach {
            it.hide()
        }
        // Emptying the list after hiding means a second call hides nothing, and dialogs opened
        // later are tracked afresh.
        webPopComponents.clear()
    }

    fun clear() {
        // This only stops event delivery: tracked dialogs stay open and stay in the list, so call
        // removeWebPopDialog first if they must close.
        onEventUnBind()
    }

    fun addPopComponent(popComponent: IWebPopComponent) {
        // contains compares with equals, so the same component is never listed twice and its hide
        // runs once per removeWebPopDialog.
        if (!webPopComponents.contains(popComponent)) {
            webPopComponents.add(popComponent)
        }
    }

    @BusEvent
    fun showDialog(busEvent: ChannelPK_OnWebComponentShow_EventArgs) {
        // Type 1 is notice, 2 is help, 3 is rank level, 4 is record and 5 is common web, and any
        // other type is ignored. For example, type 3 with isLandScape true opens the rank-level
        // dialog in landscape with the event's url.
        when {
            busEvent.type == 2 -> showHelpDialog(busEvent.from)
            busEvent.type == 1 -> showNoticeDialog(busEvent.url, busEvent.from)
            busEvent.type == 3 -> showRankLevelDialog(busEvent.url, busEvent.from, busEvent.isLandScape)
            busEvent.type == 4 -> showRecordDialog(busEvent.from)
            busEvent.type == 5 -> showCommonWebDialog(busEvent.url, busEvent.title, busEvent.from,
                                                      busEvent.isLandScape)
        }
    }

}
