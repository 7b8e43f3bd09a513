/*
 * Base fragment that scales its layout against a 375 dp wide design through the auto-size
 * CustomAdapt hooks. It offers helpers to open the image browser at a position, to build an
 * empty-data view, and to show or hide the host activity's title-bar right image.
 */
package com.lc.rbb.base;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.rbb.R;
import com.lc.rbb.image.ImageBrowseActivity;
import com.lc.rbb.utils.TextUtil;
import com.zcx.helper.fragment.AppV4Fragment;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CustomAdapt;

public class BaseFragment extends AppV4Fragment implements CustomAdapt {

    public ImageView rightImg;


    @Override
    protected int layoutId() {
        // Gives no layout resource here; subclasses override it with their own.
        return 0;
    }

    /**
     * Passes the image list and start index as extras, then applies the browser enter animation to
     * the host activity with no exit animation.
     */
    public void startImageBrowse(ArrayList<String> imgs, int position) {
        Intent intent = new Intent(getContext(), ImageBrowseActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("imgs", imgs);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.browser_enter_anim, 0);
    }

    /**
     * Inflates the empty-data layout without a parent; a res of 0, or content that TextUtil treats
     * as null, keeps the layout's own image or text.
     */
    public View setEmptyView(int res, String content) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_data_layout, null);
        TextView tv_message = view.findViewById(R.id.empty_data_message_tv);
        ImageView img_message = view.findViewById(R.id.empty_data_message_img);

        if (res != 0) {
            img_message.setImageResource(res);
        }
        if (!TextUtil.isNull(content)) {
            tv_message.setText(content);
        }
        return view;
    }

    /**
     * Looks the view up in the host activity, not the fragment, and only when res is positive; a
     * missing view is logged and the call returns.
     */
    public void setRightImg(int res) {
        if (res > 0) {
            rightImg = getActivity().findViewById(R.id.title_right_img);
            if (rightImg == null || !(rightImg instanceof ImageView)) {
                Log.e("右边的图片", "null=============");
                return;
            }
            rightImg.setVisibility(View.VISIBLE);
            rightImg.setImageResource(res);
        }
    }

    /**
     * Also looks the image up in the host activity each time, replacing rightImg.
     */
    public void setRightImgShow(boolean b) {
        rightImg = getActivity().findViewById(R.id.title_right_img);
        rightImg.setVisibility(b ? View.VISIBLE : View.GONE);

    }


    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }
}
