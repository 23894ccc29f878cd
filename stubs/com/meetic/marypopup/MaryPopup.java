// Stand-in for MaryPopup (com.meetic.marypopup.MaryPopup), not served here, written from its one caller: shows a
// content view centred over the activity on a tinted overlay added to the window's content frame; a tap on the
// overlay closes it when cancellable. The caller asks for a centred popup that does not drag, so center,
// draggable, scaleDownDragging and from (the view it opens from) are taken and change nothing.
package com.meetic.marypopup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MaryPopup {

    private final Activity activity;
    private boolean cancellable;
    private int overlayColor;
    private Integer backgroundColor;
    private View content;

    private MaryPopup(Activity activity) {
        this.activity = activity;
    }

    public static MaryPopup with(Activity activity) {
        return new MaryPopup(activity);
    }

    public MaryPopup cancellable(boolean cancellable) {
        this.cancellable = cancellable;
        return this;
    }

    public MaryPopup blackOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        return this;
    }

    public MaryPopup backgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public MaryPopup content(View content) {
        this.content = content;
        return this;
    }

    public MaryPopup center(boolean center) {
        return this;
    }

    public MaryPopup draggable(boolean draggable) {
        return this;
    }

    public MaryPopup scaleDownDragging(boolean scaleDownDragging) {
        return this;
    }

    public MaryPopup from(View from) {
        return this;
    }

    public void show() {
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(overlayColor);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancellable) {
                    root.removeView(overlay);
                }
            }
        });
        if (backgroundColor != null) {
            content.setBackgroundColor(backgroundColor);
        }
        content.setClickable(true);
        overlay.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
