/*
 * Connects the tv_gotostudy view of a MyCourseAcivity to its gotodetail method for ButterKnife.
 * bind creates an InnerUnbinder, which finds the required view in source, keeps a reference to it,
 * and sets a debouncing click listener that calls target.gotodetail. unbind removes that listener
 * and drops both references, so a second unbind throws.
 */
package com.caldenex.com.caldenex.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;

public class MyCourseAcivity$$ViewBinder<T extends MyCourseAcivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyCourseAcivity> implements Unbinder {
    protected T target;

    private View view_tv_gotostudy;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws if the layout lacks tv_gotostudy, and the error names the
      // gotodetail method.
      view = finder.findRequiredView(source, R.id.tv_gotostudy, "method 'gotodetail'");
      view_tv_gotostudy = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotodetail();
        }
      });
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      view_tv_gotostudy.setOnClickListener(null);
      view_tv_gotostudy = null;

      this.target = null;
    }
  }
}
