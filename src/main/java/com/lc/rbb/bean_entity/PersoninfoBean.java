/*
 * Response whose data object holds one string field, is_real.
 */
package com.lc.rbb.bean_entity;

import com.lc.rbb.base.BaseDataResult;

public class PersoninfoBean extends BaseDataResult {

    public DataBean data;

    public static class DataBean {

        public String is_real;
    }
}
