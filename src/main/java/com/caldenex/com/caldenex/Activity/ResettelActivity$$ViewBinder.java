/*
 * Binds the phone-change screen's views to the activity's fields, attaches its click handlers, and
 * later detaches them. bind delegates to an InnerUnbinder, whose constructor looks up each view by
 * id and fills the target's field. unbind nulls those fields and removes both listeners. The
 * unbinder keeps the target and the two clickable views for that purpose, and a repeated unbind
 * throws.
 */
package com.caldenex.com.caldenex.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;

public class ResettelActivity$$ViewBinder<T extends ResettelActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the state that bind created so unbind can reverse it; target becomes null after
   * unbinding.
   */
  protected static class InnerUnbinder<T extends ResettelActivity> implements Unbinder {
    protected T target;

    /**
     * Stored only so that unbind can clear this view's click listener.
     */
    private View viewGetValidcode;
    private View viewRegister;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.etPhoneNum = finder.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
      target.ibPhoneClear = finder.findRequiredViewAsType(source, R.id.ib_phone_clear, "field 'ibPhoneClear'", ImageButton.class);
      target.etVerifiCode = finder.findRequiredViewAsType(source, R.id.et_verifi_code, "field 'etVerifiCode'", EditText.class);
      target.etPasCode = finder.findRequiredViewAsType(source, R.id.et_pas_code, "field 'etPasCode'", EditText.class);
      // The single lookup supplies both the tvGetValidcode field and the view that receives
      // clicks; a missing id fails with the given description.
      View view = finder.findRequiredView(source, R.id.tv_get_validcode, "field 'tvGetValidcode' and method 'onVerifiCodeClicked'");
      target.tvGetValidcode = finder.castView(view, R.id.tv_get_validcode, "field 'tvGetValidcode'");
      viewGetValidcode = view;
      // Uses ButterKnife's debouncing listener, so a second click in the same frame does not call
      // onVerifiCodeClicked again.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onVerifiCodeClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'register'");
      target.btRegister = finder.castView(view, R.id.bt_register, "field 'btRegister'");
      viewRegister = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.register();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind sets target to null as its last step, so a second call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etPhoneNum = null;
      target.ibPhoneClear = null;
      target.etVerifiCode = null;
      target.etPasCode = null;
      target.tvGetValidcode = null;
      target.btRegister = null;

      // Removing the listeners drops the anonymous handlers, each of which captures target.
      viewGetValidcode.setOnClickListener(null);
      viewGetValidcode = null;
      viewRegister.setOnClickListener(null);
      viewRegister = null;

      this.target = null;
    }
  }
}
