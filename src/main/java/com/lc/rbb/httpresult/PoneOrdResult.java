/*
 * Extends BaseDataResult with one DataBean holding a single string order_id.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class PoneOrdResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    public static class DataBean {

        public String order_id;
    }
}
