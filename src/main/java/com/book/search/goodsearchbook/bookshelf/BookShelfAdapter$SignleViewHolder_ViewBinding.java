/*
 * Binds the cover FilterImageView, the selection tag and the status tip image of a
 * BookShelfAdapter single-book holder from its row, and nulls all three on unbind so the holder
 * drops the views.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.view.FilterImageView;

public class BookShelfAdapter$SignleViewHolder_ViewBinding implements Unbinder {
  private BookShelfAdapter.SignleViewHolder target;

  @UiThread
  public BookShelfAdapter$SignleViewHolder_ViewBinding(BookShelfAdapter.SignleViewHolder target,
      View source) {
    this.target = target;

    // The cover is looked up as a FilterImageView, so the layout's iv_bookcover view must be that
    // type, or the lookup fails with this field name in its message.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'ivCover'", FilterImageView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    target.tipTag = Utils.findRequiredViewAsType(source, R.id.bookshelf_img_tag_tip, "field 'tipTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfAdapter.SignleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.ivTag = null;
    target.tipTag = null;
  }
}
