package com.yy.mobile.channelpk.ui.pknor.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Layout with one line of text that scrolls as a marquee within the given width. */
public class MarqueeLayout extends FrameLayout {
    private final TextView mTextView;

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setSingleLine();
        mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTextView.setMarqueeRepeatLimit(-1);
        // a marquee only scrolls while its view is selected
        mTextView.setSelected(true);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMarqueWidth(int width) {
        mTextView.getLayoutParams().width = width;
        mTextView.requestLayout();
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }
}
