/*
 * Supplies one placeholder row, with a message and an image, to a vlayout DelegateAdapter page.
 * The constructor keeps the text and the image resource and builds one LinearLayoutHelper.
 * onCreateViewHolder inflates empty_data_layout2 and binds its views, and onBindViewHolder fills
 * both views on every bind.
 */
package com.lc.rbb.adapter.vlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.rbb.R;

public class EmptyDataAdapter2 extends DelegateAdapter.Adapter<EmptyDataAdapter2.HomeBannerViewHolder> {

    private final Context mContext;
    private final LinearLayoutHelper linearLayoutHelper;
    /**
     * Image resource for the placeholder; any value of 0 or below means R.mipmap.no_data is shown
     * instead.
     */
    private int resId;
    private String emptyStr;

    public EmptyDataAdapter2(Context contexts, int res, String emptyStrT) {
        mContext = contexts;
        resId = res;
        emptyStr = emptyStrT;
        linearLayoutHelper = new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return linearLayoutHelper;
    }

    @Override
    public EmptyDataAdapter2.HomeBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This layout must contain the ids ending in 2 that the holder binds, or binding fails
        // while the row is being created.
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_data_layout2, parent, false);
        return new HomeBannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmptyDataAdapter2.HomeBannerViewHolder holder, int position) {
        holder.emptyTv.setText(emptyStr);
        // Example: a resId of 0 or -1 falls through to no_data, while any positive resource id is
        // shown as given.
        if (resId > 0) {
            holder.emptyImg.setImageResource(resId);
        } else {
            holder.emptyImg.setImageResource(R.mipmap.no_data);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same fixed type for the lone row, whatever the position.
        return 66;
    }

    //继承RecyclerView.ViewHolder
    class HomeBannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.empty_data_message_img2)
        ImageView emptyImg;
        @BindView(R.id.empty_data_message_tv2)
        TextView emptyTv;

        public HomeBannerViewHolder(View itemView) {
            super(itemView);
            // Runs the EmptyDataAdapter2 binding class, which fills emptyImg and emptyTv from the
            // ids ending in 2.
            ButterKnife.bind(this, itemView);
        }

    }


}
