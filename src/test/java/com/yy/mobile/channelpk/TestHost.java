/*
 * Brings each test up on fresh singletons. openCreated resets the core factory, the API registry,
 * the bus, the protocol channel and the fake server. It then logs in ME as a live anchor in
 * channel TOP_SID/SUB_SID, creates an activity with a FrameLayout as its content, and starts the
 * plug-in in it. open also drives the activity to visible, and close stops the plug-in. The static
 * accessors hand tests the concrete host objects, so they can set state and read what the plug-in
 * did.
 */
package com.yy.mobile.channelpk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.liveapi.pk.PkScenenGiftCore;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.basechannel.ChannelLinkCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.lianmai.ILianMaiCore;
import com.yymobile.core.lianmai.LianMaiCore;
import com.yymobile.core.mobilelive.ILivePluginCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.LivePluginCore;
import com.yymobile.core.mobilelive.MobileLiveCore;
import com.yymobile.core.protocol.ChannelPkServer;
import com.yymobile.core.protocol.ProtocolChannel;
import com.yymobile.core.statistic.IStatisticCore;
import com.yymobile.core.statistic.StatisticCore;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserCore;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** The host's part in tests: fresh host stand-ins, a logged-in live anchor, and the plug-in opened. */
public final class TestHost {
    public static final long ME = 1001L;
    public static final long TOP_SID = 10L;
    public static final long SUB_SID = 20L;

    /**
     * Static so that tests and helpers can reach the current activity and layer; each openCreated
     * overwrites them.
     */
    public static ActivityController<FragmentActivity> controller;
    public static FrameLayout layer;

    public static FragmentActivity open() {
        FragmentActivity activity = openCreated();
        controller.start().resume().visible();
        return activity;
    }

    public static FragmentActivity openCreated() {
        // The resets come first, so the login, live and channel state set next land in the fresh
        // cores and the plug-in sees nothing left over from a previous test.
        CoreFactory.reset();
        CoreApiManager.getInstance().reset();
        RxBus.getDefault().clear();
        ProtocolChannel.getInstance().reset();
        ChannelPkServer.getInstance().reset();
        LoginUtil.setUid(ME);
        live().setLoginUserMobileLive(true);
        channel().setCurrentChannelInfo(new ChannelInfo(TOP_SID, SUB_SID));
        DrawableUtil.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FragmentActivity activity = controller.get();
        layer = new FrameLayout(activity);
        activity.setContentView(layer);
        // The plug-in starts while the activity is only created; open resumes it afterwards.
        ChannelPkPlugin.start(activity, layer);
        return activity;
    }

    public static void close() {
        ChannelPkPlugin.stop();
    }

    public static void notify(String... keyValues) {
        Map<String, String> fields = new HashMap<>();
        // Arguments are key-value pairs, and a trailing odd key is dropped: (state, 1, x) gives
        // {state=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            fields.put(keyValues[i], keyValues[i + 1]);
        }
        server().pushPkNotify(fields);
    }

    /**
     * Runs the tasks queued on the main looper, so posted work such as fragment transactions
     * finishes before the next assertion.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The casts expect CoreFactory to hold these concrete classes, whose extra methods the tests
     * use as setters and recorders.
     */
    public static MobileLiveCore live() { return (MobileLiveCore) CoreFactory.getCore(IMobileLiveCore.class); }
    public static LianMaiCore lianMai() { return (LianMaiCore) CoreFactory.getCore(ILianMaiCore.class); }
    public static ChannelLinkCore channel() { return (ChannelLinkCore) CoreFactory.getCore(IChannelLinkCore.class); }
    public static PkScenenGiftCore gift() { return (PkScenenGiftCore) CoreFactory.getCore(IPkScenenGiftCore.class); }
    public static LivePluginCore plugin() { return (LivePluginCore) CoreFactory.getCore(ILivePluginCore.class); }
    public static UserCore user() { return (UserCore) CoreFactory.getCore(IUserCore.class); }
    public static StatisticCore stats() { return (StatisticCore) CoreFactory.getCore(IStatisticCore.class); }
    public static PluginCenterApi center() { return CoreApiManager.getInstance().getApi(PluginCenterApi.class); }
    public static ChannelPkServer server() { return ChannelPkServer.getInstance(); }
}
