/*
 * A vertical LinearLayoutManager for a list inside a scrolling parent: with a wrap_content
 * RecyclerView it measures every item, so the list takes its full height.
 */
package com.welreza.commlibrary.view.recylerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
