/*
 * Shows a bottom dialog with a five-column grid of TypeResult.DataBean entries plus an "all" row,
 * and reports the chosen type through TypeDialogBAdapterListener before closing. The list given to
 * the constructor is handed to the adapter in onCreate. The click handler also reads it to get the
 * tapped entry's id and name.
 */
package com.lc.rbb.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lc.rbb.R;
import com.lc.rbb.adapter.DialogTypeAdapter;
import com.lc.rbb.httpresult.TypeResult;

import java.util.ArrayList;
import java.util.List;

public class TypeDialogB extends BaseDialog {
    private List<TypeResult.DataBean> mlist = new ArrayList<>();
    private Context mContext;
    @BindView(R.id.share_grid_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;

    private DialogTypeAdapter adapter;
    /**
     * Called on every selection, so set it through setTypeDialogBAdapterListener before the user
     * can tap the dialog.
     */
    private TypeDialogBAdapterListener typeDialogBAdapterListener;
    public TypeDialogB(Context context, List<TypeResult.DataBean> list) {
        super(context);
        this.mContext = context;
        this.mlist = list;
    }

    public void setTypeDialogBAdapterListener(TypeDialogBAdapterListener typeDialogBAdapterListener) {
        this.typeDialogBAdapterListener = typeDialogBAdapterListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //此处可以设置dialog显示的位置
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_normal_type);
        ButterKnife.bind(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // A fresh adapter with an empty list is attached, and then setNewInstance swaps in mlist,
        // so the adapter and the click handler index the same list.
        adapter = new DialogTypeAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(mlist);
        adapter.addChildClickViewIds(R.id.item);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The listener is called only when the clicked view's id is R.id.item. position
                // indexes mlist, and the numeric id becomes a string by appending "".
                switch (view.getId()) {
                    case R.id.item:
                        typeDialogBAdapterListener.onTypeClick(mlist.get(position).id + "", mlist.get(position).name);
                        dismiss();
                        break;
                }

            }
        });

        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The all row reports an empty id and the fixed label 全部类型 instead of an entry
                // from mlist.
                typeDialogBAdapterListener.onTypeClick("", "全部类型");
                dismiss();
            }
        });
    }

    public interface TypeDialogBAdapterListener {
        void onTypeClick(String id, String type);
    }

}
