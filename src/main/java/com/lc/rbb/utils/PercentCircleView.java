/*
 * Draws a grey ring with a green arc that sweeps clockwise from the top to show a percentage, with
 * the percent text centred inside it. When progress reaches full, the text is replaced by an
 * animated check mark that grows a little each frame. Once the mark is finished, a listener is
 * notified one second later. onLayout builds the ring and check-mark geometry. setProgress updates
 * the state and requests a redraw. onDraw runs the animation by invalidating itself until the mark
 * is done.
 */
package com.lc.rbb.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 百分比加载圆 动画
 */
public class PercentCircleView extends View {
    private int circleOutsideColor;// 底圆颜色
    private int circleProgressColor;// 弧形颜色
    private int circleProgressTxtColor;// 圆的百分比颜色
    private float circleProgressR;

    private float progressW;

    private Paint paint;// 画笔
    private Paint textpaint;
    private float progress;

    private RectF progressRect;
    private String progressText;
    private Path okPath;
    private int okSpeed = 2;
    private int okStartX, okStartY, okEndX, okMidX;
    private int okX, okY;
    private boolean completePosted;
    /**
     * Progress is stored as sweep degrees, and this value marks a full circle.
     */
    private static final int COMPLETE = 360;

    public PercentCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PercentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentCircleView(Context context) {
        super(context);
        init();
    }

    private void init() {
        //设置默认颜色
        circleOutsideColor = 0xffE5E5E5;
        circleProgressTxtColor = 0xff7F7F7F;
        paint = new Paint();
        textpaint = new Paint();
        paint.setAntiAlias(true);
        textpaint.setAntiAlias(true);
        paint.setDither(true);
        textpaint.setDither(true);
    }

    public void setProgress(int current) {
        // Maps 0–100 onto degrees, for example 50 gives 180. Values such as 120 give 432, which is
        // clamped to 360.
        progress = (current / 100.0f) * COMPLETE;
        if (progress >= COMPLETE) {
            progress = COMPLETE;
        } else {
            // Clearing the flag lets the completion callback fire again after progress drops below
            // full.
            completePosted = false;
        }
        progressText = current + "%";
        postInvalidate();
    }

    public void reset() {
        setProgress(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry is computed only while the radius is zero or the path is missing, in practice
        // on the first layout.
        if (circleProgressR == 0 || okPath == null) {
            int width = getWidth();
            progressW = ViewUtils.sp2px(getContext(), 2.0f);
            // Subtracting the stroke keeps it inside the view: width 100 and stroke 4 give radius
            // 48.
            circleProgressR = (width - progressW) / 2;

            // The rectangle is inset by half the stroke and uses width for both sides, so the arc
            // lies on the ring when the view is square.
            progressRect = new RectF(0.0f + progressW / 2,
                    0.0f + progressW / 2,
                    width - progressW / 2,
                    width - progressW / 2);
            // The check mark spans 45% of the inner width. With width 100 and stroke 4 it runs
            // from x 28, dips until x 44, and rises to x 72.
            int str_width = (int) ((getWidth() - progressW) * 0.45);
            int str_height = (int) ((getHeight() - progressW) * 0.32);
            okStartX = (getWidth() - str_width) / 2;
            okX = okStartX;
            okStartY = getHeight() / 2;
            okY = okStartY;

            okMidX = (int) (okStartX + str_width * 0.39);
            okEndX = getWidth() - (getWidth() - str_width) / 2;
            int okStartY = (getHeight() - str_height) / 2;

            okPath = new Path();
            okPath.moveTo(okStartX, this.okStartY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画底圆示意图
         **/
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(circleOutsideColor);
        paint.setStrokeWidth(progressW);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, circleProgressR, paint);
        // The same stroke paint is reused, now green, for both the arc and the check mark.
        paint.setColor(Color.parseColor("#56AF91"));
        /**
         * 画弧形示意图
         **/
        canvas.drawArc(progressRect, -90, progress, false, paint);
        /**
         * 画百分比数字
         **/

        if (progress < COMPLETE) {
            if (!TextUtils.isEmpty(progressText)) {
                canvas.translate(getWidth() / 2, getHeight() / 2);
                float textWidth = paint.measureText(progressText);
                float textHeight = Math.abs(paint.ascent() + paint.descent());
                textpaint.setColor(circleProgressTxtColor);
                textpaint.setStyle(Paint.Style.FILL);
                textpaint.setTextAlign(Paint.Align.CENTER);
                textpaint.setTextSize(ViewUtils.sp2px(getContext(), 13));
                Rect bounds = new Rect();
                // The baseline sits half a digit's height below centre, so the digits are centred
                // vertically on the origin moved there by translate.
                textpaint.getTextBounds("8", 0, 1, bounds);
                int width = bounds.width();
                int height = bounds.height();
                //设置文本的基线位置
                canvas.drawText(progressText, 0, (height) / 2, textpaint);
            }
        } else {
            // Each frame moves two pixels right, downward before okMidX and upward after it.
            // Calling invalidate schedules the next frame.
            if (okX < okEndX) {
                okX += okSpeed;
                if (okX < okMidX) {
                    okY += okSpeed;
                } else {
                    okY -= okSpeed;
                }
                invalidate();
            } else if (!completePosted) {
                completePosted = true;
                postDelayed(() -> {
                    if (onProgressListener != null) {
                        onProgressListener.complete();
                    }
                }, 1000);
            }
            // The persistent path accumulates one point per frame, tracing the mark so far.
            okPath.lineTo(okX, okY);
            canvas.drawPath(okPath, paint);
        }
    }

    /**
     * Returns a fraction from 0 to 1, for example 0.5 after setProgress(50).
     */
    public float getProgress() {
        return progress / COMPLETE;
    }
    public interface OnProgressListener {
        void complete();
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * The callback is skipped when this is null.
     */
    private OnProgressListener onProgressListener;
}
