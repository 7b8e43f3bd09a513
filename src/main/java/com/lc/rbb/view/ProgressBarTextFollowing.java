/*
 * A ProgressBar that draws a text label which moves along with the progress. The label must be
 * supplied through setTextString before the bar first draws, because onDraw measures it directly.
 * Between 1 and 94 the label sits just right of the filled end in text_red. From 95 upward it is
 * shifted left to stay inside the bar and drawn in white. At 0 no label is drawn.
 */
package com.lc.rbb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lc.rbb.R;

import java.math.BigDecimal;

/**
 * 跟随进度的文字动态变化
 */

public class ProgressBarTextFollowing extends ProgressBar {
    private static final String TAG = "TextFollowingProgressBar";
    private String text;
    /**
     * mTextPaint (white) is used from 95 upward and mTextPaint2 (text_red) below that. Both use a
     * 24-pixel text size.
     */
    private Paint mTextPaint, mTextPaint2;

    public ProgressBarTextFollowing(Context context) {
        super(context);
        initPaint(context);
    }

    public ProgressBarTextFollowing(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(24);
        mTextPaint.setAntiAlias(true);
        //抗锯齿

        mTextPaint2 = new Paint();
        mTextPaint2.setColor(context.getResources().getColor(R.color.text_red));
        mTextPaint2.setTextSize(24);
        mTextPaint2.setAntiAlias(true);
        //抗锯齿
    }

    public ProgressBarTextFollowing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public ProgressBarTextFollowing(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), rect);
        // Both paints share the same text size, so this second measurement overwrites rect with
        // the same bounds.
        mTextPaint2.getTextBounds(text, 0, text.length(), rect);
        // Pixels per percent, which assumes a maximum of 100. For example, a 500-pixel width gives
        // 5.0.
        double eachWidth = getWidth() / 100.0;

        // Picks the baseline so the text's vertical center lands on the bar's middle. For example,
        // with a height of 40 and rect.centerY of -9, the baseline is 29.
        int offset = getHeight() / 2 - rect.centerY(); // 初始化高度

        BigDecimal a = new BigDecimal(eachWidth * getProgress());
        // Rounds the filled length to whole pixels. For example, width 500 at progress 37 gives
        // 185, so the label starts at 195. At progress 100 with rect.centerX of 20, it starts at
        // 500 - 60 = 440.
        String str = a.setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        int y;
        if (getProgress() > 0 && getProgress() < 95) {
            y = Integer.valueOf(str) + 10;
            canvas.drawText(text, y, offset, mTextPaint2);
        } else if (getProgress() >= 95) {
            y = Integer.valueOf(str) - rect.centerX() * 3;
            canvas.drawText(text, y, offset, mTextPaint);
            //绘制文字
        }
    }

    private void setText(int progress) {
        //以百分比形式设置文字
        text = String.valueOf(progress) + "%";
    }

    /**
     * Stores the label used on the next draw; no redraw is requested here.
     */
    public void setTextString(String progress) {
        text = progress;
    }
}
