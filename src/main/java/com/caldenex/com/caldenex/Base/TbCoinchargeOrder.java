/*
 * Read-only, filled by deserialisation. price stays text, so the yuan amount is shown exactly as
 * the server sent it.
 */
package com.caldenex.com.caldenex.Base;

import java.io.Serializable;

/**
 * A coin top-up order (ORDER_CHAGERCREATE_INFO): its id and the amount in yuan.
 */
public class TbCoinchargeOrder implements Serializable {
    private String orderid;
    private String price;

    public String getOrderid() {
        return orderid;
    }

    public String getPrice() {
        return price;
    }
}
