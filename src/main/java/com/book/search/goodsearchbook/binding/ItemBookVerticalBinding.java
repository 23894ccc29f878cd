/*
 * Data binding for a vertical book item: a card with title, score, author, category, brief, a tag
 * group and a finish image. Its only variable is an item Map. As shown, executeBindings just
 * clears the dirty bits, so the public view fields are what other code uses to fill the row.
 */
package com.book.search.goodsearchbook.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.search.goodsearchbook.BR;
import com.book.search.goodsearchbook.R;

import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

public class ItemBookVerticalBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  public final CardView cardView;
  public final ImageView finishImage;
  private final LinearLayout rootLayout;
  public final TagGroup tagGroup;
  public final TextView authorView;
  public final TextView briefView;
  public final TextView categoryView;
  public final TextView scoreView;
  public final TextView titleView;
  private Map<String, Object> item;
  private long dirtyFlags = -1;

  static {
    // No included layouts.
    sIncludes = null;
    // Slots 2 to 8 are found by view id; slots 0 and 1 are the tagged root and card.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_score, 3);
    sViewsWithIds.put(R.id.tv_author, 4);
    sViewsWithIds.put(R.id.tv_category, 5);
    sViewsWithIds.put(R.id.tv_brief, 6);
    sViewsWithIds.put(R.id.tagGroup, 7);
    sViewsWithIds.put(R.id.iv_finish, 8);
  }

  public ItemBookVerticalBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Nine slots: 0 root, 1 card, and 2 to 8 follow the id table above, so the finish image sits
    // in the last one, 8.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.cardView = (CardView) bindings[1];
    // The root and card carry binding tags, which are cleared once mapped.
    this.cardView.setTag(null);
    this.finishImage = (ImageView) bindings[8];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // TagGroup comes from an outside library, and the binding only hands out the reference.
    this.tagGroup = (TagGroup) bindings[7];
    this.authorView = (TextView) bindings[4];
    this.briefView = (TextView) bindings[6];
    this.categoryView = (TextView) bindings[5];
    this.scoreView = (TextView) bindings[3];
    this.titleView = (TextView) bindings[2];
    setRootTag(root);
    // Sets the initial pending state, so the first frame runs executeBindings.
    invalidateAll();
  }

  /**
   * Writes 0x2 over any earlier bits and schedules a rebind.
   */
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any nonzero bit, including the -1 start value, counts as pending.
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
      // Accepts only BR.item; all other ids return false, so the caller knows the variable is not
      // declared here.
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
   * Stores the reference only, without touching the dirty bits.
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
    // Reading and clearing under the lock keeps a concurrent invalidateAll from being lost.
    synchronized(this) {
        long dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
  public static ItemBookVerticalBinding bind(View view, DataBindingComponent bindingComponent) {
    // Guards against binding a view that was inflated from a different layout.
    if (!"layout/item_book_vertical_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemBookVerticalBinding(bindingComponent, view);
  }
}
