/*
 * Reports statistics event "0043" for the logged-in user's uid through the IStatisticCore that
 * CoreFactory returns.
 */
package com.yy.mobile.channelpk;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.statistic.IStatisticCore;

/** The plug-in's statistics reports. */
public class HiidoController {

    /** 查看段位 **/
    public static void h0043() {
        CoreFactory.getCore(IStatisticCore.class).reportEvent(LoginUtil.getUid(), "0043");
    }
}
