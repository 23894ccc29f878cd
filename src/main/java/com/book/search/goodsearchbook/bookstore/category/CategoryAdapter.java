/*
 * Shows a RecyclerView list of CategoryBean entries with only one view type, CategoryViewHolder.
 * Each row shows the category name. Tapping the name opens that category through ActivityNavigator
 * and records a "category" analytics event.
 */
package com.book.search.goodsearchbook.bookstore.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.bean.CategoryBean;
import com.book.search.goodsearchbook.utils.ActivityNavigator;

import java.util.List;

/**
 * 分类 Adapter
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CategoryBean> categories;

    public CategoryAdapter(Context context, List<CategoryBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that are not CategoryViewHolder are skipped; onCreateViewHolder only ever
        // produces CategoryViewHolder.
        if (holder == null || !(holder instanceof CategoryViewHolder)) return;
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        categoryHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        // The item count follows the size of categories.
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView itemBookCategoryTitle;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // The entry is read by position on every bind, and the click listener captures that
            // final entry, so a tap opens the category shown at bind time.
            final CategoryBean category = categories.get(position);
            itemBookCategoryTitle.setText(category.getName());
            itemBookCategoryTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id becomes a string by concatenation, so an id of 12 is passed as "12".
                    ActivityNavigator.openCategory(context, (category.getId() + ""), category.getName());
                    StatService.onEvent(v.getContext(), "category", category.getName());
                }
            });
        }
    }
}
