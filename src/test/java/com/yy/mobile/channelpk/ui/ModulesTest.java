/*
 * Robolectric tests that drive the channel PK plugin's UI modules through TestHost and check the
 * views those modules place in TestHost.layer. Each test opens the host, feeds it host
 * notifications, RxBus events or server pushes, and asserts visibility, text, colours, margins,
 * toasts or recorded server requests. The static helpers read views from the shared layer, post to
 * the default RxBus, advance the main looper's clock, and store crown data in TestHost.gift() so
 * modules that query the gift core find it. tearDown closes the host after every test.
 */
package com.yy.mobile.channelpk.ui;

import static com.duowan.mobile.channelpk.ModuleConstant.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.channelpk.ModuleFactory;
import com.duowan.mobile.entlive.events.IPKClient_crownInfoNotify_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onReceiveMstate_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onSendPkGift_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_pkGiftInfoRsp_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.ChannelPkPlugin;
import com.yy.mobile.channelpk.TestHost;
import com.yy.mobile.channelpk.coremodule.core.ChannelPKCoreImpl;
import com.yy.mobile.channelpk.ui.module.PkCrownBead;
import com.yy.mobile.liveapi.necklace.BeadsId;
import com.yy.mobile.liveapi.necklace.Necklace;
import com.yy.mobile.liveapi.pk.PkCrownInfo;
import com.yy.mobile.liveapi.pk.PkScenenConfig;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.protocol.ChannelPkServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The qualifiers fix the screen at 360×640 dp with xxhdpi density, so 1 dp is 3 px; every pixel
 * margin asserted below depends on this.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ModulesTest {

    /**
     * This also runs after tests that have already closed the host themselves, such as the
     * start/stop and broadcast tests, so close is called twice in those.
     */
    @After
    public void tearDown() {
        TestHost.close();
    }

    /**
     * The generic return lets callers assign the view without a cast. Only views that sit inside
     * TestHost.layer are found.
     */
    private static <T extends View> T view(int id) {
        return TestHost.layer.findViewById(id);
    }

    /**
     * The id must name a ViewGroup. In the crown statistics views the tests read index 0 as the
     * icon ImageView, 1 as the count TextView and 2 as the view shown while the count is frozen.
     */
    private static View child(int id, int index) {
        return ((ViewGroup) view(id)).getChildAt(index);
    }

    private static String text(int id, int index) {
        return ((TextView) child(id, index)).getText().toString();
    }

    private static void post(Object event) {
        RxBus.getDefault().post(event);
    }

    /**
     * Advances the paused main looper's clock, so delayed hide and countdown tasks run without any
     * real waiting.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * cfCFNUM is fixed at 10 and is the denominator shown, so crown(3, 5, 0, 0) gives "3/10" on
     * the left and "5/10" on the right. The same instance is returned so a test can change it, for
     * example mState, and post it.
     */
    private static PkCrownInfo crown(int lgnum, int rgnum, int frozenSec, int crownEf) {
        PkCrownInfo info = new PkCrownInfo();
        info.lgnum = lgnum;
        info.rgnum = rgnum;
        info.cfCEPNUM = 4;
        info.cfCFNUM = 10;
        info.frozenSec = frozenSec;
        info.crownEf = crownEf;
        TestHost.gift().setPkCrownInfo(info);
        return info;
    }

    /**
     * Gift id 7 is the value the send-gift and gift-config tests use as the crown gift.
     */
    private static PkScenenConfig crownScene() {
        PkScenenConfig config = new PkScenenConfig();
        config.cfCROWNGIFTID = 7;
        TestHost.gift().setPkScenenConfig(config);
        return config;
    }

    @Test
    public void moduleListsOfTheModes() {
        List<String> nor = ModuleFactory.INSTANCE.addNorModule();
        // remove returns true only if the normal list held the crown module; what is left must
        // equal the new-mode list.
        assertTrue(nor.remove(PKCrownModule));
        assertEquals(ModuleFactory.INSTANCE.addNewModule(), nor);
        // A second call still contains the crown module after the first list was changed, so each
        // call must return a fresh list.
        assertTrue(ModuleFactory.INSTANCE.addNorModule().contains(PKCrownModule));
        assertEquals(asList(PKLogoSvgaModule, PKBarModule, PKResultModule), ModuleFactory.INSTANCE.removeRevengeModule());
        assertEquals(asList(PKRankSvgaV2Module), ModuleFactory.INSTANCE.removeRankVersion1Module());
        assertEquals(asList(PKRankSvgaModule), ModuleFactory.INSTANCE.removeRankVersion2Module());
        assertTrue(ModuleFactory.INSTANCE.removeNorModule().isEmpty() && ModuleFactory.INSTANCE.removeNewModule().isEmpty());
    }

    @Test
    public void startCreatesTheFourModulesAndStopRemovesThem() {
        TestHost.open();
        // Four modules are started but only three add a view: the bar background, the broadcast
        // and the crown.
        assertEquals(3, TestHost.layer.getChildCount());
        assertNotNull(view(R.id.module_pk_bar_bg));
        assertNotNull(view(R.id.module_pk_broadcast));
        assertNotNull(view(R.id.module_pk_crown));
        // the revenge dialog module has no view but gets the PK end
        TestHost.notify("state", "3", "challengeNotify", "7");
        assertEquals("对方未开播无法开启复仇挑战", ShadowToast.getTextOfLatestToast());
        TestHost.close();
        // Closing removes every module view from the layer.
        assertEquals(0, TestHost.layer.getChildCount());
    }

    @Test
    public void barBackgroundFollowsRevengeMode() {
        TestHost.open();
        View bg = view(R.id.module_pk_bar_bg);
        // The background starts invisible and is checked on every notify, not only on state 1, so
        // state 2 with revenge 0 hides it again.
        assertEquals(View.INVISIBLE, bg.getVisibility());
        TestHost.notify("state", "1", "revenge", "1");
        assertEquals(View.VISIBLE, bg.getVisibility());
        TestHost.notify("state", "2", "revenge", "0");
        assertEquals(View.INVISIBLE, bg.getVisibility());
    }

    @Test
    public void broadcastShowsByPriorityAndHidesAfterItsTime() {
        TestHost.open();
        View mvp = view(R.id.rl_pk_broadcast_mvp);
        View revenge = view(R.id.rl_pk_broadcast_revenge);
        TestHost.notify("state", "1", "broadcastCont", "复仇开始", "broadcastPri", "2", "broadcastShowSec", "5");
        assertEquals(View.VISIBLE, revenge.getVisibility());
        assertEquals("复仇开始", text(R.id.pk_revenge_marquee, 0));
        ChannelPkServer server = TestHost.server();
        server.pushMvpBroadcast("低", 1, 3000);
        // A priority 1 MVP push loses to the showing priority 2 revenge broadcast: the MVP view
        // stays GONE and the revenge view stays visible.
        assertEquals(asList(View.GONE, View.VISIBLE), asList(mvp.getVisibility(), revenge.getVisibility()));
        // Equal priority replaces the current broadcast: MVP becomes visible and the revenge view
        // becomes GONE.
        server.pushMvpBroadcast("MVP上座", 2, 3000);
        assertEquals(View.VISIBLE, mvp.getVisibility());
        assertEquals(View.GONE, revenge.getVisibility());
        assertEquals("MVP上座", text(R.id.pk_marquee, 0));
        // After 3 s the MVP broadcast times out. Both views end INVISIBLE, not GONE, even though
        // the revenge broadcast's own 5 s had not run out.
        idleFor(3);
        assertEquals(View.INVISIBLE, mvp.getVisibility());
        assertEquals(View.INVISIBLE, revenge.getVisibility());
        // Pushed before close, this broadcast is still visible 3 s later, so closing drops its
        // pending hide.
        server.pushMvpBroadcast("再来", 0, 3000);
        TestHost.close();
        idleFor(3);
        assertEquals(View.VISIBLE, mvp.getVisibility());
    }

    @Test
    public void crownCountsAndFreezeCountdown() {
        FragmentActivity activity = TestHost.open();
        // restarted with a scene config but no crown info yet: the view is made without counts
        TestHost.close();
        crownScene();
        ChannelPkPlugin.start(activity, TestHost.layer);
        View left = view(R.id.left_statistics);
        TestHost.notify("state", "2");
        // With no crown info stored, state 2 leaves the left count GONE.
        assertEquals(View.GONE, left.getVisibility());
        crown(3, 5, 0, 0);
        // Once crown info exists, a scene-state event with appdata "2" shows it. With 3 versus 5,
        // the left text is 0xFFFFFFFF and the right is 0xFFFFFF00.
        post(new IPKClient_onReceiveMstate_EventArgs(crownScene(), "2"));
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals("3/10", text(R.id.left_statistics, 1));
        assertEquals("5/10", text(R.id.right_statistics, 1));
        assertEquals(0xFFFFFFFF, ((TextView) child(R.id.left_statistics, 1)).getCurrentTextColor());
        assertEquals(0xFFFFFF00, ((TextView) child(R.id.right_statistics, 1)).getCurrentTextColor());
        // left wins the crown: frozen 5 s at the full count, then the live count again
        post(new IPKClient_crownInfoNotify_EventArgs(crown(6, 5, 5, 1)));
        assertEquals("10/10", text(R.id.left_statistics, 1));
        assertEquals("5/10", text(R.id.right_statistics, 1));
        assertEquals(View.VISIBLE, child(R.id.left_statistics, 2).getVisibility());
        idleFor(5);
        assertEquals("6/10", text(R.id.left_statistics, 1));
        assertEquals(View.GONE, child(R.id.left_statistics, 2).getVisibility());
        // State 3 hides both counts.
        TestHost.notify("state", "3");
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.GONE, view(R.id.right_statistics).getVisibility());
    }

    @Test
    public void addAnimationOnlyForTheSentCrownGift() {
        TestHost.open();
        crownScene();
        // The arguments are resultCode, type and number. A result of 1, or type 8, which is not
        // cfCROWNGIFTID 7, must not start an animation.
        post(new IPKClient_onSendPkGift_EventArgs(1, 7, 1));
        post(new IPKClient_onSendPkGift_EventArgs(0, 8, 1));
        assertNull(view(R.id.left_statistics).getAnimation());
        // Only result 0 with the crown gift type animates, and only the left count.
        post(new IPKClient_onSendPkGift_EventArgs(0, 7, 1));
        assertNotNull(view(R.id.left_statistics).getAnimation());
        assertNull(view(R.id.right_statistics).getAnimation());
    }

    @Test
    public void giftInfoSetsIconsAndReloadsOnlyForStartOfType5() {
        TestHost.open();
        crownScene();
        GiftConfigItemBase item = new GiftConfigItemBase();
        item.iconPath = "/data/gift7.png";
        TestHost.plugin().putGiftConfigItem(7, item);
        // Under type 3, a gift-info response loads gift 7's icon from its configured path into
        // both sides' index 0 ImageView.
        TestHost.notify("state", "1", "type", "3");
        post(new IPKClient_pkGiftInfoRsp_EventArgs(crown(1, 2, 0, 0)));
        for (int id : new int[]{R.id.left_statistics, R.id.right_statistics}) {
            BitmapDrawable icon = (BitmapDrawable) ((ImageView) child(id, 0)).getDrawable();
            assertEquals(item.iconPath, shadowOf(icon.getBitmap()).getCreatedFromPath());
        }
        TestHost.notify("state", "1", "type", "5");
        PkCrownInfo info = crown(1, 2, 0, 0);
        info.mState = 1;
        post(new IPKClient_pkGiftInfoRsp_EventArgs(info));
        // loads() is cumulative: one REQ_LOAD is recorded after the type 5 response with mState 1,
        // and two in total after the one with mState 0.
        assertEquals(1, loads());
        info.mState = 0;
        post(new IPKClient_pkGiftInfoRsp_EventArgs(info));
        assertEquals(2, loads());
    }

    private static long loads() {
        // Counts every request recorded by the test server whose cmd equals REQ_LOAD.
        return TestHost.server().getRequests().stream().filter(r -> ChannelPKCoreImpl.REQ_LOAD.equals(r.cmd)).count();
    }

    @Test
    public void crownMarginsByOrientationChatInputAndMvp() throws Exception {
        FragmentActivity activity = TestHost.open();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view(R.id.left_statistics).getLayoutParams();
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) view(R.id.right_statistics).getLayoutParams();
        // In pixels at 3 px per dp: a top of 792 (264 dp), a left of 45 (15 dp) and a right side's
        // left of 885 (295 dp).
        assertEquals(asList(792, 45, 792, 885), asList(lp.topMargin, lp.leftMargin, rp.topMargin, rp.leftMargin));
        // a viewer's chat input lifts them by 120 dp, in MVP mode by 90 dp more
        TestHost.live().setLoginUserMobileLive(false);
        post(new IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true));
        // The lift is 120 dp × 3 = 360 px, and 792 − 360 = 432.
        assertEquals(432, lp.topMargin);
        TestHost.notify("state", "2", "mvp", "1");
        post(new IChatEmotionClient_onShowChatInputBroadcast_EventArgs(true));
        // In MVP mode the lift is 360 + 270 px, taken from the base and not from 432: 792 − 630 =
        // 162 on both sides.
        assertEquals(asList(162, 162), asList(lp.topMargin, rp.topMargin));
        post(new IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs());
        assertEquals(792, lp.topMargin);
        // rotation, handled by the host activity itself, reaches the module: bottom aligned 107 + 45 dp
        ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
        // With configChanges set to -1 the activity declares that it handles every change.
        // Robolectric's configurationChange then calls onConfigurationChanged instead of
        // recreating the activity, so lp and rp still belong to the live views.
        info.configChanges = -1;
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
        // The "+" prefix adds landscape to the qualifiers already set instead of replacing them.
        RuntimeEnvironment.setQualifiers("+land");
        TestHost.controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // 107 + 45 dp is 152 dp, or 456 px of bottom margin; the left margins are 765 px (255 dp)
        // and 1005 px (335 dp), and the top margin is cleared to 0.
        assertEquals(asList(0, 456, 765, 456, 1005), asList(lp.topMargin, lp.bottomMargin, lp.leftMargin, rp.bottomMargin, rp.leftMargin));
        assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void beadCreatedAtStartReplaysQueuedPhasesInOrder() {
        // The activity is only created, not started, so the crown bead cannot exist yet while the
        // state notifications arrive.
        FragmentActivity activity = TestHost.openCreated();
        crownScene();
        crown(3, 5, 0, 0);
        TestHost.notify("state", "3");
        TestHost.notify("state", "1");
        Necklace.ViewModelProxy necklace = Necklace.of(activity);
        assertNull(necklace.getBead(BeadsId.PK_CROWN_ICON));
        // Starting the lifecycle creates the PK_CROWN_ICON bead. The states 3 then 1 sent earlier
        // must then be applied in that order, so the final start state leaves the counts shown.
        TestHost.controller.start();
        assertTrue(necklace.getBead(BeadsId.PK_CROWN_ICON) instanceof PkCrownBead);
        // end then start: shown
        assertEquals(View.VISIBLE, view(R.id.left_statistics).getVisibility());
        assertEquals("5/10", text(R.id.right_statistics, 1));
    }
}
