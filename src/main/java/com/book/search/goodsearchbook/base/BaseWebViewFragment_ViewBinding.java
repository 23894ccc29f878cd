/*
 * Fills BaseWebViewFragment's container and errorView fields from the inflated root view and sends
 * debounced clicks on errorView to onViewClicked. A missing id or a wrong view type fails in the
 * constructor. unbind clears both fields and the listener exactly once and throws if it is called
 * again.
 */
package com.book.search.goodsearchbook.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class BaseWebViewFragment_ViewBinding implements Unbinder {
  private BaseWebViewFragment target;

  /**
   * Kept so that unbind can still reach the error view's listener after the fragment's field has
   * been nulled.
   */
  private View viewError;

  @UiThread
  public BaseWebViewFragment_ViewBinding(final BaseWebViewFragment target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.errorView, "field 'errorView' and method 'onViewClicked'");
    target.errorView = Utils.castView(view, R.id.errorView, "field 'errorView'", TextView.class);
    viewError = view;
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
    BaseWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.errorView = null;

    viewError.setOnClickListener(null);
    viewError = null;
  }
}
