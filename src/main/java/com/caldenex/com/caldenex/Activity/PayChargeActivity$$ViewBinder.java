/*
 * Binds five CheckBox and TextView fields of PayChargeActivity to views found by id, and clears
 * them again. bind creates an InnerUnbinder. Its constructor looks up and assigns each view
 * through the Finder. unbind nulls the same five fields and can succeed only once.
 */
package com.caldenex.com.caldenex.Activity;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;

public class PayChargeActivity$$ViewBinder<T extends com.caldenex.com.caldenex.Activity.PayChargeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target so that unbind clears exactly the fields that the constructor filled.
   */
  protected static class InnerUnbinder<T extends com.caldenex.com.caldenex.Activity.PayChargeActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed. The quoted field name serves only as the label in the
      // Finder's error text.
      target.ckAlipay = finder.findRequiredViewAsType(source, R.id.ck_alipay, "field 'ckAlipay'", CheckBox.class);
      target.ckWx = finder.findRequiredViewAsType(source, R.id.ck_wx, "field 'ckWx'", CheckBox.class);
      target.order_num = finder.findRequiredViewAsType(source, R.id.order_num, "field 'order_num'", TextView.class);
      target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
      target.order_desc = finder.findRequiredViewAsType(source, R.id.order_desc, "field 'order_desc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding may be unbound at
      // most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ckAlipay = null;
      target.ckWx = null;
      target.order_num = null;
      target.tv_price = null;
      target.order_desc = null;

      this.target = null;
    }
  }
}
