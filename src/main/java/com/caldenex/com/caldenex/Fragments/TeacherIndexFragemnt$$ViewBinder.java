/*
 * Binds a TeacherIndexFragemnt to four views and routes every click to its single onClick. banner
 * and ll_tec_sea_kk are also stored in fragment fields, while tv_gotostudy and ll_classes are kept
 * only so their listeners can be removed. The InnerUnbinder does the lookups when bind is called
 * and undoes them once in unbind.
 */
package com.caldenex.com.caldenex.Fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.caldenex.com.caldenex.component.ImageBanner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;

public class TeacherIndexFragemnt$$ViewBinder<T extends TeacherIndexFragemnt> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Simple unbinder that has a strong reference type. */
  protected static class InnerUnbinder<T extends TeacherIndexFragemnt> implements Unbinder {
    protected T target;

    private View view_banner;

    private View view_tv_gotostudy;

    private View view_ll_tec_sea_kk;

    private View view_ll_classes;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One lookup serves both the ImageBanner field and the click listener; castView checks that
      // the found view fits the field's type.
      view = finder.findRequiredView(source, R.id.banner, "field 'banner' and method 'onClick'");
      target.banner = finder.castView(view, R.id.banner, "field 'banner'");
      view_banner = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        // The click arrives through the debouncing listener, so clicks landing together on any
        // bound view reach onClick once.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_gotostudy, "method 'onClick'");
      view_tv_gotostudy = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // ll_tec_sea_kk, like the banner, is both stored in a field and wired for clicks.
      view = finder.findRequiredView(source, R.id.ll_tec_sea_kk, "field 'll_tec_sea_kk' and method 'onClick'");
      target.ll_tec_sea_kk = finder.castView(view, R.id.ll_tec_sea_kk, "field 'll_tec_sea_kk'");
      view_ll_tec_sea_kk = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Click only. As with every required lookup here, a missing ll_classes id makes bind fail.
      view = finder.findRequiredView(source, R.id.ll_classes, "method 'onClick'");
      view_ll_classes = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind may run only once; a second call finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The fields are nulled first; each listener still holds the fragment until its view
      // releases it below.
      target.ll_tec_sea_kk = null;
      target.banner = null;

      view_banner.setOnClickListener(null);
      view_banner = null;
      view_tv_gotostudy.setOnClickListener(null);
      view_tv_gotostudy = null;
      view_ll_tec_sea_kk.setOnClickListener(null);
      view_ll_tec_sea_kk = null;
      view_ll_classes.setOnClickListener(null);
      view_ll_classes = null;

      // Clearing target last marks the unbinder as used.
      this.target = null;
    }
  }
}
