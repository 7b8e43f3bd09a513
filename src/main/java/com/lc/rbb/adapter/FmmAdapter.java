/*
 * Each time the list binds a row, convert hands the holder and item to the single callback set
 * through setOnCallBackData. Setting another callback replaces it for rows bound from then on.
 */
package com.lc.rbb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * List adapter for the filter popups: the layout comes from the caller, and so does the binding of
 * each row, through OnCallBackData.
 */
public class FmmAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Null until set; only one callback is held.
     */
    private OnCallBackData<T> onCallBackData;

    public FmmAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setOnCallBackData(OnCallBackData<T> onCallBackData) {
        this.onCallBackData = onCallBackData;
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        // Rows stay as inflated until a callback is set.
        if (onCallBackData != null) {
            onCallBackData.SetData(holder, item);
        }
    }

    /**
     * Called on every bind of a recycled row, so it has to set each view it uses.
     */
    public interface OnCallBackData<T> {
        void SetData(BaseViewHolder holder, T item);
    }
}
