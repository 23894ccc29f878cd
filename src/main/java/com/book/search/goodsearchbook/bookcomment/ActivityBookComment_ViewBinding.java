/*
 * Binds ActivityBookComment's rating bar, tip texts, edit field and submit button from a root
 * view. It routes taps on the submit button to submitComment and taps on the back icon to
 * onBackFinish. unbind clears the fields and both listeners, and may be called only once.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ActivityBookComment_ViewBinding implements Unbinder {
  private ActivityBookComment target;

  private View submitBtnView;

  private View backImvView;

  @UiThread
  public ActivityBookComment_ViewBinding(final ActivityBookComment target, View source) {
    this.target = target;

    View view;
    // Each required view must exist under source with the given id and type, or binding fails with
    // the quoted field description.
    target.bookCommentRatingbar = Utils.findRequiredViewAsType(source, R.id.book_comment_ratingbar, "field 'bookCommentRatingbar'", MaterialRatingBar.class);
    target.bookCommentTipTv = Utils.findRequiredViewAsType(source, R.id.book_comment_tip_tv, "field 'bookCommentTipTv'", TextView.class);
    target.bookCommentEdt = Utils.findRequiredViewAsType(source, R.id.book_comment_edt, "field 'bookCommentEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.book_comment_btn_submit, "field 'bookCommentBtnSubmit' and method 'submitComment'");
    target.bookCommentBtnSubmit = Utils.castView(view, R.id.book_comment_btn_submit, "field 'bookCommentBtnSubmit'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitComment();
      }
    });
    target.bookCommentWordsTipTv = Utils.findRequiredViewAsType(source, R.id.book_comment_words_tip_tv, "field 'bookCommentWordsTipTv'", TextView.class);
    // The back icon has no field on the activity; only its view is kept, so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_book_comment_back_imv, "method 'onBackFinish'");
    backImvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityBookComment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.bookCommentRatingbar = null;
    target.bookCommentTipTv = null;
    target.bookCommentEdt = null;
    target.bookCommentBtnSubmit = null;
    target.bookCommentWordsTipTv = null;

    // Listeners are detached so the views no longer hold the activity through the click callbacks.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    backImvView.setOnClickListener(null);
    backImvView = null;
  }
}
