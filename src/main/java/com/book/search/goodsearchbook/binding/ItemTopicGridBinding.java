/*
 * Data binding for a topic grid item: a name label, a "view all" label and a nested RecyclerView
 * under a LinearLayout root. It accepts an item Map variable and keeps dirty bits like the other
 * bindings, but executeBindings only resets those bits. Callers work through the public view
 * fields.
 */
package com.book.search.goodsearchbook.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;

import java.util.Map;

public class ItemTopicGridBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout rootLayout;
  public final RecyclerView recyclerView;
  public final TextView nameView;
  public final TextView viewAllView;
  private Map<String, Object> item;
  private long dirtyFlags = -1;

  static {
    // No includes are declared.
    sIncludes = null;
    // The three child views are found by id in slots 1 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_name, 1);
    sViewsWithIds.put(R.id.tv_viewAll, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }

  public ItemTopicGridBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Four slots: slot 0 is the root, the only tagged view, and slots 1 to 3 come from the id
    // table.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView = (RecyclerView) bindings[3];
    this.nameView = (TextView) bindings[1];
    this.viewAllView = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets the full-invalidate bit 0x2 and requests a rebind.
   */
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reports pending whenever any bit is still set.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      boolean variableSet = true;
      switch(variableId) {
        // Variable id 2 selects item here; any other id returns false.
        case 2 :
            setItem((Map<String, Object>) variable);
            break;
        default: 
            variableSet = false;
            break;
    }
    return variableSet;
  }

  /**
   * Assigns the map without marking anything dirty.
   */
  public void setItem(Map<String, Object> Item) {
    this.item = Item;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the bits under the lock, so hasPendingBindings then returns false.
    synchronized(this) {
        long dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
  public static ItemTopicGridBinding bind(View view, DataBindingComponent bindingComponent) {
    // Throws if the root tag does not match this layout's tag string.
    if (!"layout/item_topic_grid_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemTopicGridBinding(bindingComponent, view);
  }
}
