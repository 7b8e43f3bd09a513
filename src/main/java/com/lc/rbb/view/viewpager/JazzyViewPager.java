/*
 * Keeps one adapter object per position in a map; setObjectForPosition fills it and replaces the
 * entry on a repeat call. findViewFromObject turns a stored object back into a child view. The
 * transition effect has only the Standard value.
 */
package com.lc.rbb.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * ViewPager that remembers the object its adapter made for each position, so destroyItem can find
 * the page view again through findViewFromObject.
 */
public class JazzyViewPager extends ViewPager {

    // Standard: pages slide as in a plain ViewPager.
    public enum TransitionEffect {
        Standard
    }

    private TransitionEffect effect = TransitionEffect.Standard;
    private final HashMap<Integer, Object> objs = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        objs.put(position, obj);
    }

    /**
     * Returns the child the adapter matches with the object stored for position, or null when
     * there is none (ViewGroup.removeView ignores null).
     */
    public View findViewFromObject(int position) {
        Object obj = objs.get(position);
        if (obj == null || getAdapter() == null) {
            return null;
        }
        // Scans the attached children in order and asks the adapter to match each against the
        // stored object, so a page that is not attached gives null.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, obj)) {
                return child;
            }
        }
        return null;
    }
}
