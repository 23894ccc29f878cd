/*
 * Binds ActivityMsg's list and refresh views from source into its fields and sends clicks on the
 * back view to backclick. unbind clears those fields and the listener, and throws if called twice.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class ActivityMsg_ViewBinding implements Unbinder {
  private ActivityMsg target;

  /**
   * Only the back view has a listener, so it is the only view kept for unbind to detach.
   */
  private View viewBack;

  @UiThread
  public ActivityMsg_ViewBinding(final ActivityMsg target, View source) {
    this.target = target;

    View view;
    target.activityMsgRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_msg_recyclerview, "field 'activityMsgRecyclerview'", RecyclerView.class);
    target.activityMsgSwiprefresh = Utils.findRequiredViewAsType(source, R.id.activity_msg_swiprefresh, "field 'activityMsgSwiprefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_msg_back_imv, "method 'backclick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMsg target = this.target;
    // target is null after the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityMsgRecyclerview = null;
    target.activityMsgSwiprefresh = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
