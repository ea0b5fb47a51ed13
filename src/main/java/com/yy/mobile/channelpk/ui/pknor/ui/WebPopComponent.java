/*
 * Builds its view tree in code: a vertical root holds a title bar with a back control and the
 * title, over a WebView that loads url and takes the rest of the height. The chained setters only
 * take effect if called before the view is created and the dialog is started, because onCreateView
 * and onStart read the fields at those points. onStart sizes the dialog window from the gravity
 * and the screen metrics, then applies the outside-touch and dim settings.
 */
package com.yy.mobile.channelpk.ui.pknor.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Web pop-up dialog: a title bar with a back control over a WebView on its URL, built in code. */
public class WebPopComponent extends DialogFragment {

    public interface OnBackClickListener {
        void onBackClick();
    }

    private String url, title;
    private boolean background = true, canceledOnTouchOutside = true, blackTitleBg;
    private int gravity = Gravity.BOTTOM;
    private OnBackClickListener onBackClickListener;

    public WebPopComponent setUrl(String url) { this.url = url; return this; }

    /** Whether the screen behind the pop is dimmed. */
    public WebPopComponent setBackground(boolean background) { this.background = background; return this; }

    public WebPopComponent setTitle(String title) { this.title = title; return this; }

    public WebPopComponent setCanceledOnTouchOutside(boolean cancel) { canceledOnTouchOutside = cancel; return this; }

    public WebPopComponent setBlackTitleBg(boolean black) { blackTitleBg = black; return this; }

    public WebPopComponent setGravity(int gravity) { this.gravity = gravity; return this; }

    public WebPopComponent setOnBackClickListener(OnBackClickListener l) { onBackClickListener = l; return this; }

    /**
     * False before the dialog exists and once it is gone; showWebPop and hideWebPop use this to
     * decide whether to reuse or dismiss a pop.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(blackTitleBg ? Color.BLACK : Color.WHITE);
        TextView back = new TextView(c), name = new TextView(c);
        back.setText("<");
        back.setPadding(30, 20, 30, 20);
        // The listener runs before the dismiss, and dismissAllowingStateLoss lets the back control
        // close the pop even after state has been saved.
        back.setOnClickListener(v -> {
            if (onBackClickListener != null) onBackClickListener.onBackClick();
            dismissAllowingStateLoss();
        });
        name.setText(title);
        name.setPadding(0, 20, 0, 20);
        back.setTextColor(blackTitleBg ? Color.WHITE : Color.BLACK);
        // The title takes the back control's color: white on a black bar, black on a white one.
        name.setTextColor(back.getCurrentTextColor());
        bar.addView(back);
        bar.addView(name);
        root.addView(bar);
        WebView web = new WebView(c);
        web.loadUrl(url);
        // Height 0 with weight 1 makes the WebView fill whatever height the title bar leaves.
        root.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window w = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        w.setGravity(gravity);
        // Only BOTTOM gets the bottom-sheet size; any other gravity, such as RIGHT, gets a side
        // panel. On a 1080x1920 screen, BOTTOM gives full width by 1152 px, and any other gravity
        // gives 540 px wide at full height.
        if (gravity == Gravity.BOTTOM) {
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels * 3 / 5);
        } else {
            w.setLayout(dm.widthPixels / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (!background) w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
