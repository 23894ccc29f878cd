/*
 * Finds the fragment's four views in the inflated layout and sets their fields, then routes clicks
 * on the download icon to onViewClicked through a debouncing listener. unbind reverses this: it
 * clears the fields and the click listener. BookShelfFragment gets an instance from
 * ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class BookShelfFragment_ViewBinding implements Unbinder {
  private BookShelfFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View clickableView;

  @UiThread
  public BookShelfFragment_ViewBinding(final BookShelfFragment target, View source) {
    this.target = target;

    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'",
            RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'",
        RelativeLayout.class);
    View view;
    // The download icon is fetched once here and used both for the field and for the click
    // binding.
    view = Utils.findRequiredView(source, R.id.iv_to_download, "field 'ivToDownload' and method 'onViewClicked'");
    target.ivToDownload = Utils.castView(view, R.id.iv_to_download, "field 'ivToDownload'",
        ImageView.class);
    clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivShadow =
        Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'ivShadow'",
            ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final BookShelfFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Nulling the fields lets ShelfHandler's null checks skip messages that arrive after the view
    // is gone.
    target.recyclerView = null;
    target.emptyView = null;
    target.ivToDownload = null;
    target.ivShadow = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
