/*
 * Adapts a list of NetBook items to rows of one fixed layout, writing each book's title, brief and
 * "作者:"-prefixed author, and loading its cover through Glide.
 */
package com.book.search.goodsearchbook.activity;

import android.content.Context;
import android.widget.ImageView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LoadMoreResultAdapter extends BaseQuickAdapter<NetBook, BaseViewHolder> {

    /**
     * Only Glide uses this, to tie each image request to the caller's lifecycle.
     */
    private Context context;
    @Override
    protected void convert(BaseViewHolder helper, NetBook item) {
        bindBook(helper, item);
    }

    /**
     * Kept separate from convert and protected, so a subclass can reuse the row filling.
     */
    protected void bindBook(BaseViewHolder helper, NetBook item) {
        helper.setText(R.id.item_load_more_result_title, item.getName());
        helper.setText(R.id.item_load_more_result_brief, item.getBrief());
        ImageView imageView = helper.getView(R.id.item_load_more_result_imv);
        // The placeholder drawable shows while the cover loads, and crossFade blends the loaded
        // image in.
        Glide.with(context).load(item.getCover()).placeholder(R.drawable.moren).crossFade().into(imageView);

        helper.setText(R.id.item_load_more_result_author, "作者:" + item.getAuthor());

    }


    public LoadMoreResultAdapter(Context context) {
        // Every row inflates this same layout, since no multi-type setup is used.
        super(R.layout.item_load_more_result_layoutl);
        this.context = context;

    }
}
