/*
 * Runs the plug-in end to end under Robolectric and prints what a host would see. It opens the
 * plug-in through TestHost, reports the modules PkComponentManager logged as attached, shows the
 * PK entrance and clicks its start button. It then sends three PK notifies, lists the requests the
 * test server recorded and closes the plug-in. The steps depend on each other in order:
 * showPkEntrance needs the controller that TestHost.open set up, and the views and state are read
 * only after TestHost.idle().
 */
package com.yy.mobile.channelpk.example;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yy.mobile.channelpk.ChannelpkController;
import com.yy.mobile.channelpk.TestHost;
import com.yymobile.core.protocol.ChannelPkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part, run under Robolectric: a logged-in live anchor in channel 10/20 opens the plug-in
 * in its activity, opens the PK entrance and presses start; the server pushes start, going and end.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        FragmentActivity activity = TestHost.open();
        // The tag has to match PkComponentManager's TAG exactly. Only the "attached" lines are
        // printed, so modules skipped as "no module" do not appear.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[channelpk_main] PkComponentManager")) {
            if (item.msg.startsWith("attached")) {
                System.out.println("plug-in: " + item.msg);
            }
        }

        ChannelpkController.getInstance().showPkEntrance();
        TestHost.idle();
        // Each fragment's text is printed, but only the one whose tag contains "Entrance" is
        // clicked; that is PkDialogManager.Entrance, whose TAG contains that word.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            View view = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            System.out.println("shown: " + fragment.getTag() + " with " + texts(view, new StringBuilder()));
            if (fragment.getTag().contains("Entrance")) {
                System.out.println("user presses 开始PK");
                click(view, "开始PK");
            }
        }

        String[] phases = {"start", "going", "end"};
        for (int state = 1; state <= 3; state++) {
            // State 1, 2 and 3 pick phases[state - 1], so state 2 sends broadcastCont "复仇之战
            // going". Every notify carries revenge "1", so the core's revenge mode can flip at
            // most once, on the first notify.
            TestHost.notify("state", "" + state, "broadcastCont", "复仇之战 " + phases[state - 1],
                    "broadcastPri", "1", "broadcastShowSec", "5", "revenge", "1");
            TestHost.idle();
            System.out.println("server notify " + phases[state - 1] + ": pkState="
                    + ChannelpkController.getInstance().pkState + ", layer shows " + texts(TestHost.layer, new StringBuilder()));
        }

        for (ChannelPkServer.Request request : TestHost.server().getRequests()) {
            System.out.println("server received: " + request.cmd + " " + request.body);
        }
        TestHost.close();
        System.out.println("plug-in closed: " + (ChannelpkController.getInstance() == null));
    }

    /**
     * Walks the tree depth-first and appends the text of each non-empty TextView in brackets;
     * Buttons are TextViews, so the entrance gives "[开始PK][帮助]". A view that is not VISIBLE hides
     * its whole subtree.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Depth-first search that clicks every Button whose text equals the given text, not only the
     * first one; contentEquals compares against the CharSequence the Button returns.
     */
    private static void click(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
