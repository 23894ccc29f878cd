/*
 * Connects ActivityBookNetShelf's bound fields and click methods to the views inside source, and
 * undoes that in unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on target. The back image and the sync button also get click
 * listeners that call onclickBack and bookTongbu. Those two views are kept in fields so unbind can
 * remove their listeners.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class ActivityBookNetShelf_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then fails the null check and throws.
   */
  private ActivityBookNetShelf target;

  private View view2131624241;

  private View view2131624245;

  @UiThread
  public ActivityBookNetShelf_ViewBinding(final ActivityBookNetShelf target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.activity_net_bookshelf_imv, "field 'activityNetBookshelfImv' and method 'onclickBack'");
    target.activityNetBookshelfImv = Utils.castView(view, R.id.activity_net_bookshelf_imv, "field 'activityNetBookshelfImv'", ImageView.class);
    view2131624241 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickBack();
      }
    });
    target.activityNetBookshelfTitle = Utils.findRequiredViewAsType(source, R.id.activity_net_bookshelf_title, "field 'activityNetBookshelfTitle'", TextView.class);
    target.activityNetBookshelfAppbar = Utils.findRequiredViewAsType(source, R.id.activity_net_bookshelf_appbar, "field 'activityNetBookshelfAppbar'", AppBarLayout.class);
    target.activityNetBookshelfRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_net_bookshelf_recyclerview, "field 'activityNetBookshelfRecyclerview'", RecyclerView.class);
    target.activityNetBookshelfSwiprefresh = Utils.findRequiredViewAsType(source, R.id.activity_net_bookshelf_swiprefresh, "field 'activityNetBookshelfSwiprefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_netbook_shelf_tongbu, "field 'btnNetbookShelfTongbu' and method 'bookTongbu'");
    target.btnNetbookShelfTongbu = Utils.castView(view, R.id.btn_netbook_shelf_tongbu, "field 'btnNetbookShelfTongbu'", Button.class);
    view2131624245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bookTongbu();
      }
    });
  }

  /**
   * Clears target first, so only the first call passes the check. It then nulls every bound field
   * and detaches both click listeners so the views no longer call back into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivityBookNetShelf target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityNetBookshelfImv = null;
    target.activityNetBookshelfTitle = null;
    target.activityNetBookshelfAppbar = null;
    target.activityNetBookshelfRecyclerview = null;
    target.activityNetBookshelfSwiprefresh = null;
    target.btnNetbookShelfTongbu = null;

    view2131624241.setOnClickListener(null);
    view2131624241 = null;
    view2131624245.setOnClickListener(null);
    view2131624245 = null;
  }
}
