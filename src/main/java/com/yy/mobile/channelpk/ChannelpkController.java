/*
 * Process-wide coordinator for the channel PK plugin, bound to one activity through a weak
 * reference. init builds the single instance, registers it for bus events, resets PK core data and
 * creates the dialog and component managers on one main-looper handler. Entry methods check live
 * and lianmai state, then either toast and close the plugin or forward to IChannelPKCore or the
 * dialog manager. Bus handlers move pkState and issue accept or quit requests. clear unregisters,
 * releases the managers and nulls the instance, so the next init builds a fresh controller.
 */
package com.yy.mobile.channelpk;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.duowan.mobile.entlive.events.IPKClient_onStopPlay_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnReqChannelPk_EventArgs;
import com.yy.mobile.channelpk.ui.PkComponentManager;
import com.yy.mobile.channelpk.ui.PkDialogManager;
import com.yy.mobile.channelpk.utils.PluginUtils;
import com.yy.mobile.liveapi.mobileliveext.IMobileLiveCoreExEx;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveResult_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onLiveEndNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.lianmai.ILianMaiCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.user.UserInfo;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;
import com.yymobile.liveapi.plugincenter.PluginViewParams;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ChannelpkController implements EventCompat {
    public static final String TAG = "[channelpk_main] ChannelpkController";
    public static final String PLUGINCNETER_PLUGIN_START = "PLUGINCNETER_PLUGIN_START";
    public static final String PLUGINCENTER_PLUGIN_CLOSE = "PLUGINCENTER_PLUGIN_CLOSE";
    public static final String PLUGIN_ID = "11";

    public static final long TASK_ID = 87;
    /**
     * Tag under which addRadar adds and removeRadar removes the same radar view in the plugin
     * center.
     */
    public static final String TAG_CHANNELPK_RADAR = "TAG_CHANNELPK_RADAR";
    public static final String TAG_BUSINESS_ID = "business_id";
    public static final String RANDOM_BUSINESS_ID = "random_pk";
    /**pk状态**/
    public int pkState = 0;

    /**
     * 是否房主
     */
    public boolean isAnchor;
    /**
     * 连麦申请开关，true开
     */
    public boolean isLianmaiSwitchState;

    /**是否从web发起PK**/
    public boolean isFromWeb;

    /**是否简版PK**/
    public boolean isSimpleVer;

    /**
     * isAnchor and isLianmaiSwitchState are read once here and never refreshed. Both managers are
     * built only while the activity is still referenced; otherwise they stay null, which
     * addPkComponent and updateUI check for.
     */
    private ChannelpkController(WeakReference<FragmentActivity> actWR) {
        // Registration is undone in clear through removeClient.
        ICoreManagerBase.addClient(this);
        mHandler = new SafeDispatchHandler(Looper.getMainLooper());
        this.actWR = actWR;
        if (this.actWR.get() != null) {
            CoreFactory.getCore(IChannelPKCore.class).resetData();
            dilogManager = new PkDialogManager(this.actWR.get(), mHandler);
            pkComponentManager = new PkComponentManager(this.actWR.get(),mHandler);
        }

        isAnchor = CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive();
        isLianmaiSwitchState = ICoreManagerBase.getCore(ILianMaiCore.class).isLianMaiApplySwitchOpen();
        if(MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "isAnchor=" + isAnchor + "isLianmaiSwitchState=" + isLianmaiSwitchState);
        }

    }

    /**
     * 第一步调用init，主要初始化Activity弱引用、mHandle
     */
    public static ChannelpkController init(FragmentActivity activity) {
        // Lazy and unsynchronized. Once an instance exists, later calls ignore their activity
        // argument and return the controller still bound to the first activity until clear runs.
        if (sInstance == null) {
            sInstance = new ChannelpkController(new WeakReference<>(activity));
        }
        return sInstance;
    }

    /**
     * Returns null before init and after clear.
     */
    public static ChannelpkController getInstance() {
        return sInstance;
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    public void addPkComponent(ViewGroup layer){
        if(null !=pkComponentManager){
            pkComponentManager.addPkComponent(layer);
        }
    }


    /**更新ui**/
    public void updateUI(){
        if(null !=pkComponentManager){
            pkComponentManager.updateUI();
        }
    }

    /**
     * 显示PK入口，未开播或连麦中则关闭插件
     */
    public void showPkEntrance(){
        // Either lianmai state 1 or 2 blocks entry: the user is told to end lianmai and the plugin
        // closes. Not being live closes it too. Only the idle, live case requests the PK config
        // with a fresh empty event.
        if(CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            if(CoreFactory.getCore(ILianMaiCore.class).getCurrentLianMaiState() == 2
                    || CoreFactory.getCore(ILianMaiCore.class).getCurrentLianMaiState() == 1){
                if(actWR.get() != null)
                    Toast.makeText(actWR.get(), "请先结束连麦", Toast.LENGTH_SHORT).show();
                if(MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "closePlugin");
                }
                PluginUtils.closeChannelPkPlugin();
            }else{
                dilogManager.reqPKConfig(new ChannelPK_OnReqChannelPk_EventArgs());
            }
        }else{
            Toast.makeText(actWR.get(), "请先开播", Toast.LENGTH_SHORT).show();
            if(MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "closePlugin");
            }
            PluginUtils.closeChannelPkPlugin();
        }
    }

    /**
     * 发起PK，未开播或连麦中则关闭插件
     */
    public void reqPkGo(){
        // Same gating as showPkEntrance, but it logs at info level unconditionally.
        if(CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            if(CoreFactory.getCore(ILianMaiCore.class).getCurrentLianMaiState() == 2
                    || CoreFactory.getCore(ILianMaiCore.class).getCurrentLianMaiState() == 1){
                if(actWR.get() != null)
                    Toast.makeText(actWR.get(), "请先结束连麦", Toast.LENGTH_SHORT).show();
                MLog.info(TAG, "closePlugin");
                PluginUtils.closeChannelPkPlugin();
            }else{
                // Set before the request so code handling the core's response can see the PK was
                // started this way.
                isFromWeb = true;
                ICoreManagerBase.getCore(IChannelPKCore.class).reqChannelPKGo();
            }
        }else{
            Toast.makeText(actWR.get(), "请先开播", Toast.LENGTH_SHORT).show();
            MLog.info(TAG, "closePlugin");
            PluginUtils.closeChannelPkPlugin();
        }
    }

    public void showRankLevel() {
        HiidoController.h0043();
        // A top-mic id of 0 means nobody is on mic, so the rank dialog falls back to the channel
        // owner. This overload passes 2 as the second argument, the uid overload passes 3.
        long uid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        if(uid == 0){
            uid = ICoreManagerBase.getChannelLinkCore().getChannelOwUid();
        }
        dilogManager.showRankLevelWebDialog(uid,2);
    }

    public void showRankLevel(long uid) {
        dilogManager.showRankLevelWebDialog(uid,3);
    }

    private SafeDispatchHandler mHandler;
    private static ChannelpkController sInstance;
    private WeakReference<FragmentActivity>  actWR;

    private PkDialogManager dilogManager;
    private PkComponentManager pkComponentManager;

    /**
     * Delegates to the static clear, so it tears down whatever instance is current.
     */
    public void onActivityDestroy() {
        clear();
    }

    /**
     * Static and callable with no instance. It drops the radarView reference without removing it
     * from the plugin center; that is removeRadar's job. Nulling sInstance makes getInstance
     * return null and lets init build anew.
     */
    public static void clear() {
        MLog.info(TAG, "clear");

        if (sInstance != null) {
            ICoreManagerBase.removeClient(sInstance);
            sInstance.dilogManager.clear();
            sInstance.pkComponentManager.clear();
            sInstance.radarView = null;
            if(sInstance.actWR != null) {
                sInstance.actWR.clear();
            }
        }
        sInstance = null;
    }

    @BusEvent(sync = true)
    public void onLiveEndNotify(IMobileLiveClient_onLiveEndNotify_EventArgs event) {
        Map<String, String> infos = event.getInfos();
        MLog.info(TAG, "onLiveEndNotify pkState=" + pkState + " type=" + infos);

        //其他人结束直播时接受PK
        if (pkState == 5
                && CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()
                &&infos != null
                &&StringUtils.safeParseLong(infos.get("streamToUid")) != LoginUtil.getUid()) {
            pkState = 6;

            MLog.info(TAG, "[reqChannelPKAccept");
            ICoreManagerBase.getCore(IChannelPKCore.class).reqChannelPKAccept(ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo().iv_uid);
        }
    }

    /**
     * 主播停播，退出PK并清理
     */
    @BusEvent(sync = true)
    public void onAnchorStopLiveResult(IMobileLiveClient_onAnchorStopLiveResult_EventArgs busEventArgs) {
        MLog.info(TAG, "onAnchorStopLiveResult");
        // Non-simple PKs quit here, and clear always runs afterward whatever the branch.
        // Simple-version PKs (simpleVer == 1) quit in onStopPlay instead, which does not clear.
        if (isAnchor && pkState ==1 && (CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().simpleVer != 1)) {
            CoreFactory.getCore(IChannelPKCore.class).reqChannelPKQuit();
        }
        clear();
    }

    @BusEvent(sync = true)
    public void onStopPlay(IPKClient_onStopPlay_EventArgs busEventArgs) {
        MLog.info(TAG, "onStopPlay");
        if (isAnchor && pkState ==1 && (CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().simpleVer == 1)) {
            CoreFactory.getCore(IChannelPKCore.class).reqChannelPKQuitSimpleVer();
        }
    }

    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs event) {
        long uid = event.getUserId();
        UserInfo info = event.getInfo();

        // Reacts only to the logged-in user's own non-null info, using its 100x100 icon URL in the
        // inviting dialog.
        if (info != null && uid == LoginUtil.getUid()) {//明星是我
            dilogManager.showAnchorPicInInviting(info.iconUrl_100_100);
        }

    }

    /**
     * 主动拉取channelpk状态
     */
    public void reqChannelPKLoad() {
        // Loads PK state first, then the MVP seat info for the current channel's top and sub
        // channel ids.
        ICoreManagerBase.getCore(IChannelPKCore.class).reqChannelPKLoad();
        ChannelInfo channelInfo = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
        ICoreManagerBase.getCore(IChannelPKCore.class).reqPkMvpSeatInfo(channelInfo.topSid, channelInfo.subSid);
    }

    private ImageView radarView;

    public void addRadar(FragmentActivity activity, View.OnClickListener onClickListener) {
        // The view and its click listener are set only on first creation. Later calls reuse the
        // view and ignore their listener argument.
        if (radarView == null) {
            radarView = new ImageView(activity);
            radarView.setImageDrawable(DrawableUtil.getDrawable(R.drawable.happypk_random));
            radarView.setOnClickListener(onClickListener);
        }
        // 70dp square. Landscape shares the same config object as portrait, so a change to one
        // applies to both.
        int size = ScreenUtil.getInstance().dip2px(70);
        PluginViewParams params = new PluginViewParams();
        params.porrait = new PluginViewParams.ViewParamsconfig(size, size, 0, 0, ScreenUtil.getInstance().dip2px(2), ScreenUtil.getInstance().dip2px(54), false, false, true, true);
        params.lanscape = params.porrait;
        CoreApiManager.getInstance().getApi(PluginCenterApi.class).addView(TAG_CHANNELPK_RADAR, 30, radarView, params);

        // Resets any running rotation before a new one starts, so repeated calls restart the spin
        // cleanly.
        radarView.clearAnimation();
        // A linear spin about the view's centre at 1000 ms per turn. 100000 repeats last about
        // 100000 s, roughly 27.8 hours.
        Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(100000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        radarView.startAnimation(rotateAnimation);
    }

    /**
     * Removes by tag even when radarView is null. The view object is kept, so the next addRadar
     * reuses it.
     */
    public void removeRadar() {
        if (radarView != null) {
            radarView.clearAnimation();
        }
        CoreApiManager.getInstance().getApi(PluginCenterApi.class).removeView(TAG_CHANNELPK_RADAR);
    }

    /**
     * 发起简版PK
     */
    public void reqPkGoSimple() {
        // Unlike reqPkGo, there is no lianmai check and no toast or plugin close when not live;
        // the call simply does nothing. isSimpleVer is set before the request.
        if(CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            isSimpleVer = true;
            ICoreManagerBase.getCore(IChannelPKCore.class).reqChannelPKGoSimpleVer();
        }
    }

    /**关闭连麦**/
    public void closeLianmai(){
        // The toast is shown only while the activity is still referenced; the stop-live
        // notification is sent either way.
        if (actWR.get() != null)
            Toast.makeText(actWR.get(), "正在关闭连麦", Toast.LENGTH_SHORT).show();

        ((IMobileLiveCoreExEx) CoreFactory.getCore(IMobileLiveCore.class)).notifyStopCurrentLive();
    }

}
