/*
 * Builds six equal-width bordered boxes in the constructor. password holds the entered text, and
 * show repaints every box from its length, one dot per character. add, remove and removeAll are
 * the only ways to change it, and only add calls the listener.
 */
package com.lc.rbb.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes showing a pay password as dots. Digits come from add; the listener gets the password
 * once the sixth digit is in.
 */
public class PayEditText extends LinearLayout {

    private static final int LENGTH = 6;

    private final StringBuilder password = new StringBuilder();
    private final TextView[] boxes = new TextView[LENGTH];
    private OnInputFinishedListener onInputFinishedListener;

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
        for (int i = 0; i < LENGTH; i++) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // A 1 px grey stroke is the only border each box has.
            border.setStroke(1, Color.parseColor("#CCCCCC"));
            TextView box = new TextView(context);
            box.setBackground(border);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            addView(box, new LayoutParams(0, height, 1));
            boxes[i] = box;
        }
    }

    public void add(String value) {
        // Input after six characters is ignored and triggers no callback.
        if (password.length() >= LENGTH) {
            return;
        }
        // Appends the whole string and length counts characters, so a two-character value fills
        // two boxes.
        password.append(value);
        show();
        // Fires each time the length becomes exactly six, so after remove, adding again calls the
        // listener again.
        if (password.length() == LENGTH && onInputFinishedListener != null) {
            onInputFinishedListener.onInputFinished(password.toString());
        }
    }

    //退格
    public void remove() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            show();
        }
    }

    public void removeAll() {
        password.setLength(0);
        show();
    }

    private void show() {
        for (int i = 0; i < LENGTH; i++) {
            // Boxes at or past the current length are cleared, so shortening the password also
            // wipes their dots.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }

    public void setOnInputFinishedListener(OnInputFinishedListener onInputFinishedListener) {
        this.onInputFinishedListener = onInputFinishedListener;
    }

    public interface OnInputFinishedListener {
        void onInputFinished(String password);
    }
}
