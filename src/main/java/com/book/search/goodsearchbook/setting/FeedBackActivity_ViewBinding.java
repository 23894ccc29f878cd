/*
 * Wires FeedBackActivity's views and click handlers in the pattern ButterKnife uses. The
 * constructor looks up each required id in the source view and casts it into the activity's field.
 * It gives the back image and the submit button debounced listeners that call onBackFinish and
 * submit. The target and both clickable views are kept so unbind can null the activity's fields
 * and detach the listeners exactly once.
 */
package com.book.search.goodsearchbook.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private FeedBackActivity target;

  private View backView;

  private View submitView;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.activity_feedback_back_imv, "field 'activityFeedbackBackImv' and method 'onBackFinish'");
    target.activityFeedbackBackImv = Utils.castView(view, R.id.activity_feedback_back_imv, "field 'activityFeedbackBackImv'", ImageView.class);
    backView = view;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackFinish();
      }
    });
    target.activityFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.activity_feedback_title, "field 'activityFeedbackTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_feedback_submit, "field 'activityFeedbackSubmit' and method 'submit'");
    target.activityFeedbackSubmit = Utils.castView(view, R.id.activity_feedback_submit, "field 'activityFeedbackSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.activityFeedbackEdt = Utils.findRequiredViewAsType(source, R.id.activity_feedback_edt, "field 'activityFeedbackEdt'", EditText.class);
    target.activityFeedbackLoadingView = Utils.findRequiredViewAsType(source, R.id.activity_feedback_loading_view, "field 'activityFeedbackLoadingView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind fails here, before it can touch the views it already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityFeedbackBackImv = null;
    target.activityFeedbackTitle = null;
    target.activityFeedbackSubmit = null;
    target.activityFeedbackEdt = null;
    target.activityFeedbackLoadingView = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
