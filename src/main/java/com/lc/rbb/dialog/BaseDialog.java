/*
 * Subclasses get a title-less window whose default background is replaced by a transparent one, so
 * only their own layout is drawn. When the window starts, its gravity decides the width: top or
 * bottom placement spans the screen, anything else keeps the width it has.
 */
package com.lc.rbb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's dialogs: no title and a see-through window, so the layout set by the subclass
 * draws its own card. Dialogs placed at the bottom or top span the screen width.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must run before the subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Runs just before the window is shown, after the subclass has set its gravity. Centred
     * dialogs keep the wrapped width of their card.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Masks off the horizontal part: BOTTOM | CENTER_HORIZONTAL yields BOTTOM and is widened,
        // while the default CENTER yields CENTER_VERTICAL and is left alone.
        int vertical = getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM || vertical == Gravity.TOP) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    //获取Dialog的根视图View
    public View getView() {
        // The decor view is the window's root, holding the subclass's content.
        return getWindow().getDecorView();
    }
}
