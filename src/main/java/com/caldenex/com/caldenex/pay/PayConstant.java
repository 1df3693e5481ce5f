/*
 * Payment-type codes held as one-digit strings, so callers compare them with equals rather than as
 * numbers.
 */
package com.caldenex.com.caldenex.pay;

public class PayConstant {
    /**金币*/
    public static final String GLOD = "1";
    /**支付宝*/
    public static final String ALIPAY = "2";
    /**会员*/
    public static final String MEMBER = "3";
    /**微信*/
    public static final String WX = "4";
    /**优惠券*/
    public static final String COUPON = "5";
}
