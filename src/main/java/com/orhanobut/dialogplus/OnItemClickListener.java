/*
 * Item-click callback like OnHolderListener, but it also receives the DialogPlus dialog involved.
 */
package com.orhanobut.dialogplus;

import android.view.View;

/**
 * 弹窗的点击事件触发，区别于listview的单项事件
 * @see OnHolderListener
 */
public interface OnItemClickListener {

    void onItemClick(DialogPlus dialog, Object item, View view, int position);

}
