/*
 * Builds the key grid in code on each setKeyboardKeys call, replacing any earlier keys. Every
 * three keys start a new horizontal row 54 dp tall, and the keys in a row share its width equally.
 * One-pixel margins let the grey background show as lines between keys. Each key's click listener
 * captures its own index and label and forwards both to whichever listener is set at tap time.
 */
package com.lc.rbb.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Numeric pay keyboard: the keys are laid out three to a row in the order given, and a tap
 * reports the key's index and label.
 */
public class Keyboard extends LinearLayout {

    private OnClickKeyboardListener onClickKeyboardListener;

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Shows through the one-pixel gaps between the keys.
        setBackgroundColor(Color.parseColor("#E5E5E5"));
    }

    public void setKeyboardKeys(String[] keys) {
        removeAllViews();
        LinearLayout row = null;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, getResources().getDisplayMetrics());
        for (int i = 0; i < keys.length; i++) {
            // Rows are made at indices 0, 3, 6 and so on: 12 keys give four full rows, while 10
            // keys give four rows whose last row holds one key that fills the width alone.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
                // One pixel, not dp, for the divider above each row, the first row included.
                rowParams.topMargin = 1;
                addView(row, rowParams);
            }
            final int position = i;
            final String value = keys[i];
            TextView key = new TextView(getContext());
            key.setText(value);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            key.setTextColor(Color.parseColor("#333333"));
            // A key without a label stays grey, the others are white and turn grey while pressed.
            if (value.isEmpty()) {
                key.setBackgroundColor(Color.parseColor("#E5E5E5"));
            } else {
                StateListDrawable background = new StateListDrawable();
                background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#D0D0D0")));
                background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
                key.setBackground(background);
            }
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickKeyboardListener != null) {
                        onClickKeyboardListener.onKeyClick(position, value);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly among its keys.
            LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // The first key of a row gets no left gap, so rows line up with the edge.
            if (i % 3 != 0) {
                keyParams.leftMargin = 1;
            }
            row.addView(key, keyParams);
        }
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener onClickKeyboardListener) {
        this.onClickKeyboardListener = onClickKeyboardListener;
    }

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }
}
