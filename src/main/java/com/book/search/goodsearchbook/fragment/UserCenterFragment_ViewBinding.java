/*
 * Connects UserCenterFragment to its inflated layout. The constructor looks up each needed view by
 * id, stores it into the fragment's fields and installs click listeners that forward to the
 * matching fragment methods. It also keeps its own references to the clickable views so unbind can
 * detach their listeners later. unbind clears the fragment's view fields and these stored views,
 * and it works only once: a second call throws IllegalStateException.
 */
package com.book.search.goodsearchbook.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  /**
   * The fragment has no fields for the gift, login button, charge, auto-charge, setting,
   * bookshelf, account or message views, so these references exist only here to let unbind remove
   * their listeners.
   */
  private View userLoginView;
  private View giftView;
  private View loginButtonView;
  private View chargeView;
  private View autoChargeView;
  private View settingView;
  private View bookshelfView;
  private View accountView;
  private View msgView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; the description string names the field in the error raised if the
    // id is missing or the view has the wrong type.
    target.usercenterHeaderView = Utils.findRequiredViewAsType(source, R.id.usercenter_header_view, "field 'usercenterHeaderView'", RoundedImageView.class);
    target.userinfoTvReadtimeTotal = Utils.findRequiredViewAsType(source, R.id.userinfo_tv_readtime_total, "field 'userinfoTvReadtimeTotal'", TextView.class);
    target.userinfoTvShubi = Utils.findRequiredViewAsType(source, R.id.userinfo_tv_shubi, "field 'userinfoTvShubi'", TextView.class);
    target.userinfoTvReadbookNum = Utils.findRequiredViewAsType(source, R.id.userinfo_tv_readbook_num, "field 'userinfoTvReadbookNum'", TextView.class);
    // The login panel is both a field and a click target, so it is found once, then cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.userinfo_user_login_view, "field 'userinfoUserLoginView' and method 'userCenterClick'");
    target.userinfoUserLoginView = Utils.castView(view, R.id.userinfo_user_login_view, "field 'userinfoUserLoginView'", LinearLayout.class);
    userLoginView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not open
    // the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userCenterClick();
      }
    });
    target.userinfoNotLoginView = Utils.findRequiredViewAsType(source, R.id.userinfo_not_login_view, "field 'userinfoNotLoginView'", LinearLayout.class);
    target.userinfoTexiaoBtnSwitch = Utils.findRequiredViewAsType(source, R.id.userinfo_texiao_btn_switch, "field 'userinfoTexiaoBtnSwitch'", SwitchButton.class);
    target.userinfoAutochargeBtnSwitch = Utils.findRequiredViewAsType(source, R.id.userinfo_autocharge_btn_switch, "field 'userinfoAutochargeBtnSwitch'", SwitchButton.class);
    target.userinfoNewbookNotifyBtnSwitch = Utils.findRequiredViewAsType(source, R.id.userinfo_newbook_notify_btn_switch, "field 'userinfoNewbookNotifyBtnSwitch'", SwitchButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'ivShadow'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The view local is reused for each click-only view; only the matching field keeps each one.
    view = Utils.findRequiredView(source, R.id.iv_gift, "method 'onViewClicked'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_user_btn_login, "method 'onLogin'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_view_charge, "method 'quickCharge'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.usercenter_book_autocharge_item, "method 'autoChargeSetting'");
    autoChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.autoChargeSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_view_setting, "method 'openSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_view_bookshelf, "method 'onClickBookShelf'");
    bookshelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBookShelf();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_view_account, "method 'onClckMyAcount'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClckMyAcount();
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_view_msg, "method 'onClickMsgList'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMsgList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // Clearing target first marks the binding as used, so a repeated unbind fails here instead of
    // running on null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the destroyed view hierarchy; the fragment must not touch
    // these views until it binds again.
    target.usercenterHeaderView = null;
    target.userinfoTvReadtimeTotal = null;
    target.userinfoTvShubi = null;
    target.userinfoTvReadbookNum = null;
    target.userinfoUserLoginView = null;
    target.userinfoNotLoginView = null;
    target.userinfoTexiaoBtnSwitch = null;
    target.userinfoAutochargeBtnSwitch = null;
    target.userinfoNewbookNotifyBtnSwitch = null;
    target.tvTitle = null;
    target.ivShadow = null;
    target.scrollView = null;

    // Removing each listener also drops the anonymous listener's captured reference to the
    // fragment before the view reference is cleared.
    userLoginView.setOnClickListener(null);
    userLoginView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    autoChargeView.setOnClickListener(null);
    autoChargeView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    bookshelfView.setOnClickListener(null);
    bookshelfView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    msgView.setOnClickListener(null);
    msgView = null;
  }
}
