/*
 * Click callback that gets both the DialogPlus dialog and the clicked view.
 */
package com.orhanobut.dialogplus;

import android.view.View;

/**
 * 对话框控件点击事件
 */
public interface OnClickListener {

    void onClick(DialogPlus dialog, View view);

}
