package com.yy.mobile.channelpk.ui.pkavenger.dialog;

import android.os.Bundle;

/** Revenge dialog telling the user a rival challenges them, with the rival's name and figures. */
public class PKAveBeInvitedDialog extends PKAveMsgDialog {
    public static final String PARAMS_RUID = "ruid";
    public static final String PARAMS_RNAME = "rname";
    public static final String PARAMS_NETWINPERCENT = "netWinPercent";
    public static final String PARAMS_AVGMINTICKET = "avgMinTicket";

    @Override
    String message(Bundle args) {
        return rival(args, "%s向你发起复仇挑战");
    }

    static String rival(Bundle args, String head) {
        return String.format(head + "\n净胜率 %d%%  平均最低票 %d", args.getString(PARAMS_RNAME),
                args.getInt(PARAMS_NETWINPERCENT), args.getLong(PARAMS_AVGMINTICKET));
    }
}
