/** Stand-in for the host app's drawable loader; the host side sets the application context. */
package com.yy.mobile.memoryrecycle.drawablerecycle;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableUtil {
    private static Context appContext;

    public static void init(Context context) { appContext = context.getApplicationContext(); }
    public static Drawable getDrawable(int resId) { return appContext.getDrawable(resId); }
}
