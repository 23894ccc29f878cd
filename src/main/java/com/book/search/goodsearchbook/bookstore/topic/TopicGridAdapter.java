/*
 * Shows a grid of book covers inside a TopicAdapter grid row. It relies on BaseBookAdapter for the
 * books list and the context. The parent row sets books and topicName on each bind, and each cell
 * shows a cover and a title. Tapping the cover opens that book and logs a "topic" event combining
 * the topic and book names.
 */
package com.book.search.goodsearchbook.bookstore.topic;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.bumptech.glide.Glide;

public class TopicGridAdapter extends BaseBookAdapter {
    /**
     * Set by the parent row on each bind. It is read only for the analytics label, which has the
     * form "topicName--bookName".
     */
    String topicName;


    public TopicGridAdapter(Context context) {
        super(context);
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_grid, parent, false);
        return new GridVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridVH gridVH = (GridVH) holder;
        gridVH.bind(position);
    }

    class GridVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_bookcover)
        ImageView ivBookCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public GridVH(View itemView) {
            super(itemView);
            // The whole cell is marked clickable, but the click listener is attached only to the
            // cover image.
            itemView.setClickable(true);
            ButterKnife.bind(this, itemView);

        }

        public void bind(final int pos) {
            Glide.with(context)
                    .load(books.get(pos).getCover())
                    .placeholder(R.mipmap.holder_bookcover)
                    .crossFade()
                    .into(ivBookCover);
            tvTitle.setText(books.get(pos).getName());
            ivBookCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context is cast to Activity, so this adapter must be created with an
                    // Activity context or a tap throws ClassCastException.
                    ActivityNavigator.openBookByNet((Activity) context, books.get(pos));
                    StatService.onEvent(context, "topic", topicName+"--"+books.get(pos).getName());
                }
            });
        }
    }
}
