// Stand-in for the private com.zcx.helper library: image check box drawn from two drawables.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class AppCheck extends ImageView {

    private boolean checked;

    public AppCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(getCheckNo());
        if (getOnClick()) {
            setOnClickListener(v -> {
                checked = !checked;
                setImageResource(checked ? getCheckYes() : getCheckNo());
            });
        }
    }

    /** Drawable shown when unchecked. */
    protected abstract int getCheckNo();

    /** Drawable shown when checked. */
    protected abstract int getCheckYes();

    /** Whether a click toggles the box; subclasses return false to handle clicks themselves. */
    protected boolean getOnClick() {
        return true;
    }
}
