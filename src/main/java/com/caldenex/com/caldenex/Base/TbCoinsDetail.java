/*
 * Read-only row filled by deserialisation. It does not implement Serializable, so it cannot be put
 * into an Intent extra as is.
 */
package com.caldenex.com.caldenex.Base;

/**
 * One line of the coin history (COINDETAIL): type an XBConstants.COINS_* code, the time, the amount.
 */
public class TbCoinsDetail {
    private String type;
    private String createtime;
    private String price;

    public String getType() {
        return type;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPrice() {
        return price;
    }
}
