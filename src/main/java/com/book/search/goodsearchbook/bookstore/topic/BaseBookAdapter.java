/*
 * Base for RecyclerView adapters that show their own copy of a book list and cap the visible rows
 * at maxItems. Subclasses supply the view holders and the binding.
 */
package com.book.search.goodsearchbook.bookstore.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.book.search.goodsearchbook.data.netbean.NetBook;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;

    public BaseBookAdapter(Context context) {
        this.context = context;
    }

    protected List<NetBook> books = new ArrayList<>();// 书籍，展示是也有规定的数量
    protected int maxItems = 6; // 最大的书籍数目。
    protected int itemCount = 0;

    @Override
    public int getItemCount() {
        // Shows at most maxItems rows: with 10 books and maxItems 6 the list has 6 rows, and with
        // 4 books it has 4.
        return Math.min(itemCount, maxItems);
    }


    /**
     * Copies the given list into books, so later changes to the caller's list don't show here. A
     * null argument throws in addAll.
     */
    public void setBooks(List<NetBook> books) {
        this.books.clear();
        this.books.addAll(books);
        itemCount = this.books.size();
        notifyDataSetChanged();
    }

}
