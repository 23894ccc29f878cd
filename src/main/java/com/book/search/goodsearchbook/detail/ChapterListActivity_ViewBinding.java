/*
 * Binds ChapterListActivity's six view fields by id, connects the back image to onFinishClick, and
 * releases all of it in unbind. Only the back view gets a listener, so only that view is kept in
 * backView for unbind to detach. unbind may run once; a second call throws because target is
 * already null.
 */
package com.book.search.goodsearchbook.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class ChapterListActivity_ViewBinding implements Unbinder {
  private ChapterListActivity target;

  private View backView;

  /**
   * Runs on the UI thread; a missing id or a view of the wrong class throws here with the quoted
   * field name in the message.
   */
  @UiThread
  public ChapterListActivity_ViewBinding(final ChapterListActivity target, View source) {
    this.target = target;

    View view;
    target.activityChapterListResultAppbar = Utils.findRequiredViewAsType(source, R.id.activity_chapter_list_result_appbar, "field 'activityChapterListResultAppbar'", AppBarLayout.class);
    target.activityChapterListResultRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_chapter_list_result_recyclerview, "field 'activityChapterListResultRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_chapter_list_back_imv, "field 'activityChapterListBackImv' and method 'onFinishClick'");
    target.activityChapterListBackImv = Utils.castView(view, R.id.activity_chapter_list_back_imv, "field 'activityChapterListBackImv'", ImageView.class);
    backView = view;
    // The debounced listener stops a rapid double tap on back from calling onFinishClick twice
    // before the first call has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
    target.activityChapterListTitle = Utils.findRequiredViewAsType(source, R.id.activity_chapter_list_title, "field 'activityChapterListTitle'", TextView.class);
    target.activityChapterListResultSwiprefresh = Utils.findRequiredViewAsType(source, R.id.activity_chapter_list_result_swiprefresh, "field 'activityChapterListResultSwiprefresh'", SwipeRefreshLayout.class);
    target.activityChapterListSourceSiteTip = Utils.findRequiredViewAsType(source, R.id.activity_chapter_list_source_site_tip, "field 'activityChapterListSourceSiteTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views. Detaching the listener
    // below removes the view's reference back to the activity through the captured target.
    target.activityChapterListResultAppbar = null;
    target.activityChapterListResultRecyclerview = null;
    target.activityChapterListBackImv = null;
    target.activityChapterListTitle = null;
    target.activityChapterListResultSwiprefresh = null;
    target.activityChapterListSourceSiteTip = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
