/*
 * Draws 27 labels in equal vertical cells and maps touches to the same cells. touchIndex is shared
 * by both paths: onTouchEvent sets it, notifies only when it changes and invalidates, and onDraw
 * colours that cell. Lifting or cancelling resets it to -1, so the next touch reports again even
 * on the same letter.
 */
package com.lc.rbb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z side index of the city list; "#" on top stands for the header. Touching or sliding over a
 * letter reports it once each time the letter under the finger changes.
 */
public class QuickIndexBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchIndex = -1;
    private OnLetterChangeListener onLetterChangeListener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a bar 540 px tall gives 20 px cells.
        float cellHeight = getHeight() / (float) LETTERS.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            // The letter under the finger is drawn in the accent colour.
            paint.setColor(i == touchIndex ? Color.parseColor("#FF9132") : Color.parseColor("#666666"));
            // The baseline sits at the cell centre minus half of ascent plus descent, which
            // centres the glyph vertically because ascent is negative.
            float y = cellHeight * i + cellHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 20 px cells, a touch at y 45 gives index 2, which is "B".
                int index = (int) (event.getY() / (getHeight() / (float) LETTERS.length));
                // Clamped because moves keep coming when the finger leaves the view, so y -30 maps
                // to "#" and anything below the bottom maps to "Z".
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != touchIndex) {
                    touchIndex = index;
                    if (onLetterChangeListener != null) {
                        onLetterChangeListener.onLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                break;
        }
        // Always consumes the event, so the view keeps receiving MOVE and UP after DOWN.
        return true;
    }

    public void setOnLetterChangeListener(OnLetterChangeListener onLetterChangeListener) {
        this.onLetterChangeListener = onLetterChangeListener;
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }
}
