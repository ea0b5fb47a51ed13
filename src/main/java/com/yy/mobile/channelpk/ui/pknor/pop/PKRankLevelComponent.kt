package com.yy.mobile.channelpk.ui.pknor.pop

import android.support.v4.app.FragmentManager
import android.view.Gravity
import com.yy.mobile.channelpk.ui.pknor.ui.WebPopComponent

/** Rank-level pop: the given rank page under its TAG, at the right in landscape, else at the bottom. */
class PKRankLevelComponent(private val from: Int, private val isLandScape: Boolean) : IWebPopComponent {

    private var pop: WebPopComponent? = null

    private var link: String? = null

    companion object {
        const val TAG = "[channelpk_dialog] PKRankLevelComponent"

        fun newInstance(from: Int, isLandScape: Boolean) = PKRankLevelComponent(from, isLandScape)
    }

    fun url(url: String) {
        link = url
    }

    fun show(fragmentManager: FragmentManager) {
        pop = showWebPop(fragmentManager, TAG, from, link, "排位等级",
            if (isLandScape) Gravity.RIGHT else Gravity.BOTTOM)
    }

    override fun hide() = hideWebPop(pop)
}
