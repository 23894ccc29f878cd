/*
 * Data binding for a free book item card: it holds a card, title, author and brief views, plus an
 * item variable of type Map. executeBindings writes nothing to the views; it only takes the dirty
 * bits and clears them. Other code reaches the views through the public fields.
 */
package com.book.search.goodsearchbook.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.book.search.goodsearchbook.BR;
import com.book.search.goodsearchbook.R;

import java.util.Map;

public class ItemBookFreeBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  public final CardView cardView;
  private final RelativeLayout rootLayout;
  public final TextView authorView;
  public final TextView briefView;
  public final TextView titleView;
  private Map<String, Object> item;
  private long dirtyFlags = -1;

  static {
    // This layout has no includes.
    sIncludes = null;
    // Views found by id go to slots 2 to 4; slots 0 and 1 are the tagged root and card.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_author, 3);
    sViewsWithIds.put(R.id.tv_brief, 4);
  }

  public ItemBookFreeBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Five slots: 0 root, 1 card, 2 title, 3 author, 4 brief.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.cardView = (CardView) bindings[1];
    // Only the tagged views get their tags cleared; the text views were matched by id and carry
    // none.
    this.cardView.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.authorView = (TextView) bindings[3];
    this.briefView = (TextView) bindings[4];
    this.titleView = (TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * 0x2 is the full-invalidate bit; after it is set, hasPendingBindings returns true until
   * executeBindings runs.
   */
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // Only BR.item is accepted; any other id returns false.
      boolean variableSet = true;
      switch(variableId) {
        case BR.item :
            setItem((Map<String, Object>) variable);
            break;
        default: 
            variableSet = false;
            break;
    }
    return variableSet;
  }

  /**
   * Only stores the map; the dirty bits are left unchanged and no rebind is requested.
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
    // Zeroes the bits under the lock, and from then on hasPendingBindings reports false.
    synchronized(this) {
        long dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
  public static ItemBookFreeBinding bind(View view, DataBindingComponent bindingComponent) {
    // Only a view tagged for this layout is accepted; any other tag throws with the tag in the
    // message.
    if (!"layout/item_book_free_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemBookFreeBinding(bindingComponent, view);
  }
}
