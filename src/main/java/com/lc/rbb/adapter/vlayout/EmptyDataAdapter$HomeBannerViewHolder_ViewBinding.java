/*
 * Wires the two views of an EmptyDataAdapter row into its holder's fields and later clears them.
 * The constructor fills the fields from the row's view tree, and unbind empties them and may run
 * only once.
 */
package com.lc.rbb.adapter.vlayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lc.rbb.R;

public class EmptyDataAdapter$HomeBannerViewHolder_ViewBinding implements Unbinder {
  private EmptyDataAdapter.HomeBannerViewHolder target;

  public EmptyDataAdapter$HomeBannerViewHolder_ViewBinding(
      EmptyDataAdapter.HomeBannerViewHolder target, View source) {
    this.target = target;

    // Fails when the row has no view with this id or that view is not an ImageView; the quoted
    // text names the field in that error.
    target.emptyImg = Utils.findRequiredViewAsType(source, R.id.empty_data_message_img, "field 'emptyImg'", ImageView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_data_message_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyDataAdapter.HomeBannerViewHolder target = this.target;
    // A second unbind stops here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyImg = null;
    target.emptyTv = null;
  }
}
