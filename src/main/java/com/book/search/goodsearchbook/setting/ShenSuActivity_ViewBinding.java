/*
 * Connects ShenSuActivity to its inflated layout. The constructor finds each view by id, casts it
 * into the matching field and attaches a click listener to the submit button that calls
 * onShenSubmit. unbind undoes all of that, and only once. The submit view is kept in its own field
 * so its listener can be removed later.
 */
package com.book.search.goodsearchbook.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class ShenSuActivity_ViewBinding implements Unbinder {
  private ShenSuActivity target;

  private View submitView;

  @UiThread
  public ShenSuActivity_ViewBinding(final ShenSuActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the id is missing from the layout, so a
    // removed view fails at bind time rather than on use.
    view = Utils.findRequiredView(source, R.id.activity_shensu_submit, "field 'activityShensuSubmit' and method 'onShenSubmit'");
    target.activityShensuSubmit = Utils.castView(view, R.id.activity_shensu_submit, "field 'activityShensuSubmit'", Button.class);
    submitView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not start two
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShenSubmit();
      }
    });
    target.activityShensuSplit = Utils.findRequiredView(source, R.id.activity_shensu_split, "field 'activityShensuSplit'");
    target.activityShensuEdt = Utils.findRequiredViewAsType(source, R.id.activity_shensu_edt, "field 'activityShensuEdt'", EditText.class);
    target.activityFeedbackLoadingView = Utils.findRequiredViewAsType(source, R.id.activity_feedback_loading_view, "field 'activityFeedbackLoadingView'", RelativeLayout.class);
    target.activityShensuBackImv = Utils.findRequiredViewAsType(source, R.id.activity_shensu_back_imv, "field 'activityShensuBackImv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShenSuActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityShensuSubmit = null;
    target.activityShensuSplit = null;
    target.activityShensuEdt = null;
    target.activityFeedbackLoadingView = null;
    target.activityShensuBackImv = null;

    // Detaching the listener drops its reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
