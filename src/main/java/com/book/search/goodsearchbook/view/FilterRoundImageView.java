/*
 * A topic card image with rounded corners (RoundedImageView; the radius comes from the layout's
 * riv_corner_radius) that darkens while it is pressed.
 */
package com.book.search.goodsearchbook.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class FilterRoundImageView extends RoundedImageView {

    public FilterRoundImageView(Context context) {
        super(context);
    }

    public FilterRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            clearColorFilter();
        }
    }
}
