/*
 * Connects ActivityBookCommentReplay's annotated fields and click handlers to the views under a
 * given root view. The constructor finds each required view by id and casts it to the field's
 * type. It also installs click listeners that call onFinishActivity on the back icon and
 * submitComment on the reply button. unbind clears every field and listener, and may be called
 * only once.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class ActivityBookCommentReplay_ViewBinding implements Unbinder {
  private ActivityBookCommentReplay target;

  /**
   * Kept only so unbind can remove the back icon's click listener.
   */
  private View backImvView;

  /**
   * Kept only so unbind can remove the reply button's click listener.
   */
  private View replayBtnView;

  @UiThread
  public ActivityBookCommentReplay_ViewBinding(final ActivityBookCommentReplay target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used when the id is missing, so a
    // layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.activity_book_comment_replay_back_imv, "field 'activityBookCommentReplayBackImv' and method 'onFinishActivity'");
    target.activityBookCommentReplayBackImv = Utils.castView(view, R.id.activity_book_comment_replay_back_imv, "field 'activityBookCommentReplayBackImv'", ImageView.class);
    backImvView = view;
    // A debouncing listener filters rapid repeat taps, so a quick double tap triggers the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishActivity();
      }
    });
    target.activityBookCommentReplayTitle = Utils.findRequiredViewAsType(source, R.id.activity_book_comment_replay_title, "field 'activityBookCommentReplayTitle'", TextView.class);
    target.activityBookCommentAllAppbar = Utils.findRequiredViewAsType(source, R.id.activity_book_comment_all_appbar, "field 'activityBookCommentAllAppbar'", AppBarLayout.class);
    target.bookCommentReplayRecyclerview = Utils.findRequiredViewAsType(source, R.id.book_comment_replay_recyclerview, "field 'bookCommentReplayRecyclerview'", RecyclerView.class);
    target.bookCommentReplaySwiprefresh = Utils.findRequiredViewAsType(source, R.id.book_comment_replay_swiprefresh, "field 'bookCommentReplaySwiprefresh'", SwipeRefreshLayout.class);
    target.bookCommentEdtReplay = Utils.findRequiredViewAsType(source, R.id.book_comment_edt_replay, "field 'bookCommentEdtReplay'", EditText.class);
    // The reply button is both a field and the click source for submitComment, so the same view is
    // cast and kept.
    view = Utils.findRequiredView(source, R.id.book_comment_btn_replay, "field 'bookCommentBtnReplay' and method 'submitComment'");
    target.bookCommentBtnReplay = Utils.castView(view, R.id.book_comment_btn_replay, "field 'bookCommentBtnReplay'", Button.class);
    replayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitComment();
      }
    });
    target.bookCommentReplayTipwords = Utils.findRequiredViewAsType(source, R.id.book_comment_replay_tipwords, "field 'bookCommentReplayTipwords'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityBookCommentReplay target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.activityBookCommentReplayBackImv = null;
    target.activityBookCommentReplayTitle = null;
    target.activityBookCommentAllAppbar = null;
    target.bookCommentReplayRecyclerview = null;
    target.bookCommentReplaySwiprefresh = null;
    target.bookCommentEdtReplay = null;
    target.bookCommentBtnReplay = null;
    target.bookCommentReplayTipwords = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    backImvView.setOnClickListener(null);
    backImvView = null;
    replayBtnView.setOnClickListener(null);
    replayBtnView = null;
  }
}
