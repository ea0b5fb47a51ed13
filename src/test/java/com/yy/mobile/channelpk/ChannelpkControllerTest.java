/*
 * Runs the channel PK controller on a host started by TestHost and checks what it does through the
 * fake server's recorded requests, toasts, plug-in closes and the controller's public fields.
 * Pushed notifies and bus events stand in for the server and the host. Tests that need posted
 * events register this object on RxBus, so the two @BusEvent handlers append to events.
 */
package com.yy.mobile.channelpk;

import static com.yy.mobile.channelpk.TestHost.*;
import static com.yy.mobile.channelpk.coremodule.core.ChannelPKCoreImpl.*;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.*;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.duowan.mobile.entlive.events.IPKClient_onStopPlay_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.coremodule.ChannelPkInfo;
import com.yy.mobile.channelpk.coremodule.M_One;
import com.yy.mobile.channelpk.coremodule.M_Two;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnBroadcastReceive_EventArgs;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Revenge_EventArgs;
import com.yy.mobile.channelpk.utils.PluginUtils;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveResult_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onLiveEndNotify_EventArgs;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.protocol.ChannelPkServer;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChannelpkControllerTest {
    private FragmentActivity activity;
    private ChannelpkController controller;
    private final List<Object> events = new ArrayList<>();
    /**
     * Body expected on each channel request: the uid and channel ids that TestHost sets up as ME,
     * TOP_SID and SUB_SID.
     */
    private static final Map<String, String> CHANNEL = Map.of("uid", "1001", "topSid", "10", "subSid", "20");

    @Before
    public void setUp() {
        // open starts the plug-in on fresh host objects, so the controller singleton exists and
        // the start-up requests are already recorded.
        activity = TestHost.open();
        controller = ChannelpkController.getInstance();
    }

    @After
    public void tearDown() {
        TestHost.close();
    }

    @BusEvent
    public void onRevenge(ChannelPK_OnModelChange_Revenge_EventArgs e) {
        events.add(e.isOpen());
    }

    @BusEvent
    public void onBroadcast(ChannelPK_OnBroadcastReceive_EventArgs e) {
        events.add(e.getText() + "/" + e.getPri() + "/" + e.getMillis());
    }

    private static IChannelPKCore core() {
        return CoreFactory.getCore(IChannelPKCore.class);
    }

    /**
     * Commands of the requests the fake server has recorded, in the order they were sent.
     */
    private static List<String> cmds() {
        List<String> cmds = new ArrayList<>();
        for (ChannelPkServer.Request r : server().getRequests()) cmds.add(r.cmd);
        return cmds;
    }

    @Test
    public void startInitsAndClearEndsController() {
        assertNotNull(controller);
        // After onActivityDestroy the singleton is gone, and the old instance ignores later
        // notifies: its pkState stays 0.
        controller.onActivityDestroy();
        assertNull(ChannelpkController.getInstance());
        TestHost.notify("state", "1");
        assertEquals(0, controller.pkState);
    }

    @Test
    public void startLoadsPkAndMvpSeatsOfChannel() {
        // Starting the plug-in sends the load request and then the MVP-seat request, both with the
        // channel body.
        assertEquals(asList(REQ_LOAD, REQ_MVP_SEAT), cmds());
        for (ChannelPkServer.Request r : server().getRequests()) assertEquals(CHANNEL, r.body);
    }

    @Test
    public void pkNotifyFillsInfoAndReachesModules() {
        // One notify carries all of these fields. rankVersion 2 sets the rank flag on M_Two, mvp 1
        // sets MVP on M_One, and a broadcast text makes the revenge banner visible.
        TestHost.notify("state", "1", "simpleVer", "1", "netWinPercent", "60", "iv_uid", "7", "ruid", "9",
                "rnick", "R", "broadcastCont", "复仇", "broadcastShowSec", "5", "rankVersion", "2", "mvp", "1");
        ChannelPkInfo info = core().getChannelPkInfo();
        assertEquals(asList(1, 1, 60, 7L, 9L, "R"), asList(info.state, info.simpleVer, info.netWinPercent, info.iv_uid, info.ruid, info.rnick));
        assertTrue(M_Two.isRankForDialog && M_One.isMvp() && !M_One.isRankForDialog);
        assertEquals(1, controller.pkState);
        assertEquals(View.VISIBLE, layer.findViewById(R.id.rl_pk_broadcast_revenge).getVisibility());

        // A notify replaces the info rather than merging into it: the fields it omits fall back to
        // 0 or null. rankVersion 1 moves the rank flag to M_One and clears MVP.
        TestHost.notify("state", "2", "rankVersion", "1");
        info = core().getChannelPkInfo();
        assertEquals(asList(2, 0, 0L, null), asList(info.state, info.simpleVer, info.iv_uid, info.rnick));
        assertTrue(M_One.isRankForDialog && !M_Two.isRankForDialog && !M_One.isMvp());
        assertEquals(2, controller.pkState);
    }

    @Test
    public void revengeEventOnlyOnSwitchAndResetDataForgets() {
        // The revenge event fires only when the flag changes: two opens give one true, and a close
        // followed by an open gives false, then true.
        RxBus.getDefault().register(this);
        TestHost.notify("revenge", "1");
        TestHost.notify("revenge", "1", "state", "3", "rankVersion", "1", "mvp", "1");
        assertEquals(asList(true), events);
        TestHost.notify("revenge", "0");
        TestHost.notify("revenge", "1", "state", "3", "rankVersion", "1", "mvp", "1");
        assertEquals(asList(true, false, true), events);

        // resetData also forgets the last revenge flag, so the next open posts true again.
        core().resetData();
        assertEquals(0, core().getChannelPkInfo().state);
        assertFalse(M_One.isRankForDialog || M_One.isMvp() || M_Two.isRankForDialog);
        TestHost.notify("revenge", "1");
        assertEquals(asList(true, false, true, true), events);
    }

    @Test
    public void mvpBroadcastPostsEvent() {
        RxBus.getDefault().register(this);
        // The pushed text, priority and millis reach the handler unchanged.
        server().pushMvpBroadcast("MVP", 3, 4000);
        assertEquals(asList("MVP/3/4000"), events);
    }

    @Test
    public void showPkEntranceBlocksWhenNotLiveOrLinkingMic() {
        // Each blocked call toasts and closes the plug-in. Not live, lianMai state 1 and lianMai
        // state 2 give three toasts and three closes, and the latest toast is the lianMai one.
        live().setLoginUserMobileLive(false);
        controller.showPkEntrance();
        assertEquals("请先开播", ShadowToast.getTextOfLatestToast());
        live().setLoginUserMobileLive(true);
        lianMai().setCurrentLianMaiState(1);
        controller.showPkEntrance();
        lianMai().setCurrentLianMaiState(2);
        controller.showPkEntrance();
        assertEquals("请先结束连麦", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(asList(87L, 87L, 87L), center().getClosedPlugins());
    }

    @Test
    public void reqPkGoChecksThenSendsGo() {
        // reset drops the start-up requests, so cmds shows only what this test sends.
        server().reset();
        live().setLoginUserMobileLive(false);
        controller.reqPkGo();
        assertEquals("请先开播", ShadowToast.getTextOfLatestToast());
        live().setLoginUserMobileLive(true);
        lianMai().setCurrentLianMaiState(1);
        controller.reqPkGo();
        assertEquals("请先结束连麦", ShadowToast.getTextOfLatestToast());
        assertEquals(asList(87L, 87L), center().getClosedPlugins());
        // Both blocked calls leave isFromWeb false and send nothing. With lianMai state 0 the call
        // sets isFromWeb and sends one go request with the channel body.
        assertFalse(controller.isFromWeb);
        assertTrue(cmds().isEmpty());

        lianMai().setCurrentLianMaiState(0);
        controller.reqPkGo();
        assertTrue(controller.isFromWeb);
        assertEquals(asList(REQ_GO), cmds());
        assertEquals(CHANNEL, server().getRequests().get(0).body);
    }

    @Test
    public void reqPkGoSimpleOnlyWhenLive() {
        server().reset();
        // The simple go is checked only against the live flag here: not live leaves isSimpleVer
        // false and sends nothing.
        live().setLoginUserMobileLive(false);
        controller.reqPkGoSimple();
        assertFalse(controller.isSimpleVer);
        assertTrue(cmds().isEmpty());
        live().setLoginUserMobileLive(true);
        controller.reqPkGoSimple();
        assertTrue(controller.isSimpleVer);
        assertEquals(asList(REQ_GO_SIMPLE), cmds());
    }

    @Test
    public void liveEndOfOtherAcceptsOnce() {
        // In state 5 with iv_uid 3003, a live end addressed to ME is ignored. The other side's
        // live end moves pkState to 6 and sends one accept naming 3003, and its repeat in the loop
        // sends nothing more.
        TestHost.notify("state", "5", "iv_uid", "3003");
        server().reset();
        RxBus.getDefault().post(new IMobileLiveClient_onLiveEndNotify_EventArgs(singletonMap("streamToUid", "1001")));
        assertEquals(5, controller.pkState);
        assertTrue(cmds().isEmpty());
        for (int i = 0; i < 2; i++) {
            RxBus.getDefault().post(new IMobileLiveClient_onLiveEndNotify_EventArgs(singletonMap("streamToUid", "2002")));
        }
        assertEquals(6, controller.pkState);
        assertEquals(asList(REQ_ACCEPT), cmds());
        Map<String, String> body = new HashMap<>(CHANNEL);
        body.put("acceptUid", "3003");
        assertEquals(body, server().getRequests().get(0).body);
    }

    @Test
    public void anchorStopLiveQuitsAndClears() {
        TestHost.notify("state", "1");
        server().reset();
        // The anchor stopping live quits the PK and clears the singleton.
        RxBus.getDefault().post(new IMobileLiveClient_onAnchorStopLiveResult_EventArgs());
        assertEquals(asList(REQ_QUIT), cmds());
        assertNull(ChannelpkController.getInstance());
    }

    @Test
    public void stopPlayQuitsSimplePk() {
        TestHost.notify("state", "1", "simpleVer", "1");
        server().reset();
        // Stop play during a simple PK sends the simple quit but keeps the controller.
        RxBus.getDefault().post(new IPKClient_onStopPlay_EventArgs());
        assertEquals(asList(REQ_QUIT_SIMPLE), cmds());
        assertSame(controller, ChannelpkController.getInstance());
    }

    @Test
    public void radarSpinsInPluginCenterUntilRemoved() {
        boolean[] clicked = {false};
        // The radar is an ImageView under TAG_CHANNELPK_RADAR in the plug-in center that rotates
        // while present. Removing it drops both the view and its animation.
        controller.addRadar(activity, v -> clicked[0] = true);
        View radar = center().getView(ChannelpkController.TAG_CHANNELPK_RADAR);
        assertTrue(radar instanceof ImageView);
        assertTrue(radar.getAnimation() instanceof RotateAnimation);
        radar.performClick();
        assertTrue(clicked[0]);
        controller.removeRadar();
        assertNull(center().getView(ChannelpkController.TAG_CHANNELPK_RADAR));
        assertNull(radar.getAnimation());
    }

    @Test
    public void closeLianmaiToastsAndStopsLive() {
        // Closing lianMai shows a toast and asks the live core to stop once.
        controller.closeLianmai();
        assertEquals("正在关闭连麦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, live().getStopCurrentLiveCount());
    }

    @Test
    public void pluginClosesNeedPluginCenter() {
        // Held before the API is replaced with null, so the later closes can be checked against
        // it: only the two closes made while it was registered are recorded.
        PluginCenterApi center = center();
        PluginUtils.closeChannelPkPlugin();
        PluginUtils.closeGiftPkPlugin();
        CoreApiManager.getInstance().registerApi(PluginCenterApi.class, null);
        PluginUtils.closeChannelPkPlugin();
        PluginUtils.closeGiftPkPlugin();
        assertEquals(asList(87L, 101L), center.getClosedPlugins());
    }
}
