/*
 * Recycler adapter for the recharge panel. Each row shows a price in yuan and the coin amount at
 * 100 coins per yuan. When addprice is positive it also shows a 赠 label and bonus vouchers. The
 * selected row is drawn in the pressed state, and getSelectedPrice reads that row's price back as
 * a string.
 */
package com.book.search.goodsearchbook.adapter;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.customerview.LabelLinearLayout;
import com.book.search.goodsearchbook.netbean.ChargeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 充值面板adapter
 *
 */

public class ChargeAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindChargeItem(helper,(ChargeBean.ResultBean.ChargedataBean.DataBean)item);
    }

    public ChargeAdapter() {
        super(R.layout.adapter_dialog_charge_item_layout);
    }

    /**
     * Defaults to 0, so the first option is preselected; setSelectedPosition redraws all rows to
     * move the pressed state.
     */
    private int selectedPosition = 0;

    public void setSelectedPosition(int i) {

        selectedPosition = i;
        notifyDataSetChanged();
    }

    /**
     * Reads the price from the data list at selectedPosition; an index past the end of the data
     * throws.
     */
    public String getSelectedPrice(){

        return "" + ((ChargeBean.ResultBean.ChargedataBean.DataBean)getData().get(selectedPosition)).getPrice();
    }

    protected void bindChargeItem(BaseViewHolder helper,ChargeBean.ResultBean.ChargedataBean.DataBean dataBean) {
        // A null item leaves the row as it was last bound.
        if (dataBean != null){

            // The background alpha of 64 out of 255 is reapplied on each bind.
            helper.itemView.getBackground().setAlpha(64);

            helper.setText(R.id.dialog_charge_item_price,dataBean.getPrice() + "元");
            // Multiplying by a float makes a price of 30 show as "3000.0书币".
            helper.setText(R.id.dialog_charge_item_xiaoshuobi,dataBean.getPrice() * 100.0F + "书币");

            if (dataBean.getAddprice() > 0){

                helper.setVisible(R.id.dialog_charge_item_add_xiaoshuobi,true);
                ((LabelLinearLayout)helper.itemView).setLabelText("赠");
                // Bonus vouchers are addprice times 100. The label is shown only in this branch
                // and hidden in the other, so recycled rows don't keep it.
                helper.setText(R.id.dialog_charge_item_add_xiaoshuobi,"+" + (dataBean.getAddprice() * 100) + "书券");
                ((LabelLinearLayout)helper.itemView).setLabelVisual(true);

            }else {

                ((LabelLinearLayout)helper.itemView).setLabelVisual(false);
                helper.setVisible(R.id.dialog_charge_item_add_xiaoshuobi,false);

            }


            // Selection is shown through the pressed state rather than through a color change.
            if (helper.getAdapterPosition() == selectedPosition){

                helper.itemView.setPressed(true);
            }else{

                helper.itemView.setPressed(false);

            }
        }
    }
}
