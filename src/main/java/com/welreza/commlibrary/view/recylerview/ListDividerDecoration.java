/*
 * A thin divider (the theme's listDivider) under each row of a vertical list.
 */
package com.welreza.commlibrary.view.recylerview;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
