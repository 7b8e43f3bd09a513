// Stand-in for the private com.zcx.helper library: "get verification code" button with a resend countdown.
package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppGetVerification extends TextView {

    /** Seconds before the code can be requested again. */
    private static final int SECONDS = 60;

    private CharSequence text;
    private int remaining;

    public AppGetVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Disables the view and shows the seconds left each second; then restores the text and enables it. */
    public void startCountDown() {
        if (remaining > 0) {
            return;
        }
        text = getText();
        remaining = SECONDS;
        setEnabled(false);
        tick();
    }

    private void tick() {
        if (remaining == 0) {
            setText(text);
            setEnabled(true);
            return;
        }
        setText(remaining + "s");
        remaining--;
        postDelayed(this::tick, 1000);
    }
}
