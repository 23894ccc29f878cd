/*
 * Binds FreeFragment's views. The constructor looks up iv_shadow into the target's ivShadow field
 * and routes clicks on the search input to onViewClicked through a debouncing listener. It keeps
 * that input view so unbind can detach the listener. unbind drops the target reference first, so a
 * second call throws IllegalStateException instead of touching views it already cleared.
 */
package com.book.search.goodsearchbook.free;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class FreeFragment_ViewBinding implements Unbinder {
  private FreeFragment target;

  private View layoutSearchInput;

  @UiThread
  public FreeFragment_ViewBinding(final FreeFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception thrown when the id is missing from source or
    // the view has another type.
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'ivShadow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_search_input, "method 'onViewClicked'");
    layoutSearchInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShadow = null;

    layoutSearchInput.setOnClickListener(null);
    layoutSearchInput = null;
  }
}
