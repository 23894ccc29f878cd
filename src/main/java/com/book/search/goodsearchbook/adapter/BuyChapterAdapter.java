/*
 * Recycler adapter for the chapter purchase dialog. Each row shows the option's title and is
 * disabled when its status is 0. It carries a discount label when the discount is non-zero and is
 * tinted red when its position equals selectedPosition.
 */
package com.book.search.goodsearchbook.adapter;

import android.graphics.Color;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.customerview.LabelLinearLayout;
import com.book.search.goodsearchbook.netbean.NetChapterBuyInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 章节购买适配器
 *
 */

public class BuyChapterAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindChapterBuyItem(helper, (NetChapterBuyInfoBean)item);
    }

    public BuyChapterAdapter() {
        super(R.layout.dialog_buy_item_layout);
    }

    /**
     * Casts itemView to LabelLinearLayout, so the row layout's root must be that view. A discount
     * of 8.5 shows the label "8.5折", and exactly 0 hides it.
     */
    protected void bindChapterBuyItem(BaseViewHolder helper, NetChapterBuyInfoBean chapterBuyInfoBean) {
        helper.setText(R.id.item_chapter_buy_info_tv,chapterBuyInfoBean.getTitle());

        if (chapterBuyInfoBean.getStatus() == 0){

            helper.itemView.setEnabled(false);
            helper.getView(R.id.item_chapter_buy_info_tv).setEnabled(false);

        }else{

            helper.itemView.setEnabled(true);
            helper.getView(R.id.item_chapter_buy_info_tv).setEnabled(true);

        }

        if (chapterBuyInfoBean.getDiscount() == 0f){

            ((LabelLinearLayout)helper.itemView).setLabelVisual(false);

        }else {

            ((LabelLinearLayout)helper.itemView).setLabelText(chapterBuyInfoBean.getDiscount() + "折");
            ((LabelLinearLayout)helper.itemView).setLabelVisual(true);
        }

        // Every bind sets the color explicitly, so a recycled holder does not keep the highlight
        // of a previous position.
        if (helper.getAdapterPosition() == selectedPosition){

            helper.setTextColor(R.id.item_chapter_buy_info_tv, Color.parseColor("#fc7069"));

        }else{

            helper.setTextColor(R.id.item_chapter_buy_info_tv,Color.parseColor("#171717"));

        }
    }

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    public int getSelectedPosition(){

        return selectedPosition;

    }

    /**
     * notifyDataSetChanged rebinds every row, which clears the old highlight and draws the new
     * one.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        notifyDataSetChanged();
    }
}
