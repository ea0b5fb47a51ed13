/*
 * Keeps the notice link passed to url and shows it through showWebPop at the bottom under TAG,
 * keeping the returned pop so hide can dismiss it; calling show before url passes a null link.
 */
package com.yy.mobile.channelpk.ui.pknor.pop

import android.support.v4.app.FragmentManager
import android.view.Gravity
import com.yy.mobile.channelpk.ui.pknor.ui.WebPopComponent

/** Notice pop: the given notice page at the bottom under its TAG. */
class PKNoticePopComponent(private val from: Int) : IWebPopComponent {

    private var pop: WebPopComponent? = null

    private var link: String? = null

    companion object {
        const val TAG = "[channelpk_dialog] PKNoticePopComponent"

        fun newInstance(from: Int) = PKNoticePopComponent(from)
    }

    fun url(url: String) {
        link = url
    }

    fun show(fragmentManager: FragmentManager) {
        pop = showWebPop(fragmentManager, TAG, from, link, "公告", Gravity.BOTTOM)
    }

    override fun hide() = hideWebPop(pop)
}
