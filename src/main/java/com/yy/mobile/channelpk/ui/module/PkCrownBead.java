package com.yy.mobile.channelpk.ui.module;

import android.content.Context;

import com.yy.mobile.liveapi.necklace.Bead;
import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.liveapi.pk.PkCrownInfo;
import com.yy.mobile.liveapi.pk.PkScenenConfig;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;

/** The crown bead of the host's icon bar: shows the crown statistics while a PK with a crown scene runs. */
public class PkCrownBead implements Bead {
    private static final String TAG = "PkCrownBead";
    private PKCrownModule mModule;
    private boolean mInPk;
    private boolean mShown;

    public PkCrownBead(Context context, PKCrownModule module, NecklaceContext necklace) {
        mModule = module;
    }

    public void setPkCrownModule(PKCrownModule module) {
        mModule = module;
    }

    public void onPkStart() {
        mInPk = true;
        initView();
    }

    public void onPkGoing() {
        mInPk = true;
        initView();
    }

    public void onPkEnd() {
        mInPk = false;
        initView();
    }

    /** Crown info notifies update the counts only while the statistics are shown. */
    public void updateGiftCount(PkCrownInfo info) {
        if (mShown) {
            mModule.updateStaticCount(info);
        }
    }

    public void onReceiveMstate(PkScenenConfig config, String appdata) {
        MLog.info(TAG, "onReceiveMstate crownGift=" + config.cfCROWNGIFTID + " appdata=" + appdata);
        initView();
    }

    /** Statistics shown, with the host's crown info, during a PK that has a crown scene config and info. */
    public void initView() {
        IPkScenenGiftCore core = CoreFactory.getCore(IPkScenenGiftCore.class);
        mShown = mInPk && core.getPkScenenConfig() != null && core.getPkCrownInfo() != null;
        mModule.setStatisticVisibility(mShown, mShown);
        if (mShown) {
            mModule.updateStaticCount(core.getPkCrownInfo());
        }
    }
}
