/*
 * Item-click callback like l, but it also receives the DialogPlus dialog involved.
 */
package com.orhanobut.dialogplus;

import android.view.View;

/**
 * 弹窗的点击事件触发，区别于listview的单项事件
 * @see l
 */
public interface m {

    void a(DialogPlus dialog, Object item, View view, int position);

}
