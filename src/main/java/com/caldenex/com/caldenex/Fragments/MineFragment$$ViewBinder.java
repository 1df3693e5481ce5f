/*
 * Connects a MineFragment to its inflated views. Four fragment fields are filled with views found
 * by id, and twenty-three views get a click listener that forwards to the fragment's single
 * onClick, which must tell them apart by view id. bind creates an InnerUnbinder that does every
 * lookup in its constructor and keeps each clicked view, so unbind can later detach its listener.
 * unbind clears the fragment fields and the listeners, and may run only once.
 */
package com.caldenex.com.caldenex.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * Works eagerly: a missing view makes its required lookup fail during bind rather than later, on
   * a click.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /** Simple unbinder that has a strong reference type. */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null also marks the unbinder as
     * used.
     */
    protected T target;

    /**
     * Each view_ field keeps a clicked view only so that unbind can remove its listener; the
     * fragment has no field for most of these views.
     */
    private View view_img_header;

    private View view_fl_role;

    private View view_setting;

    private View view_fl_t_order;

    private View view_feed_back;

    private View view_about_us;

    private View view_coins;

    private View view_tickets;

    private View view_fl_order;

    private View view_my_commend;

    private View view_my_course;

    private View view_my_house;

    private View view_authe;

    private View view_teahers;

    private View view_my_shard;

    private View view_login_out;

    private View view_t_about_us;

    private View view_t_feed_back;

    private View view_t_login_out;

    private View view_t_my_shard;

    private View view_t_my_commend;

    private View view_t_my_house;

    private View view_t_my_stu;

    /**
     * Lookups run in a fixed order, and the first missing required id aborts the constructor, so
     * no later view gets bound.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for every lookup; each result is copied into its view_ field before the next lookup
      // overwrites it.
      View view;
      // The three text views are only stored in fields and get no click handling; the description
      // string names the field if the lookup fails.
      target.tv_nick = finder.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
      target.tv_role = finder.findRequiredViewAsType(source, R.id.tv_role, "field 'tv_role'", TextView.class);
      target.authe_lable = finder.findRequiredViewAsType(source, R.id.authe_lable, "field 'authe_lable'", TextView.class);
      // img_header is both a field and a click source, so one lookup serves both: the view is cast
      // for the field and kept for unbinding.
      view = finder.findRequiredView(source, R.id.img_header, "field 'img_header' and method 'onClick'");
      target.img_header = finder.castView(view, R.id.img_header, "field 'img_header'");
      view_img_header = view;
      // The debouncing listener ignores further clicks until the current one's frame has passed,
      // across all such listeners, so clicks that land together call onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // target is captured as a final local, so this listener still reaches the fragment after
          // unbind nulls the field; only removing the listener ends that.
          target.onClick(p0);
        }
      });
      // From here on, ids are bound for clicks only, and the fragment gets no field for them.
      view = finder.findRequiredView(source, R.id.fl_role, "method 'onClick'");
      view_fl_role = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.setting, "method 'onClick'");
      view_setting = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The t_-prefixed ids are separate views from their unprefixed counterparts, each with its
      // own listener, so each reaches onClick under its own id.
      view = finder.findRequiredView(source, R.id.fl_t_order, "method 'onClick'");
      view_fl_t_order = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.feed_back, "method 'onClick'");
      view_feed_back = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.about_us, "method 'onClick'");
      view_about_us = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // coins and tickets follow the same click-only pattern; as with every id here, a layout
      // without them makes bind fail.
      view = finder.findRequiredView(source, R.id.coins, "method 'onClick'");
      view_coins = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tickets, "method 'onClick'");
      view_tickets = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.fl_order, "method 'onClick'");
      view_fl_order = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.my_commend, "method 'onClick'");
      view_my_commend = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.my_course, "method 'onClick'");
      view_my_course = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.my_house, "method 'onClick'");
      view_my_house = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.authe, "method 'onClick'");
      view_authe = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.teahers, "method 'onClick'");
      view_teahers = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.my_shard, "method 'onClick'");
      view_my_shard = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.login_out, "method 'onClick'");
      view_login_out = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The t_ group repeats the pattern, and all of its lookups are required too.
      view = finder.findRequiredView(source, R.id.t_about_us, "method 'onClick'");
      view_t_about_us = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.t_feed_back, "method 'onClick'");
      view_t_feed_back = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.t_login_out, "method 'onClick'");
      view_t_login_out = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.t_my_shard, "method 'onClick'");
      view_t_my_shard = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.t_my_commend, "method 'onClick'");
      view_t_my_commend = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.t_my_house, "method 'onClick'");
      view_t_my_house = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Last binding. An id added to this list needs a matching view_ field and matching lines in
      // unbind.
      view = finder.findRequiredView(source, R.id.t_my_stu, "method 'onClick'");
      view_t_my_stu = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Undoes the constructor in three steps: fragment fields, then listeners, then the target. The
     * views themselves stay in the hierarchy.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second call throws instead of doing nothing, because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After unbind, the fragment's view fields read null.
      target.img_header = null;
      target.tv_nick = null;
      target.tv_role = null;
      target.authe_lable = null;

      // Removing each listener drops the reference that its view holds to the captured fragment.
      view_img_header.setOnClickListener(null);
      view_img_header = null;
      view_fl_role.setOnClickListener(null);
      view_fl_role = null;
      view_setting.setOnClickListener(null);
      view_setting = null;
      view_fl_t_order.setOnClickListener(null);
      view_fl_t_order = null;
      view_feed_back.setOnClickListener(null);
      view_feed_back = null;
      view_about_us.setOnClickListener(null);
      view_about_us = null;
      view_coins.setOnClickListener(null);
      view_coins = null;
      view_tickets.setOnClickListener(null);
      view_tickets = null;
      view_fl_order.setOnClickListener(null);
      view_fl_order = null;
      view_my_commend.setOnClickListener(null);
      view_my_commend = null;
      view_my_course.setOnClickListener(null);
      view_my_course = null;
      view_my_house.setOnClickListener(null);
      view_my_house = null;
      view_authe.setOnClickListener(null);
      view_authe = null;
      view_teahers.setOnClickListener(null);
      view_teahers = null;
      view_my_shard.setOnClickListener(null);
      view_my_shard = null;
      view_login_out.setOnClickListener(null);
      view_login_out = null;
      view_t_about_us.setOnClickListener(null);
      view_t_about_us = null;
      view_t_feed_back.setOnClickListener(null);
      view_t_feed_back = null;
      view_t_login_out.setOnClickListener(null);
      view_t_login_out = null;
      view_t_my_shard.setOnClickListener(null);
      view_t_my_shard = null;
      view_t_my_commend.setOnClickListener(null);
      view_t_my_commend = null;
      view_t_my_house.setOnClickListener(null);
      view_t_my_house = null;
      view_t_my_stu.setOnClickListener(null);
      view_t_my_stu = null;

      // Set last; this is the null that the check at the top of unbind detects.
      this.target = null;
    }
  }
}
