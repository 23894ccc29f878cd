// Stand-in for SwipeBackHelper (com.jude.swipbackhelper.SwipeBackHelper), not served here, written from its one
// caller (BaseSwipeActivity): lets the user close an activity by dragging its content from the left edge to the
// right. onPostCreate puts a dragging frame between the window's decor view and its content; onCreate and
// onDestroy have nothing to keep or forget.
package com.jude.swipbackhelper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackHelper {

    public static void onCreate(Activity activity) {
    }

    public static void onPostCreate(final Activity activity) {
        final int edge = (int) (20 * activity.getResources().getDisplayMetrics().density);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final View content = decor.getChildAt(0);
        FrameLayout frame = new FrameLayout(activity) {
            private float downX;

            /** Takes over a touch that starts at the left edge and moves right. */
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = ev.getX();
                }
                return ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX < edge && ev.getX() - downX > edge / 2f;
            }

            /** Moves the content with the finger; let go past a third of the width, the activity finishes. */
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        return downX < edge;
                    case MotionEvent.ACTION_MOVE:
                        content.setTranslationX(Math.max(0, ev.getX() - downX));
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (content.getTranslationX() > getWidth() / 3f) {
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        } else {
                            content.setTranslationX(0);
                        }
                        return true;
                }
                return false;
            }
        };
        decor.removeView(content);
        frame.addView(content);
        decor.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void onDestroy(Activity activity) {
    }
}
