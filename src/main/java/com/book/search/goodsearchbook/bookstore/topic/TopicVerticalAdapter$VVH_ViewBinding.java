/*
 * Binds the nine views of TopicVerticalAdapter.VVH from one book row layout: cover, title, brief,
 * category, author, divider, finished badge, score and tag group. The constructor looks each one
 * up by id and type. unbind() marks the binding cleared and then sets all nine fields back to
 * null.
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

import me.gujun.android.taggroup.TagGroup;

public class TopicVerticalAdapter$VVH_ViewBinding implements Unbinder {
  private TopicVerticalAdapter.VVH target;

  @UiThread
  public TopicVerticalAdapter$VVH_ViewBinding(TopicVerticalAdapter.VVH target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tvBrief'", TextView.class);
    // The field tvTag is bound to R.id.tv_category, which is the view the adapter fills with the
    // book's category name.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvTag'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    // R.id.line is looked up as a TextView, so the layout must declare that view as a TextView or
    // a subclass of it.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tagGroup, "field 'tagGroup'", TagGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicVerticalAdapter.VVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() throw at the check above.
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvBrief = null;
    target.tvTag = null;
    target.tvAuthor = null;
    target.line = null;
    target.ivFinish = null;
    target.tvScore = null;
    target.tagGroup = null;
  }
}
