/*
 * Named status code values: 1 success, 201 refused and 400 failure.
 */
package com.lc.rbb.config;

public class HttpCodes {
    public static int REFUSE = 201;
    public static int SUCCESS = 1;
    public static int FAIL = 400;
}
