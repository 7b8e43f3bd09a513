/*
 * Extends BaseDataResult with a list of entries, each holding a cover image, creation time, id,
 * number, remarks, integer type_data and weigh.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.util.List;

public class BaneResult extends BaseDataResult {

    public List<DataBean> data;

    public static class DataBean {

        public String cover_image;
        public String createtime;
        public int id;
        public String number;
        public String remarks;
        public int type_data;
        public String weigh;
    }
}
