/*
 * Banner adapter that shows each BaneResult.DataBean's cover image in a rounded image view.
 * Tapping a banner opens a web page only for one banner type. The Context given to the constructor
 * is used both for image loading and for starting the web page.
 */
package com.lc.rbb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lc.rbb.R;
import com.lc.rbb.activity.WebActivity;
import com.lc.rbb.adapter.viewholder.ImageHolder;
import com.lc.rbb.httpresult.BaneResult;
import com.lc.rbb.utils.ImageUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class ImageNetAdapter extends BannerAdapter<BaneResult.DataBean, ImageHolder> {
    private Context context;
    public ImageNetAdapter(Context context, List<BaneResult.DataBean> mDatas) {
        super(mDatas);
        this.context = context;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cast assumes the root of banner_home_view is a RoundedImageView, and ImageHolder is
        // built around that view.
        RoundedImageView imageView = (RoundedImageView) BannerUtils.getView(parent, R.layout.banner_home_view);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BaneResult.DataBean data, int position, int size) {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(data.cover_image), holder.imageView, R.mipmap.banner_default);
        // A new listener is set on each bind and replaces the one left by the item that last used
        // this holder, so a click always acts on the current data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type_data 1 opens WebActivity, with data.number appended as the page id.
                // Other types ignore the click.
                if (data.type_data == 1) {
                    context.startActivity(new Intent(context, WebActivity.class).putExtra("title", "详情").putExtra("url", "http://app.example/index/index/page?id=" + data.number));
                }

            }
        });
    }
}
