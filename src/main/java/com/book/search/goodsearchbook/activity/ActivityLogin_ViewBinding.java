/*
 * Connects ActivityLogin to its layout. The constructor looks up each required view in source,
 * stores the ones the activity reads as fields on target, and wires click listeners that call the
 * activity's handlers. unbind undoes this by clearing the fields and listeners, and can run only
 * once.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class ActivityLogin_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value afterwards marks the bindings as cleared.
   */
  private ActivityLogin target;

  /**
   * Each clickable view is kept so that unbind can remove its listener. The WeChat, QQ and
   * register views are kept for that reason alone.
   */
  private View viewBack;

  private View viewLogin;

  private View viewWechatLogin;

  private View viewQqLogin;

  private View viewRegister;

  @UiThread
  public ActivityLogin_ViewBinding(final ActivityLogin target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method that need this view if it cannot be
    // found in source.
    view = Utils.findRequiredView(source, R.id.activity_userlogin_back_imv, "field 'activityUserloginBackImv' and method 'onLoginBack'");
    target.activityUserloginBackImv = Utils.castView(view, R.id.activity_userlogin_back_imv, "field 'activityUserloginBackImv'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_login, "field 'loginBtnLogin' and method 'onLogin'");
    target.loginBtnLogin = Utils.castView(view, R.id.login_btn_login, "field 'loginBtnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin();
      }
    });
    target.loginEdtPhonenum = Utils.findRequiredViewAsType(source, R.id.login_edt_phonenum, "field 'loginEdtPhonenum'", EditText.class);
    target.loginEdtCode = Utils.findRequiredViewAsType(source, R.id.login_edt_code, "field 'loginEdtCode'", EditText.class);
    target.loginAvlodingView = Utils.findRequiredViewAsType(source, R.id.login_avloding_view, "field 'loginAvlodingView'", LinearLayout.class);
    // The WeChat, QQ and register views are only click targets, so no field on target is set for
    // them.
    view = Utils.findRequiredView(source, R.id.login_wechat_login, "method 'onWechatLogin'");
    viewWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq_login, "method 'onQQLogin'");
    viewQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQQLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_btn_register, "method 'onLoginRegister'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLogin target = this.target;
    // A second call throws IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the views and the activity
    // once the bindings are cleared.
    target.activityUserloginBackImv = null;
    target.loginBtnLogin = null;
    target.loginEdtPhonenum = null;
    target.loginEdtCode = null;
    target.loginAvlodingView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewWechatLogin.setOnClickListener(null);
    viewWechatLogin = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
