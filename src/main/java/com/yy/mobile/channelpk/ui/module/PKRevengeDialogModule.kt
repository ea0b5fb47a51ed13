/*
 * Opens revenge-challenge dialogs from the challengeNotify code in the channel PK core's
 * channelPkInfo. At PK end, showPKDialog opens a dialog only when the code differs from the last
 * one handled. A PK start or ongoing callback clears that memory along with the cached ticket and
 * win-percent values. A click on the revenge icon reopens the dialog for the current code at any
 * time, and the invite-button flag picks between two invitation dialogs. Dialogs open only for the
 * user whose uid matches luid; the code 7 toast skips that check.
 */
package com.yy.mobile.channelpk.ui.module

import android.os.Bundle
import android.view.View

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnInvitedClick_EventArgs
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnRevengeIconClick_EventArgs
import com.yy.mobile.channelpk.ui.module.base.UserInvisibleModule
import com.yy.mobile.channelpk.ui.pkavenger.DialogManager
import com.yy.mobile.channelpk.ui.pkavenger.dialog.PKAveBeInvitedDialog
import com.yy.mobile.channelpk.ui.pkavenger.dialog.PKAveInvitationDialog
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * 复仇弹框
 */
class PKRevengeDialogModule : UserInvisibleModule() {

    private val TAG = "PKRevengeDialogModule"

    /**
     * Last challengeNotify code handled at PK end; 0 means none, so the first non-zero code after
     * a reset opens its dialog.
     */
    private var mCurChallengeType = 0

    /**
     * Created only when a fragment manager exists at view creation; every use goes through ?. so
     * without it, dialog calls do nothing.
     */
    private var mRevDialogManager: DialogManager? = null

    /**
     * Set by the invite button click or by code 8 on an icon click; for code 1 it picks
     * showInvitatedDialog over showInvitationDialog.
     */
    private var mIsInvited = false

    /**
     * Cached with mNetWinPercent only when code 1 or 2 is handled at PK end; icon clicks send
     * these cached values, which stay 0 if no such code was seen since the last reset.
     */
    private var mAvgMinTicket: Long = 0

    private var mNetWinPercent: Int = 0

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            mRevDialogManager = DialogManager(fragmentManager)
        }
    }

    override fun onPkStart() {
        mCurChallengeType = 0
        reset()
    }

    override fun onPkGoing() {
        mCurChallengeType = 0
        reset()
    }

    /**
     * Leaves mCurChallengeType to the callers, which both set it to 0 first.
     */
    private fun reset() {
        mIsInvited = false
        mAvgMinTicket = 0
        mNetWinPercent = 0
    }

    override fun onPkEnd() {
        showPKDialog()
    }

    private fun showPKDialog() {
        val pkNotify = ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo
        if (null != pkNotify) {
            MLog.info(TAG, "showPKDialog challengeNotiy :" + pkNotify.challengeNotify + ' ' + "curChallengeNotiy: " + mCurChallengeType)
            // 相同通知只出弹框一次
            if (mCurChallengeType != pkNotify.challengeNotify) {
                // Example: two PK end callbacks with code 2 open the invited dialog once, and a
                // later code 3 differs and opens the accept dialog.
                mCurChallengeType = pkNotify.challengeNotify
                if (mCurChallengeType == 1 || mCurChallengeType == 2) {
                    mAvgMinTicket = pkNotify.avgMinTicket
                    mNetWinPercent = pkNotify.netWinPercent
                }
                // luid must be non-zero and equal to the logged-in uid, so other viewers never get
                // these dialogs.
                val isShowPKDialog = pkNotify.luid != 0L && pkNotify.luid == LoginUtil.getUid()
                MLog.info(TAG, "isShowPKDialog : " + isShowPKDialog)
                // 收到邀请的弹框
                if (mCurChallengeType == 2 && isShowPKDialog) {
                    val bundle = Bundle()
                    bundle.putLong(PKAveBeInvitedDialog.PARAMS_RUID, pkNotify.ruid)
                    bundle.putString(PKAveBeInvitedDialog.PARAMS_RNAME, pkNotify.rnick)
                    bundle.putInt(PKAveBeInvitedDialog.PARAMS_NETWINPERCENT, mNetWinPercent)
                    bundle.putLong(PKAveBeInvitedDialog.PARAMS_AVGMINTICKET, mAvgMinTicket)
                    mRevDialogManager?.showBeInvitedDialog(bundle)
                } else if (mCurChallengeType == 3 && isShowPKDialog) {
                    mRevDialogManager?.showAcceptDialog()
                } else if (mCurChallengeType == 4 && isShowPKDialog) {
                    mRevDialogManager?.showMySelfAcceptDialog()
                } else if (mCurChallengeType == 5 && isShowPKDialog) {
                    mRevDialogManager?.showRefuseDialog()
                } else if (mCurChallengeType == 7) {
                    // Code 7 gives a toast to any user, without the uid check.
                    toast("对方未开播无法开启复仇挑战")
                }
            }
        }
    }

    /**复仇弹框  */
    @BusEvent(busType = 1, busName = "plugin_pluginunionchannelpk", sync = true)
    fun onInvitedBtnClick(eventArgs: ChannelPK_OnInvitedClick_EventArgs) {
        MLog.info(TAG, "onInvitedBtnClick")
        // Only sets the flag; the next icon click with code 1 uses it.
        mIsInvited = true
    }

    /**
     * Runs synchronously on the plugin bus named here; unlike showPKDialog it has no same-code
     * check, so every click reopens the dialog for the current code.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionchannelpk", sync = true)
    fun onRevengeIconClick(eventArgs: ChannelPK_OnRevengeIconClick_EventArgs) {
        MLog.debug(TAG, "onRevengeIconClick obj:" + this)
        val pkNotify = ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo
        if (null != pkNotify) {
            val luid = pkNotify.luid
            if (luid != 0L && luid == LoginUtil.getUid()) {

                // Codes 1 and 8 fill the same invitation arguments; code 8 also sets mIsInvited,
                // so later code 1 clicks open the invited variant.
                if (pkNotify.challengeNotify == 1 && !mIsInvited) {
                    val bundle = Bundle()
                    bundle.putLong(PKAveInvitationDialog.PARAMS_RUID, pkNotify.ruid)
                    bundle.putString(PKAveInvitationDialog.PARAMS_RNAME, pkNotify.rnick)
                    bundle.putInt(PKAveInvitationDialog.PARAMS_NETWINPERCENT, mNetWinPercent)
                    bundle.putLong(PKAveInvitationDialog.PARAMS_AVGMINTICKET, mAvgMinTicket)
                    mRevDialogManager?.showInvitationDialog(bundle)
                } else if (pkNotify.challengeNotify == 1 && mIsInvited) {
                    val bundle = Bundle()
                    bundle.putLong(PKAveInvitationDialog.PARAMS_RUID, pkNotify.ruid)
                    bundle.putString(PKAveInvitationDialog.PARAMS_RNAME, pkNotify.rnick)
                    bundle.putInt(PKAveInvitationDialog.PARAMS_NETWINPERCENT, mNetWinPercent)
                    bundle.putLong(PKAveInvitationDialog.PARAMS_AVGMINTICKET, mAvgMinTicket)
                    mRevDialogManager?.showInvitatedDialog(bundle)

                } else if (pkNotify.challengeNotify == 2) {
                    // Same arguments as the PK end path, using the cached win-percent and ticket
                    // values.
                    val bundle = Bundle()
                    bundle.putLong(PKAveBeInvitedDialog.PARAMS_RUID, pkNotify.ruid)
                    bundle.putString(PKAveBeInvitedDialog.PARAMS_RNAME, pkNotify.rnick)
                    bundle.putInt(PKAveBeInvitedDialog.PARAMS_NETWINPERCENT, mNetWinPercent)
                    bundle.putLong(PKAveBeInvitedDialog.PARAMS_AVGMINTICKET, mAvgMinTicket)
                    mRevDialogManager?.showBeInvitedDialog(bundle)
                } else if (pkNotify.challengeNotify == 3) {
                    mRevDialogManager?.showAcceptDialog()
                } else if (pkNotify.challengeNotify == 4) {
                    mRevDialogManager?.showMySelfAcceptDialog()
                } else if (pkNotify.challengeNotify == 8) {
                    mIsInvited = true
                    val bundle = Bundle()
                    bundle.putLong(PKAveInvitationDialog.PARAMS_RUID, pkNotify.ruid)
                    bundle.putString(PKAveInvitationDialog.PARAMS_RNAME, pkNotify.rnick)
                    bundle.putInt(PKAveInvitationDialog.PARAMS_NETWINPERCENT, mNetWinPercent)
                    bundle.putLong(PKAveInvitationDialog.PARAMS_AVGMINTICKET, mAvgMinTicket)
                    mRevDialogManager?.showInvitatedDialog(bundle)
                }
            } else {
                // Logs the mismatch only; no dialog is shown for other users.
                MLog.info(TAG, "onRevengeIconClick luid: $luid userUid: ${LoginUtil.getUid()}")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The code 7 toast is repeated on destroy, reading the core again rather than the cached
        // code.
        val pkNotify = ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo
        if (null != pkNotify) {
            if (pkNotify.challengeNotify == 7) {
                toast("对方未开播无法开启复仇挑战")
            }
        }
        // Clears all cached state and dismisses any open dialog, so no value from this PK stays in
        // the fields.
        mIsInvited = false
        mNetWinPercent = 0
        mAvgMinTicket = 0
        mCurChallengeType = 0
        mRevDialogManager?.dismissDialog()
    }

}
