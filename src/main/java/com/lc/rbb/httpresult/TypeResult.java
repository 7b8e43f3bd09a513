/*
 * Extends BaseDataResult with a list of entries holding id, image and name.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

import java.io.Serializable;
import java.util.List;

public class TypeResult extends BaseDataResult {


    /**
     * data
     */

    public List<DataBean> data;

    /**
     * DataBean implements Serializable, and its int, String and boolean fields let entries be
     * written with Java serialization; select is a client-side flag, false until set.
     */
    public static class DataBean implements Serializable {
        /**
         * image
         * name
         * id
         */

        public int id;
        public String image;
        public String name;
        public boolean select;
    }
}
