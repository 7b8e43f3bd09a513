/*
 * Binds each field of ResigterActivity to its view by id, looking inside the activity's decor view
 * or a given root. unbind sets every bound field to null and clears the target, so a second unbind
 * call throws.
 */
package com.lc.rbb.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.rbb.R;
import com.zcx.helper.view.AppGetVerification;

public class ResigterActivity_ViewBinding implements Unbinder {
    private ResigterActivity target;

    public ResigterActivity_ViewBinding(ResigterActivity target) {
        // Uses the window's decor view as the search root, so it only finds the views once
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public ResigterActivity_ViewBinding(ResigterActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from the layout or the view is
        // of another type. The quoted field name is used in that error message.
        target.codeBtn = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'codeBtn'", AppGetVerification.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.register_phone_et, "field 'mPhoneEt'", EditText.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.register_code_et, "field 'codeEt'", EditText.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView'", TextView.class);
        target.login_checkbox = Utils.findRequiredViewAsType(source, R.id.login_checkbox, "field 'login_checkbox'", CheckBox.class);
        target.tv_release_agreement = Utils.findRequiredViewAsType(source, R.id.tv_release_agreement, "field 'tv_release_agreement'", TextView.class);
        target.tv_release_agreement1 = Utils.findRequiredViewAsType(source, R.id.tv_release_agreement1, "field 'tv_release_agreement1'", TextView.class);
        target.tv_release_agreement2 = Utils.findRequiredViewAsType(source, R.id.tv_release_agreement2, "field 'tv_release_agreement2'", TextView.class);
    }

    @Override
    public void unbind() {
        ResigterActivity target = this.target;
        // Clearing target first makes any repeated unbind fail here rather than touch the fields
        // again.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.codeBtn = null;
        target.mPhoneEt = null;
        target.codeEt = null;
        target.textView = null;
        target.login_checkbox = null;
        target.tv_release_agreement = null;
        target.tv_release_agreement1 = null;
        target.tv_release_agreement2 = null;
    }
}
