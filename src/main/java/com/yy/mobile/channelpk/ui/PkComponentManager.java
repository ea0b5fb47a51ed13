/*
 * Creates by reflection each class named in ModuleFactory's normal-mode list, attaches it to the
 * layer and keeps it. updateUI passes the core's current PK state to every kept module, and clear
 * destroys them and empties the list. addPkComponent must run before updateUI, or no module
 * receives the states.
 */
package com.yy.mobile.channelpk.ui;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.duowan.mobile.channelpk.ModuleFactory;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.ui.module.base.LayoutModule;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;

import java.util.ArrayList;
import java.util.List;

/** Creates the PK modules of the normal mode in the plug-in's layer and passes them the PK phases. */
public class PkComponentManager {
    private static final String TAG = "[channelpk_main] PkComponentManager";
    private final FragmentActivity mActivity;
    private final List<LayoutModule> mModules = new ArrayList<>();

    public PkComponentManager(FragmentActivity activity, SafeDispatchHandler handler) {
        mActivity = activity;
    }

    /** Only the listed modules this program holds are created; the other names are skipped. */
    public void addPkComponent(ViewGroup layer) {
        for (String name : ModuleFactory.INSTANCE.addNorModule()) {
            LayoutModule module;
            try {
                // Each module class needs a no-argument constructor; a missing class is logged and
                // skipped.
                module = (LayoutModule) Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                MLog.info(TAG, "no module " + name);
                continue;
            }
            module.attach(mActivity, layer);
            mModules.add(module);
            MLog.info(TAG, "attached " + module.getClass().getSimpleName());
        }
    }

    public void updateUI() {
        // Reads the state from the core, not the controller's pkState. After resetData the state
        // is 0 and the modules get no callback.
        int state = CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().state;
        for (LayoutModule module : mModules) {
            module.dispatchPkState(state);
        }
    }

    public void clear() {
        for (LayoutModule module : mModules) {
            module.destroy();
        }
        // Emptying the list makes a later updateUI do nothing and keeps a second clear from
        // destroying the modules twice.
        mModules.clear();
    }
}
