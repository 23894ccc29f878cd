/*
 * Wires the read-experience screen's annotated fields and back handler to the views under a layout
 * root. The constructor looks up each required view by id and casts it to the field's type, then
 * registers a debouncing click listener that calls onFinishA. unbind reverses this by clearing
 * every field and removing the listener, and it may run only once.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.github.mikephil.charting.charts.LineChart;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActivityReadExpericence_ViewBinding implements Unbinder {
  private ActivityReadExpericence target;

  /**
   * Kept only so unbind can detach the click listener; the back view is not stored in any field of
   * the activity.
   */
  private View backView;

  @UiThread
  public ActivityReadExpericence_ViewBinding(final ActivityReadExpericence target, View source) {
    this.target = target;

    View view;
    // Each lookup names its field in a description string, which ButterKnife uses in the error it
    // throws when the view is missing or has the wrong type.
    target.activityReadExperienceHeaderView = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_header_view, "field 'activityReadExperienceHeaderView'", RoundedImageView.class);
    target.activityReadExperienceSortTv = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_sort_tv, "field 'activityReadExperienceSortTv'", TextView.class);
    target.activityReadExperienceReaderIngNumTv = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_reader_ing_num_tv, "field 'activityReadExperienceReaderIngNumTv'", TextView.class);
    target.activityReadExperienceReaderOverNumTv = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_reader_over_num_tv, "field 'activityReadExperienceReaderOverNumTv'", TextView.class);
    target.activityReadExperienceReaderTimeNumTv = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_reader_time_num_tv, "field 'activityReadExperienceReaderTimeNumTv'", TextView.class);
    target.activityReadExperienceReaderDaysNumTv = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_reader_days_num_tv, "field 'activityReadExperienceReaderDaysNumTv'", TextView.class);
    target.activityReadLinechart = Utils.findRequiredViewAsType(source, R.id.activity_read_linechart, "field 'activityReadLinechart'", LineChart.class);
    target.activityReadExperienceSwiprefresh = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_swiprefresh, "field 'activityReadExperienceSwiprefresh'", SwipeRefreshLayout.class);
    target.activityReadExperienceReayclerview = Utils.findRequiredViewAsType(source, R.id.activity_read_experience_reayclerview, "field 'activityReadExperienceReayclerview'", RecyclerView.class);
    // The back view is looked up without a cast, because it is used only as a click target for
    // onFinishA.
    view = Utils.findRequiredView(source, R.id.activity_read_experience_imv, "method 'onFinishA'");
    backView = view;
    // The debouncing listener passes the clicked view on to onFinishA, which finishes the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishA(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityReadExpericence target = this.target;
    // A second unbind throws here. this.target is cleared before the activity's fields, so any
    // later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityReadExperienceHeaderView = null;
    target.activityReadExperienceSortTv = null;
    target.activityReadExperienceReaderIngNumTv = null;
    target.activityReadExperienceReaderOverNumTv = null;
    target.activityReadExperienceReaderTimeNumTv = null;
    target.activityReadExperienceReaderDaysNumTv = null;
    target.activityReadLinechart = null;
    target.activityReadExperienceSwiprefresh = null;
    target.activityReadExperienceReayclerview = null;

    // Removing the listener drops the anonymous class that holds the final target, so the view no
    // longer keeps the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
