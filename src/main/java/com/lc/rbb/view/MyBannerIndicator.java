/*
 * Draws one rounded pill per banner page in a single row, with the current page in the app's main
 * color and every other page in light gray. Pill width, height and gap come from dp values
 * converted once in the constructor. setCount stores the page count and triggers a new measure and
 * layout; setCurrentPosition only triggers a redraw. While the count is one or less, the view
 * keeps the superclass size and draws nothing.
 */
package com.lc.rbb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lc.rbb.R;
import com.lc.rbb.utils.DisplayUtil;

/**
 * 自定义轮播图指标器
 */
public class MyBannerIndicator extends View {
    /**
     * Stays 0 until setCount is given at least 2. Both onMeasure and onDraw treat any value of one
     * or less as "no indicator".
     */
    private int count = 0;
    private int currentPosition = 0;
    private Paint paint = new Paint();
    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorSpace;
    /**
     * Reused for every pill in onDraw, so drawing allocates no new rectangles.
     */
    private RectF rectF;

    public MyBannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setDither(true);
        // 指示点的宽
        indicatorWidth = DisplayUtil.dp2px(15f);
        // 指示点的高
        indicatorHeight = DisplayUtil.dp2px(6f);
        // 指示点的间隔
        indicatorSpace = DisplayUtil.dp2px(4f);
        rectF = new RectF();
    }

    public MyBannerIndicator(Context context) {
        this(context, null);
    }

    public MyBannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCount(int count) {
        if (count <= 1) {
            return;
        }
        // Measures once so the measured size reflects the new count, then asks the parent for a
        // new layout; counts of one or less are ignored and the indicator stays empty.
        this.count = count;
        measure(0,0);
        requestLayout();
        invalidate();
    }

    /**
     * No range check is made. A position outside 0 to count-1 simply leaves every pill gray.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (count <= 1) {
            return;
        }
        // Exact size that ignores the parent's measure specs. For example, a count of 3 gives
        // 3×15dp + 2×4dp = 53dp wide and 6dp high.
        int width = count * indicatorWidth + (count - 1) * indicatorSpace;
        int height = indicatorHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 1) {
            return;
        }
        float startX = 0;
        for (int i = 0; i < count; i++) {
            int color;
            if (currentPosition == i) {
                color = ContextCompat.getColor(getContext(), R.color.main_color);
            } else {
                color = Color.rgb(201, 201, 201);
            }
            paint.setColor(color);
            rectF.set(startX, 0, startX + indicatorWidth, indicatorHeight);
            // Advances by one pill plus one gap, so the next pill starts right after the spacing.
            startX += indicatorWidth + indicatorSpace;
            // Using half the height as the corner radius gives the pill semicircular ends.
            canvas.drawRoundRect(rectF, indicatorHeight / 2, indicatorHeight / 2, paint);
        }

    }
}
