/*
 * Binds PayActivity's nine views to its fields and clears them again. bind creates an
 * InnerUnbinder, whose constructor looks up each view by id through the Finder and stores it on
 * the target. unbind nulls the same fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.caldenex.com.caldenex.Activity;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PayActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: the finder fails if the id is missing or the view is not the
      // given class, and the quoted field name goes into that error.
      target.ckAlipay = finder.findRequiredViewAsType(source, R.id.ck_alipay, "field 'ckAlipay'", CheckBox.class);
      target.ckWx = finder.findRequiredViewAsType(source, R.id.ck_wx, "field 'ckWx'", CheckBox.class);
      target.order_num = finder.findRequiredViewAsType(source, R.id.order_num, "field 'order_num'", TextView.class);
      target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
      target.order_desc = finder.findRequiredViewAsType(source, R.id.order_desc, "field 'order_desc'", TextView.class);
      target.order_teacher = finder.findRequiredViewAsType(source, R.id.order_teacher, "field 'order_teacher'", TextView.class);
      target.order_start = finder.findRequiredViewAsType(source, R.id.order_start, "field 'order_start'", TextView.class);
      target.order_subject = finder.findRequiredViewAsType(source, R.id.order_subject, "field 'order_subject'", TextView.class);
      target.text_submit = finder.findRequiredViewAsType(source, R.id.text_submit, "field 'text_submit'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ckAlipay = null;
      target.ckWx = null;
      target.order_num = null;
      target.tv_price = null;
      target.order_desc = null;
      target.order_teacher = null;
      target.order_start = null;
      target.order_subject = null;
      target.text_submit = null;

      // Dropping the target makes this unbinder single-use; the null check above catches any later
      // call.
      this.target = null;
    }
  }
}
