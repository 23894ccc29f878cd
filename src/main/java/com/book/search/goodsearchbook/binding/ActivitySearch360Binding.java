/*
 * Data binding for the search results screen: one string variable, keyword, drives the text of
 * noResultText, and an included loading view has its own nested binding. A long of dirty bits
 * records pending work: 0x1 means keyword changed, 0x2 means everything was invalidated.
 * executeBindings takes and clears those bits under a lock, rebuilds the no-result text, then runs
 * the included binding.
 */
package com.book.search.goodsearchbook.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.search.goodsearchbook.BR;
import com.book.search.goodsearchbook.R;
import com.welreza.commlibrary.databinding.LoadingViewBinding;

public class ActivitySearch360Binding extends ViewDataBinding {
  /**
   * Seven binding slots: slot 1 hosts the include and slot 3 holds its binding.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps the views found by id to slots 4, 5 and 6.
   */
  private static final SparseIntArray sViewsWithIds;

  public final LinearLayout contentView;
  private final LinearLayout rootLayout;
  private final FrameLayout loadingContainer;
  private final LoadingViewBinding loadingView;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout refreshLayout;
  public final TextView noResultText;
  private String keyword;
  /**
   * Starts with every bit set; invalidateAll in the constructor replaces this with 0x2.
   */
  private long dirtyFlags = -1;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1, new String[]{"comm_loadingview"}, new int[]{3}, new int[]{R.layout.comm_loadingview});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contentView, 4);
    sViewsWithIds.put(R.id.refreshLayout, 5);
    sViewsWithIds.put(R.id.recyclerView_result, 6);
  }

  public ActivitySearch360Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The returned array is indexed by slot. Index 0 is the root, 1 and 2 carry binding tags, 3 is
    // the include and 4 to 6 are found by id.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.contentView = (LinearLayout) bindings[4];
    this.rootLayout = (LinearLayout) bindings[0];
    // Views that carried a binding tag get it cleared once mapped, so the tag cannot be mistaken
    // for binding data later.
    this.rootLayout.setTag(null);
    this.loadingContainer = (FrameLayout) bindings[1];
    this.loadingContainer.setTag(null);
    this.loadingView = (LoadingViewBinding) bindings[3];
    // Registers the included binding so its lifecycle follows this one.
    setContainedBinding(loadingView);
    this.recyclerView = (RecyclerView) bindings[6];
    this.refreshLayout = (SwipeRefreshLayout) bindings[5];
    this.noResultText = (TextView) bindings[2];
    this.noResultText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Marks a full rebind and passes it on to the loading view's binding.
   */
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    loadingView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // A pending change in the included binding also counts as pending here.
    if (loadingView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Unknown ids return false so the caller can see that this layout does not declare that
      // variable.
      boolean variableSet = true;
      switch(variableId) {
        case BR.keyword :
            setKeyword((String) variable);
            break;
        default: 
            variableSet = false;
            break;
    }
    return variableSet;
  }

  /**
   * Sets bit 0x1, notifies observers of BR.keyword and schedules a rebind.
   */
  public void setKeyword(String Keyword) {
    this.keyword = Keyword;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.keyword);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing under the lock means a setKeyword that arrives during the bind sets its
    // bit again and triggers another pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    java.lang.String stringValueNoResultTextAndroidStringFormatSearchNoresultKeyword = null;
    java.lang.String keyword = this.keyword;
    // After setKeyword("cat") the flags are 0x1; 0x1 & 0x3 is nonzero, so the format string is
    // filled with "cat". A null keyword is formatted as "null".
    if ((dirtyFlags & 0x3L) != 0) {

        stringValueNoResultTextAndroidStringFormatSearchNoresultKeyword = noResultText.getResources().getString(R.string.format_search_noresult, keyword);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.noResultText, stringValueNoResultTextAndroidStringFormatSearchNoresultKeyword);
    }
    // Runs the loading view's pending bindings after this layout's own.
    executeBindingsOn(loadingView);
  }
  public static ActivitySearch360Binding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects any view whose root tag does not show it was inflated from this layout.
    if (!"layout/activity_search360_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivitySearch360Binding(bindingComponent, view);
  }
}
