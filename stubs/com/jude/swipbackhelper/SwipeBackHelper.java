// Stand-in for SwipeBackHelper (com.jude.swipbackhelper.SwipeBackHelper), not served here: lets the user close an
// activity by dragging its content from the left edge to the right. onCreate registers the page, onPostCreate puts a
// drag layout between the window's decor view and its content, onDestroy forgets the page.
package com.jude.swipbackhelper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.WeakHashMap;

public class SwipeBackHelper {

    private static final WeakHashMap<Activity, SwipeBackLayout> pages = new WeakHashMap<>();

    public static void onCreate(Activity activity) {
        pages.put(activity, new SwipeBackLayout(activity));
    }

    public static void onPostCreate(Activity activity) {
        SwipeBackLayout layout = pages.get(activity);
        if (layout == null || layout.getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        layout.addView(content);
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void onDestroy(Activity activity) {
        pages.remove(activity);
    }

    /** Drags its single child to the right when a touch starts at the left edge; past a third of the width it finishes the activity. */
    static class SwipeBackLayout extends FrameLayout {

        private static final int EDGE_DP = 20;
        private final Activity activity;
        private final int edgeSize;
        private boolean dragging;
        private float downX;

        SwipeBackLayout(Activity activity) {
            super(activity);
            this.activity = activity;
            this.edgeSize = (int) (EDGE_DP * activity.getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (downX < edgeSize && ev.getX() - downX > edgeSize / 2f) {
                        dragging = true;
                    }
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (getChildCount() == 0) {
                return false;
            }
            View content = getChildAt(0);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return downX < edgeSize;
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(Math.max(0, ev.getX() - downX));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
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
    }
}
