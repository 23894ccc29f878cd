/*
 * Connects BaseLoadMoreActivity's annotated fields to views found under a given root view, and
 * attaches debounced click listeners that call onClickBack, onClickToTop and onViewClicked. The
 * constructor looks up each id with findRequiredView, so a layout that lacks any of these ids
 * fails at bind time, with the quoted field name in the message. castView also checks the view's
 * type. unbind reverses all of this exactly once: it nulls the activity's fields, detaches the
 * three listeners and drops its own view references, and a second call throws.
 */
package com.book.search.goodsearchbook.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class BaseLoadMoreActivity_ViewBinding implements Unbinder {
  private BaseLoadMoreActivity target;

  /**
   * The three clickable views are kept here so that unbind can still remove their listeners after
   * the target's fields have been nulled.
   */
  private View viewBack;

  private View viewToTop;

  private View viewEmpty;

  @UiThread
  public BaseLoadMoreActivity_ViewBinding(final BaseLoadMoreActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_loadmore_result_back_imv, "field 'activityLoadmoreResultBackImv' and method 'onClickBack'");
    target.activityLoadmoreResultBackImv = Utils.castView(view, R.id.activity_loadmore_result_back_imv, "field 'activityLoadmoreResultBackImv'", ImageView.class);
    viewBack = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap on back calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // Fields with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_loadmore_result_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_loadmore_result_title, "field 'tvTitle'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.activity_load_more_layout_swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_load_more_to_top, "field 'activityLoadMoreToTop' and method 'onClickToTop'");
    target.activityLoadMoreToTop = Utils.castView(view, R.id.activity_load_more_to_top, "field 'activityLoadMoreToTop'", FrameLayout.class);
    viewToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickToTop();
      }
    });
    target.activityLoadMoreToTopBg = Utils.findRequiredViewAsType(source, R.id.activity_load_more_to_top_bg, "field 'activityLoadMoreToTopBg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView' and method 'onViewClicked'");
    target.emptyView = Utils.castView(view, R.id.emptyView, "field 'emptyView'", FrameLayout.class);
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLoadMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the exception above instead of
    // touching the views again.
    this.target = null;

    target.activityLoadmoreResultBackImv = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.swipeLayout = null;
    target.activityLoadMoreToTop = null;
    target.activityLoadMoreToTopBg = null;
    target.emptyView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewToTop.setOnClickListener(null);
    viewToTop = null;
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
  }
}
