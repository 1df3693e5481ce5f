/*
 * Connects the role screen's two tip views to its click handlers. bind creates an InnerUnbinder,
 * whose constructor finds tv_tip and tv_tip1 in the source and attaches debouncing listeners that
 * call updaterolet and updateroles. The unbinder keeps both views so that unbind can detach the
 * listeners and drop every reference.
 */
package com.caldenex.com.caldenex.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;

public class RoleActivityActivity$$ViewBinder<T extends RoleActivityActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Simple unbinder that has a strong reference type. */
  protected static class InnerUnbinder<T extends RoleActivityActivity> implements Unbinder {
    protected T target;

    private View viewTip;

    private View viewTip1;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The text names the handler in the error Butter Knife raises when this required view is
      // missing.
      view = finder.findRequiredView(source, R.id.tv_tip, "method 'updaterolet'");
      viewTip = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.updaterolet();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_tip1, "method 'updateroles'");
      viewTip1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.updateroles();
        }
      });
    }

    @Override public void unbind() {
      // target doubles as the bound flag, so a second unbind throws rather than touching views
      // already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      viewTip.setOnClickListener(null);
      viewTip = null;
      viewTip1.setOnClickListener(null);
      viewTip1 = null;

      target = null;
    }
  }
}
