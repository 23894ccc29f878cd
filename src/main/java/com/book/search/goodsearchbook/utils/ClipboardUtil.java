/*
 * Puts plain text on the system clipboard and confirms with a toast; each call replaces whatever
 * the clipboard held before.
 */
package com.book.search.goodsearchbook.utils;

import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {


    /**
     * 复制内容到剪贴板
     */
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器
        clipboardManager.setText(content);
        ToastUtils.showToast(context,"复制成功");
    }

}
