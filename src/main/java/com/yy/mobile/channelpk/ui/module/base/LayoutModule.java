/*
 * Base for PK modules. attach keeps the activity through a weak reference, keeps the layer,
 * measures the display and inflates the layout. It then finds the root by id, calls onViewCreated,
 * registers for configuration changes and binds events. destroy undoes this in turn: it unbinds,
 * unregisters and removes the root from the layer. dispatchPkState maps the PK state to the start,
 * going and end hooks. attach must come before destroy, because onDestroy uses mContext and
 * mLayer.
 */
package com.yy.mobile.channelpk.ui.module.base;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yymobile.core.ICoreManagerBase;

import java.lang.ref.WeakReference;

/** A PK module: its layout in the plug-in's layer, PK phase callbacks and bus events while attached. */
public abstract class LayoutModule implements EventCompat {
    protected View mRootView;
    /**
     * Held weakly so the module does not keep the activity alive; once the activity is gone, the
     * helpers return null or false or do nothing.
     */
    protected WeakReference<FragmentActivity> mContext;
    /** short and long side of the display in px **/
    protected int screenWith;
    protected int screenHight;
    private ViewGroup mLayer;
    private int mOrientation;

    private final ComponentCallbacks mConfigCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // mOrientation starts at the orientation seen in attach. Other configuration changes,
            // and changes that keep the same orientation, do not call the hook.
            if (newConfig.orientation != mOrientation) {
                mOrientation = newConfig.orientation;
                onOrientationChanged(mOrientation == Configuration.ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void onLowMemory() {
        }
    };

    protected abstract int onViewAttach();

    public abstract int onGetLayoutResId();

    /** Inflates the module's layout into the layer, then binds its events and orientation changes. */
    public void attach(FragmentActivity activity, ViewGroup layer) {
        mContext = new WeakReference<>(activity);
        mLayer = layer;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // A 1080x1920 display gives screenWith 1080 and screenHight 1920 in either orientation.
        screenWith = Math.min(dm.widthPixels, dm.heightPixels);
        screenHight = Math.max(dm.widthPixels, dm.heightPixels);
        mOrientation = activity.getResources().getConfiguration().orientation;
        // A resource id of 0 means no layout: nothing is inflated, mRootView stays null and
        // onViewCreated receives null.
        if (onGetLayoutResId() != 0) {
            LayoutInflater.from(activity).inflate(onGetLayoutResId(), layer);
            // The id is looked up in the whole layer, so it must be unique among the layouts of
            // all modules.
            mRootView = layer.findViewById(onViewAttach());
        }
        onViewCreated(mRootView);
        activity.registerComponentCallbacks(mConfigCallbacks);
        onEventBind();
    }

    /** PK state 1/2/3 of ChannelPkInfo -> start/going/end. */
    public void dispatchPkState(int state) {
        // Any other state, such as 0, is ignored.
        if (state == 1) {
            onPkStart();
        } else if (state == 2) {
            onPkGoing();
        } else if (state == 3) {
            onPkEnd();
        }
    }

    /**
     * A subclass that overrides onDestroy must call super, or its events stay bound and its view
     * stays in the layer.
     */
    public void destroy() {
        onDestroy();
    }

    protected void onViewCreated(View view) {
    }

    protected void onPkStart() {
    }

    protected void onPkGoing() {
    }

    protected void onPkEnd() {
    }

    protected void onOrientationChanged(boolean isLandscape) {
    }

    protected void onDestroy() {
        onEventUnBind();
        FragmentActivity activity = mContext.get();
        if (activity != null) {
            activity.unregisterComponentCallbacks(mConfigCallbacks);
        }
        // Only the root found by id is removed from the layer.
        mLayer.removeView(mRootView);
    }

    @Override
    public void onEventBind() {
        ICoreManagerBase.addClient(this);
    }

    @Override
    public void onEventUnBind() {
        ICoreManagerBase.removeClient(this);
    }

    protected boolean isLandScape() {
        FragmentActivity activity = mContext.get();
        return activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public FragmentManager getFragmentManager() {
        FragmentActivity activity = mContext.get();
        return activity == null ? null : activity.getSupportFragmentManager();
    }

    protected void toast(String text) {
        FragmentActivity activity = mContext.get();
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
