/*
 * Connects the teacher detail activity's view fields to its layout and sends clicks on seven views
 * to the activity's single onClick method. bind does no lookups itself. It builds an
 * InnerUnbinder, and the constructor of that object finds every view, stores it on the target and
 * attaches the click listeners. unbind reverses all of this. It clears the target fields, detaches
 * the listeners and drops the target. After that, a second call fails.
 */
package com.caldenex.com.caldenex.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.component.HorizontalListView;
import com.caldenex.com.caldenex.component.NoScrollGridView;

@SuppressWarnings("unchecked")
public class TeacherDetailInfoAcitvity$$ViewBinder<T extends com.caldenex.com.caldenex.Activity.TeacherDetailInfoAcitvity>
    implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups and listener wiring happen in the InnerUnbinder constructor. The returned object
    // is therefore the only handle that can undo them.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity and the clicked views between bind and unbind. A null target marks
   * the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends com.caldenex.com.caldenex.Activity.TeacherDetailInfoAcitvity> implements Unbinder {
    protected T target;

    /**
     * The seven view_* fields keep the click targets only so unbind can remove their listeners.
     * The activity has no fields of its own for these views.
     */
    private View view_tv_left;

    private View view_tv_right;

    private View view_tv_buy;

    private View view_tv_buy1to1;

    private View view_tv_showall_commend;

    private View view_lin_fav;

    private View view_tv_question;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The same local variable is reused for each click target in turn. Each view is copied into
      // its own field before the variable is overwritten.
      View view;
      // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
      // text names the field in that error, so every id listed here must exist in
      // act_teacher_detail with a matching class.
      target.tv_taglist1 = finder.findRequiredViewAsType(source, R.id.tv_taglist1, "field 'tv_taglist1'", TextView.class);
      target.tv_taglist2 = finder.findRequiredViewAsType(source, R.id.tv_taglist2, "field 'tv_taglist2'", TextView.class);
      target.tv_taglist3 = finder.findRequiredViewAsType(source, R.id.tv_taglist3, "field 'tv_taglist3'", TextView.class);
      target.tv_taglist4 = finder.findRequiredViewAsType(source, R.id.tv_taglist4, "field 'tv_taglist4'", TextView.class);
      target.tv_taglist5 = finder.findRequiredViewAsType(source, R.id.tv_taglist5, "field 'tv_taglist5'", TextView.class);
      target.tv_tag2 = finder.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tv_tag2'", TextView.class);
      target.tv_tag_2 = finder.findRequiredViewAsType(source, R.id.tv_tag_2, "field 'tv_tag_2'", TextView.class);
      target.tv_tag_3 = finder.findRequiredViewAsType(source, R.id.tv_tag_3, "field 'tv_tag_3'", TextView.class);
      target.tv_tag_4 = finder.findRequiredViewAsType(source, R.id.tv_tag_4, "field 'tv_tag_4'", TextView.class);
      target.tv_tag_5 = finder.findRequiredViewAsType(source, R.id.tv_tag_5, "field 'tv_tag_5'", TextView.class);
      target.tv_tag_6 = finder.findRequiredViewAsType(source, R.id.tv_tag_6, "field 'tv_tag_6'", TextView.class);
      target.tv_nick = finder.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
      target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
      target.tv_feather_desc_2 = finder.findRequiredViewAsType(source, R.id.tv_feather_desc_2, "field 'tv_feather_desc_2'", TextView.class);
      // The field name differs from the layout id: gridView is found under gv_img.
      target.gridView = finder.findRequiredViewAsType(source, R.id.gv_img, "field 'gridView'", NoScrollGridView.class);
      target.iv_favorite = finder.findRequiredViewAsType(source, R.id.iv_favorite, "field 'iv_favorite'", ImageView.class);
      target.tb_ratingbar = finder.findRequiredViewAsType(source, R.id.tb_ratingbar, "field 'tb_ratingbar'", RatingBar.class);
      target.tv_user_nick = finder.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tv_user_nick'", TextView.class);
      target.tv_user_time = finder.findRequiredViewAsType(source, R.id.tv_user_time, "field 'tv_user_time'", TextView.class);
      target.tv_feather_desc = finder.findRequiredViewAsType(source, R.id.tv_feather_desc, "field 'tv_feather_desc'", TextView.class);
      target.img_fav = finder.findRequiredViewAsType(source, R.id.img_fav, "field 'img_fav'", ImageView.class);
      target.mylist = finder.findRequiredViewAsType(source, R.id.mylist, "field 'mylist'", HorizontalListView.class);
      // Each of the seven ids gets its own listener, and every listener calls the same
      // target.onClick. The activity tells the sources apart by view id. The quoted method name is
      // used only in the error if the view is missing.
      view = finder.findRequiredView(source, R.id.tv_left, "method 'onClick'");
      view_tv_left = view;
      // DebouncingOnClickListener is ButterKnife's listener that drops rapid repeat clicks before
      // doClick runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_right, "method 'onClick'");
      view_tv_right = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
      view_tv_buy = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_buy1to1, "method 'onClick'");
      view_tv_buy1to1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_showall_commend, "method 'onClick'");
      view_tv_showall_commend = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.lin_fav, "method 'onClick'");
      view_lin_fav = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_question, "method 'onClick'");
      view_tv_question = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice reaches this check, because the last step of the first call sets
      // target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields stops the activity from holding views after unbinding.
      target.tv_taglist1 = null;
      target.tv_taglist2 = null;
      target.tv_taglist3 = null;
      target.tv_taglist4 = null;
      target.tv_taglist5 = null;
      target.tv_tag2 = null;
      target.tv_tag_2 = null;
      target.tv_tag_3 = null;
      target.tv_tag_4 = null;
      target.tv_tag_5 = null;
      target.tv_tag_6 = null;
      target.tv_nick = null;
      target.tv_price = null;
      target.tv_feather_desc_2 = null;
      target.gridView = null;
      target.iv_favorite = null;
      target.tb_ratingbar = null;
      target.tv_user_nick = null;
      target.tv_user_time = null;
      target.tv_feather_desc = null;
      target.img_fav = null;
      target.mylist = null;

      // The anonymous listeners capture target. Removing them cuts the path from each view back to
      // the activity, and then the view reference is dropped as well.
      view_tv_left.setOnClickListener(null);
      view_tv_left = null;
      view_tv_right.setOnClickListener(null);
      view_tv_right = null;
      view_tv_buy.setOnClickListener(null);
      view_tv_buy = null;
      view_tv_buy1to1.setOnClickListener(null);
      view_tv_buy1to1 = null;
      view_tv_showall_commend.setOnClickListener(null);
      view_tv_showall_commend = null;
      view_lin_fav.setOnClickListener(null);
      view_lin_fav = null;
      view_tv_question.setOnClickListener(null);
      view_tv_question = null;

      // This is cleared last, so a failure part-way through still leaves the object bound rather
      // than half-cleared.
      this.target = null;
    }
  }
}
