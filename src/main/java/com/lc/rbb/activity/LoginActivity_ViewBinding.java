/*
 * Connects the twelve annotated LoginActivity fields to their views and clears them again. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * the given view; each lookup must find a view of the stated type. unbind clears the fields
 * exactly once and fails if it is called again.
 */
package com.lc.rbb.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.rbb.R;
import com.zcx.helper.view.AppGetVerification;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so every view in the inflated layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in its message.
    target.codeBtn = Utils.findRequiredViewAsType(source, R.id.getCode, "field 'codeBtn'", AppGetVerification.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mPhoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'codeEt'", EditText.class);
    target.login_pw = Utils.findRequiredViewAsType(source, R.id.login_pw, "field 'login_pw'", EditText.class);
    target.cb_eye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cb_eye'", CheckBox.class);
    target.login_check_layout = Utils.findRequiredViewAsType(source, R.id.login_check_layout, "field 'login_check_layout'", LinearLayout.class);
    target.login_checkbox = Utils.findRequiredViewAsType(source, R.id.login_checkbox, "field 'login_checkbox'", CheckBox.class);
    target.tv_release_agreement = Utils.findRequiredViewAsType(source, R.id.tv_release_agreement, "field 'tv_release_agreement'", TextView.class);
    target.tv_release_agreement1 = Utils.findRequiredViewAsType(source, R.id.tv_release_agreement1, "field 'tv_release_agreement1'", TextView.class);
    target.tv_release_agreement2 = Utils.findRequiredViewAsType(source, R.id.tv_release_agreement2, "field 'tv_release_agreement2'", TextView.class);
    target.iv_wechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'iv_wechat'", TextView.class);
    target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeBtn = null;
    target.mPhoneEt = null;
    target.codeEt = null;
    target.login_pw = null;
    target.cb_eye = null;
    target.login_check_layout = null;
    target.login_checkbox = null;
    target.tv_release_agreement = null;
    target.tv_release_agreement1 = null;
    target.tv_release_agreement2 = null;
    target.iv_wechat = null;
    target.iv_alipay = null;
  }
}
