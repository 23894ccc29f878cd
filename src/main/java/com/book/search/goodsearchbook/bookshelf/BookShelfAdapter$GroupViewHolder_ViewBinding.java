/*
 * Binds the nested RecyclerView and title TextView of a BookShelfAdapter group holder from the
 * inflated row, and nulls both fields on unbind.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class BookShelfAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private BookShelfAdapter.GroupViewHolder target;

  @UiThread
  public BookShelfAdapter$GroupViewHolder_ViewBinding(BookShelfAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfAdapter.GroupViewHolder target = this.target;
    // Throws when bindings were already released, so unbind may be called at most once per
    // binding; target is cleared before the fields so a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
  }
}
