/*
 * Wraps any page and title given at construction and shows them through showWebPop under one
 * shared TAG. A second instance shown while the first is still up gets the first pop back, so its
 * own url is not loaded.
 */
package com.yy.mobile.channelpk.ui.pknor.pop.common

import android.support.v4.app.FragmentManager
import android.view.Gravity
import com.yy.mobile.channelpk.ui.pknor.pop.IWebPopComponent
import com.yy.mobile.channelpk.ui.pknor.pop.hideWebPop
import com.yy.mobile.channelpk.ui.pknor.pop.showWebPop
import com.yy.mobile.channelpk.ui.pknor.ui.WebPopComponent

/** Common web pop: any page with its title under TAG, at the right in landscape, else at the bottom. */
class PKCommonWebComponent(private val url: String, private val title: String, private val from: Int,
                           private val isLandScape: Boolean) : IWebPopComponent {

    private var pop: WebPopComponent? = null

    companion object {
        const val TAG = "[channelpk_dialog] PKCommonWebComponent"

        fun newInstance(url: String, title: String, from: Int, isLandScape: Boolean) =
            PKCommonWebComponent(url, title, from, isLandScape)
    }

    fun show(fragmentManager: FragmentManager) {
        // Landscape docks the pop to the right, which WebPopComponent sizes as half the screen
        // width at full height. Otherwise the pop sits at the bottom at 3/5 of the screen height.
        pop = showWebPop(fragmentManager, TAG, from, url, title, if (isLandScape) Gravity.RIGHT else Gravity.BOTTOM)
    }

    override fun hide() = hideWebPop(pop)
}
