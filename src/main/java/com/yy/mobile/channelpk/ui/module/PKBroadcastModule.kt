/*
 * Drives two banner marquees in the PK view. Broadcasts from the event bus go into the MVP banner.
 * Broadcast content read from the channel PK core on each PK start, ongoing and end callback goes
 * into the revenge banner. Both banners share one priority gate, mLastPri, and showing either
 * banner hides the other. Each shown message posts hideMarqueeRunnable on a main-looper handler,
 * which hides both banners and resets the gate when the display time runs out.
 */
package com.yy.mobile.channelpk.ui.module

import android.graphics.Color
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnBroadcastReceive_EventArgs
import com.yy.mobile.channelpk.ui.module.base.LayoutModule
import com.yy.mobile.channelpk.ui.pknor.ui.MarqueeLayout
import com.yy.mobile.plugin.pluginunionchannelpk.R
import com.yy.mobile.util.FP
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory

/**
 * PK 广播跑马灯
 */
open class PKBroadcastModule : LayoutModule() {

    private val TAG = "[channelpk_broadcast] PKBroadcastModule"

    private var mMarqueeLayout: MarqueeLayout? = null

    private var mRevengeMarqueeLayout: MarqueeLayout? = null

    private var mMvpBroadcastView: RelativeLayout? = null

    private var mRevengeBroadcastView: RelativeLayout? = null

    private var mHandler: SafeDispatchHandler? = null

    /**
     * Priority of the banner now on screen; 0 means nothing holds the gate, so any priority of 0
     * or more gets through.
     */
    private var mLastPri = 0

    /**
     * True while the banner on screen came from onReceiveMessage; updateView reads it to avoid
     * clearing the gate under a live MVP message.
     */
    private var mIsShowMvpBroadCast = false

    override fun onViewAttach(): Int {
        return R.id.module_pk_broadcast
    }

    override fun onGetLayoutResId(): Int {
        return R.layout.module_pk_broadcast
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        if (null != view) {
            // Both marquees get fixed widths here, 123dp and 109dp converted to pixels for the
            // current context; the handler is created after the lookups, and a message shown
            // before it exists posts no hide timer.
            mMvpBroadcastView = view.findViewById(R.id.rl_pk_broadcast_mvp) as RelativeLayout?
            mRevengeBroadcastView = view.findViewById(R.id.rl_pk_broadcast_revenge) as RelativeLayout?
            mMarqueeLayout = view.findViewById(R.id.pk_marquee) as MarqueeLayout?
            mMarqueeLayout!!.setMarqueWidth(ResolutionUtils.convertDpToPixel(123f, mContext.get()).toInt())
            mRevengeMarqueeLayout =  view.findViewById(R.id.pk_revenge_marquee) as MarqueeLayout?
            mRevengeMarqueeLayout!!.setMarqueWidth(ResolutionUtils.convertDpToPixel(109f, mContext.get()).toInt())
        }
        mHandler = SafeDispatchHandler(Looper.getMainLooper())
    }

    override fun onPkStart() {
        updateView()
    }

    override fun onPkGoing() {
        updateView()
    }

    override fun onPkEnd() {
        updateView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending hide so the runnable does not run on these views after the module is
        // destroyed.
        mHandler?.removeCallbacks(hideMarqueeRunnable)
    }

    private fun showMarquee(text: String, millisecond: Long) {
        if (null != mMarqueeLayout && !FP.empty(text)) {
            mMvpBroadcastView?.visibility = View.VISIBLE
            // Showing one banner hides the other, so at most one of the two is visible after a
            // show.
            mRevengeBroadcastView?.visibility = View.GONE
            setSpannableText(text, millisecond, mMarqueeLayout!!)
        }
    }

    private fun showRevengeMarquee(text: String, millisecond: Long) {
        if (null != mRevengeMarqueeLayout && !FP.empty(text)) {
            mMvpBroadcastView?.visibility = View.GONE
            mRevengeBroadcastView?.visibility = View.VISIBLE
            setSpannableText(text, millisecond, mRevengeMarqueeLayout!!)
        }
    }

    private fun setSpannableText(text: String, millisecond: Long, marqueeLayout: MarqueeLayout) {
        val ss = SpannableString(text)
        val colorSpan = ForegroundColorSpan(Color.WHITE)
        ss.setSpan(colorSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        marqueeLayout.setText(ss)
        // Removing first restarts the countdown, so each new message gets its full display time
        // instead of being cut short by the previous message's timer.
        mHandler?.removeCallbacks(hideMarqueeRunnable)
        mHandler?.postDelayed(hideMarqueeRunnable, millisecond)
    }

    /**
     * Runs when a display time ends: hides both banners with INVISIBLE rather than GONE, clears
     * the MVP flag and resets the gate so the next message can show.
     */
    private val hideMarqueeRunnable = object : Runnable {
        override fun run() {
            mMvpBroadcastView?.visibility = View.INVISIBLE
            mRevengeBroadcastView?.visibility = View.INVISIBLE
            mIsShowMvpBroadCast = false
            mLastPri = 0
        }
    }

    /** pk广播信息  */
    private fun updateView() {
        // Reads the current revenge broadcast from the core each time, so the same stored content
        // is shown again on every lifecycle callback while its priority passes the gate.
        val pkInfo = CoreFactory.getCore(IChannelPKCore::class.java).channelPkInfo
        val broadcastCont = pkInfo.broadcastCont
        val broadcastPri = pkInfo.broadcastPri
        val broadcastShowSec = pkInfo.broadcastShowSec
        if (null == broadcastCont || broadcastCont.isEmpty()) {
            mRevengeBroadcastView?.visibility = View.GONE
            // Without core content the revenge banner is removed, but the gate is kept while an
            // MVP message is showing, so a lower-priority broadcast cannot replace it.
            if (!mIsShowMvpBroadCast) {
                mLastPri = 0
            }
            return
        }
        // Equal priority wins: with mLastPri 3, a broadcast of priority 3 replaces the current
        // banner, while priority 2 is ignored.
        if (broadcastPri >= mLastPri) {
            MLog.info(TAG, "showRevengeMarquee, broadcastShowSec:" + broadcastShowSec)
            // Show time comes in seconds and is turned into milliseconds, e.g. 5 becomes 5000.
            showRevengeMarquee(broadcastCont, broadcastShowSec.toLong() * 1000)
            mLastPri = broadcastPri
            mIsShowMvpBroadCast = false
        }
    }

    /** 收到消息跑马灯 */
    @BusEvent
    fun onReceiveMessage(eventArgs: ChannelPK_OnBroadcastReceive_EventArgs) {
        MLog.info(TAG, "onReceiveMessage,eventArgs.text:" + eventArgs.text + ",eventArgs.pri:" + eventArgs.pri + ",mLastPri:" + mLastPri)
        // Same gate as updateView, but the event's display time is already in milliseconds and is
        // passed on unchanged.
        if (eventArgs.pri >= mLastPri && null != mMarqueeLayout && !FP.empty(eventArgs.text)) {
            MLog.info(TAG, "showMarquee, broadcastShowSec:" + eventArgs.millis)
            showMarquee(eventArgs.text, eventArgs.millis)
            mLastPri = eventArgs.pri
            mIsShowMvpBroadCast = true
        }
    }



}
