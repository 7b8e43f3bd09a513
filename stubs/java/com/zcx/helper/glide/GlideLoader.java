// Stand-in for the private com.zcx.helper library: image loading through Glide.
package com.zcx.helper.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    /** Loads url into view; placeholder is shown while loading and when the load fails. */
    public void load(Context context, String url, ImageView view, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** Loads a drawable resource, animated when it is a GIF. */
    public void loadImgGifId(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }

    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    public void stop(Context context) {
        Glide.with(context).pauseRequests();
    }
}
