/*
 * Shows a dialog for reporting a problem with a chapter. It offers a two-column grid of eight
 * preset reasons plus a free-text field. On confirm, the book, chapter, site, URL, typed text and
 * chosen reason are joined into one string and passed to FeedbackSender. The selected reason is
 * kept in the adapter's selectedPosition: item clicks write it and the confirm callback reads it.
 */
package com.book.search.goodsearchbook.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.book.search.goodsearchbook.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivaza.book.FeedbackSender;

import java.util.Arrays;

public class FeedErrorDialog {

    /**
     * Grid positions match indices in this array, so the confirm callback can turn the adapter's
     * selected position back into text.
     */
    private static String[] feedbackTips = new String[]{
            "内容加载失败",
            "乱码错别字",
            "目录顺序错误",
            "排版混乱",
            "内容空白或缺失",
            "文不对题",
            "不良信息",
            "我就想了"};


    /**
     * The item click listener is attached after the dialog is shown. This works because clicks can
     * only happen once the dialog is on screen.
     */
    public static void showFeedbackDialog(final Context context, final String bookName, final String chapterName, final String siteName, final String url) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.feed_error_layout, null);
        RecyclerView feedRecyclerView = contentView.findViewById(R.id.feederror_recyclerview);
        final EditText feedEdt = contentView.findViewById(R.id.feederror_edt);
        final FeedErrorAdapter feedAdapter = new FeedErrorAdapter(context);
        feedAdapter.setNewData(Arrays.asList(feedbackTips));
        feedRecyclerView.setLayoutManager(new GridLayoutManager(context,2));
        feedRecyclerView.setAdapter(feedAdapter);
        new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .title("我要报错")
                .customView(contentView, false)
                .positiveText("确定")
                .positiveColorRes(R.color.color_book_title)
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String content = "";
                        if (!TextUtils.isEmpty(feedEdt.getText())) {
                            content = feedEdt.getText().toString();
                        }
                        int contentPos = feedAdapter.selectedPosition;
                        // A position of -1 (nothing chosen) or any out-of-range value gives an
                        // empty reason.
                        String quickTip = contentPos<0||contentPos>=feedbackTips.length?"":feedbackTips[contentPos];
                        // For example, book "A", chapter "B", site "S", URL "u", text "x" and
                        // reason 0 give "A - B - Su -> x-内容加载失败". The site and URL are joined with
                        // no separator.
                        content = bookName + " - " + chapterName + " - " +siteName + url + " -> " +content+"-"+quickTip;
                        FeedbackSender.submitFeedback(context, content, true);
                    }

                }).build().show();
        feedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                feedAdapter.selectItem(position);
            }
        });

    }

    /**
     * Single-choice adapter that shows a checked or unchecked box beside each reason.
     */
    private static class FeedErrorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * -1 means no reason has been chosen yet. This is the value the confirm callback treats as
         * empty.
         */
        private int selectedPosition = -1;


        public FeedErrorAdapter(Context context) {
            super(R.layout.item_feed_error);
        }

        /**
         * Rebinds every row so that the previously checked row shows an unchecked box again.
         */
        public void selectItem(int pos) {
            selectedPosition = pos;
            notifyDataSetChanged();
        }

        protected void bindItem(BaseViewHolder helper, String text) {
            helper.setText(R.id.feed_error_tip, text);
            // Compares the row's layout position with the stored selection, so exactly one row, or
            // none, shows the checked image.
            if (helper.getLayoutPosition() == selectedPosition) {
                helper.setImageResource(R.id.feed_error_tag, R.drawable.global_checkbox_select);
            } else {
                helper.setImageResource(R.id.feed_error_tag, R.drawable.global_checkbox_normal);
            }
        }

        /**
         * Called by the base adapter for each row it binds; it passes the work to bindItem.
         */
        @Override
        protected void convert(BaseViewHolder helper, String text) {
            bindItem(helper, text);
        }
    }
}
