package com.yy.mobile.channelpk.ui.pknor.pop

import android.support.v4.app.FragmentManager
import com.yy.mobile.channelpk.ui.pknor.ui.WebPopComponent
import com.yy.mobile.util.log.MLog

/** A web pop the manager can hide. */
interface IWebPopComponent {
    fun hide()
}

/** Shows a WebPopComponent under tag, or returns the one already showing there (one per tag). */
internal fun showWebPop(fm: FragmentManager, tag: String, from: Int, url: String?, title: String?, gravity: Int): WebPopComponent {
    MLog.info(tag, "show from:$from url:$url")
    val old = fm.findFragmentByTag(tag) as WebPopComponent?
    if (old != null && old.isShowing) {
        return old
    }
    return (old ?: WebPopComponent()).setUrl(url).setTitle(title).setGravity(gravity)
        .apply { show(fm, tag) }
}

internal fun hideWebPop(pop: WebPopComponent?) {
    if (pop?.isShowing == true) {
        pop.dismissAllowingStateLoss()
    }
}
