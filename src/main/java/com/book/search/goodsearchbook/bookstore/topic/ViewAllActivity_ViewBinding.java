/*
 * Wires ViewAllActivity to its layout. The constructor looks up the title and list views by id,
 * stores them in the activity's fields and attaches a click listener on the back image that calls
 * onBackClick. unbind reverses all of this by clearing the fields and the listener, and it may run
 * only once.
 */
package com.book.search.goodsearchbook.bookstore.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ViewAllActivity_ViewBinding implements Unbinder {
  private ViewAllActivity target;

  private View backView;

  @UiThread
  public ViewAllActivity_ViewBinding(final ViewAllActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field or method in its message, if the id is missing from
    // source.
    target.resultSeemoreTitle = Utils.findRequiredViewAsType(source, R.id.result_seemore_title, "field 'resultSeemoreTitle'", TextView.class);
    target.resultSeemoreRecyclerview = Utils.findRequiredViewAsType(source, R.id.result_seemore_recyclerview, "field 'resultSeemoreRecyclerview'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.comm_result_seemore_back_imv, "method 'onBackClick'");
    backView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so quick repeated taps do
    // not call onBackClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAllActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultSeemoreTitle = null;
    target.resultSeemoreRecyclerview = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
