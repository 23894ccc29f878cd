/*
 * Binds one search result row from a response Map: cover, HTML-rendered name and description,
 * category, author, and a finished badge driven by status.
 */
package com.mivaza.book.search;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qd.book.sp.R;

import java.util.Map;

/**
 * 搜索结果列表项
 */
public class SearchResultAdapter extends BaseQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertResult(helper, (Map) item);
    }

    public SearchResultAdapter(Context context) {
        super(R.layout.item_book_vertical);
        this.context = context;
    }

    protected void convertResult(BaseViewHolder helper, Map result) {
        Glide.with(context)
                .load(result.get("cover"))
                .placeholder(R.mipmap.holder_bookcover)
                .crossFade()
                .into((ImageView) helper.getView(R.id.iv_bookcover));
        // Name and description go through Html.fromHtml, so inline markup in the text is rendered
        // rather than shown raw.
        helper.setText(R.id.tv_title, Html.fromHtml(String.valueOf(result.get("name"))));
        helper.setText(R.id.tv_brief, Html.fromHtml(String.valueOf(result.get("desc"))));
        helper.setText(R.id.tv_category, String.valueOf(result.get("classify")));
        helper.setText(R.id.tv_author, String.valueOf(result.get("author")));

        // status must be a Double here; 1 shows the finish badge and any other value hides it.
        // Both branches set visibility because rows are recycled.
        if ((Double) result.get("status") == 1) {
            helper.getView(R.id.iv_finish).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_finish).setVisibility(View.GONE);
        }
        // This adapter never fills the score and tag views, so both are always hidden.
        helper.getView(R.id.tv_score).setVisibility(View.GONE);
        helper.getView(R.id.tagGroup).setVisibility(View.GONE);
    }

}
