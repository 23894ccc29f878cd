/*
 * Looks up each view the fragment marks with @BindView in the inflated layout, casts it to the
 * field's type and stores it on the fragment. It also routes clicks on the empty image and the
 * search bar to onViewClicked. A required lookup fails with a message naming the field when its
 * view id is missing from the layout. unbind clears every field and both click listeners, and it
 * works only once; a second call throws.
 */
package com.book.search.goodsearchbook.bookstore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class BookstoreFramgnet_ViewBinding implements Unbinder {
    private BookstoreFramgnet target;

    private View viewEmptyImg;
    private View viewSearchInput;

    @UiThread
    public BookstoreFramgnet_ViewBinding(final BookstoreFramgnet target, View source) {
        this.target = target;

        View view;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.empty_img, "field 'emptyView' and method 'onViewClicked'");
        target.emptyView = Utils.castView(view, R.id.empty_img, "field 'emptyView'", ImageView.class);
        // The clickable views are also kept here so that unbind can detach their listeners.
        viewEmptyImg = view;
        // The debouncing listener filters out repeated rapid taps before it calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_search_input, "field 'layoutSearchInput' and method 'onViewClicked'");
        target.layoutSearchInput = Utils.castView(view, R.id.layout_search_input, "field 'layoutSearchInput'", LinearLayout.class);
        viewSearchInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'ivShadow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookstoreFramgnet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeat call hit the exception above instead of touching
        // fields that are already cleared.
        this.target = null;

        target.recyclerview = null;
        target.emptyView = null;
        target.swipeRefreshLayout = null;
        target.layoutSearchInput = null;
        target.toolbar = null;
        target.ivShadow = null;

        // Removing the listeners drops the references to the fragment that the anonymous click
        // classes hold.
        viewEmptyImg.setOnClickListener(null);
        viewEmptyImg = null;
        viewSearchInput.setOnClickListener(null);
        viewSearchInput = null;
    }
}
