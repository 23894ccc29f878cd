/*
 * Binds and clears the single image view of TopicAdapter.CardVH. The constructor looks up R.id.iv
 * in the item view and assigns it to the holder's imageView field. unbind() nulls that field again
 * and throws if the binding was already cleared.
 */
package com.book.search.goodsearchbook.bookstore.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.view.FilterRoundImageView;

public class TopicAdapter$CardVH_ViewBinding implements Unbinder {
  private TopicAdapter.CardVH target;

  @UiThread
  public TopicAdapter$CardVH_ViewBinding(TopicAdapter.CardVH target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", FilterRoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.CardVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
