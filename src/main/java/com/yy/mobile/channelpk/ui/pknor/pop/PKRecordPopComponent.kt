/*
 * Shows the fixed record page through showWebPop at the bottom under TAG and keeps the returned
 * pop for hide. Because showWebPop returns the pop already showing under TAG, repeated shows reuse
 * one dialog.
 */
package com.yy.mobile.channelpk.ui.pknor.pop

import android.support.v4.app.FragmentManager
import android.view.Gravity
import com.yy.mobile.channelpk.ui.pknor.ui.WebPopComponent

/** Record pop: the fixed PK record page at the bottom under its TAG. */
class PKRecordPopComponent(private val from: Int) : IWebPopComponent {

    private var pop: WebPopComponent? = null

    companion object {
        const val TAG = "[channelpk_dialog] PKRecordPopComponent"

        const val URL = "https://web.example/happy_fight_rank/record.html"

        fun newInstance(from: Int) = PKRecordPopComponent(from)
    }

    fun show(fragmentManager: FragmentManager) {
        pop = showWebPop(fragmentManager, TAG, from, URL, "PK记录", Gravity.BOTTOM)
    }

    override fun hide() = hideWebPop(pop)
}
