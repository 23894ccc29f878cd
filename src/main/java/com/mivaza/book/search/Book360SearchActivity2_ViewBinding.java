/*
 * Connects Book360SearchActivity2's ivBack and container fields to views in the given root and
 * routes back-button clicks to onViewClicked; unbind undoes all of it.
 */
package com.mivaza.book.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.book.sp.R;

public class Book360SearchActivity2_ViewBinding implements Unbinder {
  private Book360SearchActivity2 target;

  private View backView;

  @UiThread
  public Book360SearchActivity2_ViewBinding(Book360SearchActivity2 target, View v) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout has no iv_back view.
    view = Utils.findRequiredView(v, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(v, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Book360SearchActivity2 target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.container = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
