/*
 * Shows the help page in a bottom web dialog and reuses the one WebPopComponent fragment
 * registered under TAG. show first picks the URL through switchUrl. It then either reuses the
 * fragment already in the FragmentManager, returning early if that fragment is showing, or creates
 * a new one, configures it and shows it under TAG. The back listener posts a channel PK request
 * event only when from is 1. hide dismisses only when the dialog is showing.
 */
package com.yy.mobile.channelpk.ui.pknor.pop

import android.support.v4.app.FragmentManager
import android.view.Gravity

import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.M_One
import com.yy.mobile.channelpk.coremodule.M_Two
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnReqChannelPk_EventArgs
import com.yy.mobile.channelpk.ui.pknor.ui.WebPopComponent
import com.yy.mobile.util.log.MLog

class PKHelpComponent(private var from: Int) : IWebPopComponent {

    /**
     * This is set by show and is null until then, so hide does nothing before the first show.
     */
    private var webPopComponent: WebPopComponent? = null

    private var url: String? = null


    companion object {
        val TAG = "[channelpk_dialog] PKHelpComponent"

        val NORURL = "https://web.example/happy_fight_rank/help2.html"

        val RANKURL = "https://web.example/happy_fight_rank/help.html"

        fun newInstance(from: Int): PKHelpComponent = PKHelpComponent(from)

    }

    fun show(fragmentManager: FragmentManager) {
        MLog.info(TAG, "show from:$from")
        switchUrl()

        // Because the lookup is by TAG, help dialogs from different instances share one fragment.
        // A visible one is left as it is, with its URL and listener unchanged.
        val findFragmentByTag = fragmentManager.findFragmentByTag(TAG)
        if (findFragmentByTag != null) {
            webPopComponent = findFragmentByTag as WebPopComponent
            if (webPopComponent!!.isShowing) {
                return
            }
        } else {
            webPopComponent = WebPopComponent()
        }

        webPopComponent!!.
            setUrl(url)
            .setBackground(true)
            .setTitle("欢乐斗排位赛")
            .setCanceledOnTouchOutside(false)
            .setBlackTitleBg(false)
            .setGravity(Gravity.BOTTOM)
            .setOnBackClickListener(object : WebPopComponent.OnBackClickListener {
                override fun onBackClick() {
                    MLog.info(TAG, "back from:$from")

                    if (from == 1) {
                        RxBus.getDefault().post(ChannelPK_OnReqChannelPk_EventArgs())
                    }
                }
            }).show(fragmentManager, TAG)
    }

    override fun hide() {
        if (webPopComponent?.isShowing == true) {
            MLog.info(TAG, "hide from:$from")
            // dismissAllowingStateLoss lets hide run after the host has saved its state without
            // throwing.
            webPopComponent?.dismissAllowingStateLoss()
        }
    }

    /**
     * 切换显示不同的url
     */
    fun switchUrl() {
        // If either flag is set, the rank URL wins whatever from is. Otherwise from 4 selects the
        // rank URL, and from 0, for example, gives the normal URL.
        if (M_One.isRankForDialog || M_Two.isRankForDialog) {
            url = RANKURL
        } else {
            url = when {
                from == 4 -> RANKURL
                else -> NORURL
            }
        }
    }

}
