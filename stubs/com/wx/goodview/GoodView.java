// Stand-in for GoodView (com.wx.goodview.GoodView), not served here, written from its callers (the comment "like"
// buttons): a PopupWindow that shows an image over the given view, lets it rise and fade out, and then closes.
package com.wx.goodview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class GoodView extends PopupWindow {

    private final ImageView image;

    public GoodView(Context context) {
        super(context);
        image = new ImageView(context);
        setContentView(image);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(false);
    }

    public void setImage(int drawableRes) {
        image.setImageResource(drawableRes);
    }

    public void show(View v) {
        image.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(v, (v.getWidth() - image.getMeasuredWidth()) / 2, -v.getHeight() - image.getMeasuredHeight());
        AnimationSet rise = new AnimationSet(true);
        rise.addAnimation(new TranslateAnimation(0, 0, 0, -v.getHeight()));
        rise.addAnimation(new AlphaAnimation(1f, 0f));
        rise.setDuration(600);
        rise.setFillAfter(true);
        image.startAnimation(rise);
        image.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 600);
    }
}
