/*
 * Plain Dialog subclass that adds only a constructor passing the Context through.
 */
package com.lc.rbb.dialog;

import android.app.Dialog;
import android.content.Context;

public class TDialog extends Dialog {
    public TDialog(Context context) {
        super(context);
    }
}
