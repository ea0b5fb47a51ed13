/*
 * Sends the channel-PK requests on ProtocolChannel, each body holding the logged-in uid and
 * channel ids, and takes notifies from the same channel because the constructor registers this
 * object as a receiver. A PK notify replaces the whole ChannelPkInfo and sets the M_One and M_Two
 * static flags. It posts a revenge event only when the mode changes, then passes the new state to
 * the controller if one exists. An MVP broadcast notify is turned directly into a bus event.
 * resetData puts all of this state back to its defaults.
 */
package com.yy.mobile.channelpk.coremodule.core;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channelpk.ChannelpkController;
import com.yy.mobile.channelpk.coremodule.ChannelPkInfo;
import com.yy.mobile.channelpk.coremodule.M_One;
import com.yy.mobile.channelpk.coremodule.M_Two;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnBroadcastReceive_EventArgs;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Revenge_EventArgs;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.protocol.ChannelPkServer;
import com.yymobile.core.protocol.ProtocolChannel;

import java.util.HashMap;
import java.util.Map;

/** Sends the channel-PK requests through the protocol channel and applies the server's notifies. */
public class ChannelPKCoreImpl implements IChannelPKCore, ProtocolChannel.Receiver {
    private static final String TAG = "[channelpk_core] ChannelPKCoreImpl";
    public static final String REQ_GO = "pkGo";
    public static final String REQ_GO_SIMPLE = "pkGoSimple";
    public static final String REQ_ACCEPT = "pkAccept";
    public static final String REQ_QUIT = "pkQuit";
    public static final String REQ_QUIT_SIMPLE = "pkQuitSimple";
    public static final String REQ_LOAD = "pkLoad";
    public static final String REQ_MVP_SEAT = "pkMvpSeatInfo";

    /**
     * Replaced on each notify and never changed in place, so a reference taken from
     * getChannelPkInfo keeps the old values after the next notify.
     */
    private ChannelPkInfo channelPkInfo = new ChannelPkInfo();
    /** revenge mode of the last notify, to post only its switches **/
    private boolean isRevenge;

    public ChannelPKCoreImpl() {
        // Every instance registers itself as a receiver; ChannelPkPlugin creates one only when
        // CoreFactory has none.
        ProtocolChannel.getInstance().addReceiver(this);
    }

    @Override
    public void resetData() {
        // A fresh object instead of null keeps getChannelPkInfo non-null. Its state 0 makes
        // LayoutModule.dispatchPkState do nothing.
        channelPkInfo = new ChannelPkInfo();
        M_One.isRankForDialog = false;
        M_One.mvp = false;
        M_Two.isRankForDialog = false;
        // Clearing this means a later notify with revenge 1 posts the switch event again.
        isRevenge = false;
    }

    @Override
    public ChannelPkInfo getChannelPkInfo() {
        return channelPkInfo;
    }

    @Override
    public void reqChannelPKGo() {
        send(REQ_GO, channelBody());
    }

    @Override
    public void reqChannelPKGoSimpleVer() {
        send(REQ_GO_SIMPLE, channelBody());
    }

    @Override
    public void reqChannelPKAccept(long uid) {
        Map<String, String> body = channelBody();
        body.put("acceptUid", String.valueOf(uid));
        send(REQ_ACCEPT, body);
    }

    @Override
    public void reqChannelPKQuit() {
        send(REQ_QUIT, channelBody());
    }

    @Override
    public void reqChannelPKQuitSimpleVer() {
        send(REQ_QUIT_SIMPLE, channelBody());
    }

    @Override
    public void reqChannelPKLoad() {
        send(REQ_LOAD, channelBody());
    }

    @Override
    public void reqPkMvpSeatInfo(long topSid, long subSid) {
        // Uses the caller's channel ids instead of the current channel's.
        send(REQ_MVP_SEAT, body(topSid, subSid));
    }

    private Map<String, String> channelBody() {
        // Reads the current channel when the request is sent, so a channel change between requests
        // changes the body.
        ChannelInfo info = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        return body(info.topSid, info.subSid);
    }

    private Map<String, String> body(long topSid, long subSid) {
        // All values are sent as strings; uid 5 in channel 10/20 gives {uid=5, topSid=10,
        // subSid=20}.
        Map<String, String> body = new HashMap<>();
        body.put("uid", String.valueOf(LoginUtil.getUid()));
        body.put("topSid", String.valueOf(topSid));
        body.put("subSid", String.valueOf(subSid));
        return body;
    }

    private void send(String cmd, Map<String, String> body) {
        MLog.info(TAG, "send " + cmd + " " + body);
        ProtocolChannel.getInstance().send(cmd, body);
    }

    @Override
    public void onReceive(String cmd, Map<String, String> body) {
        MLog.info(TAG, "onReceive " + cmd + " " + body);
        // Any other command is only logged.
        if (ChannelPkServer.NOTIFY_PK.equals(cmd)) {
            onPkNotify(body);
        } else if (ChannelPkServer.NOTIFY_MVP_BROADCAST.equals(cmd)) {
            RxBus.getDefault().post(new ChannelPK_OnBroadcastReceive_EventArgs(body.get("text"),
                    toInt(body.get("pri")), StringUtils.safeParseLong(body.get("millis"))));
        }
    }

    private void onPkNotify(Map<String, String> body) {
        // Built fresh, so no field is carried over from the previous notify.
        ChannelPkInfo info = new ChannelPkInfo();
        info.state = toInt(body.get("state"));
        info.type = toInt(body.get("type"));
        info.simpleVer = toInt(body.get("simpleVer"));
        info.broadcastPri = toInt(body.get("broadcastPri"));
        info.broadcastShowSec = toInt(body.get("broadcastShowSec"));
        info.challengeNotify = toInt(body.get("challengeNotify"));
        info.netWinPercent = toInt(body.get("netWinPercent"));
        info.iv_uid = StringUtils.safeParseLong(body.get("iv_uid"));
        info.avgMinTicket = StringUtils.safeParseLong(body.get("avgMinTicket"));
        info.luid = StringUtils.safeParseLong(body.get("luid"));
        info.ruid = StringUtils.safeParseLong(body.get("ruid"));
        info.broadcastCont = body.get("broadcastCont");
        info.rnick = body.get("rnick");
        channelPkInfo = info;

        // Version 1 sets only the M_One flag and version 2 only the M_Two flag; any other value
        // clears both.
        int rankVersion = toInt(body.get("rankVersion"));
        M_One.isRankForDialog = rankVersion == 1;
        M_Two.isRankForDialog = rankVersion == 2;
        M_One.mvp = toInt(body.get("mvp")) == 1;

        boolean revenge = toInt(body.get("revenge")) == 1;
        // For notifies with revenge 1, 1, 0 this posts true on the first and false on the third;
        // the second posts nothing.
        if (revenge != isRevenge) {
            isRevenge = revenge;
            RxBus.getDefault().post(new ChannelPK_OnModelChange_Revenge_EventArgs(revenge));
        }

        // There is no controller before ChannelpkController.init or after clear; then only the
        // core's own state changes.
        ChannelpkController controller = ChannelpkController.getInstance();
        if (controller != null) {
            controller.pkState = info.state;
            controller.updateUI();
        }
    }

    private static int toInt(String value) {
        // The long is narrowed to int, so only its low 32 bits are kept; "4294967297" becomes 1.
        return (int) StringUtils.safeParseLong(value);
    }
}
