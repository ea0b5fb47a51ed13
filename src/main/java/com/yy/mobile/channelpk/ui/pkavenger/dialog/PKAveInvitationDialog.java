/*
 * Reuses the rival text of PKAveBeInvitedDialog with the invitation heading and adds an invite
 * button below the message. The button posts ChannelPK_OnInvitedClick_EventArgs on the bus and
 * then dismisses the dialog.
 */
package com.yy.mobile.channelpk.ui.pkavenger.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnInvitedClick_EventArgs;

/** Revenge invitation dialog: the rival's name and figures and an invite button. */
public class PKAveInvitationDialog extends PKAveBeInvitedDialog {

    @Override
    String message(Bundle args) {
        return rival(args, "向%s发起复仇挑战");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast holds because PKAveMsgDialog builds its root as a LinearLayout.
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        Button invite = new Button(inflater.getContext());
        invite.setText("邀请复仇");
        invite.setOnClickListener(v -> {
            RxBus.getDefault().post(new ChannelPK_OnInvitedClick_EventArgs());
            dismissAllowingStateLoss();
        });
        root.addView(invite);
        return root;
    }
}
