/*
 * Fills CategoryViewHolder's title TextView from the row view, and clears it again on unbind.
 */
package com.book.search.goodsearchbook.bookstore.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class CategoryAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.CategoryViewHolder target;

  @UiThread
  public CategoryAdapter$CategoryViewHolder_ViewBinding(CategoryAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    // The lookup is required, so a row layout without tv_title makes this binding fail.
    target.itemBookCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'itemBookCategoryTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.CategoryViewHolder target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBookCategoryTitle = null;
  }
}
