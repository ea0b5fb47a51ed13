/*
 * Stays GONE until startCountDown, which sets the total and remaining time and starts a
 * CountDownTimer that ticks each second. Each tick stores the time left and redraws. onDraw paints
 * a dark sector whose sweep is the time left over the total, plus the seconds left rounded up.
 */
package com.yy.mobile.channelpk.ui.pknor.ui.circleProgressView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.view.View;

/** Overlay of a statistics circle during a freeze: a shrinking dark sector with the seconds left. */
public class PKCoolingLayer extends View {

    public interface OnCountDownFinishedListener {
        void onCountDownFinished();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private OnCountDownFinishedListener mListener;
    private CountDownTimer mTimer;
    private long mTotal;
    private long mLeft;

    public PKCoolingLayer(Context context) {
        super(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setVisibility(GONE);
    }

    public void setOnCountDownFinishedListener(OnCountDownFinishedListener listener) {
        mListener = listener;
    }

    /** Shows the layer for the given time, then hides it and tells the listener. */
    public void startCountDown(long millis) {
        // Cancels any running timer first, so a restart cannot leave two timers writing mLeft.
        stopCountDown();
        mTotal = millis;
        mLeft = millis;
        setVisibility(VISIBLE);
        mTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mLeft = millisUntilFinished;
                invalidate();
            }

            @Override
            public void onFinish() {
                // Hides the layer before the listener runs.
                stopCountDown();
                if (mListener != null) {
                    mListener.onCountDownFinished();
                }
            }
        }.start();
    }

    public void stopCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mOval.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(0x99000000);
        canvas.drawArc(mOval, -90, 360f * mLeft / mTotal, true, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(getHeight() / 3f);
        // (mLeft + 999) / 1000 rounds up, so 2001 ms shows 3 and 1000 ms shows 1. The text is h/3
        // high with its baseline at (h + h/3) / 2.5: for h = 90, the size is 30 and the baseline
        // 48.
        canvas.drawText(String.valueOf((mLeft + 999) / 1000), getWidth() / 2f, (getHeight() + mPaint.getTextSize()) / 2.5f, mPaint);
    }
}
