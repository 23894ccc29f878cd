/*
 * Connects ActivityUserBookAutoCharge's annotated fields and its back-button handler to views
 * under the given root view, and reverses that in unbind. The constructor looks up each required
 * view and stores it in the target's fields, then attaches a click listener that calls
 * onBackActivity. unbind nulls the target's view fields, removes the listener, and throws if it is
 * called a second time.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class ActivityUserBookAutoCharge_ViewBinding implements Unbinder {
    private ActivityUserBookAutoCharge target;

    /**
     * Kept so unbind can detach the click listener from the back view.
     */
    private View view2131624300;

    @UiThread
    public ActivityUserBookAutoCharge_ViewBinding(final ActivityUserBookAutoCharge target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with a message naming the field if the view is absent or of
        // another type.
        target.activityBookAutochargeRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_book_autocharge_recyclerview, "field 'activityBookAutochargeRecyclerview'", RecyclerView.class);
        target.activityBookAutochargeLayoutSwipeLayout = Utils.findRequiredViewAsType(source, R.id.activity_book_autocharge_layout_swipeLayout, "field 'activityBookAutochargeLayoutSwipeLayout'", SwipeRefreshLayout.class);

        View view = Utils.findRequiredView(source, R.id.activity_bookautochaege_back_imv, "method 'onBackActivity'");
        this.view2131624300 = view;
        // DebouncingOnClickListener collapses rapid repeated taps so onBackActivity is not run
        // twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityUserBookAutoCharge target = this.target;
        // A null target means unbind already ran, so a second call is refused.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.activityBookAutochargeRecyclerview = null;
        target.activityBookAutochargeLayoutSwipeLayout = null;

        this.view2131624300.setOnClickListener(null);
        this.view2131624300 = null;
    }
}
