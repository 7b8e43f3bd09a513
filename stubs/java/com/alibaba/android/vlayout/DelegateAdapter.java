// Stand-in for vlayout's DelegateAdapter (com.alibaba.android.vlayout): every served vlayout is
// built on the support-library RecyclerView, so only the nested Adapter type its users extend is
// kept here, on androidx.
package com.alibaba.android.vlayout;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateAdapter {
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
