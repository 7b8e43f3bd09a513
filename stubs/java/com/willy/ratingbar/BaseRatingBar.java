// Stand-in for SimpleRatingBar's BaseRatingBar (com.willy.ratingbar), which no registry serves: a
// row of stars the user taps or drags across to rate. Reads android:numStars (default 5),
// android:rating and android:stepSize (default 1) from the layout.
package com.willy.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private int numStars = 5;
    private float stepSize = 1f;
    private float rating;
    private OnRatingChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sorted attribute ids, as obtainStyledAttributes needs.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.numStars, android.R.attr.rating, android.R.attr.stepSize});
        // Only the framework's android: attributes are read, unlike SimpleRatingBar, whose layouts
        // set app:srb_numStars, app:srb_rating and app:srb_stepSize; those are ignored here.
        numStars = Math.max(1, a.getInt(0, numStars));
        stepSize = a.getFloat(2, stepSize);
        rating = clamp(a.getFloat(1, 0f));
        a.recycle();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public void setRating(float rating) {
        update(rating, false);
    }

    public void setRating(int rating) {
        setRating((float) rating);
    }

    public float getRating() {
        return rating;
    }

    private float clamp(float value) {
        float stepped = stepSize > 0 ? (float) Math.ceil(value / stepSize - 1e-4) * stepSize : value;
        return Math.max(0, Math.min(numStars, stepped));
    }

    private void update(float value, boolean fromUser) {
        float next = clamp(value);
        if (next != rating) {
            rating = next;
            invalidate();
            if (listener != null) {
                listener.onRatingChange(this, rating, fromUser);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only isEnabled stops touch input; the library's srb_isIndicator, srb_clickable and
        // srb_scrollable settings have no counterpart.
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            update(event.getX() / getWidth() * numStars, true);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * numStars, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stars are fixed grey and amber paths here, where the library draws its srb_drawableEmpty
        // and srb_drawableFilled drawables.
        float cell = (float) getWidth() / numStars;
        float r = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < numStars; i++) {
            float fill = Math.max(0, Math.min(1, rating - i));
            float cx = cell * i + cell / 2, cy = getHeight() / 2f;
            star.reset();
            for (int k = 0; k < 10; k++) {
                double angle = Math.PI / 5 * k - Math.PI / 2;
                float radius = k % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (Math.cos(angle) * radius), y = cy + (float) (Math.sin(angle) * radius);
                if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(cx - r, 0, cx - r + 2 * r * fill, getHeight());
                paint.setColor(0xFFFFB300);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }
}
