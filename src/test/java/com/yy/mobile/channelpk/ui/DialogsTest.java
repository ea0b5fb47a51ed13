/*
 * Drives the plug-in's dialogs and web pops on a started host and reads the results from what is
 * on screen. url reads a pop's WebView, shown joins the text of the dialogs still showing, and
 * click taps the first view with a given text. Many steps end with idle so that posted dialog work
 * has run. The static rank flags on M_One and M_Two are cleared by the test that sets them.
 */
package com.yy.mobile.channelpk.ui;

import static com.yy.mobile.channelpk.TestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.ChannelpkController;
import com.yy.mobile.channelpk.TestHost;
import com.yy.mobile.channelpk.coremodule.M_One;
import com.yy.mobile.channelpk.coremodule.M_Two;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnRevengeIconClick_EventArgs;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnWebComponentShow_EventArgs;
import com.yy.mobile.channelpk.ui.pknor.WebPopComponentManager;
import com.yy.mobile.channelpk.ui.pknor.pop.PKHelpComponent;
import com.yy.mobile.channelpk.ui.pknor.pop.PKNoticePopComponent;
import com.yy.mobile.channelpk.ui.pknor.pop.PKRankLevelComponent;
import com.yy.mobile.channelpk.ui.pknor.pop.PKRecordPopComponent;
import com.yy.mobile.channelpk.ui.pknor.pop.common.PKCommonWebComponent;
import com.yy.mobile.channelpk.ui.pknor.ui.WebPopComponent;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yymobile.core.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The entrance, revenge dialogs and web pops, from the plug-in's start. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Expected dialog texts in the format shown() produces, built from the rival nick, 60 and 500
     * that end() sends.
     */
    private static final String ME = "" + TestHost.ME, HELP = PKHelpComponent.Companion.getTAG(),
            NOR = PKHelpComponent.Companion.getNORURL(), RANK = PKHelpComponent.Companion.getRANKURL(),
            BE_INVITED = "rival向你发起复仇挑战\n净胜率 60%  平均最低票 500|", INVITED = "已向rival发起复仇挑战，请等待对方回应|";
    private FragmentManager fm;
    private ChannelpkController controller;

    @Before
    public void setUp() {
        fm = TestHost.open().getSupportFragmentManager();
        controller = ChannelpkController.getInstance();
    }

    @After
    public void tearDown() {
        TestHost.close();
    }

    @Test
    public void entranceStartsPkAndComesBackFromHelp() {
        controller.showPkEntrance();
        idle();
        // Help closes the entrance and opens the normal help page. Its back control brings the
        // entrance back, and the start control closes the entrance and marks the go as coming from
        // the web.
        click(entrance().getView(), "帮助");
        assertNull(entrance());
        assertEquals(NOR, url(HELP));
        click(fm.findFragmentByTag(HELP).getView(), "<");
        assertNull(url(HELP));
        assertTrue(entrance().getDialog().isShowing());
        click(entrance().getView(), "开始PK");
        assertNull(entrance());
        assertTrue(controller.isFromWeb);
    }

    @Test
    public void entranceShowsOnlyTheLoggedInUsersAvatar() {
        UserInfo mine = new UserInfo(), other = new UserInfo();
        mine.iconUrl_100_100 = "https://img.example/me.png";
        other.iconUrl_100_100 = "https://img.example/other.png";
        TestHost.user().putUserInfo(TestHost.ME, mine);
        controller.showPkEntrance();
        idle();
        // An info event for another uid leaves the avatar unchanged, and only ME's info is
        // requested.
        RxBus.getDefault().post(new IUserClient_onRequestDetailUserInfo_EventArgs(2002L, other));
        assertEquals(Arrays.asList(TestHost.ME), TestHost.user().getRequestedUids());
        assertEquals(mine.iconUrl_100_100, entrance().avatar.getContentDescription());
    }

    @Test
    public void rankLevelPopForTopMicElseOwnerOrGivenUid() {
        // A nonzero top mic id wins, otherwise the owner is used, and an explicit uid overrides
        // both. Only the two calls without arguments record a statistic.
        TestHost.channel().setCurrentTopMicId(3003L);
        TestHost.channel().setChannelOwUid(4004L);
        controller.showRankLevel();
        assertEquals(PkDialogManager.RANK_LEVEL_URL + 3003, hideRankLevel());
        TestHost.channel().setCurrentTopMicId(0L);
        controller.showRankLevel();
        assertEquals(PkDialogManager.RANK_LEVEL_URL + 4004, hideRankLevel());
        controller.showRankLevel(5005L);
        assertEquals(PkDialogManager.RANK_LEVEL_URL + 5005, hideRankLevel());
        assertEquals(Arrays.asList("0043", "0043"), TestHost.stats().getEvents());
    }

    @Test
    public void revengeDialogsAtPkEndOncePerTypeUntilDestroy() {
        // Each challengeNotify type shows its dialog once. Repeating type 2 adds no dialog, types
        // 3 and 4 for ME show the accepted texts, and type 3 with luid 2002 shows the refused
        // text.
        end("2", ME);
        assertEquals(BE_INVITED, shown());
        end("2", ME);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        end("3", ME);
        assertEquals("对方接受了复仇挑战|", shown());
        end("4", ME);
        assertEquals("你已接受复仇挑战|", shown());
        end("5", ME);
        end("3", "2002");
        assertEquals("对方拒绝了复仇挑战|", shown());
        // Type 7 shows a toast only once across the two notifies.
        end("7", "2002");
        end("7", "2002");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("对方未开播无法开启复仇挑战", ShadowToast.getTextOfLatestToast());
        // Closing the plug-in leaves no dialog showing and adds one more toast.
        TestHost.close();
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("", shown());
    }

    @Test
    public void revengeIconClickDialogs() {
        // An icon click on type 1 offers an invite. Tapping it closes the dialog, and the next
        // icon click shows the waiting text.
        assertEquals("向rival发起复仇挑战\n净胜率 60%  平均最低票 500|邀请复仇|", icon("1"));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请复仇");
        assertEquals("", shown());
        RxBus.getDefault().post(new ChannelPK_OnRevengeIconClick_EventArgs());
        idle();
        assertEquals(INVITED, shown());
        // Types 2 to 4 give the same dialogs as at PK end, and type 8 gives the waiting text.
        assertEquals(BE_INVITED, icon("2"));
        assertEquals("对方接受了复仇挑战|", icon("3"));
        assertEquals("你已接受复仇挑战|", icon("4"));
        assertEquals(INVITED, icon("8"));
    }

    @Test
    public void webPopsByCallAndByEventTypeAllHidden() {
        WebPopComponentManager own = new WebPopComponentManager(fm);
        own.clear();
        // One pop per tag, read in the order urls() uses: notice, help, record, rank, common.
        own.showNoticeDialog("https://web.example/n");
        own.showHelpDialog();
        own.showRecordDialog();
        own.showRankLevelDialog("https://web.example/r");
        own.showCommonWebDialog("https://web.example/c", "T");
        idle();
        assertEquals(Arrays.asList("https://web.example/n", NOR, PKRecordPopComponent.URL,
                "https://web.example/r", "https://web.example/c"), urls());
        // removeWebPopDialog hides all five pops.
        own.removeWebPopDialog();
        idle();
        assertEquals(Arrays.asList(null, null, null, null, null), urls());
        // Events of types 1 to 6 open the same five pops. Notice takes type 1's url, rank takes
        // type 3's and common takes type 5's, while help and record keep their fixed pages. The
        // six events leave five fragments.
        for (int type = 1; type <= 6; type++) {
            RxBus.getDefault().post(new ChannelPK_OnWebComponentShow_EventArgs(type, 0, "https://web.example/" + type, "T", false));
        }
        idle();
        assertEquals(Arrays.asList("https://web.example/1", NOR, PKRecordPopComponent.URL,
                "https://web.example/3", "https://web.example/5"), urls());
        assertEquals(5, fm.getFragments().size());
        // Closing the plug-in hides each pop.
        TestHost.close();
        idle();
        assertEquals(Arrays.asList(null, null, null, null, null), urls());
    }

    @Test
    public void helpUrlByRankFlagOrFromAndOnePerTag() {
        PKHelpComponent first = PKHelpComponent.Companion.newInstance(0);
        first.hide(); // before any show: nothing to hide
        first.show(fm);
        idle();
        // A second help instance shown while the first is up gets that pop back. The page stays
        // normal and only one dialog shows, even though from 4 asks for the rank page.
        PKHelpComponent.Companion.newInstance(4).show(fm);
        idle();
        assertEquals(NOR, url(HELP));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        first.hide();
        // from 4 or either rank flag selects the rank page. The flags are static, so each is
        // cleared after use.
        assertEquals(RANK, help(4));
        M_One.isRankForDialog = true;
        assertEquals(RANK, help(0));
        M_One.isRankForDialog = false;
        M_Two.isRankForDialog = true;
        assertEquals(RANK, help(0));
        M_Two.isRankForDialog = false;
    }

    private String help(int from) {
        // Idle first, so the previous help pop has finished dismissing before this show.
        idle();
        PKHelpComponent help = PKHelpComponent.Companion.newInstance(from);
        help.show(fm);
        idle();
        String url = url(HELP);
        help.hide();
        return url;
    }

    private String hideRankLevel() {
        idle();
        // The component is not kept here, so the pop is dismissed straight from the fragment
        // manager.
        String url = url(PKRankLevelComponent.TAG);
        ((WebPopComponent) fm.findFragmentByTag(PKRankLevelComponent.TAG)).dismiss();
        idle();
        return url;
    }

    private void end(String type, String luid) {
        // Each PK-end notify uses state 3 and a rival uid 2002 named rival, with the rates that
        // the expected texts embed.
        TestHost.notify("state", "3", "challengeNotify", type, "luid", luid, "ruid", "2002", "rnick", "rival",
                "netWinPercent", "60", "avgMinTicket", "500");
        idle();
    }

    private String icon(String type) {
        end(type, ME);
        RxBus.getDefault().post(new ChannelPK_OnRevengeIconClick_EventArgs());
        idle();
        return shown();
    }

    private PkDialogManager.Entrance entrance() {
        return (PkDialogManager.Entrance) fm.findFragmentByTag(PkDialogManager.Entrance.TAG);
    }

    private List<String> urls() {
        List<String> urls = new ArrayList<>();
        for (String tag : new String[]{PKNoticePopComponent.TAG, HELP, PKRecordPopComponent.TAG,
                PKRankLevelComponent.TAG, PKCommonWebComponent.TAG}) {
            urls.add(url(tag));
        }
        return urls;
    }

    private String url(String tag) {
        WebPopComponent pop = (WebPopComponent) fm.findFragmentByTag(tag);
        // null when no fragment is under the tag or its dialog is not showing; otherwise the last
        // page its WebView loaded.
        return pop == null || !pop.isShowing() ? null : shadowOf(find(pop.getView(), WebView.class)).getLastLoadedUrl();
    }

    /** Texts of the dialogs now showing, each followed by '|'. */
    private static String shown() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs that are still showing contribute text.
            if (d.isShowing()) texts(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Walks depth first, parent before children. Empty TextViews add nothing, so an empty
        // screen gives an empty string.
        if (v instanceof TextView && ((TextView) v).length() > 0) sb.append(((TextView) v).getText()).append('|');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Returns v itself when it matches, otherwise the first match found depth first, otherwise
        // null.
        for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return type.isInstance(v) ? type.cast(v) : null;
    }

    private static void click(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text. The first match
        // is clicked, then idle lets the result show.
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        idle();
    }
}
