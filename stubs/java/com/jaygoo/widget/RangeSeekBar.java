// Stand-in for RangeSeekBar (com.jaygoo.widget), which no registry serves: a horizontal bar with one
// thumb (single mode) or two (range mode) between a minimum and a maximum, moving in steps. Dragging
// reports through OnRangeChangedListener; setProgress and setRange only move the thumbs.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {

    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;

    private int mode = SEEKBAR_MODE_RANGE;
    private float min = 0, max = 100, interval = 0;
    private float left = 0, right = 100;
    private DecimalFormat decimalFormat = new DecimalFormat("0.##");
    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private OnRangeChangedListener listener;
    private boolean draggingLeft;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBarMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        // Here minInterval is the step grid that fit rounds onto, while in the library's
        // RangeSeekBar it is the smallest gap kept between the two thumbs.
        this.interval = minInterval;
        left = fit(left);
        right = fit(right);
        invalidate();
    }

    /**
     * Neither setProgress overload calls the listener here, while the library's RangeSeekBar
     * reports such a change to onRangeChanged with isFromUser false.
     */
    public void setProgress(float value) {
        left = fit(value);
        invalidate();
    }

    public void setProgress(float leftValue, float rightValue) {
        left = fit(leftValue);
        right = fit(rightValue);
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String format) {
        decimalFormat = new DecimalFormat(format);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    /** Clamps into [min, max] and onto the step grid that starts at min. */
    private float fit(float value) {
        float v = Math.max(min, Math.min(max, value));
        if (interval > 0) {
            v = Math.min(max, min + Math.round((v - min) / interval) * interval);
        }
        return v;
    }

    private float pad() {
        return 16 * getResources().getDisplayMetrics().density;
    }

    private float xOf(float value) {
        float span = max - min;
        return pad() + (span == 0 ? 0 : (value - min) / span) * (getWidth() - 2 * pad());
    }

    private float valueAt(float x) {
        float width = getWidth() - 2 * pad();
        return min + (width <= 0 ? 0 : (x - pad()) / width) * (max - min);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = mode == SEEKBAR_MODE_SINGLE || Math.abs(x - xOf(left)) <= Math.abs(x - xOf(right));
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                drag(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drag(x);
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void drag(float x) {
        float v = fit(valueAt(x));
        if (draggingLeft) {
            v = mode == SEEKBAR_MODE_RANGE ? Math.min(v, right) : v;
            if (v == left) return;
            left = v;
        } else {
            v = Math.max(v, left);
            if (v == right) return;
            right = v;
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float y = getHeight() * 0.7f;
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(pad(), y, getWidth() - pad(), y, paint);
        paint.setColor(isEnabled() ? 0xFFFC8609 : Color.GRAY);
        float from = mode == SEEKBAR_MODE_RANGE ? xOf(left) : pad();
        float to = mode == SEEKBAR_MODE_RANGE ? xOf(right) : xOf(left);
        canvas.drawLine(from, y, to, y, paint);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        thumb(canvas, xOf(left), y, leftSeekBar.indicatorText(decimalFormat.format(left)));
        if (mode == SEEKBAR_MODE_RANGE) {
            thumb(canvas, xOf(right), y, rightSeekBar.indicatorText(decimalFormat.format(right)));
        }
    }

    private void thumb(Canvas canvas, float x, float y, String text) {
        float density = getResources().getDisplayMetrics().density;
        canvas.drawCircle(x, y, 9 * density, paint);
        int color = paint.getColor();
        paint.setColor(Color.DKGRAY);
        canvas.drawText(text, x, y - 16 * density, paint);
        paint.setColor(color);
    }
}
