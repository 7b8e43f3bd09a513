/*
 * List adapter that shows each AddressBean's title and its POI city name in the item_address row.
 */
package com.lc.rbb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lc.rbb.R;
import com.lc.rbb.bean_entity.AddressBean;

import java.util.List;

public class AdressAdapters extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public AdressAdapters(List<AddressBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddressBean bean) {
        // Rows with a null bean keep whatever text the recycled view already held. A non-null bean
        // still needs a non-null poiItem.
        if (bean != null) {
            baseViewHolder.setText(R.id.tv1, bean.getTitle());
            baseViewHolder.setText(R.id.tv2, bean.poiItem.getCityName());
        }

    }

}
