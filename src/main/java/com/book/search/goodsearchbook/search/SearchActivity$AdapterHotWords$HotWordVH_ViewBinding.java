/*
 * Looks up the two TextViews of a hot-word list row and stores them in the row holder's fields;
 * unbind sets those fields back to null and may be called only once.
 */
package com.book.search.goodsearchbook.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class SearchActivity$AdapterHotWords$HotWordVH_ViewBinding implements Unbinder {
  private SearchActivity.AdapterHotWords.HotWordVH target;

  @UiThread
  public SearchActivity$AdapterHotWords$HotWordVH_ViewBinding(SearchActivity.AdapterHotWords.HotWordVH target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view is not a TextView; the quoted field name
    // is used in that error.
    target.itemSearchHotWordsIndex = Utils.findRequiredViewAsType(source, R.id.item_search_hot_words_index, "field 'itemSearchHotWordsIndex'", TextView.class);
    target.itemSearchHotWordsName = Utils.findRequiredViewAsType(source, R.id.item_search_hot_words_name, "field 'itemSearchHotWordsName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.AdapterHotWords.HotWordVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail at the check above.
    this.target = null;

    target.itemSearchHotWordsIndex = null;
    target.itemSearchHotWordsName = null;
  }
}
