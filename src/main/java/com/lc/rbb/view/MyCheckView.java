/*
 * Sets up an AppCheck toggle inflated from XML: it uses the public_check_off and public_check_on
 * mipmap images for its two states, and answers false to its getOnClick hook.
 */
package com.lc.rbb.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lc.rbb.R;
import com.zcx.helper.view.AppCheck;

public class MyCheckView extends AppCheck {

    public MyCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getCheckNo() {
        return R.mipmap.public_check_off;
    }

    @Override
    protected int getCheckYes() {
        return R.mipmap.public_check_on;
    }

    @Override
    protected boolean getOnClick() {
        return false;
    }
}
