/*
 * List adapter that loads each string item as an image into the row's image_item view.
 */
package com.lc.rbb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lc.rbb.R;
import com.lc.rbb.utils.ImageUtils;
import com.zcx.helper.glide.GlideLoader;

import java.util.List;

public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageListAdapter(List<String> data) {
        super(R.layout.item_iamge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item is first turned into a full address by ImageUtils.getImageUrl. The add-image
        // mipmap is passed to the loader together with the target view.
        GlideLoader.getInstance().load(getContext(), ImageUtils.getImageUrl(item), helper.getView(R.id.image_item), R.mipmap.ic_add_image);
    }
}
