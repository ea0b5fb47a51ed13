/*
 * Keeps at most one revenge dialog on screen. Every show dismisses the current dialog, sets the
 * bundle as arguments, shows the new one under the shared TAG and remembers it. The message
 * variants wrap fixed text in a PKAveMsgDialog. dismissDialog also drops the reference, so a
 * second call does nothing.
 */
package com.yy.mobile.channelpk.ui.pkavenger;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.channelpk.ui.pkavenger.dialog.PKAveBeInvitedDialog;
import com.yy.mobile.channelpk.ui.pkavenger.dialog.PKAveInvitationDialog;
import com.yy.mobile.channelpk.ui.pkavenger.dialog.PKAveMsgDialog;
import com.yy.mobile.util.log.MLog;

/** Shows the revenge dialogs on a FragmentManager, one at a time. */
public class DialogManager {
    private static final String TAG = "[channelpk_dialog] DialogManager";

    private final FragmentManager fragmentManager;
    private DialogFragment dialog;

    public DialogManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void showBeInvitedDialog(Bundle bundle) {
        show(new PKAveBeInvitedDialog(), bundle);
    }

    public void showInvitationDialog(Bundle bundle) {
        show(new PKAveInvitationDialog(), bundle);
    }

    public void showInvitatedDialog(Bundle bundle) {
        // The rival name comes from the bundle's PARAMS_RNAME entry and is placed inside the fixed
        // message.
        showMsg("已向" + bundle.getString(PKAveInvitationDialog.PARAMS_RNAME) + "发起复仇挑战，请等待对方回应");
    }

    public void showAcceptDialog() {
        showMsg("对方接受了复仇挑战");
    }

    public void showMySelfAcceptDialog() {
        showMsg("你已接受复仇挑战");
    }

    public void showRefuseDialog() {
        showMsg("对方拒绝了复仇挑战");
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    private void showMsg(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(PKAveMsgDialog.PARAMS_MSG, msg);
        show(new PKAveMsgDialog(), bundle);
    }

    private void show(DialogFragment next, Bundle bundle) {
        MLog.info(TAG, "show " + next.getClass().getSimpleName());
        // The previous dialog is dismissed before the new one is shown, so the two never stack.
        dismissDialog();
        next.setArguments(bundle);
        next.show(fragmentManager, TAG);
        dialog = next;
    }
}
