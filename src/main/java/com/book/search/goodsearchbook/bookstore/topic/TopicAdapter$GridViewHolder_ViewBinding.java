/*
 * Wires TopicAdapter.GridViewHolder to its layout. The constructor looks up the name text, the
 * view-all text and the nested RecyclerView by id and type, and assigns them to the holder's
 * fields. unbind() releases all three again.
 */
package com.book.search.goodsearchbook.bookstore.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class TopicAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private TopicAdapter.GridViewHolder target;

  @UiThread
  public TopicAdapter$GridViewHolder_ViewBinding(TopicAdapter.GridViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tv_viewAll, "field 'tvViewAll'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.GridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind() finds it null and throws, so each binding can
    // be released only once.
    this.target = null;

    target.tvName = null;
    target.tvViewAll = null;
    target.recyclerView = null;
  }
}
