/*
 * Item-click callback; ListHolder calls it with the item, the row view and the header-adjusted position.
 */
package com.orhanobut.dialogplus;

import android.view.View;

/**
 * listview控件点击事件回调
 */
public interface OnHolderListener {

    void onItemClick(Object item, View view, int position);

}
