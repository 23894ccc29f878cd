/*
 * Shows a vertical list of book rows inside a TopicAdapter vertical row, using BaseBookAdapter's
 * books list and context. Each row shows the cover, title, brief, category, author, a finished
 * badge, a score and the book's tags. Tapping the row opens the book and logs a "topic" event, and
 * tapping a tag opens TagBookListActivity for that tag. The divider is hidden on the last row.
 */
package com.book.search.goodsearchbook.bookstore.topic;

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
import com.book.search.goodsearchbook.base.BaseSwipeActivity;
import com.book.search.goodsearchbook.bookstore.tag.TagBookListActivity;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.welreza.commlibrary.utils.NumberFormatUtils;

import me.gujun.android.taggroup.TagGroup;

public class TopicVerticalAdapter extends BaseBookAdapter {

    String topicName;

    public TopicVerticalAdapter(Context context) {
        super(context);
        // Replaces the inherited maxItems with Integer.MAX_VALUE, whereas TopicGridAdapter keeps
        // the base class's value.
        maxItems = Integer.MAX_VALUE;

    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_vertical, parent, false);
        return new VVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VVH vvh = (VVH) holder;
        vvh.bind(position);
    }

    class VVH extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_bookcover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_brief)
        TextView tvBrief;
        @BindView(R.id.tv_category)
        TextView tvTag;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.line)
        TextView line;
        @BindView(R.id.iv_finish)
        ImageView ivFinish;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tagGroup)
        TagGroup tagGroup;


        public VVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            NetBook book = books.get(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context is cast to BaseSwipeActivity, so this adapter needs that kind of
                    // activity as its context.
                    ActivityNavigator.openBookByNet((BaseSwipeActivity) context, books.get(position));
                    StatService.onEvent(context, "topic",topicName +"--"+books.get(position).getName() );
                }
            });
            Glide.with(context)
                    .load(book.getCover())
                    .placeholder(R.mipmap.holder_bookcover)
                    .crossFade()
                    .into(ivCover);
            tvTitle.setText(book.getName());
            tvBrief.setText(book.getBrief());
            // getCategory() is dereferenced directly, so a book without a category makes binding
            // throw.
            tvTag.setText(book.getCategory().getName());
            tvAuthor.setText(book.getAuthor());
            // With 4 books, positions 0 to 2 show the divider and position 3 hides it. Both
            // branches set visibility because holders are recycled between positions.
            if (position == books.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // A finish value of 1 shows the finished badge, and any other value hides it.
            if (book.getFinish() == 1)
                ivFinish.setVisibility(View.VISIBLE);
            else
                ivFinish.setVisibility(View.GONE);

            double score = book.getBookratingstarnum();
            // A score of exactly 0 hides the label. Any other value is shown, formatted by
            // NumberFormatUtils with the ".0" pattern.
            if (score == 0){
                tvScore.setVisibility(View.GONE);
            } else {
                tvScore.setVisibility(View.VISIBLE);
                tvScore.setText(NumberFormatUtils.format(score, ".0"));
            }
            // The tags string is split by AppUtils.splitWords. An empty result hides the group, so
            // a recycled row does not show the previous book's tags.
            String[] tags = AppUtils.splitWords(book.getTags());
            if (tags.length!=0){
                tagGroup.setVisibility(View.VISIBLE);
                tagGroup.setTags(tags);
                tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                    @Override
                    public void onTagClick(String tag) {
                        // Each tag tap opens the tag book list for that tag.
                        TagBookListActivity.start(context, tag);
                    }
                });
            } else {
                tagGroup.setVisibility(View.GONE);
            }
        }

    }
}
