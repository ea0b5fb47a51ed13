/*
 * Manages the controller's dialogs. The constructor adds this object as a client, and clear
 * removes it. Each entrance request dismisses any open entrance, gives the new one the shared web
 * pop manager and asks the user core for details. showAnchorPicInInviting puts an avatar URL on
 * the entrance that is open. clear dismisses the entrance and removes and clears the web pops.
 */
package com.yy.mobile.channelpk.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channelpk.ChannelpkController;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnReqChannelPk_EventArgs;
import com.yy.mobile.channelpk.ui.pknor.WebPopComponentManager;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.user.IUserCore;

/** The controller's dialogs: the PK entrance and the rank-level pop; owns the web pop manager. */
public class PkDialogManager {
    private static final String TAG = "[channelpk_dialog] PkDialogManager";
    /**
     * The uid is appended to this base; showRankLevelWebDialog(42, 1) passes the base followed by
     * 42.
     */
    static final String RANK_LEVEL_URL = "https://web.example/happy_fight_rank/level.html?uid=";

    private final FragmentManager fragmentManager;
    private final WebPopComponentManager webPopManager;
    private Entrance entrance;

    public PkDialogManager(FragmentActivity activity, SafeDispatchHandler handler) {
        fragmentManager = activity.getSupportFragmentManager();
        webPopManager = new WebPopComponentManager(fragmentManager);
        ICoreManagerBase.addClient(this);
    }

    /** Shows the PK entrance and asks for the logged-in user's details (its avatar). */
    @BusEvent
    public void reqPKConfig(ChannelPK_OnReqChannelPk_EventArgs event) {
        MLog.info(TAG, "reqPKConfig");
        // Dismissing the old entrance first means repeated requests leave only one entrance on
        // screen.
        if (entrance != null) {
            entrance.dismissAllowingStateLoss();
        }
        entrance = new Entrance();
        // Set before show so that the help button finds the manager when its view is built.
        entrance.webPopManager = webPopManager;
        entrance.show(fragmentManager, Entrance.TAG);
        CoreFactory.getCore(IUserCore.class).requestDetailUserInfo(LoginUtil.getUid());
    }

    public void showRankLevelWebDialog(long uid, int from) {
        webPopManager.showRankLevelDialog(RANK_LEVEL_URL + uid, from);
    }

    public void showAnchorPicInInviting(String url) {
        // With no entrance open, the URL is dropped.
        if (entrance != null) {
            entrance.setAvatar(url);
        }
    }

    public void clear() {
        ICoreManagerBase.removeClient(this);
        if (entrance != null) {
            entrance.dismissAllowingStateLoss();
            entrance = null;
        }
        webPopManager.removeWebPopDialog();
        webPopManager.clear();
    }

    /** PK entrance: the anchor's avatar (its URL kept on the view, nothing fetched), start and help. */
    public static class Entrance extends DialogFragment {
        static final String TAG = "[channelpk_dialog] PkEntrance";
        ImageView avatar;
        private WebPopComponentManager webPopManager;
        private String avatarUrl;

        /**
         * Stores the URL so that a view created later picks it up in onCreateView; if the view
         * already exists, it is updated now.
         */
        void setAvatar(String url) {
            avatarUrl = url;
            if (avatar != null) {
                avatar.setContentDescription(url);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context c = inflater.getContext();
            LinearLayout root = new LinearLayout(c);
            root.setOrientation(LinearLayout.VERTICAL);
            avatar = new ImageView(c);
            avatar.setBackgroundColor(Color.LTGRAY);
            avatar.setContentDescription(avatarUrl);
            // The avatar is a fixed 160 by 160 pixel square.
            root.addView(avatar, new LinearLayout.LayoutParams(160, 160));
            Button start = new Button(c), help = new Button(c);
            start.setText("开始PK");
            // The entrance is dismissed first, then ChannelpkController's reqPkGo is called; this
            // needs a live controller.
            start.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                ChannelpkController.getInstance().reqPkGo();
            });
            help.setText("帮助");
            help.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                webPopManager.showHelpDialog(1);
            });
            root.addView(start);
            root.addView(help);
            return root;
        }
    }
}
