/*
 * Renders the topic page as a RecyclerView with one row per NetDiscover.ResultBean.
 * getItemViewType picks a row kind from the position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder calls that holder's bind, which reads items by position. Grid rows
 * show up to three books in a nested TopicGridAdapter, vertical rows list the books through
 * TopicVerticalAdapter, and card rows show a cover image. Card taps and the grid's view-all link
 * serialize the whole topic to JSON and open ViewAllActivity. setItems replaces the list and
 * redraws every row.
 */
package com.book.search.goodsearchbook.bookstore.topic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.data.netbean.NetDiscover;
import com.book.search.goodsearchbook.utils.api.ApiUtils;
import com.book.search.goodsearchbook.view.FilterRoundImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;


public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned list. setItems copies the caller's elements into it, so later adds or removes
     * on the caller's list do not show here.
     */
    private List<NetDiscover.ResultBean> items = new ArrayList<>();
    private Context context;


    public TopicAdapter(Context context) {
        this.context = context;
    }


    /**
     * The ordinal() values 0, 1 and 2 of these constants are the view-type ints, so reordering the
     * constants changes which layout each position gets.
     */
    private enum ItemType {
        ITEM_CARD,
        ITEM_GRID,
        ITEM_V;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // Returns null for any viewType outside 0 to 2, but getItemViewType produces only those
        // three values.
        if (viewType == ItemType.ITEM_CARD.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_topic_cardview, parent, false);
            viewHolder = new CardVH(view);
        } else if (viewType == ItemType.ITEM_GRID.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_topic_grid, parent, false);
            viewHolder = new GridViewHolder(view);
        } else if (viewType == ItemType.ITEM_V.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_topic_vertical, parent, false);
            viewHolder = new VerticalVH(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The final else assumes any other holder is a VerticalVH. This holds because
        // onCreateViewHolder creates only these three holder types.
        if (holder instanceof CardVH) {
            CardVH vh = (CardVH) holder;
            vh.bind(position);
        } else if (holder instanceof GridViewHolder) {
            GridViewHolder vh = (GridViewHolder) holder;
            vh.bind(position);
        } else {
            VerticalVH vh = (VerticalVH) holder;
            vh.bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first two rows are always grids. From position 2 on, (position - 2) % 3 cycles
        // through the ordinals: position 2 gives 0 (card), 3 gives 1 (grid), 4 gives 2 (vertical),
        // and 5 gives 0 again.
        if (position == 0||position==1)
            return ItemType.ITEM_GRID.ordinal();
        return (position -2)% 3;
    }

    public void setItems(List<NetDiscover.ResultBean> items) {
        // Clearing before adding makes this a replace rather than an append. A null argument
        // throws in addAll after the list has already been emptied.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private String getItemJson(int pos) {
        // Serializes the whole topic bean with a new Gson on each call. ViewAllActivity receives
        // the string as the "results" extra.
        return new Gson().toJson(items.get(pos));
    }

    private void openViewAll(int pos) {
        String json = getItemJson(pos);
        Intent intent = new Intent(context, ViewAllActivity.class);
        intent.putExtra("results", json);
        context.startActivity(intent);

    }

    /**
     * Card row. It shows only a cover image, loaded from the API base URL joined with the item's
     * cover path.
     */
    class CardVH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        FilterRoundImageView imageView;

        public CardVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        private void bind(final int pos) {

            // The cover here is treated as relative to the API base, while the nested book
            // adapters load their covers exactly as given.
            Glide.with(context)
                    .load(ApiUtils.getBaseUrl(context) + items.get(pos).getCover())
                    .crossFade()
                    .placeholder(R.mipmap.holder_topic)
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the same Intent as openViewAll and also logs a "topic" event named
                    // after the topic. It passes the Cocos2dx helper's activity as the event
                    // context. pos is the position captured at bind time.
                    Gson gson = new Gson();
                    String json = gson.toJson(items.get(pos));
                    Intent intent = new Intent(context, ViewAllActivity.class);
                    intent.putExtra("results", json);
                    context.startActivity(intent);
                    StatService.onEvent(Cocos2dxHelper.getActivity(), "topic", items.get(pos).getName());
                }
            });
        }

    }

    /**
     * Grid row. It holds the topic title, a three-column nested grid, and a view-all link shown
     * only when the topic has more than three books.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_viewAll)
        TextView tvViewAll;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        TopicGridAdapter gridAdapter;

        GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The nested grid and its adapter are created once per holder. bind only swaps the
            // data, so recycled holders reuse the same adapter.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(layoutManager);
            gridAdapter = new TopicGridAdapter(context);
            recyclerView.setAdapter(gridAdapter);
            // Turning off nested scrolling keeps the inner grid from taking part in the outer
            // list's scroll handling.
            recyclerView.setNestedScrollingEnabled(false);
        }

        public void bind(final int pos) {
            List<NetBook> books = items.get(pos).getBooks();
            // With 5 books, subList(0, 3) shows the first three and the link opens the full topic.
            // With 3 or fewer, all are shown and the link is hidden. getBooks() is dereferenced
            // without a null check here.
            if (books.size() > 3) {
                // subList returns a view over the bean's own list, not a copy.
                books = books.subList(0, 3);
                tvViewAll.setVisibility(View.VISIBLE);
                tvViewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openViewAll(pos);
                        StatService.onEvent(context, "topic", items.get(pos).getName());
                    }
                });
            } else {
                tvViewAll.setVisibility(View.GONE);
                // The listener is cleared as well, because this holder may be recycled from a row
                // that had more than three books.
                tvViewAll.setOnClickListener(null);
            }
            gridAdapter.setBooks(books);
            gridAdapter.setTopicName(items.get(pos).getName());
            tvName.setText(items.get(pos).getName());
        }
    }

    /**
     * Vertical row. It passes every book of the topic to a nested linear list.
     */
    class VerticalVH extends RecyclerView.ViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        private TopicVerticalAdapter adapter;

        public VerticalVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new TopicVerticalAdapter(context);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
        }

        public void bind(int position) {
            List<NetBook> books = items.get(position).getBooks();
            // When books is null, setBooks and setTopicName are both skipped, so the nested
            // adapter keeps whatever it showed before.
            if (books != null) {
                adapter.setBooks(books);
                adapter.setTopicName(items.get(position).getName());
            }
        }

    }
}
