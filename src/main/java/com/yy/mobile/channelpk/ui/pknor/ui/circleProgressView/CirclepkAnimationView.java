/*
 * Draws a ring behind three children: the icon inset by three ring widths, a count label at the
 * bottom centre, and a PKCoolingLayer covering the whole view. Each of the three count setters
 * stores its value and calls updateCount, which refreshes the label and redraws the ring. The
 * freeze countdown and its listener are passed straight to the cooling layer, and stopAnimation
 * ends both the pop animation and the countdown.
 */
package com.yy.mobile.channelpk.ui.pknor.ui.circleProgressView;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** Statistics circle of one PK side: gift count over max as a ring, the gift icon and a freeze countdown. */
public class CirclepkAnimationView extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mRingWidth;
    private final ImageView mIconView;
    private final TextView mCountView;
    private final PKCoolingLayer mCoolingLayer;
    private int mColor = Color.WHITE;
    private int mCount;
    private int mAlertCount;
    private int mMaxCount;

    public CirclepkAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this call the ring would not be drawn.
        setWillNotDraw(false);
        // The ring stroke is 3 dp: at density 2 that is 6 px, which makes the icon padding 18 px.
        mRingWidth = 3 * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        int padding = (int) (3 * mRingWidth);
        mIconView = new ImageView(context);
        mIconView.setPadding(padding, padding, padding, padding);
        addView(mIconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCountView = new TextView(context);
        mCountView.setTextSize(10);
        addView(mCountView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mCoolingLayer = new PKCoolingLayer(context);
        addView(mCoolingLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs once here so the label reads 0/0 before any setter is called.
        updateCount();
    }

    public void setColorResourseId(int colorResId) {
        mColor = ContextCompat.getColor(getContext(), colorResId);
        invalidate();
    }

    public void setOnCountDownFinishedListener(PKCoolingLayer.OnCountDownFinishedListener listener) {
        mCoolingLayer.setOnCountDownFinishedListener(listener);
    }

    public void setCurrentGiftCount(int count) {
        mCount = count;
        updateCount();
    }

    public void setAlertCount(int alertCount) {
        mAlertCount = alertCount;
        updateCount();
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        updateCount();
    }

    /** Shows "count/max", in yellow from the alert count on. */
    private void updateCount() {
        mCountView.setText(mCount + "/" + mMaxCount);
        // An alert count of 0 turns the yellow off: count 8 with alert 8 shows yellow, while count
        // 8 with alert 0 stays white.
        mCountView.setTextColor(mAlertCount > 0 && mCount >= mAlertCount ? Color.YELLOW : Color.WHITE);
        invalidate();
    }

    /** The gift icon from a local file path; nothing is fetched. */
    public void setCenterImageInfo(String path) {
        mIconView.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    public void startCountDown(long millis) {
        mCoolingLayer.startCountDown(millis);
    }

    /** One pop of the circle for a gift added. */
    public void playAnimationOnce(FragmentActivity activity) {
        // Scales to 130% about the centre over 250 ms, then reverses once, for about 500 ms in
        // all.
        ScaleAnimation pop = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(250);
        pop.setRepeatCount(1);
        pop.setRepeatMode(Animation.REVERSE);
        startAnimation(pop);
    }

    public void stopAnimation() {
        clearAnimation();
        mCoolingLayer.stopCountDown();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width so the ring stays inside the view bounds.
        float half = mRingWidth / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(0x66000000);
        canvas.drawOval(mOval, mPaint);
        // The dark track is drawn every time, but the coloured arc only when max is positive,
        // which keeps the division off zero. Count is capped at max: 3 of 4 sweeps 270 degrees
        // clockwise from the top, and 6 of 4 sweeps a full 360.
        if (mMaxCount > 0) {
            mPaint.setColor(mColor);
            canvas.drawArc(mOval, -90, 360f * Math.min(mCount, mMaxCount) / mMaxCount, false, mPaint);
        }
    }
}
