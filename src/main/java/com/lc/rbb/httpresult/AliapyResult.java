/*
 * Extends BaseDataResult with a single string payload in data.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class AliapyResult extends BaseDataResult {

    /**
     * data
     */

    public String data;
}
