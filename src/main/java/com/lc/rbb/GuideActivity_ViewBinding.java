/*
 * Binds GuideActivity's two ButterKnife fields to views found by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType fails if a
 * view is missing or has the wrong type. unbind nulls target, so a second call throws
 * IllegalStateException.
 */
package com.lc.rbb;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.rbb.view.viewpager.JazzyViewPager;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.jazzyPager = Utils.findRequiredViewAsType(source, R.id.jazzy_pager, "field 'jazzyPager'", JazzyViewPager.class);
    target.helpBtn = Utils.findRequiredViewAsType(source, R.id.help_btn, "field 'helpBtn'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jazzyPager = null;
    target.helpBtn = null;
  }
}
