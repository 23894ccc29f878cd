// Stand-in for AndroidTagView 1.1 (co.lujun.androidtagview.TagView), not served here, written from its one caller:
// one tag of a TagContainerLayout, a TextView on a rounded grey background; a click goes to the container's
// OnTagClickListener with the tag's position and text. With the container's cross on, the tag draws a cross at its
// right end, and a touch there goes to onTagCrossClick with the tag's position instead. The caller's long-click
// handler is empty, so onTagLongClick is never called here.
package co.lujun.androidtagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class TagView extends TextView {

    private final OnTagClickListener listener;
    /** Width of the cross area at the right end, 0 without a cross. */
    private final int crossArea;
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    TagView(Context context, final String text, boolean cross, final OnTagClickListener listener) {
        super(context);
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        crossArea = cross ? (int) (18 * density) : 0;
        setText(text);
        setSingleLine(true);
        setTextColor(Color.DKGRAY);
        setPadding((int) (10 * density), (int) (4 * density), (int) (10 * density) + crossArea, (int) (4 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(238, 238, 238));
        background.setCornerRadius(12 * density);
        setBackground(background);
        crossPaint.setColor(Color.GRAY);
        crossPaint.setStrokeWidth(density);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagClick(position(), text);
                }
            }
        });
    }

    private int position() {
        return ((TagContainerLayout) getParent()).indexOfChild(this);
    }

    private boolean inCross(MotionEvent event) {
        return crossArea > 0 && event.getX() >= getWidth() - getPaddingRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (inCross(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                listener.onTagCrossClick(position());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (crossArea > 0) {
            float size = crossArea / 3f;
            float cx = getWidth() - getPaddingRight() + crossArea / 2f;
            float cy = getHeight() / 2f;
            canvas.drawLine(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2, crossPaint);
            canvas.drawLine(cx - size / 2, cy + size / 2, cx + size / 2, cy - size / 2, crossPaint);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }
}
