/*
 * ButterKnife view binding for HomeActivity. The constructor looks up each required view in the
 * source layout, stores it in the activity's fields, and attaches debounced click listeners that
 * forward to the delete, move and done handlers. unbind reverses this exactly once: it nulls the
 * activity's fields and detaches the listeners, and a second call throws.
 */
package com.book.search.goodsearchbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.view.HomeViewPager;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class HomeActivity_ViewBinding implements Unbinder {
	private HomeActivity target;

	/**
	 * Button views kept only so unbind can remove their click listeners.
	 */
	private View deleteSelectedBookView;
	private View moveSelectedBookView;
	private View doneSelectedBookView;

	@UiThread
	public HomeActivity_ViewBinding(final HomeActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing or the view has another type; the
		// description string names the field in that error.
		target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeViewpager'", HomeViewPager.class);
		target.homeShadowImv = Utils.findRequiredViewAsType(source, R.id.home_shadow_imv, "field 'homeShadowImv'", ImageView.class);
		target.homeBottomHandleView = Utils.findRequiredViewAsType(source, R.id.home_bottom_handle_view, "field 'homeBottomHandleView'", LinearLayout.class);
		// The view is fetched once, cast for the field, and reused for the listener, so the field
		// and the handler share one view.
		view = Utils.findRequiredView(source, R.id.home_btn_delete_selected_book, "field 'homeBtnDeleteSelectedBook' and method 'onDeleteSelectedBook'");
		target.homeBtnDeleteSelectedBook = Utils.castView(view, R.id.home_btn_delete_selected_book, "field 'homeBtnDeleteSelectedBook'", Button.class);
		deleteSelectedBookView = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs
		// onDeleteSelectedBook once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onDeleteSelectedBook();
			}
		});

		view = Utils.findRequiredView(source, R.id.home_btn_move_selected_book, "field 'homeBtnMoveSelectedBook' and method 'onMoveSelectedBook'");
		target.homeBtnMoveSelectedBook = Utils.castView(view, R.id.home_btn_move_selected_book, "field 'homeBtnMoveSelectedBook'", Button.class);
		moveSelectedBookView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onMoveSelectedBook();
			}
		});

		view = Utils.findRequiredView(source, R.id.home_btn_done_selected_book, "field 'homeBtnDoneSelectedBook' and method 'onDoneSelectedBook'");
		target.homeBtnDoneSelectedBook = Utils.castView(view, R.id.home_btn_done_selected_book, "field 'homeBtnDoneSelectedBook'", Button.class);
		doneSelectedBookView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onDoneSelectedBook();
			}
		});

		target.homeTabNagvitation = Utils.findRequiredViewAsType(source, R.id.home_tab_nagvitation, "field 'homeTabNagvitation'", BottomNavigationViewEx.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeActivity target = this.target;
		// The target is cleared first, so a second unbind hits this check and throws instead of
		// touching fields that are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.homeViewpager = null;
		target.homeShadowImv = null;
		target.homeBottomHandleView = null;
		target.homeBtnDeleteSelectedBook = null;
		target.homeBtnMoveSelectedBook = null;
		target.homeBtnDoneSelectedBook = null;
		target.homeTabNagvitation = null;

		// Removing the listeners stops the views from holding references back to the activity
		// through the anonymous classes.
		deleteSelectedBookView.setOnClickListener(null);
		deleteSelectedBookView = null;

		moveSelectedBookView.setOnClickListener(null);
		moveSelectedBookView = null;

		doneSelectedBookView.setOnClickListener(null);
		doneSelectedBookView = null;
	}
}
