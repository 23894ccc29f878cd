/*
 * Binds one book, held as a loosely typed map, into a vertical list row showing its title, author,
 * category name, brief, cover image, finished badge, score and clickable tags. The base adapter
 * takes the row layout and data-binding variable from the two overrides and calls bindItem for
 * each row. bindItem first lets the base class set the bound variable, then fills the views by id.
 * Tapping a tag opens a tag book list, and tapping the row opens the book through the navigator
 * with the same map.
 */
package com.book.search.goodsearchbook.bookstore;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.book.search.goodsearchbook.BR;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.bookstore.tag.TagBookListActivity;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.welreza.commlibrary.base.BaseDataBindingAdapter;

import java.util.Map;

import me.gujun.android.taggroup.TagGroup;

public class BookVerticalAdapter extends BaseDataBindingAdapter<Map> {


    public BookVerticalAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_book_vertical;
    }

    @Override
    public int getVariableId() {
        return BR.item;
    }


    @Override
    protected void bindItem(ViewHolder holder, final Map book) {
        super.bindItem(holder,book);
        holder.setText(R.id.tv_title, String.valueOf(book.get("name")));
        holder.setText(R.id.tv_author, String.valueOf(book.get("author")));
        // The category value must itself be a map, and its name key supplies the label text.
        holder.setText(R.id.tv_category, String.valueOf(((Map)book.get("category")).get("name")));
        holder.setText(R.id.tv_brief, String.valueOf(book.get("brief")));
        ImageView imageView = holder.getView(R.id.iv_bookcover);
        Glide.with(context).load(book.get("cover")).placeholder(R.mipmap.holder_bookcover).crossFade().into(imageView);
        // finish and bookratingstarnum must be stored as Double values, since the casts unbox them
        // to double; 1.0 shows the finished badge and any other value hides it.
        double finish = (double) book.get("finish");
        if (finish == 1) {
            holder.getView(R.id.iv_finish).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_finish).setVisibility(View.GONE);
        }
        double bookratingstarnum = (double) book.get("bookratingstarnum");
        // A score of 0 hides the score text, while a score such as 4.5 is shown as 4.5.
        if (bookratingstarnum == 0) {
            holder.getView(R.id.tv_score).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_score).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_score, String.valueOf(bookratingstarnum));
        }

        TagGroup tagGroup = holder.getView(R.id.tagGroup);
        // Tags arrive as one string that AppUtils.splitWords breaks into words; an empty result
        // hides the group so no blank tag row is left.
        String words = book.get("tags").toString();
        String[] tags = AppUtils.splitWords(words);
        if (tags.length == 0) {
            tagGroup.setVisibility(View.GONE);
        } else {
            tagGroup.setVisibility(View.VISIBLE);
            tagGroup.setTags(tags);
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String s) {
                    TagBookListActivity.start(context, s);
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's map, so each rebind points the click at the
                // current book; the adapter must be built with an Activity context for the cast.
                ActivityNavigator.openBookByMap((Activity) context,book);
            }
        });
    }


}
