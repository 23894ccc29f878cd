// Stand-in for MaryPopup (com.meetic.marypopup.MaryPopup), not served here: shows a content view over the activity,
// on a dimming overlay added to the window's content frame, centred or at the origin view; a tap on the overlay closes
// it when cancellable. Obfuscated names as the callers use them: a(Activity) = with, a(boolean) = cancellable,
// a(int) = blackOverlayColor, a(Integer) = backgroundColor, b(View) = content, e(boolean) = center,
// b(boolean) = draggable, c(boolean) = scaleDownDragging, a(View) = from, a() = show. The open/close animations and
// dragging of the library are not reproduced.
package com.meetic.marypopup;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MaryPopup {

    private final Activity activity;
    private boolean cancellable;
    private int blackOverlayColor = Color.parseColor("#CC333333");
    private Integer backgroundColor;
    private View content;
    private boolean center;
    private boolean draggable;
    private boolean scaleDownDragging;
    private View from;
    private FrameLayout overlay;

    private MaryPopup(Activity activity) {
        this.activity = activity;
    }

    public static MaryPopup a(Activity activity) {
        return new MaryPopup(activity);
    }

    public MaryPopup a(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    public MaryPopup a(int blackOverlayColor) {
        this.blackOverlayColor = blackOverlayColor;
        return this;
    }

    public MaryPopup a(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public MaryPopup b(View content) {
        this.content = content;
        return this;
    }

    public MaryPopup e(boolean center) {
        this.center = center;
        return this;
    }

    public MaryPopup b(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MaryPopup c(boolean scaleDownDragging) {
        this.scaleDownDragging = scaleDownDragging;
        return this;
    }

    public MaryPopup a(View from) {
        this.from = from;
        return this;
    }

    public void a() {
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(blackOverlayColor);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancellable) {
                    close();
                }
            }
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (center || from == null) {
            lp.gravity = Gravity.CENTER;
        } else {
            int[] fromLoc = new int[2];
            int[] rootLoc = new int[2];
            from.getLocationInWindow(fromLoc);
            root.getLocationInWindow(rootLoc);
            lp.leftMargin = fromLoc[0] - rootLoc[0];
            lp.topMargin = fromLoc[1] - rootLoc[1];
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        if (backgroundColor != null) {
            content.setBackgroundColor(backgroundColor);
        }
        content.setClickable(true);
        overlay.addView(content, lp);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isOpened() {
        return overlay != null && overlay.getParent() != null;
    }

    public void close() {
        if (isOpened()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
