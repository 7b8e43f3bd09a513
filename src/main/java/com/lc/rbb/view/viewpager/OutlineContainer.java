/*
 * A FrameLayout that only forwards the two standard view constructors and adds no behaviour of its
 * own, so it can be built in code or inflated from layout XML.
 */
package com.lc.rbb.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that holds one JazzyViewPager page as its first child.
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
