/*
 * Shows or hides the PK bar background in response to the revenge-mode change event. The root view
 * becomes visible when the event reports open, and invisible otherwise.
 */
package com.yy.mobile.channelpk.ui.module;

import android.view.View;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Revenge_EventArgs;
import com.yy.mobile.channelpk.ui.module.base.LayoutModule;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.log.MLog;

public class PKBarBgModule extends LayoutModule {
    private static final String TAG = "PKBarBgModule";

    @Override
    protected int onViewAttach() {
        return R.id.module_pk_bar_bg;
    }

    @Override
    public int onGetLayoutResId() {
        return R.layout.module_pk_bar_bg;
    }

    @BusEvent
    public void onModelChange(ChannelPK_OnModelChange_Revenge_EventArgs channelPK_onModelChange_Revenge_eventArgs) {
        MLog.info(TAG, "onModelChange revenge isOpen:" + channelPK_onModelChange_Revenge_eventArgs.isOpen());
        if (channelPK_onModelChange_Revenge_eventArgs.isOpen()) {
            mRootView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the background's space in the parent layout, so
            // sibling views do not shift when it hides.
            mRootView.setVisibility(View.INVISIBLE);
        }
    }
}
