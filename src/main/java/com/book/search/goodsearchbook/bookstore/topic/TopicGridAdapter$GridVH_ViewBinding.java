/*
 * Connects TopicGridAdapter.GridVH to its item layout. The constructor fills ivBookCover from
 * R.id.iv_bookcover and tvTitle from R.id.tv_title, and unbind() drops both references.
 */
package com.book.search.goodsearchbook.bookstore.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class TopicGridAdapter$GridVH_ViewBinding implements Unbinder {
  private TopicGridAdapter.GridVH target;

  @UiThread
  public TopicGridAdapter$GridVH_ViewBinding(TopicGridAdapter.GridVH target, View source) {
    this.target = target;

    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'ivBookCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicGridAdapter.GridVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind() fails at the check above instead
    // of clearing twice.
    this.target = null;

    target.ivBookCover = null;
    target.tvTitle = null;
  }
}
