package com.book.search.goodsearchbook.binding;

import android.a.d_2;
import android.a.i;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;

import java.util.Map;

public class ItemTopicGridBinding extends i {
  private static final i.b_2 sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private final LinearLayout rootLayout;
  public final RecyclerView recyclerView;
  public final TextView nameView;
  public final TextView viewAllView;
  private Map<String, Object> item;
  private long dirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_name, 1);
    sViewsWithIds.put(R.id.tv_viewAll, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }

  public ItemTopicGridBinding(d_2 bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView = (RecyclerView) bindings[3];
    this.nameView = (TextView) bindings[1];
    this.viewAllView = (TextView) bindings[2];
    a(root);
    h();
  }

  public void h() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    e();
  }

  @Override
  public boolean c() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean a(int variableId, Object variable) {
      boolean variableSet = true;
      switch(variableId) {
        case 2 :
            setItem((Map<String, Object>) variable);
            break;
        default: 
            variableSet = false;
            break;
    }
    return variableSet;
  }

  public void setItem(Map<String, Object> Item) {
    this.item = Item;
  }

  @Override
  protected void b() {
    synchronized(this) {
        long dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
  public static ItemTopicGridBinding bind(View view, d_2 bindingComponent) {
    if (!"layout/item_topic_grid_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemTopicGridBinding(bindingComponent, view);
  }
}
