/*
 * Connects RegisterActivity's view fields and click handlers to views found in its layout, and
 * undoes that connection on request. The constructor of the nested unbinder does every lookup: it
 * fills nine fields on the target and puts debounced click listeners on three views that call the
 * target's onVerifiCodeClicked, register and protrol methods. The unbinder keeps the target and
 * those three views so that unbind can null the fields and remove the listeners. Call unbind at
 * most once, because a second call throws.
 */
package com.caldenex.com.caldenex.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caldenex.com.caldenex.R;

/**
 * bind has no logic of its own; building the unbinder does all the lookups and listener wiring.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    /**
     * Set to null by unbind, so a null value here means the bindings were already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can take its listener off again.
     */
    private View viewGetValidcode;

    private View viewRegister;

    private View viewProtrol;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The quoted description names the field in the error raised when the id is missing from the
      // layout or the view has the wrong type.
      target.etPhoneNum = finder.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
      target.ibPhoneClear = finder.findRequiredViewAsType(source, R.id.ib_phone_clear, "field 'ibPhoneClear'", ImageButton.class);
      target.etVerifiCode = finder.findRequiredViewAsType(source, R.id.et_verifi_code, "field 'etVerifiCode'", EditText.class);
      target.etPasCode = finder.findRequiredViewAsType(source, R.id.et_pas_code, "field 'etPasCode'", EditText.class);
      // A single lookup serves both the field cast and the click listener, so the description
      // names both.
      View view = finder.findRequiredView(source, R.id.tv_get_validcode, "field 'tvGetValidcode' and method 'onVerifiCodeClicked'");
      target.tvGetValidcode = finder.castView(view, R.id.tv_get_validcode, "field 'tvGetValidcode'");
      viewGetValidcode = view;
      // The debouncing listener ignores a repeated click that comes in quick succession, so
      // onVerifiCodeClicked is not fired twice by one double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onVerifiCodeClicked();
        }
      });
      target.et_invite_code = finder.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_invite_code'", EditText.class);
      view = finder.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'register'");
      target.btRegister = finder.castView(view, R.id.bt_register, "field 'btRegister'");
      viewRegister = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.register();
        }
      });
      target.checkbox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
      target.et_pas_code_agin = finder.findRequiredViewAsType(source, R.id.et_pas_code_agin, "field 'et_pas_code_agin'", EditText.class);
      // This view has no field on the target and is held here only for its listener.
      view = finder.findRequiredView(source, R.id.protrol, "method 'protrol'");
      viewProtrol = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.protrol();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etPhoneNum = null;
      target.ibPhoneClear = null;
      target.etVerifiCode = null;
      target.etPasCode = null;
      target.tvGetValidcode = null;
      target.et_invite_code = null;
      target.btRegister = null;
      target.checkbox = null;
      target.et_pas_code_agin = null;

      // Removing the listeners drops their references to the target, since each anonymous listener
      // holds it.
      viewGetValidcode.setOnClickListener(null);
      viewGetValidcode = null;
      viewRegister.setOnClickListener(null);
      viewRegister = null;
      viewProtrol.setOnClickListener(null);
      viewProtrol = null;

      this.target = null;
    }
  }
}
