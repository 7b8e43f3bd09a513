/*
 * Holds a banner row for RecyclerView; the constructor only passes the view to the base holder and
 * assigns no field.
 */
package com.lc.rbb.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class VideoBannerHolder extends RecyclerView.ViewHolder {
    public ImageView bannerImg;

    public VideoBannerHolder(View itemView) {
        super(itemView);
    }
}
