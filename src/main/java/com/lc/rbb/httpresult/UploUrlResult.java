/*
 * Adds a data object holding the uploaded file's server path to the common reply fields.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

/**
 * The reply of Common/upload_file.
 */
public class UploUrlResult extends BaseDataResult {

    public DataBean data;

    public static class DataBean {
        /**
         * 上传后文件在服务器上的路径，如 /uploads/20230509/xxx.jpeg
         */
        public String url;
    }
}
