/*
 * Binds each chapter row to its chapter's name, drawing the title dark, or light grey when the
 * chapter is a VIP chapter with a positive fee that has not been bought; convert only delegates to
 * bindChapterItem.
 */
package com.book.search.goodsearchbook.detail;

import android.content.Context;
import android.graphics.Color;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.bean.ChapterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChapterAdapter extends BaseQuickAdapter<ChapterBean, BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, ChapterBean item) {
        bindChapterItem(helper, item);
    }

    public ChapterAdapter(Context context) {
        super(R.layout.item_chapter);
        this.context = context;
    }

    protected void bindChapterItem(BaseViewHolder helper, ChapterBean item) {
        helper.setText(R.id.item_chapter_list_title_tv, item.getName());
        // The dark colour is set on every bind, so a reused row never keeps the grey left by an
        // earlier chapter.
        helper.setTextColor(R.id.item_chapter_list_title_tv, Color.parseColor("#1c1c1c"));
        // Unpurchased paid VIP chapters are shown greyed out
        if (item.getIsvip() == 1 && item.getVipfee() > 0 && item.getIsbuy() == 0) {
            helper.setTextColor(R.id.item_chapter_list_title_tv, Color.parseColor("#BDBDBD"));
        }
    }

}
