/*
 * Binds NetBook items into item_book_vertical rows, showing the title, brief, author, category,
 * cover image, a finished badge, a rating and tags. Tapping a row opens the book, and tapping a
 * tag opens the book list for that tag. Both are started from the context passed to the
 * constructor, which is cast to Activity when a book is opened.
 */
package com.book.search.goodsearchbook.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.bookstore.tag.TagBookListActivity;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welreza.commlibrary.file.ToastUtils;

import me.gujun.android.taggroup.TagGroup;

/**
 * 竖版书籍
 */

public class BookVerticalAdapter extends BaseQuickAdapter {
    /**
     * This must be an Activity, because the row click casts it; any other context throws
     * ClassCastException when a row is tapped.
     */
    private Context context;


    public BookVerticalAdapter(Context context) {
        super(R.layout.item_book_vertical);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Object net) {

        // Every item is cast to NetBook, so the adapter's data may hold only NetBook objects.
        convertBook(helper, (NetBook) net);
    }

    protected void convertBook(BaseViewHolder helper, final NetBook book) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openBookByNet(((Activity) context), book);
            }
        });
        helper.setText(R.id.tv_title, book.getName());
        helper.setText(R.id.tv_brief, book.getBrief());
        helper.setText(R.id.tv_author, book.getAuthor());
        // getCategory() must return a non-null value, or binding the row fails.
        helper.setText(R.id.tv_category, book.getCategory().getName());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_bookcover);
        Glide.with(context).load(book.getCover()).placeholder(R.mipmap.holder_bookcover).crossFade().into(imageView);
        // Both branches set the visibility because a recycled row keeps the previous book's state;
        // the badge shows only when getFinish() is exactly 1.
        if (book.getFinish() == 1) {
            helper.getView(R.id.iv_finish).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_finish).setVisibility(View.GONE);
        }
        double score = book.getBookratingstarnum();
        // A score of exactly 0 hides the label; any other score is shown, formatted by
        // ToastUtils.formatNumber with the ".0" pattern.
        if (score == 0) {
            helper.getView(R.id.tv_score).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_score).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_score, ToastUtils.formatNumber(score, ".0"));
        }
        TagGroup tagGroup = (TagGroup) helper.getView(R.id.tagGroup);
        String[] labels = AppUtils.splitWords(book.getTags());
        // An empty result from splitWords hides the whole tag group, so a row that was recycled
        // from a book with tags loses them.
        if (labels.length != 0) {
            tagGroup.setVisibility(View.VISIBLE);
            tagGroup.setTags(labels);
            tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    TagBookListActivity.start(context, tag);
                }
            });
        } else {
            tagGroup.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openBookByNet(((Activity) context), book);
            }
        });
    }
}
