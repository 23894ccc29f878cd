// Stand-in for AVLoadingIndicatorView 2.x (com.wang.avi.AVLoadingIndicatorView), not served here: its callers only
// place it in layouts as a loading sign, so it is Android's own indeterminate ProgressBar (a spinner).
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
