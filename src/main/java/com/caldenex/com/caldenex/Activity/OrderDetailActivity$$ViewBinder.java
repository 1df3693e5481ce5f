/*
 * Connects two views of the order detail screen to its methods: a debounced tap on tv_op calls
 * onClick with the tapped view, and one on tv_kb calls gotodetail. bind creates an InnerUnbinder
 * that looks up both views, failing if either is missing from the layout. It keeps the views so
 * that unbind can clear their listeners and references.
 */
package com.caldenex.com.caldenex.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderDetailActivity> implements Unbinder {
    protected T target;

    private View tvOp;

    private View tvKb;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.tv_op, "method 'onClick'");
      tvOp = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_kb, "method 'gotodetail'");
      tvKb = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotodetail();
        }
      });
    }

    @Override public void unbind() {
      // unbind works only once; a second call finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      tvOp.setOnClickListener(null);
      tvOp = null;
      tvKb.setOnClickListener(null);
      tvKb = null;

      target = null;
    }
  }
}
