/*
 * Connects the activity's annotated fields and click methods to the layout. Each required view is
 * found in source and cast to its field type. Clickable views get a DebouncingOnClickListener that
 * forwards to the matching activity method. Every view with a listener is also kept in a field so
 * unbind can detach it later. unbind clears the activity's fields and all listeners, and a second
 * call throws because target has already been set to null.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class BookGroupActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; that null is how a repeated unbind is detected.
   */
  private BookGroupActivity target;

  private View modifyGroupView;

  private View moveSelectedBookView;

  private View deleteSelectedBookView;

  private View doneSelectedBookView;

  private View backView;

  @UiThread
  public BookGroupActivity_ViewBinding(final BookGroupActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field, or the field and method, so a missing view or wrong
    // type can be reported by name.
    target.activityBookGroupListTitle = Utils.findRequiredViewAsType(source, R.id.activity_book_group_list_title, "field 'activityBookGroupListTitle'", TextView.class);
    target.activityBookGroupListResultRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_book_group_list_result_recyclerview, "field 'activityBookGroupListResultRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_btn_book_group_delete_selected_book, "field 'activityBtnBookGroupDeleteSelectedBook' and method 'onDeleteBook'");
    target.activityBtnBookGroupDeleteSelectedBook = Utils.castView(view, R.id.activity_btn_book_group_delete_selected_book, "field 'activityBtnBookGroupDeleteSelectedBook'", Button.class);
    deleteSelectedBookView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap does not open two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteBook();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_btn_book_group_move_selected_book, "field 'activityBtnBookGroupMoveSelectedBook' and method 'onMoveBook'");
    target.activityBtnBookGroupMoveSelectedBook = Utils.castView(view, R.id.activity_btn_book_group_move_selected_book, "field 'activityBtnBookGroupMoveSelectedBook'", Button.class);
    moveSelectedBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveBook();
      }
    });
    target.activityGroupListBottomHandleView = Utils.findRequiredViewAsType(source, R.id.activity_group_list_bottom_handle_view, "field 'activityGroupListBottomHandleView'", LinearLayout.class);
    // The done and modify buttons have no field in the activity, only a method, so just the view
    // reference is kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.activity_btn_book_group_done_selected_book, "method 'endSelected'");
    doneSelectedBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_btn_book_group_modify_group, "method 'onModifyGroup'");
    modifyGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_book_group_list_back_imv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookGroupActivity target = this.target;
    // Guards against unbinding twice; target is cleared right after the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityBookGroupListTitle = null;
    target.activityBookGroupListResultRecyclerview = null;
    target.activityBtnBookGroupDeleteSelectedBook = null;
    target.activityBtnBookGroupMoveSelectedBook = null;
    target.activityGroupListBottomHandleView = null;

    // Removing the listeners drops their references to the activity before the views themselves
    // are released.
    deleteSelectedBookView.setOnClickListener(null);
    deleteSelectedBookView = null;
    moveSelectedBookView.setOnClickListener(null);
    moveSelectedBookView = null;
    doneSelectedBookView.setOnClickListener(null);
    doneSelectedBookView = null;
    modifyGroupView.setOnClickListener(null);
    modifyGroupView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
