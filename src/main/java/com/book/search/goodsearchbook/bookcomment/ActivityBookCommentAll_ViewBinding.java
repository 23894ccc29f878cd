/*
 * Connects ActivityBookCommentAll to its layout. The constructor looks up the back button, title,
 * app bar, recycler view and swipe-refresh layout in the source view and stores them in the
 * activity's fields. It also routes back-button clicks to onFinishActivity. unbind reverses this by
 * nulling every field and removing the click listener, and it may run only once.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class ActivityBookCommentAll_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as already cleared.
     */
    private ActivityBookCommentAll target;

    private View sourceView;

    @UiThread
    public ActivityBookCommentAll_ViewBinding(final ActivityBookCommentAll target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted field and method names in its message when the id is absent from
        // the layout.
        view = Utils.findRequiredView(source, R.id.activity_book_comment_all_back_imv, "field 'activityBookCommentAllBackImv' and method 'onFinishActivity'");
        target.activityBookCommentAllBackImv = Utils.castView(view, R.id.activity_book_comment_all_back_imv, "field 'activityBookCommentAllBackImv'", ImageView.class);
        // Kept only so unbind can detach the click listener from the back button.
        sourceView = view;
        // The debouncing listener ignores a repeat click that arrives before it re-enables itself
        // on the main thread, so a fast double tap runs onFinishActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishActivity();
            }
        });
        target.activityBookCommentAllTitle = Utils.findRequiredViewAsType(source, R.id.activity_book_comment_all_title, "field 'activityBookCommentAllTitle'", TextView.class);
        target.activityBookCommentAllAppbar = Utils.findRequiredViewAsType(source, R.id.activity_book_comment_all_appbar, "field 'activityBookCommentAllAppbar'", AppBarLayout.class);
        target.bookCommentAllRecyclerview = Utils.findRequiredViewAsType(source, R.id.book_comment_all_recyclerview, "field 'bookCommentAllRecyclerview'", RecyclerView.class);
        target.bookCommentAllSwiprefresh = Utils.findRequiredViewAsType(source, R.id.book_comment_all_swiprefresh, "field 'bookCommentAllSwiprefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityBookCommentAll target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind hits the exception above.
        this.target = null;

        target.activityBookCommentAllBackImv = null;
        target.activityBookCommentAllTitle = null;
        target.activityBookCommentAllAppbar = null;
        target.bookCommentAllRecyclerview = null;
        target.bookCommentAllSwiprefresh = null;

        // The anonymous listener captures target, so removing it stops the button from keeping the
        // activity reachable.
        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
