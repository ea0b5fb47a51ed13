package com.yy.mobile.channelpk;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.yy.mobile.channelpk.coremodule.core.ChannelPKCoreImpl;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yymobile.core.CoreFactory;

/**
 * The plug-in's start: the host opens the plug-in in its activity, on the layer the modules go into,
 * and closes it again.
 */
public class ChannelPkPlugin {

    public static void start(FragmentActivity activity, ViewGroup layer) {
        if (CoreFactory.getCore(IChannelPKCore.class) == null) {
            CoreFactory.registerCore(IChannelPKCore.class, new ChannelPKCoreImpl());
        }
        ChannelpkController controller = ChannelpkController.init(activity);
        controller.addPkComponent(layer);
        controller.reqChannelPKLoad();
    }

    public static void stop() {
        ChannelpkController.clear();
    }
}
