/*
 * Shows a grid of chosen pictures, each with a delete button, followed by one add cell while fewer
 * than selectMax are chosen. The item count and view type both come from the size of the shared
 * list: positions 0 to size-1 are pictures, and position size is the add cell. Tapping the add
 * cell calls openPicture. Tapping a picture reports its current adapter position. Delete removes
 * the entry from the same list the caller passed in and issues the matching notifications.
 */
package com.lc.rbb.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lc.rbb.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 发布页的九宫格选图：已选图片（可删除）加一个"添加"格子。已选不足 selectMax 张时才有添加格子。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater inflater;
    private final List<LocalMedia> data;
    /**
     * Defaults to 9. setSelectMax does not notify, so the caller must refresh the grid after
     * changing it.
     */
    private int selectMax = 9;
    private boolean showDel = true;
    private OnItemClickListener listener;

    public GridImageAdapter(Context context, List<LocalMedia> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public GridImageAdapter(Context context, List<LocalMedia> data, int selectMax) {
        this(context, data);
        this.selectMax = selectMax;
    }

    /**
     * 已选图片，可直接增删后 notifyDataSetChanged
     */
    public List<LocalMedia> getData() {
        return data;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * 隐藏删除按钮（只看不改）
     */
    public void setGoneDel() {
        showDel = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, with selectMax 9, three pictures give 4 cells, the last being the add cell;
        // nine pictures give 9 cells and no add cell.
        return data.size() < selectMax ? data.size() + 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, no position equals data.size(), so every cell is a picture.
        return position == data.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivPicture.setVisibility(View.GONE);
            holder.tvDel.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.openPicture();
                }
            });
            // Returns before the picture branch because the add cell has no picture to load. The
            // delete listener left on a recycled holder stays unreachable because tvDel is hidden.
            return;
        }
        holder.tvAdd.setVisibility(View.GONE);
        holder.ivPicture.setVisibility(View.VISIBLE);
        holder.tvDel.setVisibility(showDel ? View.VISIBLE : View.GONE);
        Glide.with(holder.itemView.getContext()).load(data.get(position).getAvailablePath()).centerCrop()
                .into(holder.ivPicture);
        holder.tvDel.setOnClickListener(v -> {
            // Reads the live adapter position instead of the bound position, because earlier
            // deletes shift later cells. NO_POSITION appears while a layout is pending. The size
            // check keeps the add cell's index out of remove.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < data.size()) {
                data.remove(index);
                notifyItemRemoved(index);
                // For example, with selectMax 9, deleting one of nine pictures leaves 8, which
                // equals 8, so the add cell reappears at position 8.
                if (data.size() == selectMax - 1) {
                    // 删前已满，添加格子回到末尾
                    notifyItemInserted(data.size());
                }
                // Rebinds every cell from index onward so that their delete and click handlers see
                // the shifted positions.
                notifyItemRangeChanged(index, getItemCount());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPicture;
        final TextView tvAdd;
        final TextView tvDel;

        ViewHolder(View view) {
            super(view);
            ivPicture = view.findViewById(R.id.iv_picture);
            tvAdd = view.findViewById(R.id.tv_add);
            tvDel = view.findViewById(R.id.tv_del);
        }
    }

    /**
     * Implemented by the screen that owns the grid. With no listener set, taps on pictures and on
     * the add cell do nothing.
     */
    public interface OnItemClickListener {
        /**
         * 点了第 position 张图片
         */
        void onItemClick(View v, int position);

        /**
         * 点了"添加"格子
         */
        void openPicture();
    }
}
