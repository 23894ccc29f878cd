/*
 * Attaches ActivityTask's four bound views and its two click handlers from the source view: the
 * banner calls showRule and the back image calls onFinish. unbind clears them again. A required
 * view that is missing or of the wrong type fails the constructor with the quoted description.
 * References to the two clickable views are kept only so unbind can remove their listeners, and
 * unbind may run once.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class ActivityTask_ViewBinding implements Unbinder {
  private ActivityTask target;

  /**
   * The banner is both a field and a click source, so it is fetched once and cast separately.
   */
  private View bannerView;

  /**
   * The back image has no field on ActivityTask, so this is the only reference to it.
   */
  private View backImvView;

  @UiThread
  public ActivityTask_ViewBinding(final ActivityTask target, View source) {
    this.target = target;

    View view;
    target.activityNewUserTaskAppbar = Utils.findRequiredViewAsType(source, R.id.activity_new_user_task_appbar, "field 'activityNewUserTaskAppbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_new_user_task_banner, "field 'activityNewUserTaskBanner' and method 'showRule'");
    target.activityNewUserTaskBanner = Utils.castView(view, R.id.activity_new_user_task_banner, "field 'activityNewUserTaskBanner'", ImageView.class);
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showRule();
      }
    });
    target.activityNewUserTaskRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_new_user_task_recyclerview, "field 'activityNewUserTaskRecyclerview'", RecyclerView.class);
    target.activityNewUserTaskSwipeLayout = Utils.findRequiredViewAsType(source, R.id.activity_new_user_task_swipeLayout, "field 'activityNewUserTaskSwipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_new_user_task_back_imv, "method 'onFinish'");
    backImvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTask target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityNewUserTaskAppbar = null;
    target.activityNewUserTaskBanner = null;
    target.activityNewUserTaskRecyclerview = null;
    target.activityNewUserTaskSwipeLayout = null;

    // Removing the listeners drops the anonymous listeners that hold the target activity.
    bannerView.setOnClickListener(null);
    bannerView = null;
    backImvView.setOnClickListener(null);
    backImvView = null;
  }
}
