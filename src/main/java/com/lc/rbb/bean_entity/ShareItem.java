/*
 * Share targets, each with a display name and an image resource; getShareList returns a new list
 * holding WXHY then WXPYQ in that order.
 */
package com.lc.rbb.bean_entity;

import com.lc.rbb.R;

import java.util.ArrayList;
import java.util.List;

public enum ShareItem {
    WXHY( "微信好友",R.mipmap.share_wx_friend),WXPYQ("微信朋友圈", R.mipmap.share_wx_circle);

    public String share_name;
    public int imageId;

    ShareItem(String share_name ,int imageId) {
        this.share_name = share_name;
        this.imageId = imageId;
    }


    public static List<ShareItem> getShareList() {
        List<ShareItem> list = new ArrayList<>();
        list.add(WXHY);
        list.add(WXPYQ);
        return list;
    }
}
