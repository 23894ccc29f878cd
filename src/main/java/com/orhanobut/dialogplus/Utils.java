/*
 * Stateless static helpers for dialog layout and animation. Each works only on its
 * arguments and the context it is given, and keeps nothing between calls, so they can be called in
 * any order. Their results feed sizing, scroll checks, lazy inflation and the choice of enter and
 * exit animations by gravity.
 */
package com.orhanobut.dialogplus;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;

final class Utils {

    /**
     * @param context which is used to obtain the resources
     * @return The height of the status bar
     */
    static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // The platform dimen is looked up by name. An id of 0 means it was not found, so the
        // height stays 0 instead of throwing.
        int resourceId =
            context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * @param view The view that will be animated to new height
     * @param newHeight The new height of the view
     */
    static void animateContent(final View view, final int newHeight,
        Animation.AnimationListener listener) {
        // The view's height at call time is the start value and newHeight is the end value. The
        // duration is fixed at 200 ms, and the listener lets the caller act when the animation
        // ends.
        HeightAnimation heightAnimation = new HeightAnimation(view, view.getHeight(), newHeight);
        heightAnimation.setAnimationListener(listener);
        heightAnimation.setDuration(200);
        view.startAnimation(heightAnimation);
    }

    static boolean listIsAtTop(final AbsListView list) {
        // Returns true for an empty list, or when the first visible child's top equals the top
        // padding. For example, with paddingTop 16 and a child top of 16 it returns true; with a
        // child top of -40 it returns false.
        return list.getChildCount() == 0 || list.getChildAt(0).getTop() == list.getPaddingTop();
    }

    /**
     * This method will check if the view is null or not, if it is null then it will inflate the
     * layout of the view and return it
     *
     * @param context the context used to inflate the layout
     * @param layoutId the layout id that will be used to inflate the view
     * @param view the view that will be checked for being null or not
     * @return A new {@link android.view.View} object if the passed view is null; otherwise it will
     * return the passed view
     */
    static View getView(Context context, int layoutId, View view) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A layoutId of -1 means no layout. A null view with -1 yields null, and a non-null view
        // is returned unchanged even when a layout id is given. Inflating with a null root means
        // the layout's root layout params are not applied.
        View inflateView = view == null && layoutId != -1 ? inflater.inflate(layoutId, null) : view;
        return inflateView;
    }

    /**
     * Returns the show or hide animation resource for the given gravity
     *
     * @return The animation resource, or -1 for any other gravity
     */
    static int getAnimationResource(int gravity, boolean show) {
        int res;
        // Only the exact constants TOP, CENTER and BOTTOM match. A combined value such as
        // Gravity.TOP | Gravity.CENTER_HORIZONTAL falls through to -1.
        switch (gravity) {
            case Gravity.TOP:
                res = show ? R.anim.slide_in_top : R.anim.slide_out_top;
                break;
            case Gravity.CENTER:
                res = show ? R.anim.fade_in_center : R.anim.fade_out_center;
                break;
            case Gravity.BOTTOM:
                res = show ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
            default:
                res = -1;
        }
        return res;
    }
}
