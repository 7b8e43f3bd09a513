/*
 * Adapter item with three lists of picture entries named list, videos and pics; each entry has an
 * id, a position and URL strings that start empty rather than null.
 */
package com.lc.rbb.bean_entity.item;

import com.zcx.helper.adapter.Item;

import java.util.ArrayList;
import java.util.List;

public class AdvertItem extends Item {

    public ArrayList<PicItem> list = new ArrayList<>();

    public ArrayList<PicItem> videos = new ArrayList<>();

    public List<PicItem> pics=new ArrayList<>();

    public class PicItem extends Item {
        public String id;
        public int position;
        public String picUrl ="";
        public String videoUrl ="";
        public String video_snapshot ="";
    }
}
