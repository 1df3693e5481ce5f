/*
 * Connects the go_to_detail view of an UpdateCourseAcivity to its updateCourse method for
 * ButterKnife. bind returns an InnerUnbinder whose constructor finds the required view and
 * attaches a debouncing click listener. unbind later detaches that listener and drops both the
 * view and the target.
 */
package com.caldenex.com.caldenex.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;

public class UpdateCourseAcivity$$ViewBinder<T extends UpdateCourseAcivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UpdateCourseAcivity> implements Unbinder {
    protected T target;

    private View view_go_to_detail;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.go_to_detail, "method 'updateCourse'");
      view_go_to_detail = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.updateCourse();
        }
      });
    }

    @Override
    public void unbind() {
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      view_go_to_detail.setOnClickListener(null);
      view_go_to_detail = null;

      this.target = null;
    }
  }
}
