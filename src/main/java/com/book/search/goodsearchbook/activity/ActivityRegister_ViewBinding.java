/*
 * Wires ActivityRegister's bound fields and click methods to views found under the source view,
 * and undoes that in unbind. The constructor looks up each required view by id and casts it to the
 * field's type. If a view is missing or of another type, it fails with the quoted field or method
 * description. The back image and the register button keep their own references so their listeners
 * can be removed later. unbind may run only once.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class ActivityRegister_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private ActivityRegister target;

  /**
   * Kept only so unbind can detach the back image's click listener.
   */
  private View backImvView;

  /**
   * The register button has no field on the activity, so this is the only handle for removing its
   * listener.
   */
  private View registerBtnView;

  @UiThread
  public ActivityRegister_ViewBinding(final ActivityRegister target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used here instead of findRequiredViewAsType because the
    // same view serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.activity_register_back_imv, "field 'activityRegisterBackImv' and method 'onRgisterBack'");
    target.activityRegisterBackImv = Utils.castView(view, R.id.activity_register_back_imv, "field 'activityRegisterBackImv'", ImageView.class);
    backImvView = view;
    // The debouncing listener ignores clicks that arrive before the previous click's frame has
    // passed, which limits double submissions from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRgisterBack();
      }
    });
    target.activityRegisterTitle = Utils.findRequiredViewAsType(source, R.id.activity_register_title, "field 'activityRegisterTitle'", TextView.class);
    target.activityRegisterAppbar = Utils.findRequiredViewAsType(source, R.id.activity_register_appbar, "field 'activityRegisterAppbar'", AppBarLayout.class);
    target.registerEdtPhonenum = Utils.findRequiredViewAsType(source, R.id.register_edt_phonenum, "field 'registerEdtPhonenum'", EditText.class);
    target.registerEdtPwd = Utils.findRequiredViewAsType(source, R.id.register_edt_pwd, "field 'registerEdtPwd'", EditText.class);
    target.registerEdtSurePwd = Utils.findRequiredViewAsType(source, R.id.register_edt_sure_pwd, "field 'registerEdtSurePwd'", EditText.class);
    target.registerEdtNickname = Utils.findRequiredViewAsType(source, R.id.register_edt_nickname, "field 'registerEdtNickname'", EditText.class);
    target.btnRegisterSexBoy = Utils.findRequiredViewAsType(source, R.id.btn_register_sex_boy, "field 'btnRegisterSexBoy'", RadioButton.class);
    target.btnRegisterSexGirl = Utils.findRequiredViewAsType(source, R.id.btn_register_sex_girl, "field 'btnRegisterSexGirl'", RadioButton.class);
    target.btnRegisterSexRadiobtn = Utils.findRequiredViewAsType(source, R.id.btn_register_sex_radiobtn, "field 'btnRegisterSexRadiobtn'", SegmentedGroup.class);
    target.activityRegisterEdtParent = Utils.findRequiredViewAsType(source, R.id.activity_register_edt_parent, "field 'activityRegisterEdtParent'", LinearLayout.class);
    // Looked up without a cast because only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.activity_register_btn_register, "method 'onRegister'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRegister target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views. Any later access to
    // these fields in the activity sees null.
    target.activityRegisterBackImv = null;
    target.activityRegisterTitle = null;
    target.activityRegisterAppbar = null;
    target.registerEdtPhonenum = null;
    target.registerEdtPwd = null;
    target.registerEdtSurePwd = null;
    target.registerEdtNickname = null;
    target.btnRegisterSexBoy = null;
    target.btnRegisterSexGirl = null;
    target.btnRegisterSexRadiobtn = null;
    target.activityRegisterEdtParent = null;

    // Removing the listeners drops the anonymous listeners that hold the target activity.
    backImvView.setOnClickListener(null);
    backImvView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
