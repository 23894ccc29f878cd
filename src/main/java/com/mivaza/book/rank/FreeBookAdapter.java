/*
 * Binds one free-rank book row from a Map taken from the server response. Both binding entry
 * points cast the item and hand it to convertBook, which fills the cover, name, brief and a
 * combined author line.
 */
package com.mivaza.book.rank;

import android.content.Context;
import android.widget.ImageView;

import com.book.search.goodsearchbook.BR;
import com.book.search.goodsearchbook.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qd.book.sp.R;
import com.welreza.commlibrary.base.BaseDataBindingAdapter;

import java.util.Map;

/**
 * 本榜列表项
 */
public class FreeBookAdapter extends BaseDataBindingAdapter {
    /**
     * Three slots, in order: author, category, then the status text from AppUtils.
     */
    private String authorFormat = "%s/%s/%s";

    @Override
    protected void bindItem(ViewHolder helper, Object item) {
        convertBook(helper, (Map) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertBook((ViewHolder) helper, (Map) item);
    }

    public FreeBookAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_book_free;
    }

    @Override
    public int getVariableId() {
        return BR.item;
    }

    protected void convertBook(ViewHolder helper, Map item) {
        Glide.with(context)
                .load(item.get("cover"))
                .placeholder(R.mipmap.holder_bookcover)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_bookcover));
        // String.valueOf turns a missing key into the text "null" rather than throwing.
        helper.setText(R.id.tv_title, String.valueOf(item.get("name")));
        helper.setText(R.id.tv_brief, String.valueOf(item.get("brief")));
        // status is read through its string form and parsed as a number before AppUtils maps it to
        // display text, so a value such as "1" or 1.0 gives status text for 1.
        String status = AppUtils.getStatusText((int) Double.parseDouble(String.valueOf(item.get("status"))));
        helper.setText(R.id.tv_author, String.format(authorFormat, item.get("author"), item.get("category"), status));
    }

}
