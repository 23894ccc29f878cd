/*
 * Looks up the user centre screen's views inside a source view and stores them in fields of an
 * ActivityUserCenter. Ten of those views get a debounced click listener that calls a matching
 * method on the same activity. The binder keeps its own reference to every view with a listener.
 * unbind uses those references to remove the listeners and clear the activity's fields, and it may
 * run only once.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActivityUserCenter_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind, so null here means the bindings are
   * already gone.
   */
  private ActivityUserCenter target;

  /**
   * These ten fields each hold a view that has a listener, so unbind can detach it; for several of
   * them (bookshelf, read experience, orders, help) this is the only reference, as the activity
   * has no field for those views.
   */
  private View backView;
  private View quickChargeView;
  private View logoutView;
  private View refreshView;
  private View mybookshelfView;
  private View readExperienceView;
  private View chargeOrdersView;
  private View xiaofeiOrderView;
  private View helpView;
  private View vipHelpView;

  /**
   * Must run on the UI thread. Each required lookup throws if its id is absent from source or the
   * view has a different type, and the quoted description text ends up in that exception's
   * message.
   */
  @UiThread
  public ActivityUserCenter_ViewBinding(ActivityUserCenter target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener.
    View view;
    target.activityUsercenterBgThumb = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_bg_thumb, "field 'activityUsercenterBgThumb'", ImageView.class);
    target.activityUsercenterHeaderView = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_header_view, "field 'activityUsercenterHeaderView'", RoundedImageView.class);
    target.activityUsercenterNestScrollview = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_nest_scrollview, "field 'activityUsercenterNestScrollview'", NestedScrollView.class);
    // The view is fetched untyped first because it serves two roles: castView then narrows it for
    // the activity field, and the plain reference receives the listener.
    view = Utils.findRequiredView(source, R.id.activity_usercenter_back_imv, "field 'activityUsercenterBackImv' and method 'onBackClick'");
    target.activityUsercenterBackImv = Utils.castView(view, R.id.activity_usercenter_back_imv, "field 'activityUsercenterBackImv'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debouncing listener until a
    // posted re-enable runs on the main thread, so a quick double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.activityUsercenterTitleTv = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_title_tv, "field 'activityUsercenterTitleTv'", TextView.class);
    target.activityUsercenterTopToolbarLayout = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_top_toolbar_layout, "field 'activityUsercenterTopToolbarLayout'", LinearLayout.class);
    target.activityUsercenterToolbar = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_toolbar, "field 'activityUsercenterToolbar'", Toolbar.class);
    target.activityUsercenterCoordinatorLayout = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_coordinatorLayout, "field 'activityUsercenterCoordinatorLayout'", CoordinatorLayout.class);
    target.activityUsercenterWhriteTransLinearlayout = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_whrite_trans_linearlayout, "field 'activityUsercenterWhriteTransLinearlayout'", LinearLayout.class);
    target.activityUsercenterReadtotalTimeTv = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_readtotal_time_tv, "field 'activityUsercenterReadtotalTimeTv'", TextView.class);
    target.activityUsercenterAmountTv = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_amount_tv, "field 'activityUsercenterAmountTv'", TextView.class);
    target.activityUsercenterBookcountTv = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_bookcount_tv, "field 'activityUsercenterBookcountTv'", TextView.class);
    target.activityUsercenterItemAmountTv = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_item_amount_tv, "field 'activityUsercenterItemAmountTv'", TextView.class);
    target.ticketNumstv = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_item_ticket_tv, "field 'ticketNumstv'", TextView.class);
    // The quick charge target is typed as a LinearLayout, so the whole row is the clickable area.
    view = Utils.findRequiredView(source, R.id.activity_usercenter_btn_quick_charge, "field 'activityUsercenterBtnQuickCharge' and method 'quickRecharge'");
    target.activityUsercenterBtnQuickCharge = Utils.castView(view, R.id.activity_usercenter_btn_quick_charge, "field 'activityUsercenterBtnQuickCharge'", LinearLayout.class);
    quickChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_usercenter_btn_logout, "field 'activityUsercenterBtnLogout' and method 'logout'");
    target.activityUsercenterBtnLogout = Utils.castView(view, R.id.activity_usercenter_btn_logout, "field 'activityUsercenterBtnLogout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    target.activityUsercenterNickname = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_nickname, "field 'activityUsercenterNickname'", TextView.class);
    // The refresh icon follows the same field-plus-listener pattern as back, quick charge and
    // logout.
    view = Utils.findRequiredView(source, R.id.activity_usercenter_btn_refresh, "field 'activityUsercenterBtnRefresh' and method 'refresh'");
    target.activityUsercenterBtnRefresh = Utils.castView(view, R.id.activity_usercenter_btn_refresh, "field 'activityUsercenterBtnRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    // This field is stored as a plain View, so no cast or type check is done.
    target.activityUsercenterBgThumbAplha = Utils.findRequiredView(source, R.id.activity_usercenter_bg_thumb_aplha, "field 'activityUsercenterBgThumbAplha'");
    target.activityUsercenterVipHeader = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_vip_header, "field 'activityUsercenterVipHeader'", ImageView.class);
    target.activityUsercenterVipType = Utils.findRequiredViewAsType(source,
        R.id.activity_usercenter_vip_type, "field 'activityUsercenterVipType'", TextView.class);
    // From here on the description string names only a method, because these views are bound for
    // clicks and are never stored on the activity.
    view = Utils.findRequiredView(source, R.id.activity_usercenter_mybookshelf, "method 'mybookshelf'");
    mybookshelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mybookshelf();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_usercenter_readexperience, "method 'readExperience'");
    readExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readExperience();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_usercenter_btn_chongzhi_order, "method 'chargeOrders'");
    chargeOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chargeOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_usercenter_btn_xiaofei_order, "method 'xiaofeiOrder'");
    xiaofeiOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xiaofeiOrder();
      }
    });
    // The two help targets are separate views that call separate handlers, onHelp and onVIPHelp.
    view = Utils.findRequiredView(source, R.id.activity_usercenter_item_amount_help, "method 'onHelp'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_usercenter_vip_help, "method 'onVIPHelp'");
    vipHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVIPHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityUserCenter target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so this binder cannot reach the activity again even
    // if a later step throws.
    this.target = null;

    // Nulls every view field the constructor filled, so the activity no longer holds views from
    // the released layout.
    target.activityUsercenterBgThumb = null;
    target.activityUsercenterHeaderView = null;
    target.activityUsercenterNestScrollview = null;
    target.activityUsercenterBackImv = null;
    target.activityUsercenterTitleTv = null;
    target.activityUsercenterTopToolbarLayout = null;
    target.activityUsercenterToolbar = null;
    target.activityUsercenterCoordinatorLayout = null;
    target.activityUsercenterWhriteTransLinearlayout = null;
    target.activityUsercenterReadtotalTimeTv = null;
    target.activityUsercenterAmountTv = null;
    target.activityUsercenterBookcountTv = null;
    target.activityUsercenterItemAmountTv = null;
    target.ticketNumstv = null;
    target.activityUsercenterBtnQuickCharge = null;
    target.activityUsercenterBtnLogout = null;
    target.activityUsercenterNickname = null;
    target.activityUsercenterBtnRefresh = null;
    target.activityUsercenterBgThumbAplha = null;
    target.activityUsercenterVipHeader = null;
    target.activityUsercenterVipType = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // captures the activity and would keep it reachable from the view tree.
    backView.setOnClickListener(null);
    backView = null;
    quickChargeView.setOnClickListener(null);
    quickChargeView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    mybookshelfView.setOnClickListener(null);
    mybookshelfView = null;
    readExperienceView.setOnClickListener(null);
    readExperienceView = null;
    chargeOrdersView.setOnClickListener(null);
    chargeOrdersView = null;
    xiaofeiOrderView.setOnClickListener(null);
    xiaofeiOrderView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    vipHelpView.setOnClickListener(null);
    vipHelpView = null;
  }
}
