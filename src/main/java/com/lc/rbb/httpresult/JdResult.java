package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

/**
 * data is a plain string payload with no nested object.
 */
public class JdResult extends BaseDataResult {


    /**
     * data
     */

    public String data;
}
