/*
 * Binds Source360Bean items into list rows showing host, name, relative update time and latest
 * chapter title. A marker is shown on the row whose host equals the currently chosen host.
 * setCurrentHost changes that host and redraws every row so the marker moves.
 */
package com.mivaza.book.adapter;

import android.content.Context;

import com.book.search.goodsearchbook.utils.TimeFormatUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qd.book.sp.R;
import com.mivaza.book.bean.Source360Bean;

public class SourceAdapter extends BaseQuickAdapter {

    /**
     * Compared with each source's host using equals; starts empty until setCurrentHost is called.
     */
    private String currentHost = "";

    public SourceAdapter(Context context) {
        super(R.layout.item_360_source_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSource(helper, (Source360Bean) item);
    }

    public void setCurrentHost(String host) {
        this.currentHost = host;
        notifyDataSetChanged();
    }

    protected void bindSource(BaseViewHolder helper, Source360Bean source) {
        helper.setText(R.id.item_source_host, source.getHost());
        helper.setText(R.id.item_source_name, source.getName());
        helper.setText(R.id.item_source_newchaptertime, TimeFormatUtils.formatRelativeDate(source.getUpdatetime()));
        helper.setText(R.id.item_source_newchaptertitle, source.getNewchapter());
        // Both branches set visibility because rows are recycled, so a marker left from a previous
        // item has to be hidden explicitly.
        if (source.getHost().equals(currentHost)) {
            helper.setVisible(R.id.item_source_cur_img, true);
        } else {
            helper.setVisible(R.id.item_source_cur_img, false);
        }
    }
}
