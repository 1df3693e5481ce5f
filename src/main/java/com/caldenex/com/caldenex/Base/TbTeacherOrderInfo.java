/*
 * Carries one teacher order as a serializable bean: ids, course time fields, price, payment status
 * and order text, all read and written through plain accessors. Every field is a wrapper type or a
 * String, so any of them may be null, and callers must check before unboxing teacherid, userid or
 * kbcount. equals and hashCode cover all fourteen fields in a null-safe way, so two orders match
 * only when every field matches. An instance works as a HashMap key or set member only while those
 * fields stay unchanged.
 */
package com.caldenex.com.caldenex.Base;

import java.io.Serializable;

/**
 * 订单信息实体
 */

public class TbTeacherOrderInfo implements Serializable {
    /**
     * With no serialVersionUID declared, Java computes one from the class shape, so adding or
     * changing fields stops earlier serialized orders from being read back.
     */
    private Integer teacherid;
    private String kbstart;
    private String kbend;
    private String kbmap;
    /**
     * Price is kept as text, so equals compares strings: "10" and "10.0" make two different
     * orders.
     */
    private String price;
    private String createtime;
    private String timestamp;
    private String paystatus;
    private String style;
    private Integer userid;
    private String orderstr;
    private String describes;
    private Integer kbcount;
    private String orderid;


    public Integer getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(Integer teacherid) {
        this.teacherid = teacherid;
    }

    public String getKbstart() {
        return kbstart;
    }

    public void setKbstart(String kbstart) {
        this.kbstart = kbstart;
    }

    public String getKbend() {
        return kbend;
    }

    public void setKbend(String kbend) {
        this.kbend = kbend;
    }

    public String getKbmap() {
        return kbmap;
    }

    public void setKbmap(String kbmap) {
        this.kbmap = kbmap;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getOrderstr() {
        return orderstr;
    }

    public void setOrderstr(String orderstr) {
        this.orderstr = orderstr;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public Integer getKbcount() {
        return kbcount;
    }

    public void setKbcount(Integer kbcount) {
        this.kbcount = kbcount;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal without any field being checked.
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so a subclass instance never equals a plain
        // TbTeacherOrderInfo, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TbTeacherOrderInfo that = (TbTeacherOrderInfo) o;

        // Each check is null-safe: two nulls count as equal, a null and a value do not; teacherid
        // null on both sides passes, while null against 5 returns false.
        if (teacherid != null ? !teacherid.equals(that.teacherid) : that.teacherid != null) {
            return false;
        }
        if (kbstart != null ? !kbstart.equals(that.kbstart) : that.kbstart != null) {
            return false;
        }
        if (kbend != null ? !kbend.equals(that.kbend) : that.kbend != null) {
            return false;
        }
        if (kbmap != null ? !kbmap.equals(that.kbmap) : that.kbmap != null) {
            return false;
        }
        if (price != null ? !price.equals(that.price) : that.price != null) {
            return false;
        }
        if (createtime != null ? !createtime.equals(that.createtime) : that.createtime != null) {
            return false;
        }
        if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null) {
            return false;
        }
        if (paystatus != null ? !paystatus.equals(that.paystatus) : that.paystatus != null) {
            return false;
        }
        if (style != null ? !style.equals(that.style) : that.style != null) {
            return false;
        }
        if (userid != null ? !userid.equals(that.userid) : that.userid != null) {
            return false;
        }
        if (orderstr != null ? !orderstr.equals(that.orderstr) : that.orderstr != null) {
            return false;
        }
        if (describes != null ? !describes.equals(that.describes) : that.describes != null) {
            return false;
        }
        if (kbcount != null ? !kbcount.equals(that.kbcount) : that.kbcount != null) {
            return false;
        }
        // The last field's result is returned directly, so reaching this line means the thirteen
        // earlier fields all matched.
        return orderid != null ? orderid.equals(that.orderid) : that.orderid == null;

    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares, in the same order, with multiplier 31 and 0
        // for null, so equal orders always hash alike. With only teacherid 5 set, each of the
        // thirteen later steps multiplies by 31 and adds 0, giving 5 times 31 to the 13th, wrapped
        // in int arithmetic.
        int result = teacherid != null ? teacherid.hashCode() : 0;
        result = 31 * result + (kbstart != null ? kbstart.hashCode() : 0);
        result = 31 * result + (kbend != null ? kbend.hashCode() : 0);
        result = 31 * result + (kbmap != null ? kbmap.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (createtime != null ? createtime.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (paystatus != null ? paystatus.hashCode() : 0);
        result = 31 * result + (style != null ? style.hashCode() : 0);
        result = 31 * result + (userid != null ? userid.hashCode() : 0);
        result = 31 * result + (orderstr != null ? orderstr.hashCode() : 0);
        result = 31 * result + (describes != null ? describes.hashCode() : 0);
        result = 31 * result + (kbcount != null ? kbcount.hashCode() : 0);
        result = 31 * result + (orderid != null ? orderid.hashCode() : 0);
        return result;
    }
}
