/*
 * Assigns the nested RecyclerView of TopicAdapter.VerticalVH from its item view and clears it on
 * unbind(). findRequiredViewAsType throws, naming the field, if R.id.recyclerView is absent.
 */
package com.book.search.goodsearchbook.bookstore.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class TopicAdapter$VerticalVH_ViewBinding implements Unbinder {
  private TopicAdapter.VerticalVH target;

  @UiThread
  public TopicAdapter$VerticalVH_ViewBinding(TopicAdapter.VerticalVH target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.VerticalVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes any later unbind() hit the check above and throw.
    this.target = null;

    target.recyclerView = null;
  }
}
