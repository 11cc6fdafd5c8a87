/*
 * Stand-in for the UniSdk facade's result codes (the facade is a sign-in and billing service that
 * can't be had here): the codes that SDKUni compares with.
 */
package com.melvetro.unisdk.utils;

public class UniErrCode {
    public static final int COMMON_SUCCESS = 0;

    /** Sign-in refused or ended by the age limits; the message says why. */
    public static final int LOGIN_RESULT_AGE18_FAIL = 2001;
    public static final int LOGIN_RESULT_AGE18_TIMEOUT = 2002;
    public static final int LOGIN_RESULT_AGE0_TIMEOUT = 2003;

    /** Payment refused by the age limits; the message says why. */
    public static final int PAY_RESULT_AGE0_ERR = 3001;
    public static final int PAY_RESULT_AGE8_ERR = 3002;
    public static final int PAY_RESULT_AGE16_50_ERR = 3003;
    public static final int PAY_RESULT_AGE16_200_ERR = 3004;
    public static final int PAY_RESULT_AGE18_100_ERR = 3005;
    public static final int PAY_RESULT_AGE18_400_ERR = 3006;
}
