/*
 * Fills CategoryActivity's ivBack, tabLayout and viewPager fields from a source view, and routes
 * back-button clicks to onViewClicked. unbind clears those fields and detaches the click listener.
 */
package com.book.search.goodsearchbook.bookstore.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.view.HomeViewPager;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  private View viewIvBack;

  @UiThread
  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The back view is kept so unbind can remove the click listener it sets.
    viewIvBack = view;
    // The debouncing listener forwards clicks to target.onViewClicked, which finishes the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HomeViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryActivity target = this.target;
    // Only one unbind is allowed, because target is nulled on the first call and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tabLayout = null;
    target.viewPager = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
