/*
 * Binds the seven view fields of a UserBaseinfoActivity to views found by id in the given source,
 * and clears them again. bind hands the work to InnerUnbinder. Its constructor does the lookups,
 * and its unbind nulls the same seven fields and then drops the target.
 */
package com.caldenex.com.caldenex.Activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;

public class UserBaseinfoActivity$$ViewBinder<T extends UserBaseinfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserBaseinfoActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails at bind time if an id is absent or its view is not of the given
     * class, so a layout mismatch shows up here rather than as a later null field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", EditText.class);
      target.tv_nick = finder.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", EditText.class);
      target.tv_sex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
      target.tv_city2 = finder.findRequiredViewAsType(source, R.id.tv_city2, "field 'tv_city2'", TextView.class);
      target.ed_address = finder.findRequiredViewAsType(source, R.id.ed_address, "field 'ed_address'", TextView.class);
      target.tv_grade = finder.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
      target.img_header = finder.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_name = null;
      target.tv_nick = null;
      target.tv_sex = null;
      target.tv_city2 = null;
      target.ed_address = null;
      target.tv_grade = null;
      target.img_header = null;

      // Clearing target is what makes any second unbind call throw at the check above.
      this.target = null;
    }
  }
}
