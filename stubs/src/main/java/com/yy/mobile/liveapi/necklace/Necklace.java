/** Stand-in for the host app's icon bar: one proxy per lifecycle owner, beads created once it is started. */
package com.yy.mobile.liveapi.necklace;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class Necklace {
    private static final Map<LifecycleOwner, ViewModelProxy> PROXIES = new WeakHashMap<>();

    public static synchronized ViewModelProxy of(LifecycleOwner owner) {
        ViewModelProxy proxy = PROXIES.get(owner);
        if (proxy == null) {
            proxy = new ViewModelProxy(owner.getLifecycle());
            PROXIES.put(owner, proxy);
        }
        return proxy;
    }

    public static class ViewModelProxy {
        private final Lifecycle lifecycle;
        private final Map<String, Bead> beads = new HashMap<>();

        ViewModelProxy(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        public Bead getBead(String id) { return beads.get(id); }

        public void register(final BeadFactory factory, final String id) {
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                create(factory, id);
                return;
            }
            lifecycle.addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_START) {
                        lifecycle.removeObserver(this);
                        create(factory, id);
                    }
                }
            });
        }

        private void create(BeadFactory factory, String id) {
            beads.put(id, factory.create(new NecklaceContext(), lifecycle, new BeadsConfig(id)));
        }
    }
}
