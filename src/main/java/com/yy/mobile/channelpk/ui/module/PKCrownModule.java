/*
 * Drives the PK crown widgets: two circular statistic views (left and right) that show crown gift
 * counts with a cooldown countdown, plus a necklace bead that carries the crown icon UI.
 * onViewCreated finds the views and fetches or registers the bead. It then seeds counts from the
 * scene gift core, lays the views out and sets the gift icon. PK start, going and end calls are
 * forwarded to the bead, or queued until the bead factory creates it and replays them in order.
 * Bus events refresh counts and scene state, play an add animation after a crown gift is sent, and
 * move the views when chat input shows or hides.
 */
package com.yy.mobile.channelpk.ui.module;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPKClient_crownInfoNotify_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onReceiveMstate_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onSendPkGift_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkGiftInfoRsp_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.mobile.channelpk.coremodule.M_One;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.ui.module.base.LayoutModule;
import com.yy.mobile.channelpk.ui.pknor.ui.circleProgressView.CirclepkAnimationView;
import com.yy.mobile.channelpk.ui.pknor.ui.circleProgressView.PKCoolingLayer;
import com.yy.mobile.liveapi.necklace.Bead;
import com.yy.mobile.liveapi.necklace.BeadFactory;
import com.yy.mobile.liveapi.necklace.BeadsConfig;
import com.yy.mobile.liveapi.necklace.BeadsId;
import com.yy.mobile.liveapi.necklace.Necklace;
import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.liveapi.pk.PkCrownInfo;
import com.yy.mobile.liveapi.pk.PkScenenConfig;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import java.util.LinkedList;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

public class PKCrownModule extends LayoutModule {
    private CirclepkAnimationView leftStatisticView;
    private CirclepkAnimationView rightStatisticView;
    /**
     * Upward shift of 120dp, applied in portrait when the chat input is shown, both in
     * updateStisticLayout and onShowChatInputBroadcast.
     */
    private int detaY = ScreenUtil.getInstance().dip2px(120);
    private static final String TAG = "PKCrownModule";

    /**
     * Lifecycle calls remembered while no bead exists yet, so they can be replayed in arrival
     * order.
     */
    private enum PkAction {
        Start, Going, End
    }

    /**
     * Stays null until the necklace hands back an existing PkCrownBead or the factory creates one;
     * every forwarding path checks it first.
     */
    @Nullable
    private PkCrownBead pkCrownUi;
    /**
     * FIFO of pending actions, filled by onPkStart/onPkGoing/onPkEnd while pkCrownUi is null and
     * drained in PkCrownBeadFactory.create.
     */
    private Queue<PkAction> cachePkAction = new LinkedList<>();

    @Override
    protected int onViewAttach() {
        return R.id.module_pk_crown;
    }

    @Override
    public int onGetLayoutResId() {
        return R.layout.module_pk_crown;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // Later methods dereference both views without null checks, so the layout must contain
        // both ids.
        leftStatisticView = rootView.findViewById(R.id.left_statistics);
        rightStatisticView = rootView.findViewById(R.id.right_statistics);
        leftStatisticView.setColorResourseId(R.color.miaobian_crown_color);
        rightStatisticView.setColorResourseId(R.color.miaobian_crown_color_two);
        // When the cooldown ends, the left view drops its frozen display and shows the latest live
        // count lgnum from the core; the right listener does the same with rgnum.
        leftStatisticView.setOnCountDownFinishedListener(new PKCoolingLayer.OnCountDownFinishedListener() {
            @Override
            public void onCountDownFinished() {
                if (CoreFactory.getCore(IPkScenenGiftCore.class).getPkCrownInfo() == null
                        || leftStatisticView == null) {
                    return;
                }
                leftStatisticView.setCurrentGiftCount(CoreFactory.getCore(IPkScenenGiftCore.class).getPkCrownInfo().lgnum);
            }
        });

        rightStatisticView.setOnCountDownFinishedListener(new PKCoolingLayer.OnCountDownFinishedListener() {
            @Override
            public void onCountDownFinished() {
                if (CoreFactory.getCore(IPkScenenGiftCore.class).getPkCrownInfo() == null
                        || rightStatisticView == null) {
                    return;
                }
                rightStatisticView.setCurrentGiftCount(CoreFactory.getCore(IPkScenenGiftCore.class).getPkCrownInfo().rgnum);
            }
        });

        // The bead is looked up only while pkCrownUi is unset. If the necklace has none, a factory
        // is registered, and its create call later sets pkCrownUi. If one exists and is a
        // PkCrownBead, it is adopted and given this module. A bead of any other type is ignored,
        // so actions keep queuing.
        if (mContext != null && mContext.get() != null && pkCrownUi == null) {
            Necklace.ViewModelProxy necklace = Necklace.of(mContext.get());
            if (necklace != null) {
                Bead bead = necklace.getBead(BeadsId.PK_CROWN_ICON);
                if (bead == null) {
                    necklace.register(new PkCrownBeadFactory(mContext.get()), BeadsId.PK_CROWN_ICON);
                } else if (bead instanceof PkCrownBead) {
                    pkCrownUi = (PkCrownBead) bead;
                    pkCrownUi.setPkCrownModule(PKCrownModule.this);
                }
            }
        }

        // Counts are seeded only when a scene config and crown info exist. updateStaticCount reads
        // fields of its argument directly, so it needs non-null crown info.
        if (CoreFactory.getCore(IPkScenenGiftCore.class).getPkScenenConfig() != null
                && CoreFactory.getCore(IPkScenenGiftCore.class).getPkCrownInfo() != null) {
            updateStaticCount(CoreFactory.getCore(IPkScenenGiftCore.class).getPkCrownInfo());
        }
        // Runs even without crown info; initStatisticIcon itself returns early when there is no
        // scene config.
        updateStisticLayout();
        initStatisticIcon();
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // Margins depend on orientation, so they are recomputed on every rotation.
        updateStisticLayout();
    }

    @Override
    protected void onPkStart() {
        // Forwarded at once when the bead exists, otherwise queued; onPkGoing and onPkEnd follow
        // the same rule.
        if (pkCrownUi != null) {
            pkCrownUi.onPkStart();
        } else {
            cachePkAction.add(PkAction.Start);
        }
    }

    @Override
    protected void onPkGoing() {
        if (pkCrownUi != null) {
            pkCrownUi.onPkGoing();
        } else {
            cachePkAction.add(PkAction.Going);
        }
    }

    @Override
    protected void onPkEnd() {
        if (pkCrownUi != null) {
            pkCrownUi.onPkEnd();
        } else {
            cachePkAction.add(PkAction.End);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks cover a destroy that arrives before onViewCreated has assigned the views.
        if (leftStatisticView != null) {
            leftStatisticView.stopAnimation();
        }
        if (rightStatisticView != null) {
            rightStatisticView.stopAnimation();
        }
    }

    @BusEvent
    public void crownInfoNotify(IPKClient_crownInfoNotify_EventArgs busEventArgs) {
        PkCrownInfo pkCrownInfo = busEventArgs.getInfo();
        MLog.info(TAG, "crownInfoNotify: " + pkCrownInfo);
        // Unlike lifecycle actions, a crown update arriving before the bead exists is dropped, not
        // queued.
        if (pkCrownUi != null) {
            pkCrownUi.updateGiftCount(pkCrownInfo);
        }
    }

    @BusEvent
    public void onReceiveMstate(IPKClient_onReceiveMstate_EventArgs busEventArgs) {
        PkScenenConfig pkScenenConfig = busEventArgs.getConfig();
        String pkState = busEventArgs.getAppdata();
        // The scene state reaches the bead only when the event carries a config and the bead
        // exists.
        if (pkScenenConfig != null && pkCrownUi != null) {
            pkCrownUi.onReceiveMstate(pkScenenConfig, pkState);
        }
    }

    @BusEvent
    public void onSendPkGift(IPKClient_onSendPkGift_EventArgs busEventArgs) {
        int sendGiftResultCode_pk = busEventArgs.getResultCode();
        int gitfId_pk = busEventArgs.getType();
        int giftNum_pk = busEventArgs.getNumber();
        MLog.info(TAG, "onSendPkGift resultCode=" + sendGiftResultCode_pk + " type=" + gitfId_pk + " number=" + giftNum_pk);

        // Plays only when a scene config exists, the send result code is 0, and the sent gift type
        // equals the config's crown gift id.
        if (CoreFactory.getCore(IPkScenenGiftCore.class).getPkScenenConfig() != null && sendGiftResultCode_pk == 0 && gitfId_pk == CoreFactory.getCore(IPkScenenGiftCore.class).getPkScenenConfig().cfCROWNGIFTID) {
            showAddAnimation();
        }
    }

    @BusEvent
    public void pkGiftInfoRsp(IPKClient_pkGiftInfoRsp_EventArgs busEventArgs) {
        PkCrownInfo info = busEventArgs.getInfo();
        onPkGiftConfigRsp(info);
    }

    private void onPkGiftConfigRsp(PkCrownInfo info) {
        MLog.info(TAG, "onPkGiftConfigRsp info = " + info);

        // A null info or mState 1 stops here; otherwise the crown view check, the bead's initView
        // and the icon refresh run in that order.
        if (info == null || info.mState == 1) {
            return;
        }
        checkShowCrownView();
        if (pkCrownUi != null) {
            pkCrownUi.initView();
        }
        initStatisticIcon();
    }

    private void initStatisticIcon() {
        PkScenenConfig pkScenenConfig = CoreFactory.getCore(IPkScenenGiftCore.class).getPkScenenConfig();
        if (pkScenenConfig == null) {
            return;
        }

        // The crown gift id from the scene config selects the gift config item; if none is found,
        // both icons stay unchanged.
        GiftConfigItemBase giftConfigItemBase = CoreFactory.getCore(ILivePluginCore.class).getGiftConfigItemByType(pkScenenConfig.cfCROWNGIFTID);
        if (giftConfigItemBase != null) {
            rightStatisticView.setCenterImageInfo(giftConfigItemBase.iconPath);
            leftStatisticView.setCenterImageInfo(giftConfigItemBase.iconPath);
        }
    }

    private void checkShowCrownView() {
        if (ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo() == null) {
            return;
        }
        int stata = ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo().state;
        int type = ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo().type;
        MLog.info(TAG, "checkShowCrownView state = " + stata + " type = " + type);
        // The load request is sent only for the exact pair state 1 and type 5; any other pair, or
        // missing PK info, does nothing.
        if (stata == 1 && type == 5) {
            ICoreManagerBase.getCore(IChannelPKCore.class).reqChannelPKLoad();
        }
    }


    /**
     * Restores the base portrait top margin without the detaY shift, undoing
     * onShowChatInputBroadcast. It applies only in portrait when isLoginUserMobileLive is false,
     * and calls no requestLayout, so the change shows on the next layout pass.
     */
    @BusEvent(sync = true)
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs event) {
        if (!isLandScape() && !CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            RelativeLayout.LayoutParams leftparams = (RelativeLayout.LayoutParams) leftStatisticView.getLayoutParams();
            RelativeLayout.LayoutParams rightparams = (RelativeLayout.LayoutParams) rightStatisticView.getLayoutParams();
            // Example at density 3 with screenWith 1080: 810 + 240 + 6 - 264 = 792 px.
            int statisticViewMarginTop = screenWith * 3 / 4 + ScreenUtil.getInstance().dip2px(80) + 6 - ScreenUtil.getInstance().dip2px(88);
            leftparams.topMargin = statisticViewMarginTop;
            rightparams.topMargin = statisticViewMarginTop;
        }
    }

    @BusEvent
    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs busEventArgs) {
        // Only the show case moves the views; the dismiss event handles the way back.
        boolean isShowChatInput = busEventArgs.getShowChatInput();
        if (!isLandScape() && !CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            if (isShowChatInput) {
                RelativeLayout.LayoutParams leftparams = (RelativeLayout.LayoutParams) leftStatisticView.getLayoutParams();
                RelativeLayout.LayoutParams rightparams = (RelativeLayout.LayoutParams) rightStatisticView.getLayoutParams();
                // Same base as the dismiss handler, minus detaY. At density 3 with screenWith 1080
                // this gives 792 - 360 = 432 px, and the MVP branch lowers it by 270 more to 162
                // px.
                int statisticViewMarginTop = screenWith * 3 / 4 + ScreenUtil.getInstance().dip2px(80) + 6 - ScreenUtil.getInstance().dip2px(88) - detaY;
                if (M_One.isMvp()) {
                    statisticViewMarginTop = statisticViewMarginTop - ScreenUtil.getInstance().dip2px(90);
                }
                leftparams.topMargin = statisticViewMarginTop;
                rightparams.topMargin = statisticViewMarginTop;
            }
        }
    }

    /**
     * Its create call builds the bead, stores it in pkCrownUi and then replays queued actions, so
     * the bead ends up in the state it would have reached had it received them live. Its mContext
     * field shadows the module's own mContext.
     */
    private class PkCrownBeadFactory implements BeadFactory {
        private Context mContext;

        private PkCrownBeadFactory(Context context) {
            this.mContext = context;
        }

        @NotNull
        @Override
        public Bead create(@NotNull NecklaceContext necklace, @NotNull Lifecycle lifecycle, @NonNull BeadsConfig beadConfig) {
            pkCrownUi = new PkCrownBead(mContext, PKCrownModule.this, necklace);
            // replay the actions that arrived before the bead existed
            while (cachePkAction.size() > 0) {
                PkAction poll = cachePkAction.poll();
                switch (poll) {
                    case Start:
                        pkCrownUi.onPkStart();
                        break;
                    case Going:
                        pkCrownUi.onPkGoing();
                        break;
                    case End:
                        pkCrownUi.onPkEnd();
                        break;
                }
            }
            return pkCrownUi;
        }
    }

    private void showAddAnimation() {
        // The context is held by reference and may have been cleared; only the left view plays the
        // add animation.
        FragmentActivity fragmentActivity = mContext.get();
        if (fragmentActivity != null) {
            leftStatisticView.playAnimationOnce(fragmentActivity);
        }
    }

    /**
     * In portrait, the bottom anchor is removed (addRule with 0) and both views share one top
     * margin: left is 15dp from the edge and right is 65dp short of screenWith. In landscape, the
     * top margin is zeroed and both views are anchored to the parent bottom. Their horizontal
     * placement is measured from screenHight / 2. Example at density 3 with screenHight 1920: left
     * margin 960 - 195 = 765 px and right margin 960 + 45 = 1005 px.
     */
    private void updateStisticLayout() {
        RelativeLayout.LayoutParams leftparams = (RelativeLayout.LayoutParams) leftStatisticView.getLayoutParams();
        RelativeLayout.LayoutParams rightparams = (RelativeLayout.LayoutParams) rightStatisticView.getLayoutParams();
        int marginBottom;
        if (!isLandScape()) {
            leftparams.bottomMargin = 0;
            rightparams.bottomMargin = 0;
            int marginTop = screenWith * 3 / 4 + ScreenUtil.getInstance().dip2px(80) + 6 - ScreenUtil.getInstance().dip2px(88);
            // The detaY shift applies only when isLoginUserMobileLive is false and the PK core
            // reports the chat input shown, which keeps the views clear of the input.
            if (!CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive() && CoreFactory.getCore(IPkCore.class).isShowChatInput()) {
                marginTop = marginTop - detaY;
            }
            leftparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            leftparams.topMargin = marginTop;
            leftparams.leftMargin = ScreenUtil.getInstance().dip2px(15);
            rightparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            rightparams.topMargin = marginTop;
            rightparams.leftMargin = screenWith - ScreenUtil.getInstance().dip2px(65);
        } else {
            // The bottom margin is 117dp when isLoginUserMobileLive holds, else 107dp. The MVP
            // case adds 45dp to either.
            if (CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                marginBottom = ScreenUtil.getInstance().dip2px(117);
                if (M_One.isMvp()) {
                    marginBottom = marginBottom + ScreenUtil.getInstance().dip2px(45);
                }
            } else {
                marginBottom = ScreenUtil.getInstance().dip2px(107);
                if (M_One.isMvp()) {
                    marginBottom = marginBottom + ScreenUtil.getInstance().dip2px(45);
                }
            }
            leftparams.topMargin = 0;
            rightparams.topMargin = 0;
            leftparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            leftparams.bottomMargin = marginBottom;
            leftparams.leftMargin = screenHight / 2 - ScreenUtil.getInstance().dip2px(65);
            rightparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rightparams.bottomMargin = marginBottom;
            rightparams.leftMargin = screenHight / 2 + ScreenUtil.getInstance().dip2px(15);

        }
        // LayoutParams were changed in place, so both views must request a new layout for the
        // margins to take effect.
        leftStatisticView.requestLayout();
        rightStatisticView.requestLayout();
    }

    /**
     * Hidden views are set to GONE, so they give up their layout space rather than just turning
     * invisible.
     */
    public void setStatisticVisibility(boolean left, boolean right) {
        if (left) {
            leftStatisticView.setVisibility(View.VISIBLE);
        } else {
            leftStatisticView.setVisibility(View.GONE);
        }
        if (right) {
            rightStatisticView.setVisibility(View.VISIBLE);
        } else {
            rightStatisticView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a non-null argument. Both views take cfCEPNUM as the alert count and cfCFNUM as the
     * maximum. With frozenSec above 0, a countdown of frozenSec × 1000 ms starts (5 gives 5000).
     * During that freeze, crownEf 1 pins the left view at the maximum and crownEf 2 pins the right
     * one. The countdown listeners later put back the live lgnum and rgnum. Without a freeze, the
     * live counts are shown directly.
     */
    public void updateStaticCount(PkCrownInfo pkCrownInfo) {
        leftStatisticView.setAlertCount(pkCrownInfo.cfCEPNUM);
        rightStatisticView.setAlertCount(pkCrownInfo.cfCEPNUM);
        leftStatisticView.setMaxCount(pkCrownInfo.cfCFNUM);
        rightStatisticView.setMaxCount(pkCrownInfo.cfCFNUM);
        if (pkCrownInfo.frozenSec > 0) {
            int frozenLength = pkCrownInfo.frozenSec * 1000;
            leftStatisticView.startCountDown(frozenLength);
            rightStatisticView.startCountDown(frozenLength);

            if (pkCrownInfo.crownEf == 1) { //左赢
                leftStatisticView.setCurrentGiftCount(pkCrownInfo.cfCFNUM);
                rightStatisticView.setCurrentGiftCount(pkCrownInfo.rgnum);
            } else if (pkCrownInfo.crownEf == 2) { //右赢
                leftStatisticView.setCurrentGiftCount(pkCrownInfo.lgnum);
                rightStatisticView.setCurrentGiftCount(pkCrownInfo.cfCFNUM);
            } else { //无冻结
                leftStatisticView.setCurrentGiftCount(pkCrownInfo.lgnum);
                rightStatisticView.setCurrentGiftCount(pkCrownInfo.rgnum);
            }
        } else {
            leftStatisticView.setCurrentGiftCount(pkCrownInfo.lgnum);
            rightStatisticView.setCurrentGiftCount(pkCrownInfo.rgnum);
        }
    }
}
