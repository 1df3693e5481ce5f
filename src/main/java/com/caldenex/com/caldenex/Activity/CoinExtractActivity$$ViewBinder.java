/*
 * Binds the six views of the withdrawal form into CoinExtractActivity's fields by resource id, and
 * clears those fields again on unbind. bind only creates an InnerUnbinder, and its constructor
 * does every lookup. The unbinder keeps the target so that unbind can null each bound field, then
 * drops the target so that a second unbind call throws.
 */
package com.caldenex.com.caldenex.Activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;

public class CoinExtractActivity$$ViewBinder<T extends CoinExtractActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CoinExtractActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: findRequiredViewAsType throws when the id is not found in source
      // or the view is not of the given class, and the quoted field name appears in that message.
      target.ckAlipay = finder.findRequiredViewAsType(source, R.id.ck_alipay, "field 'ckAlipay'", CheckBox.class);
      target.ckWx = finder.findRequiredViewAsType(source, R.id.ck_wx, "field 'ckWx'", CheckBox.class);
      target.accont = finder.findRequiredViewAsType(source, R.id.accont, "field 'accont'", EditText.class);
      target.username = finder.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
      target.ed_price = finder.findRequiredViewAsType(source, R.id.ed_price, "field 'ed_price'", EditText.class);
      target.tip = finder.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tip'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ckAlipay = null;
      target.ckWx = null;
      target.accont = null;
      target.username = null;
      target.ed_price = null;
      target.tip = null;

      // Dropping the target makes this unbinder one-shot, because the null check above rejects any
      // later call.
      this.target = null;
    }
  }
}
