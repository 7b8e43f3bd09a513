/*
 * Takes the parent's offered width and the system status bar height from BarUtils, whatever height
 * the layout asks for.
 */
package com.lc.rbb.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.BarUtils

class StateBarView(context: Context?, attrs: AttributeSet) : View(context, attrs) {


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val wSpecSize = measureWidth(suggestedMinimumWidth, widthMeasureSpec)
        val hSpecSize = measureHeight(suggestedMinimumHeight, heightMeasureSpec)
        // Replaces the size that super just recorded.
        setMeasuredDimension(wSpecSize, hSpecSize)
    }

    /**
     * 测量宽度
     */
    private fun measureWidth(defaultWidth: Int, measureSpec: Int): Int {
        var result: Int
        val specSize = MeasureSpec.getSize(measureSpec)
        // Spec mode is ignored, so wrap_content also takes the full offered width, e.g. max(0,
        // 1080) = 1080.
        result = Math.max(defaultWidth, specSize)
        return result
    }

    /**
     * 测量高度
     */
    private fun measureHeight(defaultHeight: Int, measureSpec: Int): Int {
        // Both arguments are unused.
        return BarUtils.getStatusBarHeight()
    }


}
