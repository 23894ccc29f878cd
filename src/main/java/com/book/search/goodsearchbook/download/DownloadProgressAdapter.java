/*
 * Binds each download row from a map holding "bookname", "chapterIndex", "chapterCount" and
 * "stateDownload", where the last three must be Integers or the casts fail. The row shows the
 * name, a progress bar, a progress text, and a state label and icon chosen from the service's
 * codes.
 */
package com.book.search.goodsearchbook.download;

import android.content.Context;

import com.book.search.goodsearchbook.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Map;

public class DownloadProgressAdapter extends BaseQuickAdapter {

    Context context;

    public DownloadProgressAdapter(Context context) {
        super(R.layout.item_download);
        this.context=context;
    }

    protected void bindItem(BaseViewHolder helper, Map<String, Object> item) {
        helper.setText(R.id.tv_bookname,String.valueOf(item
                .get("bookname")));
        int chapterIndex = (Integer) item.get("chapterIndex");
        int total = (Integer) item.get("chapterCount");
        // A progress of chapterIndex out of total, such as 40 of 100, fills the bar to 40%.
        helper.setProgress(R.id.progressBar, chapterIndex, total);
        helper.setText(R.id.tv_progress,
                String.format(context.getString(R.string.format_download_progress), chapterIndex, total));

        int state = (Integer) item.get("stateDownload");

        // Codes 0, 1, 2 and 4 set both label and icon; 3 and any other value leave whatever the
        // row showed before.
        switch (state) {
            case 0:
                helper.setText(R.id.tv_state, "已停止");
                helper.setBackgroundRes(R.id.tv_dowload, R.mipmap.download_start);
                break;
            case 2:
                helper.setText(R.id.tv_state, "正在缓存");
                helper.setBackgroundRes(R.id.tv_dowload, R.mipmap.download_pause);
                break;
            case 1:
                helper.setText(R.id.tv_state, "等待缓存");
                helper.setBackgroundRes(R.id.tv_dowload, R.mipmap.download_waiting);
                break;
            case 4:
                helper.setText(R.id.tv_state, "出错了");
                helper.setBackgroundRes(R.id.tv_dowload, R.mipmap.download_retry);
                break;

            default:
                break;
        }
        // Lets the adapter's child-click listener receive taps on the start/pause button.
        helper.addOnClickListener(R.id.tv_dowload);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (Map<String, Object>)o);
    }
}
