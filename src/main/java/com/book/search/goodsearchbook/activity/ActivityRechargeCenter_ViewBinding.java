/*
 * Wires the recharge screen's annotated fields and click handlers to the views under a layout
 * root. The two VIP panels are both stored in fields and act as click targets. The tip, price and
 * title texts are fields only, while the WeChat, Alipay, QQ and back views only forward clicks to
 * their handlers. Every click view is also kept in this binding so unbind can remove its listener
 * after clearing the activity's fields.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class ActivityRechargeCenter_ViewBinding implements Unbinder {
  private ActivityRechargeCenter target;

  /**
   * These six fields exist so unbind can reach each click view, including the four that the
   * activity itself never stores.
   */
  private View yearVipView;

  private View monthVipView;

  private View wechatPayView;

  private View aliPayView;

  private View backView;

  private View qqPayView;

  @UiThread
  public ActivityRechargeCenter_ViewBinding(final ActivityRechargeCenter target, View source) {
    this.target = target;

    View view;
    target.activityChargecenterRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_chargecenter_recyclerview, "field 'activityChargecenterRecyclerview'", RecyclerView.class);
    // The description names both the field and the method, because this view is assigned to
    // activityChargecenterYearVip and also drives yearVIP.
    view = Utils.findRequiredView(source, R.id.activity_chargecenter_year_vip, "field 'activityChargecenterYearVip' and method 'yearVIP'");
    // castView checks the view already found against LinearLayout instead of looking it up a
    // second time.
    target.activityChargecenterYearVip = Utils.castView(view, R.id.activity_chargecenter_year_vip, "field 'activityChargecenterYearVip'", LinearLayout.class);
    yearVipView = view;
    // Debounced listener that calls yearVIP with no arguments; the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yearVIP();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_chargecenter_month_vip, "field 'activityChargecenterMonthVip' and method 'monthVIP'");
    target.activityChargecenterMonthVip = Utils.castView(view, R.id.activity_chargecenter_month_vip, "field 'activityChargecenterMonthVip'", LinearLayout.class);
    monthVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monthVIP();
      }
    });
    // Text-only views with no click handling, so they need no saved reference for unbind.
    target.activityChargeTip = Utils.findRequiredViewAsType(source, R.id.activity_charge_tip, "field 'activityChargeTip'", TextView.class);
    target.activityVipTip = Utils.findRequiredViewAsType(source, R.id.activity_vip_tip, "field 'activityVipTip'", TextView.class);
    target.monthVipPrice = Utils.findRequiredViewAsType(source, R.id.month_vip_price, "field 'monthVipPrice'", TextView.class);
    target.monthVipTitle = Utils.findRequiredViewAsType(source, R.id.month_vip_title, "field 'monthVipTitle'", TextView.class);
    target.yearVipPrice = Utils.findRequiredViewAsType(source, R.id.year_vip_price, "field 'yearVipPrice'", TextView.class);
    target.yearVipTitle = Utils.findRequiredViewAsType(source, R.id.year_vip_title, "field 'yearVipTitle'", TextView.class);
    // Click-only view: it is not assigned to the activity, only kept in wechatPayView for later
    // listener removal.
    view = Utils.findRequiredView(source, R.id.activity_chargecenter_wechatpay, "method 'wechatPay'");
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_chargecenter_alipay, "method 'aliPay'");
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aliPay();
      }
    });
    // The back button calls imgbackClick; like the payment buttons, it is reachable only through
    // this binding.
    view = Utils.findRequiredView(source, R.id.activity_chargecenter_back_imv, "method 'imgbackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_chargecenter_qqpay, "method 'qqpay'");
    qqPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqpay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityRechargeCenter target = this.target;
    // A repeat unbind throws. The target is nulled before the activity's fields, so the state is
    // marked as cleared at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityChargecenterRecyclerview = null;
    target.activityChargecenterYearVip = null;
    target.activityChargecenterMonthVip = null;
    target.activityChargeTip = null;
    target.activityVipTip = null;
    target.monthVipPrice = null;
    target.monthVipTitle = null;
    target.yearVipPrice = null;
    target.yearVipTitle = null;

    // Each saved click view drops its listener and then its reference; without this, the listeners
    // would keep the final target and the activity reachable.
    yearVipView.setOnClickListener(null);
    yearVipView = null;
    monthVipView.setOnClickListener(null);
    monthVipView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    backView.setOnClickListener(null);
    backView = null;
    qqPayView.setOnClickListener(null);
    qqPayView = null;
  }
}
