/*
 * Adds one profile under data to the common reply fields: text fields, integer flags and counts,
 * and a reputation pairing a title with a number.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

/**
 * The reply of User/index (a user's profile and counts).
 */
public class UserResult extends BaseDataResult {

    public DataBean data;

    /**
     * evaluate_count and margin are strings; the flags and counts are ints.
     */
    public static class DataBean {
        public int id;
        public String nickname;
        public String avatar;
        public String bg_img;
        public String bio;
        public int is_real;
        public int is_anonymous;
        public int is_follow;
        public int fans;
        public int follow;
        public String evaluate_count;
        public String margin;
        /**
         * Reputation arrives as its own nested object with title and num, not as flat fields.
         */
        public ReputationBean reputation;

        /**
         * 信誉
         */
        public static class ReputationBean {
            public String title;
            public int num;
        }
    }
}
