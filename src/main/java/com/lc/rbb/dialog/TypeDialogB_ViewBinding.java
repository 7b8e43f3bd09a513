/*
 * Sets TypeDialogB's recyclerView and ll_all from the dialog's view tree when ButterKnife.bind
 * runs, and nulls them on unbind.
 */
package com.lc.rbb.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.rbb.R;

public class TypeDialogB_ViewBinding implements Unbinder {
  private TypeDialogB target;

  public TypeDialogB_ViewBinding(TypeDialogB target) {
    this(target, target.getWindow().getDecorView());
  }

  public TypeDialogB_ViewBinding(TypeDialogB target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the layout lacks the id or
    // the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.share_grid_view, "field 'recyclerView'", RecyclerView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TypeDialogB target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ll_all = null;
  }
}
