/*
 * Extends BaseDataResult with one DataBean holding money and type as strings.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class PoneResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    public static class DataBean {
      public String money;
      public String type;
    }
}
