/*
 * Extends BaseDataResult with one DataBean of profile values: names, avatar, bio, birthday, area,
 * gender, mobile, identity-card fields and several flags.
 */
package com.lc.rbb.httpresult;

import com.lc.rbb.base.BaseDataResult;

public class PersonInfoResult extends BaseDataResult {


    /**
     * data
     */

    public DataBean data;

    public static class DataBean {
        /**
         * is_notice
         * mobile
         * avatar
         * is_real
         * gender
         * bio
         * name
         * id_card_back
         * id
         * id_num
         * username
         * nickname
         * birthday
         * area
         * id_card_just
         */

        public String area;
        public String avatar;
        public String bio;
        public String birthday;
        /**
         * gender and id are ints and stay 0 unless assigned.
         */
        public int gender;
        public int id;
        public String id_card_back;
        public String id_card_just;
        public String id_num;
        /**
         * is_notice is a string while is_pass, is_real and is_real_str are ints, so each flag is
         * tested by its own type.
         */
        public String is_notice;
        public int is_pass;
        public int is_real;
        public int is_real_str;
        public String mobile;
        public String name;
        public String nickname;
        public String username;
    }
}
