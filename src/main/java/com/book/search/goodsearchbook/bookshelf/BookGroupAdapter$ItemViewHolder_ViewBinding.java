/*
 * Binds the cover ImageView of a BookGroupAdapter item holder from its inflated view, and clears
 * that field on unbind so the holder stops referencing the view.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class BookGroupAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BookGroupAdapter.ItemViewHolder target;

  @UiThread
  public BookGroupAdapter$ItemViewHolder_ViewBinding(BookGroupAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'ivBookCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookGroupAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBookCover = null;
  }
}
