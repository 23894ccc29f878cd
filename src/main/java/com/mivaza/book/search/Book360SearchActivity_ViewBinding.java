/*
 * Connects Book360SearchActivity's searchInput to the et view and sends clicks on the back and
 * search views to onClick, which tells them apart by id. The views that got listeners are kept so
 * unbind can detach them.
 */
package com.mivaza.book.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qd.book.sp.R;

public class Book360SearchActivity_ViewBinding implements Unbinder {
  private Book360SearchActivity target;

  private View backView;

  private View searchView;

  @UiThread
  public Book360SearchActivity_ViewBinding(Book360SearchActivity target, View v) {
    this.target = target;

    View view;
    target.searchInput = Utils.findRequiredViewAsType(v, R.id.et, "field 'searchInput'", EditText.class);
    view = Utils.findRequiredView(v, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view variable is reused for each lookup, so backView and searchView keep the references
    // unbind needs.
    view = Utils.findRequiredView(v, R.id.tv_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Book360SearchActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInput = null;

    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
