/*
 * Connects the certification screen's views to its onClick handler through ButterKnife. bind
 * creates an InnerUnbinder, and its constructor does all the wiring: for each of thirteen ids it
 * finds the view in the source, keeps a reference and sets a listener that forwards the clicked
 * view to target.onClick. unbind must be called once after bind. It detaches every listener and
 * drops the views and the target, so the activity is no longer reachable from them. A second call
 * to unbind throws.
 */
package com.caldenex.com.caldenex.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;

/**
 * Wires the certification screen's twelve rows and its submit button to onClick, and unwires
 * them again in unbind. It binds no fields.
 */
public class AuthActivity$$ViewBinder<T extends com.caldenex.com.caldenex.Activity.AuthActivity>
    implements ViewBinder<T> {

  /**
   * Returns the unbinder so the caller can undo the bindings later. No work happens here beyond
   * building it.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps one field per wired view, because unbind needs the same view objects to clear their
   * listeners.
   */
  protected static class InnerUnbinder<T extends com.caldenex.com.caldenex.Activity.AuthActivity> implements Unbinder {
    /**
     * Becomes null in unbind; unbind checks it to refuse a second call.
     */
    protected T target;

    /**
     * Each view_* field is assigned only in the constructor and cleared only in unbind.
     */
    private View view_lin_sfz;

    private View view_lin_xl;

    private View view_lin_jx;

    private View view_lin_other;

    private View view_lin_info;

    private View view_lin_grade;

    private View view_lin_subject;

    private View view_lin_style;

    private View view_lin_course;

    private View view_lin_address;

    private View view_lin_time;

    private View view_lin_reduction;

    private View view_right_submit;

    /**
     * ButterKnife's findRequiredView throws when the id is missing from source, using the "method
     * 'onClick'" text to say what needed it. Every id below must therefore exist in the
     * certification layout, or binding fails at once.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for every lookup. Each value is stored in its own field before the
      // next lookup overwrites it.
      View view;
      view = finder.findRequiredView(source, R.id.lin_sfz, "method 'onClick'");
      view_lin_sfz = view;
      // ButterKnife's DebouncingOnClickListener drops a click that follows too closely on an
      // earlier one, so a quick double tap reaches onClick once. doClick passes the tapped view
      // on, so onClick can switch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lin_xl, "method 'onClick'");
      view_lin_xl = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lin_jx, "method 'onClick'");
      view_lin_jx = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lin_other, "method 'onClick'");
      view_lin_other = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lin_info, "method 'onClick'");
      view_lin_info = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lin_grade, "method 'onClick'");
      view_lin_grade = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lin_subject, "method 'onClick'");
      view_lin_subject = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lin_style, "method 'onClick'");
      view_lin_style = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lin_course, "method 'onClick'");
      view_lin_course = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lin_address, "method 'onClick'");
      view_lin_address = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lin_time, "method 'onClick'");
      view_lin_time = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lin_reduction, "method 'onClick'");
      view_lin_reduction = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The submit button in the title bar goes to the same onClick as the twelve rows.
      view = finder.findRequiredView(source, R.id.right_submit, "method 'onClick'");
      view_right_submit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Stops a second unbind, which would otherwise call methods on view fields already set to
      // null.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      // Removing each listener ends the listener's hold on target. Setting the field to null
      // releases the view itself.
      view_lin_sfz.setOnClickListener(null);
      view_lin_sfz = null;
      view_lin_xl.setOnClickListener(null);
      view_lin_xl = null;
      view_lin_jx.setOnClickListener(null);
      view_lin_jx = null;
      view_lin_other.setOnClickListener(null);
      view_lin_other = null;
      view_lin_info.setOnClickListener(null);
      view_lin_info = null;
      view_lin_grade.setOnClickListener(null);
      view_lin_grade = null;
      view_lin_subject.setOnClickListener(null);
      view_lin_subject = null;
      view_lin_style.setOnClickListener(null);
      view_lin_style = null;
      view_lin_course.setOnClickListener(null);
      view_lin_course = null;
      view_lin_address.setOnClickListener(null);
      view_lin_address = null;
      view_lin_time.setOnClickListener(null);
      view_lin_time = null;
      view_lin_reduction.setOnClickListener(null);
      view_lin_reduction = null;
      view_right_submit.setOnClickListener(null);
      view_right_submit = null;

      // Cleared last, so the check at the top rejects any later call.
      this.target = null;
    }
  }
}
