/*
 * A RecyclerView that always uses a fixed size, no nested scrolling and a 20-view item cache,
 * whichever constructor builds it. It also pauses GlideLoader image loading while the list is
 * moving.
 */
package com.lc.rbb.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zcx.helper.glide.GlideLoader;

public class MyRecyclerview extends RecyclerView {

    public MyRecyclerview(Context context) {
        super(context);
        setHasFixedSize(true);
        setNestedScrollingEnabled(false);
        setItemViewCacheSize(20);
    }

    public MyRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHasFixedSize(true);
        setNestedScrollingEnabled(false);
        setItemViewCacheSize(20);
    }

    public MyRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHasFixedSize(true);
        setNestedScrollingEnabled(false);
        setItemViewCacheSize(20);
    }


    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Any state other than idle, such as dragging or settling, stops loading for this context.
        // Loading resumes only once scrolling comes to rest.
        switch (state) {
            case SCROLL_STATE_IDLE:
                GlideLoader.getInstance().resume(getContext());
                break;
            default:
                GlideLoader.getInstance().stop(getContext());
                break;
        }
    }
}
